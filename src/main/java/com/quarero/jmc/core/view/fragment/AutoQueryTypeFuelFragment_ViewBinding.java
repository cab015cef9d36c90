/*
 * Binds thirty-four views of a vehicle status fragment's layout to fields on that fragment and
 * clears them again. The views include a date label, body images, door and light indicators, a car
 * background, an info list inside a scroll view, and temper and bar labels with icons for four
 * tire positions. The constructor stores the target and resolves every id against the given root
 * view. unbind nulls the same fields in the same order and then drops the target, so a second
 * unbind call throws.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.SmartScrollView;
import com.zhy.autolayout.AutoRelativeLayout;

public class AutoQueryTypeFuelFragment_ViewBinding<T extends AutoQueryTypeFuelFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this field being
   * cleared last.
   */
  protected T target;

  @UiThread
  public AutoQueryTypeFuelFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is missing or its view is not the declared class, the lookup throws; fields before
    // that line are already set and those after it stay unassigned.
    target.tvCarConditionDate = Utils.findRequiredViewAsType(source, R.id.tv_car_condition_date, "field 'tvCarConditionDate'", TextView.class);
    target.imgBody = Utils.findRequiredViewAsType(source, R.id.img_body, "field 'imgBody'", ImageView.class);
    target.imgBody2 = Utils.findRequiredViewAsType(source, R.id.img_body2, "field 'imgBody2'", ImageView.class);
    target.ivFrontFarLight = Utils.findRequiredViewAsType(source, R.id.iv_front_far_light, "field 'ivFrontFarLight'", ImageView.class);
    target.ivFrontNearLight = Utils.findRequiredViewAsType(source, R.id.iv_front_near_light, "field 'ivFrontNearLight'", ImageView.class);
    target.ivRightFrontDoor = Utils.findRequiredViewAsType(source, R.id.iv_right_front_door, "field 'ivRightFrontDoor'", ImageView.class);
    target.ivLeftFrontDoor = Utils.findRequiredViewAsType(source, R.id.iv_left_front_door, "field 'ivLeftFrontDoor'", ImageView.class);
    target.ivRightBackDoor = Utils.findRequiredViewAsType(source, R.id.iv_right_back_door, "field 'ivRightBackDoor'", ImageView.class);
    target.ivLeftBackDoor = Utils.findRequiredViewAsType(source, R.id.iv_left_back_door, "field 'ivLeftBackDoor'", ImageView.class);
    target.ivBackDoor = Utils.findRequiredViewAsType(source, R.id.iv_back_door, "field 'ivBackDoor'", ImageView.class);
    target.iv_previous_door = Utils.findRequiredViewAsType(source, R.id.iv_previous_door, "field 'iv_previous_door'", ImageView.class);
    target.ivLeftFrontLight = Utils.findRequiredViewAsType(source, R.id.iv_left_front_light, "field 'ivLeftFrontLight'", ImageView.class);
    target.ivRightFrontLight = Utils.findRequiredViewAsType(source, R.id.iv_right_front_light, "field 'ivRightFrontLight'", ImageView.class);
    target.rlCarBg = Utils.findRequiredViewAsType(source, R.id.rl_car_bg, "field 'rlCarBg'", RelativeLayout.class);
    target.rvCarInfo = Utils.findRequiredViewAsType(source, R.id.rv_car_info, "field 'rvCarInfo'", RecyclerView.class);
    // The field is typed as the app's own scroll widget, so the view at sv_main in this layout
    // must be that class, while the diagnosis binding looks up sv_main as a plain ScrollView.
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", SmartScrollView.class);
    // The tire positions follow in the order left top, right top, left bottom, right bottom, and
    // each gets two labels and two icons, one label and one icon each for temper and bar.
    target.tv_tire_left_top_temper = Utils.findRequiredViewAsType(source, R.id.tv_tire_left_top_temper, "field 'tv_tire_left_top_temper'", TextView.class);
    target.tv_tire_left_top_bar = Utils.findRequiredViewAsType(source, R.id.tv_tire_left_top_bar, "field 'tv_tire_left_top_bar'", TextView.class);
    target.im_tire_left_top_temper = Utils.findRequiredViewAsType(source, R.id.im_tire_left_top_temper, "field 'im_tire_left_top_temper'", ImageView.class);
    target.im_tire_left_top_bar = Utils.findRequiredViewAsType(source, R.id.im_tire_left_top_bar, "field 'im_tire_left_top_bar'", ImageView.class);
    target.tv_tire_right_top_temper = Utils.findRequiredViewAsType(source, R.id.tv_tire_right_top_temper, "field 'tv_tire_right_top_temper'", TextView.class);
    target.tv_tire_right_top_bar = Utils.findRequiredViewAsType(source, R.id.tv_tire_right_top_bar, "field 'tv_tire_right_top_bar'", TextView.class);
    target.im_tire_right_top_temper = Utils.findRequiredViewAsType(source, R.id.im_tire_right_top_temper, "field 'im_tire_right_top_temper'", ImageView.class);
    target.im_tire_right_top_bar = Utils.findRequiredViewAsType(source, R.id.im_tire_right_top_bar, "field 'im_tire_right_top_bar'", ImageView.class);
    target.tv_tire_left_bottom_temper = Utils.findRequiredViewAsType(source, R.id.tv_tire_left_bottom_temper, "field 'tv_tire_left_bottom_temper'", TextView.class);
    target.tv_tire_left_bottom_bar = Utils.findRequiredViewAsType(source, R.id.tv_tire_left_bottom_bar, "field 'tv_tire_left_bottom_bar'", TextView.class);
    target.im_tire_left_bottom_temper = Utils.findRequiredViewAsType(source, R.id.im_tire_left_bottom_temper, "field 'im_tire_left_bottom_temper'", ImageView.class);
    target.im_tire_left_bottom_bar = Utils.findRequiredViewAsType(source, R.id.im_tire_left_bottom_bar, "field 'im_tire_left_bottom_bar'", ImageView.class);
    target.tv_tire_right_bottom_temper = Utils.findRequiredViewAsType(source, R.id.tv_tire_right_bottom_temper, "field 'tv_tire_right_bottom_temper'", TextView.class);
    target.tv_tire_right_bottom_bar = Utils.findRequiredViewAsType(source, R.id.tv_tire_right_bottom_bar, "field 'tv_tire_right_bottom_bar'", TextView.class);
    target.im_tire_right_bottom_temper = Utils.findRequiredViewAsType(source, R.id.im_tire_right_bottom_temper, "field 'im_tire_right_bottom_temper'", ImageView.class);
    target.im_tire_right_bottom_bar = Utils.findRequiredViewAsType(source, R.id.im_tire_right_bottom_bar, "field 'im_tire_right_bottom_bar'", ImageView.class);
    target.ll_scroll_view = Utils.findRequiredViewAsType(source, R.id.ll_scroll_view, "field 'll_scroll_view'", LinearLayout.class);
    // Bound here as an auto-layout relative layout, while the diagnosis binding expects an
    // auto-layout linear layout under the same id, so each fragment's layout must use the matching
    // type for that id.
    target.all_root_auto_check = Utils.findRequiredViewAsType(source, R.id.all_root_auto_check, "field 'all_root_auto_check'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before the check, so the rest of the method works on one
    // reference even though this.target is cleared at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view reference stops the fragment from keeping its views reachable after
    // unbinding; this list mirrors the constructor one for one, so a field added there must also
    // be cleared here.
    target.tvCarConditionDate = null;
    target.imgBody = null;
    target.imgBody2 = null;
    target.ivFrontFarLight = null;
    target.ivFrontNearLight = null;
    target.ivRightFrontDoor = null;
    target.ivLeftFrontDoor = null;
    target.ivRightBackDoor = null;
    target.ivLeftBackDoor = null;
    target.ivBackDoor = null;
    target.iv_previous_door = null;
    target.ivLeftFrontLight = null;
    target.ivRightFrontLight = null;
    target.rlCarBg = null;
    target.rvCarInfo = null;
    target.svMain = null;
    target.tv_tire_left_top_temper = null;
    target.tv_tire_left_top_bar = null;
    target.im_tire_left_top_temper = null;
    target.im_tire_left_top_bar = null;
    target.tv_tire_right_top_temper = null;
    target.tv_tire_right_top_bar = null;
    target.im_tire_right_top_temper = null;
    target.im_tire_right_top_bar = null;
    target.tv_tire_left_bottom_temper = null;
    target.tv_tire_left_bottom_bar = null;
    target.im_tire_left_bottom_temper = null;
    target.im_tire_left_bottom_bar = null;
    target.tv_tire_right_bottom_temper = null;
    target.tv_tire_right_bottom_bar = null;
    target.im_tire_right_bottom_temper = null;
    target.im_tire_right_bottom_bar = null;
    target.ll_scroll_view = null;
    target.all_root_auto_check = null;

    // Cleared last, so any later unbind call on this instance throws instead of clearing the
    // fragment's fields again.
    this.target = null;
  }
}
