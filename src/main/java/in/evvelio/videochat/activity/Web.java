/*
 * In-app browser that shows the page named by the "url" extra under a toolbar. initViews binds the
 * WebView and progress bar. initData then attaches two clients, sets up the WebView and loads the
 * page, so it needs initViews to have run first. PageClient catches every navigation: links under
 * the app's base URL become activity intents, with a login check when the intent asks for one, and
 * all other links load in the same WebView. ProgressClient drives the progress bar, and the
 * WebView is destroyed together with the activity.
 */
package in.evvelio.videochat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.login.LoginManager;

import app.util.LaunchHelper;
import app.util.IntentResolver;
import app.ui.base.ToolbarActivity;
import app.image.AppConstants;

public class Web extends ToolbarActivity {

    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the activity being destroyed before initViews bound the view.
        if (webView != null) {
            webView.destroy();
        }
    }


    @Override
    public void initViews() {
        LaunchHelper.configure(false, this);
        webView = findViewById(R.id.wv);
        progressBar = findViewById(R.id.pb);
        setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private final class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Because this always returns true, the WebView never navigates by itself. A base-URL
            // link that resolves to a null intent does nothing, and an empty url falls through to
            // loadUrl.
            if (!TextUtils.isEmpty(url) && url.startsWith(AppConstants.BASE_URL)) {
                Intent intent = IntentResolver.resolve(Web.this, url);
                if (intent != null) {
                    // The resolved intent can carry a "checkLogin" extra. When it is set and
                    // nobody is logged in, handleAccessDenied(1) is called in place of starting
                    // the intent.
                    boolean needLogin = intent.getBooleanExtra("checkLogin", false);
                    if (needLogin && !LoginManager.getInstance().isLoggedIn()) {
                        LoginManager.getInstance().handleAccessDenied(1);
                    } else {
                        startActivity(intent);
                    }
                }
            } else {
                webView.loadUrl(url);
            }
            return true;
        }
    }

    private class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again before setting progress, so
            // the bar comes back for the next page load.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ProgressClient());
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        // Wide viewport plus overview mode lays pages out zoomed out to the screen width, and zoom
        // controls are turned off above.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        String url = getIntent().getStringExtra("url");
        // With no url extra, the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
