/*
 * Hosts one WebView, set up in onCreate with JavaScript, DOM storage and zoom turned on and
 * caching turned off. It loads a fixed manual URL and keeps every followed link inside the same
 * view. The pause and resume callbacks are passed on to the WebView. onDestroy detaches the view's
 * clients and disposes of it before the activity itself is destroyed. onCreateView swaps plain
 * layout tags for auto-scaling layouts.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarero.jmc.core.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Shows the owner's manual web page inside a WebView that is torn down when the screen is destroyed.
 */
public class AutoOperationActivity extends RxAppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_operation);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        webView = (WebView) findViewById(R.id.wv_mywebview);

        // Clearing cached files and history before the first load means the page starts with no
        // stored resources and no back stack.
        webView.clearCache(true);

        webView.clearHistory();

        // 支持JavaScript
        webView.getSettings().setJavaScriptEnabled(true);

        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);

        // LOAD_NO_CACHE makes every resource come from the network, even though an app cache path
        // and flag are also set below.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        // 设置优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 载入网络上的文档
        webView.loadUrl("https://owner-manual.example/userManual/#/");

        // WebView加载web资源
        webView.setWebViewClient(new WebViewClient(){
            // Loading the URL in the same view and returning true keeps navigation inside this
            // WebView instead of handing the link to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // 获取进度
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
            }

        });
    }

    /**
     * Same tag substitution as the other screens: the three plain layout tags become Auto*
     * layouts, and every other tag goes to the default inflation.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        if (name.equalsIgnoreCase("FrameLayout")) {
            view = new AutoFrameLayout(context, attrs);
        }
        if (name.equalsIgnoreCase("LinearLayout")) {
            view = new AutoLinearLayout(context, attrs);
        }
        if (name.equalsIgnoreCase("RelativeLayout")) {
            view = new AutoRelativeLayout(context, attrs);
        }
        return view != null ? view : super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the WebView halts the loaded page's media and animations while the
        // screen is not in front.
        webView.onPause();
    }

    /**
     * Restarts the page work that onPause halted when the screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Clients are detached and JavaScript is disabled so the page can no longer call back into
     * this activity. Child views are then removed and the WebView destroyed, all before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
