/*
 * Shared state and helpers for presenters: a model and view pair, a transformer for background
 * work with main-thread delivery, and teardown that unsubscribes and drops both references.
 */
package com.quarero.mvp;

import android.content.Context;
import android.content.Intent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base presenter
 */
public class BaseMvpPresenter<M, V extends BaseView> {

    /**
     * Used with compose(): work subscribes and unsubscribes on the io scheduler, while emissions
     * are delivered on the Android main thread.
     */
    protected final Observable.Transformer schedulerTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };
    protected final String tag = getClass().getSimpleName();
    protected M model;
    protected V view;
    /**
     * Never created here. A subclass must assign it, and unsubscribeAll() skips it while it is
     * null.
     */
    protected CompositeSubscription subscriptions;

    public BaseMvpPresenter() {
        // Both constructors call init() before any subclass field initializers run, so an override
        // must not rely on subclass fields.
        init();
    }

    public BaseMvpPresenter(M model, V view) {
        this.model = model;
        this.view = view;
        init();
    }

    /**
     * 方便子类使用的初始化方法
     */
    public void init() {
    }

    /**
     * Presenter销毁时回调
     */
    public void onDestroy() {
        unsubscribeAll();
        model = null;
        view = null;
    }

    /**
     * 取消所有的订阅
     * <p>
     * 在{@link BaseMvpPresenter#onDestroy()}方法中调用
     */
    protected void unsubscribeAll() {
        if (subscriptions != null) {
            this.subscriptions.unsubscribe();
        }
    }

    /**
     * @param context       上下文
     * @param op            用户操作
     * @param opType        操作类型
     * @param targetClass   class
     * @param pin           pin
     */
    public void startActivityWithParams(Context context, String opType,
                                        String op,String pin, Class targetClass) {
        // After onDestroy() the view is null, so a late call is silently ignored.
        if (null == view) {
            return;
        }
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("opType", opType);
        intent.putExtra("op", op);
        intent.putExtra("pin", pin);
        view.startActivity2(intent);
    }
}
