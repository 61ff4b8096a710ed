/*
 * Shows a web page in a WebView, taking its address, title and an origin code from the launching
 * Intent. initView reads those extras, configures the WebView, routes page-load events through the
 * webViewCallback field to drive the progress bar, and then loads the address. Back navigation
 * first walks the WebView's own history. Once that history is empty the activity closes and posts
 * an EventBus message chosen by the origin code, so the earlier screen can react. A presenter
 * success with request id 35 also closes the screen.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.HomePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity<CallBack, HomePresenter> implements CallBack {
    private WebView mWebView;
    private ProgressBar progressBar;//加载进度条
    private String url;
    private String title;

    /**
     * Origin code from the "isMore" extra, 0 when absent. Values 0 to 4 each select one EventBus
     * message on leaving; any other value posts nothing.
     */
    private int isMore;//从那个页面跳过来得

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private UserInfo userInfo;
    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isMore = getIntent().getIntExtra("isMore",0);
        type = getIntent().getIntExtra("type",0);
        id = getIntent().getIntExtra("id",0);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        showWhiteBarStyleLayout(this);
        setTitleBlack(title);

        // The title bar's back control posts the same origin-dependent message as onBackPressed
        // and then finishes, without consulting the WebView history.
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMore==0) EventBus.getDefault().post("home_fragment");
                if (isMore==1) EventBus.getDefault().post(EvantAction.changeIndustry);
                if (isMore==2) EventBus.getDefault().post(EvantAction.changeNews);
                if (isMore==3) EventBus.getDefault().post(EvantAction.changeLearningMore);
                if (isMore==4) EventBus.getDefault().post(EvantAction.changeLearning);
                finish();
            }
        });

        progressBar = findViewById(R.id.progressBar);
        mWebView = findViewById(R.id.webView);
        // These settings are applied before the load at the end of initView, so the first page
        // already uses them. LOAD_NO_CACHE makes each visit fetch from the network rather than the
        // cache.
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);// 设置可以访问文件
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式
        // A wide viewport with overview mode lets a page laid out for a wide viewport be zoomed
        // out to the screen width. SINGLE_COLUMN also reflows the content into one column.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setHorizontalScrollbarOverlay(false);//不是覆盖式
        //打开javascriptEnabledh属性
        settings.setJavaScriptEnabled(true);// 设置支持Javascript
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.LOAD_NORMAL);
        }
        // Picks the default zoom from screen density: low density gets CLOSE, medium density gets
        // MEDIUM, and every other density falls to FAR. For example, a 480 dpi screen matches
        // neither case and gets FAR.
        int mDensity = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            default:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        settings.setDefaultZoom(zoomDensity);

        // While the WebView has focus and has history, a Back key press steps back one page and is
        // consumed. Returning false otherwise lets the key reach the activity, where onKeyDown
        // makes the same check.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack(); // goBack()表示返回WebView的上一页面
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // Only progress is forwarded; the callback writes the 0 to 100 value straight into the
        // progress bar.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (webViewCallback != null) {
                    webViewCallback.onProgressChanged(webView, i);
                }
            }
        });
        // Navigation decisions and page lifecycle events all pass through this client. The load
        // call that follows starts the first page, so progressBar and mWebView are already
        // assigned by then.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url==null) return false;
                try {
                    // Any address not starting with "http" is handed to the system as an
                    // ACTION_VIEW intent; https still starts with "http", so it stays inside the
                    // WebView. For example, a "tel:" link opens a dialer. If starting the intent
                    // throws, the exception is swallowed and the navigation is still reported as
                    // handled, so the page stays where it is.
                    if (!url.startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                // http and https addresses load into this same WebView, which adds them to its
                // back history.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (webViewCallback != null)
                    webViewCallback.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webViewCallback != null)
                    webViewCallback.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (webViewCallback != null)
                    webViewCallback.onReceivedError(view, request, error);
            }
        });
        // 加载Url地址或本地html页面
        mWebView.loadUrl(url);
    }

    /**
     * Created when the activity is constructed, so it exists before any client callback fires. It
     * shows the shared progressBar when a page starts and hides it on finish or on error.
     */
    private WebViewCallback webViewCallback = new WebViewCallback() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressChanged(WebView view, int i) {
            progressBar.setProgress(i);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * WebView 加载状态回调
     */
    public interface WebViewCallback {
        void onPageStarted(WebView view, String url, Bitmap favicon);
        void onProgressChanged(WebView view, int i);
        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
        void onPageFinished(WebView view, String url);
    }

    private int id;
    private void learningClicksNum(){
        Map<String, Object> map = new HashMap<>();
        map.put("id",id+"");
        getPresenter().learningClicksNum(map);
    }

    private int type;
    @Override
    public HomePresenter creatPresenter() {
        return new HomePresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String message) {

    }

    @Override
    public CallBack careatView() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Only request id 35 is acted on: the server message is shown and the screen closes. Other ids
     * are ignored.
     */
    @Override
    public void success(ReqTag tag, BaseBean response) {
        if (tag.getReqId() == 35){
            showShortToast(response.message);
            finish();
        }
    }

    @Override
    public void fail(ReqTag tag, String msg) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onPause() {
        // Pauses the WebView along with the activity; onResume resumes it.
        mWebView.onPause();

        super.onPause();
    }

    @Override
    protected void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Hides and then destroys the WebView before the activity's own teardown.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Activity-level Back handling steps back in the page history while there is one.
        // Otherwise it falls through to the default, which reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The default call finishes the activity first; the origin-dependent message is posted
        // afterwards, using the same mapping as the title bar back control.
        super.onBackPressed();
        if (isMore==0) EventBus.getDefault().post("home_fragment");
        if (isMore==1) EventBus.getDefault().post(EvantAction.changeIndustry);
        if (isMore==2) EventBus.getDefault().post(EvantAction.changeNews);
        if (isMore==3) EventBus.getDefault().post(EvantAction.changeLearningMore);
        if (isMore==4) EventBus.getDefault().post(EvantAction.changeLearning);
    }
}
