/*
 * Displays an edition page in a WebView, with a toolbar whose listener is a
 * NavigatorEditionCallbacks built with this activity. onCreate gives the intent extras to an
 * EditionPresenter and shows progress. The EditionView methods openPage, showRegionalEdition and
 * showNationalEdition are the calls through which the page address and the edition label arrive.
 * Every link followed inside the page loads in the same view, and progress is dismissed when
 * loading reaches 100%.
 */
package cnews.com.cnews.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cnews.com.cnews.ui.view.CustomTextView;
import cnews.com.cnews.ui.view.CustomToolBar;

import fr.canalplus.itele.R;

import app.contract.ActivityPresenter;
import app.contract.EditionView;

import app.presenter.EditionPresenter;

import util.ArticleWebChromeClient;

/**
 * An edition page in a WebView. showRegionalEdition and showNationalEdition set the same
 * background and change only the label.
 */
public class NavigatorEditionActivity extends BaseActivity implements EditionView {

    /**
     * Intent extra names; onCreate passes the whole extras bundle to the presenter.
     */
    public static String URL_KEY = "url_key";
    public static String IS_NATIONAL_KEY = "is_national_key";

    @BindView(R.id.webview)
    protected WebView mWebView;

    @BindView(R.id.toolbar)
    protected CustomToolBar mToolbar;

    @BindView(R.id.layout_view)
    protected ConstraintLayout mLayout;

    @BindView(R.id.tv_type_edition)
    protected CustomTextView mTVEdition;

    private ActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_to_navigator_edition);

        presenter = new EditionPresenter( this );
        presenter.onCreate(getIntent().getExtras() );

        // Progress is shown here rather than in openPage; the only dismissal in this class is in
        // onProgressChanged at 100%.
        showProgress();
    }



    @Override
    protected void onViewBindCompleted() {
        super.onViewBindCompleted();

        setupToolbar();
    }

    private void setupToolbar() {
        // Installed after views are bound, since mToolbar is null before onViewBindCompleted.
        mToolbar.setToolbarListener( new NavigatorEditionCallbacks(this) );
    }

    @Override
    public void showRegionalEdition() {
        mLayout.setBackgroundColor(getResources().getColor(R.color.color_accent));
        mTVEdition.setText(R.string.regional_edition);
    }

    /**
     * Static entry point that lets code holding an instance finish it through the private
     * finishScreen.
     */
    public static void closeScreen(NavigatorEditionActivity navigatorEditionActivity) {
        navigatorEditionActivity.finishScreen();
    }

    @Override
    public void showNationalEdition() {
        mLayout.setBackgroundColor(getResources().getColor(R.color.color_accent));
        mTVEdition.setText(R.string.national_edition);
    }

    private void finishScreen() {
        finish();
    }

    @Override
    public void openPage(String url) {

        // Unlike NavigatorActivity.openPage, there is no network check, mixed-content mode or DOM
        // storage setting here.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUserAgentString("cnews-ua");
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.loadUrl( url );
        mWebView.setWebChromeClient(createWebChromeClient());
        mWebView.setWebViewClient(createWebViewClient());
    }

    @NonNull
    private WebViewClient createWebViewClient() {
        return new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every URL, whatever its scheme, reloads in this WebView; returning true stops
                // the default handling.
                view.loadUrl( url );
                return true;
            }
        };
    }

    @NonNull
    private WebChromeClient createWebChromeClient() {
        return new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged( view, newProgress );

                // Closes the progress indicator shown in onCreate once the page has fully loaded.
                if(newProgress == 100)
                    dismissProgressIfShowing();
            }

            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Builds a fresh ArticleWebChromeClient on each call only to obtain its
                // placeholder poster.
                return new ArticleWebChromeClient(NavigatorEditionActivity.this).getDefaultVideoPoster();
            }
        };
    }
}
