/*
 * Shows one podcast episode: an embedded web player, title, presenter name, broadcast time,
 * description, and a list of other episodes. The activity serves as the view for a
 * PodcastPresenter, which gets the launch extras in onCreate and pushes data back through the show
 * methods and trackPage. A tap in the list goes back to the presenter through onPodcastSelected,
 * while openPodcast starts a fresh instance of this screen with the episode under "PODCAST_KEY".
 * Links clicked inside the player are sent by the WebViewClient to the presenter, a mail app or
 * NavigatorActivity. Back navigation, from the system or the toolbar, leads to the main activity.
 */
package cnews.com.cnews.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.podcast.Podcast;
import cnews.com.cnews.ui.view.CustomTextView;
import cnews.com.cnews.ui.view.CustomToolBar;
import cnews.com.cnews.ui.view.dailymotion.DailymotionPlayer;

import adapter.LastPodcastAdapter;

import app.contract.PodcastPresenter;
import app.contract.PodcastView;

import fr.canalplus.itele.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import util.AppState;
import util.ArticleWebChromeClient;
import util.AppUtils;

import listener.PodcastCallback;
import listener.ToolbarActions;
import listener.ToolbarListener;

public class PodcastCardActivity extends BaseActivity implements PodcastView, PodcastCallback {

  @BindView(R.id.rv_last_emission)
  protected RecyclerView mRVLastPodcast;
  @BindView(R.id.tv_title)
  protected CustomTextView mTVTitle;
  @BindView(R.id.tv_who)
  protected CustomTextView mTVPresenterPodcast;
  @BindView(R.id.tv_when)
  protected CustomTextView mTVTimePodcast;
  @BindView(R.id.wv_podcast)
  protected WebView mWVPodcast;
  @BindView(R.id.tv_description)
  protected CustomTextView mTVDescription;
  @BindView(R.id.toolbar)
  protected CustomToolBar mToolbar;

