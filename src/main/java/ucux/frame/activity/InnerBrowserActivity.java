/*
 * Opens one URL from the intent in a WebView and keeps the nav bar in step with it. onCreate
 * validates the URL and configures the view; BrowserClient decides which links leave the WebView
 * and toggles the progress bar, ChromeClient feeds title and progress, and onBackPressed walks the
 * page history before leaving. The QR helper is registered on the view in onCreate and
 * unregistered in onDestroy before the view is destroyed.
 */
package ucux.frame.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import ucux.frame.FrameApp;
import ucux.frame.R;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.manager.InnerBrowserQrCodeHelper;
import ucux.frame.util.AppUtil;
import ucux.lib.LibApp;

/**
 * The in-app browser: shows a web page with the page's title in the nav bar. Links with the app's
 * own schema are routed in the app, and a long press on an image holding a QR code offers to
 * open it.
 */
public class InnerBrowserActivity extends BaseActivityWithSkin {

    public static final String EXTRA_URL = "extra_url";

    private WebView mWebView;
    private TextView mTitle;
    private ProgressBar mProgress;
    private InnerBrowserQrCodeHelper mQrHelper;

    public static Intent newIntent(Context ctx, String url) {
        Intent intent = new Intent(ctx, InnerBrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_inner_browser);
            applyThemeColorStatusBar();
            String url = getIntent().getStringExtra(EXTRA_URL);
            // An empty or missing URL is thrown into the catch, which passes it to
            // AppUtil.onActivityLoadError.
            if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("网页地址为空。");
            mTitle = (TextView) findViewById(R.id.navTitle);
            // The URL stands in as the title until the page reports its own.
            mTitle.setText(url);
            findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routed through onBackPressed so the nav arrow also steps back through page
                    // history first.
                    onBackPressed();
                }
            });
            mProgress = (ProgressBar) findViewById(R.id.browser_progress);
            mWebView = (WebView) findViewById(R.id.webview);
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            String ua = LibApp.Companion.instance().getPfConfigs().getBrowserUserAgent();
            // The configured token is appended to the WebView's default agent after a space, so
            // pages see both; with no token the default stays as is.
            if (!TextUtils.isEmpty(ua)) settings.setUserAgentString(settings.getUserAgentString() + " " + ua);
            mWebView.setWebViewClient(new BrowserClient());
            mWebView.setWebChromeClient(new ChromeClient());
            mQrHelper = new InnerBrowserQrCodeHelper(this, mWebView);
            mQrHelper.registerWebView(mWebView);
            mWebView.loadUrl(url);
        } catch (Exception e) {
            AppUtil.onActivityLoadError(this, e);
        }
    }

    @Override
    public void onBackPressed() {
        // mWebView is null when onCreate failed before reaching findViewById, in which case back
        // simply leaves.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            if (mQrHelper != null) mQrHelper.unregisterWebView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    private class BrowserClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = url == null ? null : android.net.Uri.parse(url).getScheme();
            // Schemes compare without case; a null URL or one without a scheme falls through to
            // normal loading.
            if (scheme != null && scheme.equalsIgnoreCase(LibApp.Companion.instance().getPfConfigs().getAppUriSchema())) {
                FrameApp.Companion.instance().getUxDelegate().resolveUrl(InnerBrowserActivity.this, url);
                // True tells the WebView not to load the link, since the app's router handles it.
                return true;
            }
            // False lets the WebView load every other link itself instead of handing it to another
            // app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgress.setVisibility(View.GONE);
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // An empty title is ignored, leaving the URL or the previous title in place.
            if (!TextUtils.isEmpty(title)) mTitle.setText(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgress.setProgress(newProgress);
        }
    }
}
