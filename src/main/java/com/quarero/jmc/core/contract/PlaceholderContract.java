/*
 * View and service interfaces that declare nothing of their own.
 */
package com.quarero.jmc.core.contract;

import com.quarero.mvp.BaseView;

/**
 * 占位 MVP 模块
 */

public interface PlaceholderContract {

    interface PlaceholderView extends BaseView {  }

    interface PlaceholderService {   }
}
