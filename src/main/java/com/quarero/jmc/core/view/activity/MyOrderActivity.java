/*
 * Screen with no behaviour of its own: setupComponent and initData are empty, and
 * createContentView returns the inflated layout. The title field is filled by
 * MyOrderActivity_ViewBinding.
 */
package com.quarero.jmc.core.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.TimaTitleView;

/**
 * Screen that only inflates activity_my_order and binds its title view. initData adds nothing.
 */
public class MyOrderActivity extends JmcBaseActivity {

    @BindView(R.id.my_tima_title_view)
    TimaTitleView myTimaTitleView;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {

    }

    @Override
    protected View createContentView() {
        // Inflated with a null root and not attached, so the caller places it.
        return LayoutInflater.from(this).inflate(R.layout.activity_my_order, null, false);
    }
}
