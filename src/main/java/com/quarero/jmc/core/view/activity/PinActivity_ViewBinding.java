/*
 * ButterKnife binding for PinActivity. The constructor finds each annotated view in the given root
 * by id and assigns it to the matching field, and unbind sets those fields back to null. Each
 * lookup goes through Utils.findRequiredViewAsType, which throws with the quoted field name when
 * the id is missing or the view has the wrong type. The target is held until unbind, which works
 * once; a second call throws IllegalStateException.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.TimaTitleView;

public class PinActivity_ViewBinding<T extends PinActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public PinActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_activity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'll_activity'", LinearLayout.class);
    target.myTimaTitleView = Utils.findRequiredViewAsType(source, R.id.my_tima_title_view, "field 'myTimaTitleView'", TimaTitleView.class);
    target.verfi1 = Utils.findRequiredViewAsType(source, R.id.img_tima_ver1, "field 'verfi1'", ImageView.class);
    target.verfi2 = Utils.findRequiredViewAsType(source, R.id.img_tima_ver2, "field 'verfi2'", ImageView.class);
    target.verfi3 = Utils.findRequiredViewAsType(source, R.id.img_tima_ver3, "field 'verfi3'", ImageView.class);
    target.verfi4 = Utils.findRequiredViewAsType(source, R.id.img_tima_ver4, "field 'verfi4'", ImageView.class);
    target.verfi5 = Utils.findRequiredViewAsType(source, R.id.img_tima_ver5, "field 'verfi5'", ImageView.class);
    target.verfi6 = Utils.findRequiredViewAsType(source, R.id.img_tima_ver6, "field 'verfi6'", ImageView.class);
    target.pin1 = Utils.findRequiredViewAsType(source, R.id.tv_pin_code_1, "field 'pin1'", TextView.class);
    target.pin2 = Utils.findRequiredViewAsType(source, R.id.tv_pin_code_2, "field 'pin2'", TextView.class);
    target.pin3 = Utils.findRequiredViewAsType(source, R.id.tv_pin_code_3, "field 'pin3'", TextView.class);
    target.pin4 = Utils.findRequiredViewAsType(source, R.id.tv_pin_code_4, "field 'pin4'", TextView.class);
    target.pin5 = Utils.findRequiredViewAsType(source, R.id.tv_pin_code_5, "field 'pin5'", TextView.class);
    target.pin6 = Utils.findRequiredViewAsType(source, R.id.tv_pin_code_6, "field 'pin6'", TextView.class);
    target.pin7 = Utils.findRequiredViewAsType(source, R.id.tv_pin_code_7, "field 'pin7'", TextView.class);
    target.pin8 = Utils.findRequiredViewAsType(source, R.id.tv_pin_code_8, "field 'pin8'", TextView.class);
    target.pin9 = Utils.findRequiredViewAsType(source, R.id.tv_pin_code_9, "field 'pin9'", TextView.class);
    // pin0 is bound after pin9; the order has no effect because each lookup is independent.
    target.pin0 = Utils.findRequiredViewAsType(source, R.id.tv_pin_code_0, "field 'pin0'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.tv_pin_code_delete, "field 'btnDelete'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.tv_pin_code_cancel, "field 'btnCancel'", TextView.class);
    target.iv_pin_change = Utils.findRequiredViewAsType(source, R.id.iv_pin_change, "field 'iv_pin_change'", ImageView.class);
    target.iv_gestrue_change = Utils.findRequiredViewAsType(source, R.id.iv_gestrue_change, "field 'iv_gestrue_change'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_pin_num = Utils.findRequiredViewAsType(source, R.id.ll_pin_num, "field 'll_pin_num'", LinearLayout.class);
    target.ll_pin_gesture = Utils.findRequiredViewAsType(source, R.id.ll_pin_gesture, "field 'll_pin_gesture'", LinearLayout.class);
    target.tv_pin_title = Utils.findRequiredViewAsType(source, R.id.tv_pin_title, "field 'tv_pin_title'", TextView.class);
    target.tv_pin_title_gesture = Utils.findRequiredViewAsType(source, R.id.tv_pin_title_gesture, "field 'tv_pin_title_gesture'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared before this.target is reset at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_activity = null;
    target.myTimaTitleView = null;
    target.verfi1 = null;
    target.verfi2 = null;
    target.verfi3 = null;
    target.verfi4 = null;
    target.verfi5 = null;
    target.verfi6 = null;
    target.pin1 = null;
    target.pin2 = null;
    target.pin3 = null;
    target.pin4 = null;
    target.pin5 = null;
    target.pin6 = null;
    target.pin7 = null;
    target.pin8 = null;
    target.pin9 = null;
    target.pin0 = null;
    target.btnDelete = null;
    target.btnCancel = null;
    target.iv_pin_change = null;
    target.iv_gestrue_change = null;
    target.iv_back = null;
    target.ll_pin_num = null;
    target.ll_pin_gesture = null;
    target.tv_pin_title = null;
    target.tv_pin_title_gesture = null;

    // Reset last, so a later unbind hits the null check above and throws.
    this.target = null;
  }
}
