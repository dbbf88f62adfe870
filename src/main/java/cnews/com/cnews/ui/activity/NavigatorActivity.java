/*
 * Shows a web page in a WebView under the app toolbar. onCreate hands the intent extras to a
 * NavigatorPresenter, and openPage and trackPage are the NavigatorView calls through which the
 * address to load and the screen name to track arrive. openPage loads the page only when the
 * network is available; otherwise it shows a dialog whose action finishes the activity. The
 * WebViewClient keeps http links in the view and sends other schemes to an external app, falling
 * back to a store page for some podcast schemes. Load errors swap in a local error page and a
 * dialog that also finishes the activity.
 */
package cnews.com.cnews.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cnews.com.cnews.ui.view.CustomToolBar;

import fr.canalplus.itele.R;

import app.contract.NavigatorView;
import app.contract.WebPagePresenter;
import app.presenter.NavigatorPresenter;

import util.AppState;
import util.ArticleWebChromeClient;
import util.AppUtils;

import listener.ToolbarActions;
import listener.ToolbarListener;

import java.util.HashMap;
import java.util.Map;

public class NavigatorActivity extends BaseActivity implements NavigatorView {

    /**
     * Names under which callers put intent extras; onCreate passes the whole extras bundle on to
     * the presenter.
     */
    public static String URL_KEY = "url_key";
    public static String TAG_KIOSK_KEY = "tag_kiosk";

    @BindView(R.id.webview)
    protected WebView mWebView;

    @BindView(R.id.toolbar)
    protected CustomToolBar mToolbar;

    private WebPagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_to_navigator);

        // getExtras returns null when the intent carries no extras, so the presenter receives null
        // in that case.
        presenter = new NavigatorPresenter( this );
        presenter.onCreate(getIntent().getExtras() );
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This check runs on every resume. Unless AppState reports the app in the background,
        // the page is tracked each time.
        if(!AppState.getInstance().isInBackground())
            presenter.trackPage();
    }

    /**
     * mToolbar is only usable once views are bound, so the toolbar listener is installed here
     * rather than in onCreate.
     */
    @Override
    protected void onViewBindCompleted() {
        super.onViewBindCompleted();

        setupToolbar();
    }

    @Override
    public void openPage(String query) {

        // Progress is shown before the network check, so the offline branch has to dismiss it
        // again before showing its dialog.
        showProgress();

        if(AppUtils.isNetworkAvailable(this)) {

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setUserAgentString("cnews-ua");
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            enableMixedContent();
            mWebView.loadUrl( query );
            mWebView.setWebChromeClient(createWebChromeClient());
            mWebView.setWebViewClient(createWebViewClient());
            mWebView.getSettings().setDomStorageEnabled(true);

        }else {
            dismissProgressIfShowing();
            // The dialog's action is createFinishAction, so acknowledging the network error closes
            // this screen.
            showMessageDialog( R.string.error_message_network, createFinishAction() );
        }
    }

    @Override
    public void trackPage(String result) {
        // Forwards the screen name to AppUtils.trackScreen without changing it.
        AppUtils.trackScreen( result );
    }

    @Override
    public void onBackPressed() {

        // When this is the only activity in its task, back starts MainActivity through
        // startActivityWhenForeground instead of leaving the app; otherwise it is normal back
        // navigation.
        if(isTaskRoot()){
            startActivityWhenForeground(new Intent(this, MainActivity.class),true);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Shared by the network-error and load-error dialogs; running it finishes this activity.
     */
    private Runnable createFinishAction() {
        return new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
    }

    @NonNull
    private WebViewClient createWebViewClient() {
        return new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The prefix test matches both http and https, so web links stay in this view.
                // Returning true below means the WebView never handles navigation itself.
                if(url.startsWith( "http" )) {
                    view.loadUrl( url );
                }else{
                    try {
                        // Any other scheme is handed to whichever app handles ACTION_VIEW for that
                        // URI.
                        view.getContext().startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
                    }catch (ActivityNotFoundException e){
                        // With no handler installed, openExternalAppFor may open a store page for
                        // a matching podcast app; an unmatched scheme leads to nothing more than
                        // the logged trace.
                        openExternalAppFor( view, url );
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                return true;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                dismissProgressIfShowing();
                // The local error page replaces the failed content, and the dialog then finishes
                // the activity.
                mWebView.loadUrl( "file:///android_asset/errorpage.html" );
                showMessageDialog( R.string.server_message_error, createFinishAction() );
            }
        };
    }

    private void openExternalAppFor(WebView view, String url) {

        Map<String, String> apps;
        // URL schemes mapped to the package of the app that handles them; the app's store page is opened
        apps = new HashMap();
        apps.put("acast:", "com.acast.nativeapp");
        apps.put("podcastaddict:", "com.bambuna.podcastaddict");
        apps.put("podkicker:", "ait.podka");
        apps.put("pktc:", "au.com.shiftyjelly.pocketcasts");
        apps.put("podcastrepublic:", "com.itunestoppodcastplayer.app");


        // Every entry is tested. For example, "pktc:feed" matches only "pktc:", so one store page
        // opens for the pocketcasts package. None of the five schemes is a prefix of another, so
        // at most one matches.
        for (Map.Entry<String, String> app : apps.entrySet()) {
            String scheme = app.getKey();
            String packageName = app.getValue();

            if(url.startsWith( scheme )) {
                try {
                    // The market: URI is tried first; if nothing handles it,
                    // ActivityNotFoundException falls back to the store's https address, which a
                    // browser can open.
                    startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + packageName ) ) );
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity( new Intent( Intent.ACTION_VIEW,
                            Uri.parse( "https://play.google.com/store/apps/details?id=" + packageName ) ) );
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    }

    @NonNull
    private WebChromeClient createWebChromeClient() {
        return new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged( view, newProgress );

                // The progress indicator shown in openPage is dismissed only here at 100%, or in
                // onReceivedError.
                if(newProgress == 100)
                    dismissProgressIfShowing();
            }

            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {
                // A new ArticleWebChromeClient is built on each call just to supply the
                // placeholder poster for video elements.
                return new ArticleWebChromeClient(NavigatorActivity.this).getDefaultVideoPoster();
            }
        };
    }


    private void setupToolbar() {
        // Inside this anonymous listener, "this" is the listener itself, not the activity, so
        // ToolbarActions receives the listener. The first end button acts as back, and the logo
        // returns to the main screen.
        mToolbar.setToolbarListener( new ToolbarListener() {
            @Override
            public void onStartFirst() {
                ToolbarActions.onStartFirst( this );
            }

            @Override
            public void onStartSecond() {
                ToolbarActions.onStartSecond( this );
            }


            @Override
            public void onEndFirst() {
                onBackPressed();
            }

            @Override
            public void onEndSecond() {
                ToolbarActions.onEndSecond( this );
            }

            @Override
            public void onLogo() {
                startMainActivity();
            }
        } );
    }

    /**
     * Compatibility mode lets an https page load some http sub-resources, as the WebView decides
     * for that mode.
     */
    private void enableMixedContent() {

        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

    }

}
