/*
 * View and service interfaces that declare nothing of their own.
 */
package com.quarero.jmc.core.contract;

import com.quarero.mvp.BaseView;

public interface EmptyContract {

    interface EmptyView extends BaseView {

    }

    interface EmptyService {

    }
}
