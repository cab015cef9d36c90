package com.quarero.jmc.core.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.view.base.JmcBaseActivity;

/**
 * Static notice page. No injection is set up and initData does nothing, so only the layout is
 * shown.
 */
public class LinkNoticeActivity extends JmcBaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected View createContentView() {
        // With a null parent, the layout params of the root are not applied until the view is
        // attached.
        return LayoutInflater.from(this).inflate(R.layout.activity_link_notice, null, false);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {

    }
}
