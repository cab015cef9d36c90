/*
 * Binds the cockpit-cleaning fragment's views and click handling, then releases them in unbind.
 * The constructor looks up each id in the inflated layout and assigns it to the fragment. Eight
 * image views get a debouncing listener that forwards to target.onClikeView, and these views are
 * remembered here so unbind can remove the listeners. rl_remote_background is bound without a
 * listener. unbind nulls the fragment's fields, detaches the listeners and clears the target, and
 * a second call throws.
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

public class Remote_clean_cockpit_Fragment_ViewBinding<T extends Remote_clean_cockpit_Fragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Only the eight clickable views are stored, one field each, to detach their listeners in
   * unbind.
   */
  private View stateView;

  private View removeView;

  private View whistleView;

  private View temperatureView;

  private View carView;

  private View cleanOpenView;

  private View cleanCloseView;

  private View pm25View;

  /**
   * Must run on the UI thread; a missing id or a view that is not the expected class makes the
   * lookup throw with the given description.
   */
  @UiThread
  public Remote_clean_cockpit_Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.remote_state, "field 'State' and method 'onClikeView'");
    target.State = Utils.castView(view, R.id.remote_state, "field 'State'", ImageView.class);
    stateView = view;
    // Every button forwards the clicked view itself, so onClikeView tells them apart with a switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_remove, "field 'Remove' and method 'onClikeView'");
    target.Remove = Utils.castView(view, R.id.remote_remove, "field 'Remove'", ImageView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_whistle, "field 'Whistle' and method 'onClikeView'");
    target.Whistle = Utils.castView(view, R.id.remote_whistle, "field 'Whistle'", ImageView.class);
    whistleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remote_wendu, "field 'iv_remote_wendu' and method 'onClikeView'");
    target.iv_remote_wendu = Utils.castView(view, R.id.iv_remote_wendu, "field 'iv_remote_wendu'", ImageView.class);
    temperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    // The background layout only needs a reference, so it gets no listener and no field here.
    target.rl_remote_background = Utils.findRequiredViewAsType(source, R.id.rl_remote_background, "field 'rl_remote_background'", RelativeLayout.class);
    // iv_car is wired to onClikeView too, although its case there does nothing.
    view = Utils.findRequiredView(source, R.id.iv_car, "field 'iv_car' and method 'onClikeView'");
    target.iv_car = Utils.castView(view, R.id.iv_car, "field 'iv_car'", ImageView.class);
    carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_clean_cockpit_open, "field 'remote_clean_cockpit_open' and method 'onClikeView'");
    target.remote_clean_cockpit_open = Utils.castView(view, R.id.remote_clean_cockpit_open, "field 'remote_clean_cockpit_open'", ImageView.class);
    cleanOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_clean_cockpit_close, "field 'remote_clean_cockpit_close' and method 'onClikeView'");
    target.remote_clean_cockpit_close = Utils.castView(view, R.id.remote_clean_cockpit_close, "field 'remote_clean_cockpit_close'", ImageView.class);
    cleanCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_pm25, "field 'remote_pm25' and method 'onClikeView'");
    target.remote_pm25 = Utils.castView(view, R.id.remote_pm25, "field 'remote_pm25'", ImageView.class);
    pm25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local first lets a repeated unbind be caught before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the fragment's references releases the views while the fragment object stays alive.
    target.State = null;
    target.Remove = null;
    target.Whistle = null;
    target.iv_remote_wendu = null;
    target.rl_remote_background = null;
    target.iv_car = null;
    target.remote_clean_cockpit_open = null;
    target.remote_clean_cockpit_close = null;
    target.remote_pm25 = null;

    // Each listener holds the fragment, so listeners are removed before the view references are
    // dropped.
    stateView.setOnClickListener(null);
    stateView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    whistleView.setOnClickListener(null);
    whistleView = null;
    temperatureView.setOnClickListener(null);
    temperatureView = null;
    carView.setOnClickListener(null);
    carView = null;
    cleanOpenView.setOnClickListener(null);
    cleanOpenView = null;
    cleanCloseView.setOnClickListener(null);
    cleanCloseView = null;
    pm25View.setOnClickListener(null);
    pm25View = null;

    // Cleared last so any further unbind hits the guard above.
    this.target = null;
  }
}
