package com.quarero.base;

import android.os.Bundle;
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
    protected String tag = getClass().getSimpleName();
    protected P presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = createContentView();
        if (view != null) {
            setContentView(view);
        }
        unbinder = ButterKnife.bind(this);
        init();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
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
