/*
 * Binds the fragment's views from the inflated layout and wires its click handling, then releases
 * everything again in unbind. The constructor looks up each view by id and stores it in the
 * target's fields. The five arrow and control images and the three value rows also get a listener
 * that forwards the click to target.OnClikView. Those eight clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners. The constructor must run before
 * the fragment touches any bound field, and unbind may be called only once.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class Remote_background_Fragment_ViewBinding<T extends Remote_background_Fragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null here is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Only views that received a click listener are remembered here, so unbind can remove exactly
   * those listeners.
   */
  private View leftView;

  private View rightView;

  private View frontDemisterView;

  private View backDemisterView;

  private View switchConditionerView;

  private View integerValueView;

  private View decimalValueView;

  private View letterValueView;

  /**
   * Must run on the UI thread; any id missing from source, or a view of the wrong class, makes the
   * lookup throw, so the layout must contain every id used below.
   */
  @UiThread
  public Remote_background_Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is not found,
    // naming the field and handler that needed it.
    view = Utils.findRequiredView(source, R.id.str_tima_ari_left, "field 'leftImg' and method 'OnClikView'");
    target.leftImg = Utils.castView(view, R.id.str_tima_ari_left, "field 'leftImg'", ImageView.class);
    leftView = view;
    // Every handler passes the clicked view itself, so the single OnClikView method must branch on
    // the view's id to know which control was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClikView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.str_tima_ari_right, "field 'rightImg' and method 'OnClikView'");
    target.rightImg = Utils.castView(view, R.id.str_tima_ari_right, "field 'rightImg'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClikView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.str_tima_ari_front_demister, "field 'frontDemisterImg' and method 'OnClikView'");
    target.frontDemisterImg = Utils.castView(view, R.id.str_tima_ari_front_demister, "field 'frontDemisterImg'", ImageView.class);
    frontDemisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClikView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.str_tima_ari_back_demister, "field 'backDemisterImg' and method 'OnClikView'");
    target.backDemisterImg = Utils.castView(view, R.id.str_tima_ari_back_demister, "field 'backDemisterImg'", ImageView.class);
    backDemisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClikView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.str_tima_ari_switch_conditioner, "field 'switchConditionerImg' and method 'OnClikView'");
    target.switchConditionerImg = Utils.castView(view, R.id.str_tima_ari_switch_conditioner, "field 'switchConditionerImg'", ImageView.class);
    switchConditionerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClikView(clicked);
      }
    });
    // These four text views and rl_jmhari_layout are display-only: no listener is set, so no field
    // is kept here and unbind only nulls the target's references.
    target.ariValueTxt_interger = Utils.findRequiredViewAsType(source, R.id.str_tima_ari_value_interger, "field 'ariValueTxt_interger'", TextView.class);
    target.ariValueTxt_left_decimal = Utils.findRequiredViewAsType(source, R.id.str_tima_ari_value_left_decimal, "field 'ariValueTxt_left_decimal'", TextView.class);
    target.ariValueTxt_right_decimal = Utils.findRequiredViewAsType(source, R.id.str_tima_ari_value_right_decimal, "field 'ariValueTxt_right_decimal'", TextView.class);
    target.ariValueTxt_letter = Utils.findRequiredViewAsType(source, R.id.str_tima_ari_value_letter, "field 'ariValueTxt_letter'", TextView.class);
    // Looked up and cast to ImageView, so the layout element behind this id has to be an ImageView
    // subclass or the cast fails.
    target.rl_jmhari_layout = Utils.findRequiredViewAsType(source, R.id.rl_jmhari_layout, "field 'rl_jmhari_layout'", ImageView.class);
    // The three value rows are clickable as well and share the same OnClikView handler as the
    // images above.
    view = Utils.findRequiredView(source, R.id.ll_tima_ari_value_interger, "field 'll_tima_ari_value_interger' and method 'OnClikView'");
    target.ll_tima_ari_value_interger = Utils.castView(view, R.id.ll_tima_ari_value_interger, "field 'll_tima_ari_value_interger'", LinearLayout.class);
    integerValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClikView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tima_ari_value_decimal, "field 'll_tima_ari_value_decimal' and method 'OnClikView'");
    target.ll_tima_ari_value_decimal = Utils.castView(view, R.id.ll_tima_ari_value_decimal, "field 'll_tima_ari_value_decimal'", LinearLayout.class);
    decimalValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClikView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tima_ari_value_letter, "field 'll_tima_ari_value_letter' and method 'OnClikView'");
    target.ll_tima_ari_value_letter = Utils.castView(view, R.id.ll_tima_ari_value_letter, "field 'll_tima_ari_value_letter'", LinearLayout.class);
    letterValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClikView(clicked);
      }
    });
  }

  /**
   * Can be overridden, but an override must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of failing later on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the fragment's view references lets the view hierarchy be released while the
    // fragment object itself lives on.
    target.leftImg = null;
    target.rightImg = null;
    target.frontDemisterImg = null;
    target.backDemisterImg = null;
    target.switchConditionerImg = null;
    target.ariValueTxt_interger = null;
    target.ariValueTxt_left_decimal = null;
    target.ariValueTxt_right_decimal = null;
    target.ariValueTxt_letter = null;
    target.rl_jmhari_layout = null;
    target.ll_tima_ari_value_interger = null;
    target.ll_tima_ari_value_decimal = null;
    target.ll_tima_ari_value_letter = null;

    // Each clicked view's listener holds the target, so it is detached before the view reference
    // is dropped.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    frontDemisterView.setOnClickListener(null);
    frontDemisterView = null;
    backDemisterView.setOnClickListener(null);
    backDemisterView = null;
    switchConditionerView.setOnClickListener(null);
    switchConditionerView = null;
    integerValueView.setOnClickListener(null);
    integerValueView = null;
    decimalValueView.setOnClickListener(null);
    decimalValueView = null;
    letterValueView.setOnClickListener(null);
    letterValueView = null;

    // Cleared last, so the guard above triggers on any later unbind.
    this.target = null;
  }
}
