/*
 * Declares an empty View2 over BaseView and an Api with no methods.
 */
package com.quarero.jmc.core.contract;

import com.quarero.mvp.BaseView;

/**
 * @desc 预告模块契约类
 */
public interface ReservedContract {

    interface View2 extends BaseView {
    }

    interface Api {

    }
}
