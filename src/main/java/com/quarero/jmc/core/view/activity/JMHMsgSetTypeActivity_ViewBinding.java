/*
 * Binds the title view and root layout of JMHMsgSetTypeActivity from the source view through
 * Butter Knife's findRequiredViewAsType, which fails if either id is missing or of the wrong type;
 * unbind sets both fields back to null.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.TimaTitleView;

public class JMHMsgSetTypeActivity_ViewBinding<T extends JMHMsgSetTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JMHMsgSetTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTimaTitleView = Utils.findRequiredViewAsType(source, R.id.my_tima_title_view, "field 'myTimaTitleView'", TimaTitleView.class);
    target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first unbind set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTimaTitleView = null;
    target.ll_root_layout = null;

    this.target = null;
  }
}
