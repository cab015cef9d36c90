/*
 * Shows a user-agreement page in a WebView and gates entry to login on a checkbox. initData
 * configures the WebView settings and only then loads a fixed https page. The agree button, wired
 * by WebActivity_ViewBinding, starts LoginActivity with a fade transition and finishes this screen
 * if the checkbox is ticked; otherwise it shows a toast asking the user to agree first.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.view.base.JmcBaseActivity;

public class WebActivity extends JmcBaseActivity {

    /**
     * mWebView and cbMsgItem are assigned by WebActivity_ViewBinding, so they cannot be private.
     */
    @BindView(R.id.mWebView)
    WebView mWebView;
  @BindView(R.id.cb_msg_item)
  CheckBox cbMsgItem;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Settings are applied before loadUrl so that the first page load already uses them.
        initWebSettings();
        mWebView.loadUrl("https://portal.example/audit/dist/#");
    }

    @SuppressWarnings("deprecation")
    private void initWebSettings() {
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings mWebSettings = mWebView.getSettings();
        // SINGLE_COLUMN lays content out to fit the screen width.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //可与js交互
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBlockNetworkImage(false);

        mWebSettings.setBuiltInZoomControls(false);

        mWebSettings.setSaveFormData(false);
        mWebSettings.setAppCacheEnabled(true);

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadsImagesAutomatically(true);

        mWebSettings.setAllowFileAccess(true);

        // A text zoom of 85 renders text at 85 percent of its normal size.
        mWebSettings.setTextZoom(85);
//      5.0以上(包括)
//        webview从5.0开始默认不允许混合模式,https中不能加载http资源,这里明确保持不允许。
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API level 21, hence the version check.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


//      设置渲染的优先级
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 设置 缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mWebSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        mWebSettings.setDatabaseEnabled(true);
        //开启 Application Caches 功能
        mWebView.getSettings().setAppCacheEnabled(true);
        // A plain WebChromeClient is set, with no overrides.
        mWebView.setWebChromeClient(new WebChromeClient());

    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_web, null, false);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {

    }


    @OnClick(R.id.bt_agree)
    public void onViewClicked() {

        // The checkbox must be ticked before the user can continue; an unticked box only shows the
        // long toast.
        if (cbMsgItem.isChecked()) {
//            同意 并继续
            startActivity(new Intent(this, LoginActivity.class));
            // Build.VERSION.SDK is the API level as a string, hence the parse.
            // overridePendingTransition, available from level 5, must follow startActivity for the
            // fade to apply to that transition.
            if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // Finishing removes the agreement screen, so back from LoginActivity does not return
            // here.
            finish();
        }else {
            Toast.makeText(this, "请先同意用户协议", Toast.LENGTH_LONG).show();
        }
    }


}
