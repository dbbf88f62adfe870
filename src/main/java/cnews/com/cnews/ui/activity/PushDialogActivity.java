/*
 * Shows a push notification as an alert dialog over a tappable background layout. PushPresenter
 * receives the launch extras and supplies the title and message. Yes hands control to the
 * presenter's onConfirm, while Cancel or a tap on the background closes the activity. showArticle,
 * openLive and openHomepage are the view methods the presenter can use to navigate, and each goes
 * through startActivityWhenForeground.
 */
package cnews.com.cnews.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cnews.com.cnews.data.model.articles.Article;

import fr.canalplus.itele.R;

import app.contract.PushDialogView;
import app.contract.PushDialogPresenter;

import app.presenter.PushPresenter;

public class PushDialogActivity extends BaseActivity implements PushDialogView {

  private PushDialogPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_push_alert);
    presenter = new PushPresenter(this);
    presenter.onCreate(getIntent().getExtras());
    // The dialog is built only if handling the extras has not already finished the activity, so no
    // dialog appears on a closing screen.
    if (!isFinishing()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(PushDialogActivity.this);
      builder.setTitle(presenter.getTitle());
      builder.setMessage(presenter.getMessage()).setPositiveButton(R.string.alert_btn_yes, (dialog, which)
          -> onPositiveClicked(dialog, which))
          .setNegativeButton(R.string.cancel, (dialog, which) -> onNegativeClicked(dialog, which));
      builder.show();
    }
  }

  @Override
  protected void onViewBindCompleted() {
    super.onViewBindCompleted();
  }

  @OnClick(R.id.layout_push_dialog)
  public void onBackgroundClicked(View view) {
    finish();
  }

  private void onPositiveClicked(DialogInterface dialogInterface, int position) {
    // Yes leaves the activity open; what follows is up to the presenter's onConfirm.
    presenter.onConfirm();
  }

  private void onNegativeClicked(DialogInterface dialogInterface, int position) {
    finish();
  }

  @Override
  public void showArticle(Article article) {
    if (article != null) {
      openArticle(article.hasEmbedYoutubeVideo(), article);
    }
  }

  @Override
  public void openLive() {
    // Live and homepage both open MainActivity with a single boolean extra set to true: "live" in
    // one case, "homepage" in the other.
    Intent intent = new Intent(this, MainActivity.class);
    intent.putExtra("live", true);
    startActivityWhenForeground(intent, true);
  }

  @Override
  public void openHomepage() {
    Intent intent = new Intent(this, MainActivity.class);
    intent.putExtra("homepage", true);
    startActivityWhenForeground(intent, true);
  }

  private void openArticle(Boolean openInYoutube, Article article) {
    Intent intent = buildDetailsIntent(openInYoutube);
    // The YouTube flag chooses the details activity, and the article id travels under
    // "article_id_key", as in the other screens of this document.
    intent.putExtra("YOUTUBE_KEY", openInYoutube).putExtra("article_id_key", article.getId()).setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    startActivityWhenForeground(intent, true);
  }

  private Intent buildDetailsIntent(Boolean openInYoutube) {
    return openInYoutube ? new Intent(this, YoutubeArticleDetailsActivity.class)
        : new Intent(this, ArticleDetailsActivity.class);
  }
}
