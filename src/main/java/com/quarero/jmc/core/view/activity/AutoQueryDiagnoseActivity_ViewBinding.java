/*
 * Fills the activity's annotated view fields from a source view and wires the back icon and both
 * tabs to showFragment. The constructor looks up each required view by id and casts it. It keeps
 * the three clickable views in its own fields so that unbind can later remove their listeners and
 * clear every field it set. The constructor must run before any click reaches the activity, and
 * unbind may run only once.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class AutoQueryDiagnoseActivity_ViewBinding<T extends AutoQueryDiagnoseActivity> implements Unbinder {
  protected T target;

  private View carDtcView;

  private View queryFuelView;

  private View queryBackView;

  /**
   * Each lookup fails immediately if the layout lacks the id; the description string names the
   * field and method in that failure.
   */
  @UiThread
  public AutoQueryDiagnoseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_query_diagnose_title = Utils.findRequiredViewAsType(source, R.id.ll_query_diagnose_title, "field 'll_query_diagnose_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.im_query_back, "field 'im_query_back' and method 'showFragment'");
    target.im_query_back = Utils.castView(view, R.id.im_query_back, "field 'im_query_back'", ImageView.class);
    queryBackView = view;
    // Butterknife's debouncing listener filters rapid repeat taps before calling showFragment with
    // the clicked view, whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showFragment(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_query_fuel, "field 'tv_query_fuel' and method 'showFragment'");
    target.tv_query_fuel = Utils.castView(view, R.id.tv_query_fuel, "field 'tv_query_fuel'", TextView.class);
    queryFuelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showFragment(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_dtc, "field 'tv_car_dtc' and method 'showFragment'");
    target.tv_car_dtc = Utils.castView(view, R.id.tv_car_dtc, "field 'tv_car_dtc'", TextView.class);
    carDtcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showFragment(clickedView);
      }
    });
    target.fl_gq_main_content = Utils.findRequiredViewAsType(source, R.id.fl_gq_main_content, "field 'fl_gq_main_content'", FrameLayout.class);
  }

  /**
   * Nulls the activity's fields and removes the three listeners so the views no longer reach the
   * activity. Clearing target at the end makes a second call throw IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_query_diagnose_title = null;
    target.im_query_back = null;
    target.tv_query_fuel = null;
    target.tv_car_dtc = null;
    target.fl_gq_main_content = null;

    queryBackView.setOnClickListener(null);
    queryBackView = null;
    queryFuelView.setOnClickListener(null);
    queryFuelView = null;
    carDtcView.setOnClickListener(null);
    carDtcView = null;

    this.target = null;
  }
}
