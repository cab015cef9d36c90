/*
 * Connects the views in a fragment's layout to the matching fields on a Remote_whistle_Fragment
 * target, and sends clicks from ten of them to target.onClikeView. The constructor looks up each
 * id under source and casts the view to its expected type. It stores each clickable view in a
 * private field and attaches a debouncing click listener to it. unbind reverses all of this in a
 * fixed order: it nulls the target's fields, detaches each stored listener, and then clears
 * target. After that, a second unbind call throws.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class Remote_whistle_Fragment_ViewBinding<T extends Remote_whistle_Fragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses a null value here to detect a
   * repeated call.
   */
  protected T target;

  /**
   * Holds only the views that received a click listener, so unbind can detach them. The background
   * layout and the car light view have no listener and are not kept here.
   */
  private View remoteStateView;
  private View remoteRemoveView;
  private View remoteLockView;
  private View remoteUnlockingView;
  private View remoteWhistleView;
  private View remoteWenduView;
  private View carView;
  private View cleanCockpitOpenView;
  private View cleanCockpitCloseView;
  private View remotePm25View;

  @UiThread
  public Remote_whistle_Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for each lookup. Each view is copied into its own field before
    // the variable is overwritten.
    View view;
    // findRequiredView throws if the id is not under source. The description text names the field
    // and method so the error message says what is missing.
    view = Utils.findRequiredView(source, R.id.remote_state, "field 'State' and method 'onClikeView'");
    // castView throws if the found view is not an ImageView. A layout change that alters a view's
    // type fails here, not later in the fragment.
    target.State = Utils.castView(view, R.id.remote_state, "field 'State'", ImageView.class);
    remoteStateView = view;
    // The debouncing listener drops a click that arrives before the last accepted click has been
    // released, so a rapid double tap runs onClikeView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so one handler method serves all ten clickable views.
        target.onClikeView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_remove, "field 'Remove' and method 'onClikeView'");
    target.Remove = Utils.castView(view, R.id.remote_remove, "field 'Remove'", ImageView.class);
    remoteRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_lock, "field 'Lock' and method 'onClikeView'");
    target.Lock = Utils.castView(view, R.id.remote_lock, "field 'Lock'", ImageView.class);
    remoteLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_unlocking, "field 'Unlocking' and method 'onClikeView'");
    target.Unlocking = Utils.castView(view, R.id.remote_unlocking, "field 'Unlocking'", ImageView.class);
    remoteUnlockingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_whistle, "field 'Whistle' and method 'onClikeView'");
    target.Whistle = Utils.castView(view, R.id.remote_whistle, "field 'Whistle'", ImageView.class);
    remoteWhistleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remote_wendu, "field 'iv_remote_wendu' and method 'onClikeView'");
    target.iv_remote_wendu = Utils.castView(view, R.id.iv_remote_wendu, "field 'iv_remote_wendu'", ImageView.class);
    remoteWenduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    // Bound as a field only, with no click listener, so it is not stored for unbind to detach.
    target.rl_remote_background = Utils.findRequiredViewAsType(source, R.id.rl_remote_background, "field 'rl_remote_background'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_car, "field 'iv_car' and method 'onClikeView'");
    target.iv_car = Utils.castView(view, R.id.iv_car, "field 'iv_car'", ImageView.class);
    carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_clean_cockpit_open, "field 'remote_clean_cockpit_open' and method 'onClikeView'");
    target.remote_clean_cockpit_open = Utils.castView(view, R.id.remote_clean_cockpit_open, "field 'remote_clean_cockpit_open'", ImageView.class);
    cleanCockpitOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_clean_cockpit_close, "field 'remote_clean_cockpit_close' and method 'onClikeView'");
    target.remote_clean_cockpit_close = Utils.castView(view, R.id.remote_clean_cockpit_close, "field 'remote_clean_cockpit_close'", ImageView.class);
    cleanCockpitCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_pm25, "field 'remote_pm25' and method 'onClikeView'");
    target.remote_pm25 = Utils.castView(view, R.id.remote_pm25, "field 'remote_pm25'", ImageView.class);
    remotePm25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    // Like rl_remote_background, this view is bound without a listener. Its lookup comes last,
    // after the ten clickable views.
    target.iv_car_light = Utils.findRequiredViewAsType(source, R.id.iv_car_light, "field 'iv_car_light'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws instead of failing partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all twelve bound fields so the fragment holds no views from a layout that is being
    // discarded.
    target.State = null;
    target.Remove = null;
    target.Lock = null;
    target.Unlocking = null;
    target.Whistle = null;
    target.iv_remote_wendu = null;
    target.rl_remote_background = null;
    target.iv_car = null;
    target.remote_clean_cockpit_open = null;
    target.remote_clean_cockpit_close = null;
    target.remote_pm25 = null;
    target.iv_car_light = null;

    // Each listener is an anonymous class that captures target, so detaching it drops the view's
    // reference to the fragment before the field is cleared.
    remoteStateView.setOnClickListener(null);
    remoteStateView = null;
    remoteRemoveView.setOnClickListener(null);
    remoteRemoveView = null;
    remoteLockView.setOnClickListener(null);
    remoteLockView = null;
    remoteUnlockingView.setOnClickListener(null);
    remoteUnlockingView = null;
    remoteWhistleView.setOnClickListener(null);
    remoteWhistleView = null;
    remoteWenduView.setOnClickListener(null);
    remoteWenduView = null;
    carView.setOnClickListener(null);
    carView = null;
    cleanCockpitOpenView.setOnClickListener(null);
    cleanCockpitOpenView = null;
    cleanCockpitCloseView.setOnClickListener(null);
    cleanCockpitCloseView = null;
    remotePm25View.setOnClickListener(null);
    remotePm25View = null;

    // Cleared last; this is what makes a later unbind call throw.
    this.target = null;
  }
}
