/*
 * Sets the page title and loads a bundled HTML file into a WebView. Both views come from @BindView
 * fields, which initData uses directly without looking them up.
 */
package com.quarero.jmc.core.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.TimaTitleView;

/**
 * Shows the licence agreement, opened from the agreement link of BindDeviceActivity. The page is
 * the bundled asset license.html.
 */
public class LicenseActivity extends JmcBaseActivity {
    @BindView(R.id.ttv_msg_detail)
    TimaTitleView mTtvMsgDetail;
    @BindView(R.id.wv_msg_detail)
    WebView webView;

    /**
     * Empty because the page needs no presenter or other injected dependencies.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {

    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_license, null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTtvMsgDetail.setTitle("许可协议");
        // Sets UTF-8 as the default text encoding, so the asset's text decodes correctly when the
        // page does not declare its own charset.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.loadUrl("file:///android_asset/license.html");
    }
}