  private PodcastPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is set before the presenter is created and given the extras, because the
    // presenter may call the show methods, and those write to the bound views.
    setContentView(R.layout.activity_podcast_card);
    new DailymotionPlayer().initialize(this, null, 0L);
    presenter = new app.presenter.PodcastPresenter(this);
    // The extras carry the podcast to show; openPodcast passes it under "PODCAST_KEY" when opening
    // another instance of this screen.
    presenter.onCreate(getIntent().getExtras());
  }

  @Override
  protected void onViewBindCompleted() {
    super.onViewBindCompleted();
    setupToolbar();
    initPodcastList();
  }

  private void setupToolbar() {
    mToolbar.setVisibility(View.VISIBLE);
    // End-first goes through onBackPressed, so it also leads to the main activity. End-second
    // shares the presenter's text, and the logo opens the main activity directly.
    mToolbar.setToolbarListener(new ToolbarListener() {
      @Override
      public void onStartFirst() {
        ToolbarActions.onStartFirst(this);
      }

      @Override
      public void onStartSecond() {
        ToolbarActions.onStartSecond(this);
      }

      @Override
      public void onEndFirst() {
        PodcastCardActivity.this.onBackPressed();
      }

      @Override
      public void onEndSecond() {
        shareArticle();
      }

      @Override
      public void onLogo() {
        startMainActivity();
      }
    });
  }

  private void initPodcastList() {
    mRVLastPodcast.setLayoutManager(new LinearLayoutManager(this));
    mRVLastPodcast.setItemAnimator(new DefaultItemAnimator());
    mRVLastPodcast.setNestedScrollingEnabled(true);
    mRVLastPodcast.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    // The list starts with an empty adapter that has the activity as its PodcastCallback.
    // showPodcasts sets a new adapter each time rather than updating this one.
    LastPodcastAdapter podcastAdapter = new LastPodcastAdapter(new ArrayList<>(), this);
    mRVLastPodcast.setAdapter(podcastAdapter);
    mRVLastPodcast.setTag(podcastAdapter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Page tracking is skipped while AppState reports the app as in the background, so only a
    // resume in the foreground is counted.
    if (!AppState.getInstance().isInBackground()) {
      presenter.trackPage();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void showPodcasts(List<Podcast> podcasts) {
    // A null or empty result hides the list entirely; a later non-empty one shows it again.
    if (podcasts == null || podcasts.isEmpty()) {
      mRVLastPodcast.setVisibility(View.GONE);

    } else {
      mRVLastPodcast.setVisibility(View.VISIBLE);
      mRVLastPodcast.setAdapter(new LastPodcastAdapter(podcasts, PodcastCardActivity.this));
    }
  }

  @Override
  public void openPodcast(Podcast podcast) {
    // The Podcast object itself travels as an extra, so putExtra only accepts it because Podcast
    // is Parcelable or Serializable.
    Intent intent = new Intent(this, PodcastCardActivity.class).putExtra("PODCAST_KEY", podcast).setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    startActivityWhenForeground(intent, false);
  }

  @Override
  public void showPlayer(String url) {
    // The WebView is configured on every call: cookies and JavaScript on, a fixed user agent, no
    // scrollbars, and link handling by createWebViewClient.
    CookieManager.getInstance().setAcceptCookie(true);
    WebSettings webSettings = mWVPodcast.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUserAgentString("cnews-ua");
    mWVPodcast.setVerticalScrollBarEnabled(false);
    mWVPodcast.setHorizontalScrollBarEnabled(false);
    mWVPodcast.setWebViewClient(createWebViewClient());
    mWVPodcast.setWebChromeClient(new ArticleWebChromeClient(this));
    String embedHtml = buildEmbedHtml(url);
    try {
      // The markup goes in as UTF-8 bytes encoded with Base64 and the "base64" encoding argument,
      // so characters such as # or % in the HTML need no percent-escaping.
      mWVPodcast.loadData(Base64.encodeToString(embedHtml.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),
          "text/html; charset=utf-8", "base64");
    } catch (OutOfMemoryError e) {
      // An OutOfMemoryError while encoding or loading the player closes this screen instead of
      // propagating.
      finish();
    }
  }

  /**
   * Wraps the player URL in a borderless, non-scrolling iframe that is 100% wide and 188px high.
   */
  private String buildEmbedHtml(String url) {
    // The URL is escaped so it cannot break out of the src attribute
    return "<iframe title=\"Embed Player\" width=\"100%\" height=\"188px\""
        + " src=\"" + TextUtils.htmlEncode(url) + "\" scrolling=\"no\""
        + " frameBorder=\"0\" style=\"border:none;overflow:hidden;\"></iframe>";
  }

  @NonNull
  private WebViewClient createWebViewClient() {
    return new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (!TextUtils.isEmpty(url)) {
          // A URL without "http" that is no mail link is treated as an in-app episode path. A
          // path that extracts to empty is ignored.
          if (!url.contains("http") && !url.contains("mailto:")) {
            url = AppUtils.extractArticleId(url);
            if (!TextUtils.isEmpty(url)) {
              presenter.openArticle(url);
            }
          } else if (url.contains("mailto:")) {
            // startActivity throws when no app handles ACTION_SENDTO. The exception is printed and
            // the click has no other effect.
            try {
              view.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          } else {
            openUrlInApp(url);
          }
        }

        return true;
      }
    };
  }

  /**
   * Opens the URL in NavigatorActivity, which receives it under URL_KEY.
   */
  public void openUrlInApp(String url) {
    Intent intent = new Intent(this, NavigatorActivity.class).putExtra(NavigatorActivity.URL_KEY, url);
    startActivityForIntent(intent);
  }

  @Override
  public void showBroadcastTime(String publishDate) {
    // publishDate must not be null. An empty date makes the view INVISIBLE, so it keeps its space
    // in the layout, unlike the GONE used in showReporter.
    if (publishDate.isEmpty()) {
      mTVTimePodcast.setVisibility(View.INVISIBLE);
    } else {
      mTVTimePodcast.setText(publishDate);
    }
  }

  @Override
  public void trackPage(String title) {
    AppUtils.trackScreen(title);
  }

  @Override
  public void showReporter(String author) {
    // author must not be null. When it is empty the view goes GONE, so the row's space
    // collapses.
    if (author.isEmpty()) {
      mTVPresenterPodcast.setVisibility(View.GONE);
    } else {
      mTVPresenterPodcast.setText(author);
    }
  }

  @Override
  public void showArticle(Article article) {
    // A null article opens nothing.
    if (article != null) {
      openArticle(article.hasEmbedYoutubeVideo(), article);
    }
  }

  /**
   * Articles with an embedded YouTube video open YoutubeArticleDetailsActivity and others open
   * ArticleDetailsActivity. Both receive the flag under "YOUTUBE_KEY" and the id under
   * "article_id_key".
   */
  private void openArticle(Boolean openInYoutube, Article article) {
    Intent intent = buildDetailsIntent(openInYoutube);
    intent.putExtra("YOUTUBE_KEY", openInYoutube).putExtra("article_id_key", article.getId()).setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    startActivityWhenForeground(intent, false);
  }

  private Intent buildDetailsIntent(Boolean openInYoutube) {
    return openInYoutube ? new Intent(this, YoutubeArticleDetailsActivity.class)
        : new Intent(this, ArticleDetailsActivity.class);
  }

  @Override
  public void onPodcastSelected(Podcast podcast) {
    // A list tap only hands the episode to the presenter's loadPodcast. openPodcast is the
    // separate path that starts a new activity.
    presenter.loadPodcast(podcast);
  }

  @Override
  public void showDescription(String description) {
    mTVDescription.setText(description);
  }

  @Override
  public void showTitle(String title) {
    mTVTitle.setText(title);
  }

  /**
   * super is not called, so the default back behaviour is replaced by starting the main activity.
   */
  @Override
  public void onBackPressed() {
    startMainActivity();
  }

  /**
   * Shares the presenter's plain-text share string through the system chooser, titled with
   * share_article.
   */
  private void shareArticle() {
    Intent share = new Intent();
    share.setAction(Intent.ACTION_SEND);
    share.putExtra(Intent.EXTRA_TEXT, presenter.getShareText());
    share.setType("text/plain");
    startActivity(Intent.createChooser(share, getString(R.string.share_article)));
  }
}
