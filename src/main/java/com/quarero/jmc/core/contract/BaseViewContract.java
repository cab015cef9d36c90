/*
 * A view type that adds nothing to BaseView.
 */
package com.quarero.jmc.core.contract;

import com.quarero.mvp.BaseView;

public interface BaseViewContract extends BaseView {
}
