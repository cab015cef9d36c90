/*
 * Base activity that, once init runs, holds the application object and three loading dialogs, and
 * hands the application's component to the subclass through setupComponent. It adds itself to
 * ActivityStack on create and is removed from it on destroy. Subclasses show and hide the untitled
 * loading dialog through showLoading2 and hideLoading2. Touch events that reach the activity are
 * throttled so that at most one per second goes unconsumed.
 */
package com.quarero.jmc.core.view.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quarero.base.BaseActivity;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.ActivityStack;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.widget.LoadingDialog;
import com.quarero.jmc.core.widget.LoadingNoTitleDialog;
import com.quarero.jmc.core.widget.ProgressLoadingDialog;
import com.quarero.mvp.BaseMvpPresenter;
import com.garrelio.utils.cache.BitmapCache;

import java.util.Calendar;

public abstract class JmcBaseActivity<P extends BaseMvpPresenter> extends BaseActivity<P> {
    private LoadingDialog loadingDialog;
    private ProgressLoadingDialog progressDialog;
    protected WEApplication app; //全局变量
    /**
     * 触摸功能是否可用
     */
    public boolean touchEnabled = false;
    /**
     * Wall-clock time in milliseconds of the last touch let through; starting at zero means the
     * first touch always passes.
     */
    private long lastTouchTime = 0;
    /**
     * 加载内容不带标题
     */
    private LoadingNoTitleDialog loadingNoTitleDialog;

    @Override
    protected void init() {
        // app must be assigned before setupComponent, because the component is read from it; the
        // dialogs use this activity as their context.
        app = (WEApplication) getApplication();
        loadingDialog = new LoadingDialog(this);
        loadingNoTitleDialog = new LoadingNoTitleDialog(this);
        progressDialog = new ProgressLoadingDialog(this);
        setupComponent(app.getAppComponent());
    }

    /**
     * 全局注册
     *
     * @param appComponent
     */
    protected abstract void setupComponent(AppComponent appComponent);

    /**
     * 显示进度条弹出窗
     *
     * @param title 标题
     */
    protected void showLoadingDialog(String title) {
        // Shows only the untitled dialog, and only when it is not already showing, so repeated
        // calls do not stack dialogs.
        if (loadingNoTitleDialog != null && !loadingNoTitleDialog.isShowing()) {
            loadingNoTitleDialog.show();
        }
    }

    /**
     * 显示进度条弹出窗
     */
    protected void showLoading2() {
        showLoadingDialog("正在加载...");
    }

    /**
     * 隐藏进度条弹出窗
     */
    protected void hideLoading2() {
        // Dismisses both the titled and the untitled dialog, each only when showing, so calling
        // this with nothing visible does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (loadingNoTitleDialog != null && loadingNoTitleDialog.isShowing()) {
            loadingNoTitleDialog.dismiss();
        }
    }

    /**
     * 展示测试用的mock弹框
     */
    public void showMockNotification() {
        // The OK listener is empty; the dialog still closes on click through the builder's default
        // button handling.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.str_mock_notification))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Activity创建入栈
     *
     * @param savedInstanceState
     */
    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushing after super.onCreate puts the activity in the stack only once the base class
        // setup has run.
        ActivityStack.getInstance().push(this);
    }

    /**
     * Activity销毁出栈
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finishActivity removes this activity from the stack; the BitmapCache instance from
        // getInstance is then cleared on every activity destroy, not only the last one.
        ActivityStack.getInstance().finishActivity(this);
        BitmapCache.getInstance().clear();
    }

    /**
     * 按键事件交由父类处理
     *
     * @param keyCode 键码
     * @param event   事件对象
     * @return 继续传递事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击事件拦截器，防止重复点击
     *
     * @param event 触摸事件
     * @return 是否继续下发
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unhandled and returning true consumes it. With
        // lastTouchTime 4500, a touch at 5000 (gap 500) is consumed, while a touch at 5501 (gap
        // 1001) passes and becomes the new lastTouchTime; a gap of exactly 1000 is still consumed.
        long eventTime = Calendar.getInstance().getTimeInMillis();
        if ((eventTime - lastTouchTime) > 1000) {
            lastTouchTime = eventTime;
            return false;
        } else {
            return true;
        }
    }
}
