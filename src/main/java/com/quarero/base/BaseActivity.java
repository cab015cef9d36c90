/*
 * Lifecycle skeleton for activities. While the activity is resumed, a receiver registered for the
 * "com.quarero.activity" action turns "showSnackbar" broadcasts into Snackbars; onPause
 * unregisters it. onDestroy unbinds the views and tells the presenter. The presenter is only ever
 * set from outside, for example by BaseActivity_MembersInjector.
 */
package com.quarero.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.quarero.mvp.BaseMvpPresenter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base activity: sets the content view from createContentView, binds the views, then calls init
 * and initData.
 */
public abstract class BaseActivity<P extends BaseMvpPresenter> extends RxAppCompatActivity {
    protected static final String TAG = "BaseActivity";
    /**
     * getClass() runs per instance, so this holds the concrete subclass's name, not
     * "BaseActivity".
     */
    protected String tag = getClass().getSimpleName();
    protected P presenter;
    private Unbinder unbinder;

    /**
     * Shows the messages UiUtil.showSnackbar broadcasts while this activity is in front.
     */
    private final BroadcastReceiver snackbarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other "type" values on this action are ignored. A missing "long" extra gives a short
            // snackbar.
            if ("showSnackbar".equals(intent.getStringExtra("type"))) {
                // The snackbar anchors to the window's content frame, whatever view
                // createContentView returned.
                Snackbar.make(findViewById(android.R.id.content), intent.getStringExtra("content"),
                        intent.getBooleanExtra("long", false) ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = createContentView();
        if (view != null) {
            setContentView(view);
        }
        // Views are bound after the content is set so ButterKnife can find them. init and initData
        // then run with bound fields.
        unbinder = ButterKnife.bind(this);
        init();
        initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.quarero.activity");
        // From API 33 the flagged overload is used, and RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(snackbarReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(snackbarReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        // This pairs with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay matched.
        unregisterReceiver(snackbarReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // presenter stays null unless it was injected, and a null presenter is skipped.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * The content view; null leaves the content unset.
     */
    protected abstract View createContentView();

    /**
     * Called after init() with the saved state.
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Called after the views are bound, before initData.
     */
    protected void init() {
    }
}
