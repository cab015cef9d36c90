package com.quarero.mvp;

import android.content.Intent;

/**
 * Defines basic methods for views of MVP model.
 * <p>
 */
public interface BaseView {

    /**
     * Screens implement this. BaseMvpPresenter launches activities only through startActivity2.
     */
    void showMessage(String message);

    /**
     * 开始跳转
     * @param intent the intent
     */
    void startActivity2(Intent intent);

    /**
     * 结束页面
     */
    void finishView();


    /**
     * Hides loading bar.
     */
    void hideLoading();

    /**
     * Shows loading bar.
     */
    void showLoading();
}
