/*
 * Binds Remote_pm25_Fragment's views from an inflated layout and routes their clicks to
 * onClikeView. The constructor finds each required view in source and casts it into the target's
 * field. For each clickable view it also keeps a private reference and attaches a debouncing
 * listener. unbind undoes all of this and can succeed only once. Sixteen target fields are
 * assigned and twelve views get listeners, three of which have no field at all.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class Remote_pm25_Fragment_ViewBinding<T extends Remote_pm25_Fragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these twelve fields keeps one clickable view so unbind can remove its listener after
   * the target's matching field has been cleared. viewRemotePm25Check, viewIconPmInner and
   * viewIconPmOut are the only handles on their views.
   */
  private View viewPm25Check;

  private View viewCar;

  private View viewState;

  private View viewRemove;

  private View viewWhistle;

  private View viewWendu;

  private View viewRemotePm25Check;

  private View viewIconPmInner;

  private View viewCleanOpen;

  private View viewCleanClose;

  private View viewPm25;

  private View viewIconPmOut;

  /**
   * findRequiredView throws when source lacks the id, and castView throws when the view is not of
   * the expected type. The description strings name the field and method in those error messages.
   */
  @UiThread
  public Remote_pm25_Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.remote_state, "field 'State' and method 'onClikeView'");
    target.State = Utils.castView(view, R.id.remote_state, "field 'State'", ImageView.class);
    viewState = view;
    // DebouncingOnClickListener ignores clicks that follow a handled click until the main thread's
    // next pass, across all debouncing listeners. It passes the clicked view on so onClikeView can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_remove, "field 'Remove' and method 'onClikeView'");
    target.Remove = Utils.castView(view, R.id.remote_remove, "field 'Remove'", ImageView.class);
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_whistle, "field 'Whistle' and method 'onClikeView'");
    target.Whistle = Utils.castView(view, R.id.remote_whistle, "field 'Whistle'", ImageView.class);
    viewWhistle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remote_wendu, "field 'iv_remote_wendu' and method 'onClikeView'");
    target.iv_remote_wendu = Utils.castView(view, R.id.iv_remote_wendu, "field 'iv_remote_wendu'", ImageView.class);
    viewWendu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    // Display-only views such as this one and the PM text views are found and cast in one step and
    // get no listener.
    target.rl_remote_background = Utils.findRequiredViewAsType(source, R.id.rl_remote_background, "field 'rl_remote_background'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_car, "field 'iv_car' and method 'onClikeView'");
    target.iv_car = Utils.castView(view, R.id.iv_car, "field 'iv_car'", ImageView.class);
    viewCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_clean_cockpit_open, "field 'remote_clean_cockpit_open' and method 'onClikeView'");
    target.remote_clean_cockpit_open = Utils.castView(view, R.id.remote_clean_cockpit_open, "field 'remote_clean_cockpit_open'", ImageView.class);
    viewCleanOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_clean_cockpit_close, "field 'remote_clean_cockpit_close' and method 'onClikeView'");
    target.remote_clean_cockpit_close = Utils.castView(view, R.id.remote_clean_cockpit_close, "field 'remote_clean_cockpit_close'", ImageView.class);
    viewCleanClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_pm25, "field 'remote_pm25' and method 'onClikeView'");
    target.remote_pm25 = Utils.castView(view, R.id.remote_pm25, "field 'remote_pm25'", ImageView.class);
    viewPm25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    target.tv_pm_inner = Utils.findRequiredViewAsType(source, R.id.tv_pm_inner, "field 'tv_pm_inner'", TextView.class);
    target.tv_pm_out = Utils.findRequiredViewAsType(source, R.id.tv_pm_out, "field 'tv_pm_out'", TextView.class);
    target.tv_pm_inner_lev = Utils.findRequiredViewAsType(source, R.id.tv_pm_inner_lev, "field 'tv_pm_inner_lev'", TextView.class);
    target.tv_pm_out_lev = Utils.findRequiredViewAsType(source, R.id.tv_pm_out_lev, "field 'tv_pm_out_lev'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pm25_check, "field 'rl_pm25_check' and method 'onClikeView'");
    target.rl_pm25_check = Utils.castView(view, R.id.rl_pm25_check, "field 'rl_pm25_check'", RelativeLayout.class);
    viewPm25Check = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    target.rl_pm_inner = Utils.findRequiredViewAsType(source, R.id.rl_pm_inner, "field 'rl_pm_inner'", RelativeLayout.class);
    target.rl_pm_out = Utils.findRequiredViewAsType(source, R.id.rl_pm_out, "field 'rl_pm_out'", RelativeLayout.class);
    // This view and the two PM icon views are bound for clicks only; the fragment has no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.remote_pm25_check, "method 'onClikeView'");
    viewRemotePm25Check = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_icon_pm_inner, "method 'onClikeView'");
    viewIconPmInner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_icon_pm_out, "method 'onClikeView'");
    viewIconPmOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
  }

  /**
   * Subclasses that override this must call this version. It clears all sixteen target fields,
   * detaches and drops all twelve click listeners, then clears target. A second call finds target
   * null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.State = null;
    target.Remove = null;
    target.Whistle = null;
    target.iv_remote_wendu = null;
    target.rl_remote_background = null;
    target.iv_car = null;
    target.remote_clean_cockpit_open = null;
    target.remote_clean_cockpit_close = null;
    target.remote_pm25 = null;
    target.tv_pm_inner = null;
    target.tv_pm_out = null;
    target.tv_pm_inner_lev = null;
    target.tv_pm_out_lev = null;
    target.rl_pm25_check = null;
    target.rl_pm_inner = null;
    target.rl_pm_out = null;

    // Listeners are removed through the saved view references because the target's fields have
    // already been nulled above.
    viewState.setOnClickListener(null);
    viewState = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewWhistle.setOnClickListener(null);
    viewWhistle = null;
    viewWendu.setOnClickListener(null);
    viewWendu = null;
    viewCar.setOnClickListener(null);
    viewCar = null;
    viewCleanOpen.setOnClickListener(null);
    viewCleanOpen = null;
    viewCleanClose.setOnClickListener(null);
    viewCleanClose = null;
    viewPm25.setOnClickListener(null);
    viewPm25 = null;
    viewPm25Check.setOnClickListener(null);
    viewPm25Check = null;
    viewRemotePm25Check.setOnClickListener(null);
    viewRemotePm25Check = null;
    viewIconPmInner.setOnClickListener(null);
    viewIconPmInner = null;
    viewIconPmOut.setOnClickListener(null);
    viewIconPmOut = null;

    // Clearing target last releases the fragment and makes any later unbind fail the
    // already-cleared check.
    this.target = null;
  }
}
