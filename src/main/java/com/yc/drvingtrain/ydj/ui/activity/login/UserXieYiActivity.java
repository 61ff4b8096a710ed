/*
 * Shows a web page in a WebView, taking the address and title-bar text from the "URL" and "title"
 * intent extras, which LoginAcivity sets for its agreement pages. initView sets up the WebView,
 * picks a default zoom from screen density, and installs clients that send page start, progress,
 * finish and error events to the webViewCallback field, which drives the progress bar. Back first
 * steps through the page history and only closes the screen when there is no page to go back to.
 * The lifecycle overrides pass pause and resume on to the WebView and destroy it when the activity
 * is destroyed.
 */
package com.yc.drvingtrain.ydj.ui.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.yc.drvingtrain.ydj.base.Base2Activity;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.sjz.R;

public  class UserXieYiActivity extends Base2Activity {
    private ProgressBar progressBar;
    private WebView mWebView;

    @Override
    public void initView() {
        // Both extras come from the starting Bundle. A caller that omits them gets null.
        String URL = getIntent().getStringExtra("URL");
        String title = getIntent().getStringExtra("title");

        setLl_bar( View.VISIBLE);
        setLeft_tv_visiblity( View.VISIBLE);
        setLeft_tv();
        setLeft_close_tv_visiblity( View.GONE);
        setLl_bar_bgColor(Color.parseColor("#ffffff"));
        setTitleBlack(title);
        mWebView = (WebView) findViewById(R.id.wb);
         progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebSettings settings = this.mWebView.getSettings();
        settings.setDomStorageEnabled(true);// 启用或禁用DOM缓存
        settings.setAllowFileAccess(true);// 启用或禁用在WebView中访问文件数据
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用WebView的缓存
        settings.setLoadWithOverviewMode(true);//是否以概览模式加载页面
        settings.setUseWideViewPort(true);//是否使用满屏窗口
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.mWebView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        this.mWebView.setHorizontalScrollbarOverlay(false);
        //设置webView属性
        settings.setJavaScriptEnabled(true);
        // setMixedContentMode only exists from API 21, so older devices skip it.
        if(android.os.Build.VERSION.SDK_INT>=21){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // DENSITY_LOW is 120 dpi and maps to CLOSE. DENSITY_MEDIUM is 160 dpi and maps to MEDIUM.
        // Any other density, for example 480, maps to FAR, so the initial MEDIUM value is always
        // overwritten.
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        if (densityDpi == DisplayMetrics.DENSITY_LOW) {


            zoomDensity = WebSettings.ZoomDensity.CLOSE;
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {

            zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        } else {

            zoomDensity = WebSettings.ZoomDensity.FAR;
        }
        settings.setDefaultZoom(zoomDensity);
        // Handles Back while the WebView has key focus, and onKeyDown covers the activity level.
        // Both go back only when history exists, and otherwise return the default handling so the
        // screen closes.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) { // 网页可回退时，返回键回到上一页
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (webViewCallback != null) {
                    webViewCallback.onProgressChanged(view, newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL returns false, which leaves the load to the WebView itself.
                if (url == null) return false;
                try {
                    // The "http" prefix also matches https. Other schemes go to the system through
                    // ACTION_VIEW. If startActivity throws, for example because no app handles the
                    // scheme, the catch still returns true, so the link is simply dropped.
                    if (!url.startsWith("http")) { //处理非http、https开头的URL
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                // http(s) links load in this same WebView, so they enter its history and the back
                // handling can return to the previous page.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (webViewCallback != null) {
                    webViewCallback.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webViewCallback != null) {
                    webViewCallback.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (webViewCallback != null) {
                    webViewCallback.onReceivedError(view, request, error);
                }
            }
        });


        // Loading starts only after the clients are set, so the first page already reports its
        // progress to the bar.
        mWebView.loadUrl(URL);


    }

    /**
     * This screen has no presenter and no view callback, so both factory methods return null.
     */
    @Override
    public Object careatView() {
        return null;
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initView assigned the WebView. The
        // view is hidden before it is destroyed.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter creatPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public int getLayout() {
        // The reused layout must contain the views with the ids wb and progressBar that initView
        // looks up.
        return R.layout.fragment_message;
    }

    /**
     * Created when the activity is constructed, so it is ready before initView installs the
     * clients. It shows the bar when a page starts, sets its value to the 0–100 progress, and
     * hides it when the page finishes or fails.
     */
    private WebViewCallback webViewCallback = new WebViewCallback() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Lets the WebView clients report events without touching the progress bar themselves.
     */
    public interface WebViewCallback {
        void onPageStarted(WebView webView, String url, Bitmap favicon);

        void onProgressChanged(WebView webView, int newProgress);

        void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error);

        void onPageFinished(WebView webView, String url);
    }


}
