/*
 * Wires a RemoteFragment to its inflated layout: the constructor looks up eleven views by id,
 * stores them in the fragment's fields, and gives ten of them a debounced click listener that
 * forwards every click to the fragment's onClikeView. Those ten clickable views are also kept in
 * this object's private fields, so unbind can later detach each listener and null both sides. Call
 * order is: construct once with the fragment and its root view, then unbind once; a second unbind
 * throws because target is cleared at the end of the first.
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

public class RemoteFragment_ViewBinding<T extends RemoteFragment> implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Raw view for the state button, held only so unbind can remove its click listener; the other
   * nine View fields below serve the same purpose for their buttons.
   */
  private View stateView;

  private View removeView;

  private View lockView;

  private View unlockingView;

  private View whistleView;

  private View wenduView;

  private View carView;

  private View cleanCockpitOpenView;

  private View cleanCockpitCloseView;

  private View pm25View;

  /**
   * Each clickable id is resolved with findRequiredView, which throws an exception naming the
   * field if the id is absent from source, then cast to ImageView; the same view is both assigned
   * to the fragment and remembered here. All ten listeners call the same onClikeView, so the
   * fragment tells the buttons apart by the passed View's id.
   */
  @UiThread
  public RemoteFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.remote_state, "field 'State' and method 'onClikeView'");
    target.State = Utils.castView(view, R.id.remote_state, "field 'State'", ImageView.class);
    stateView = view;
    // DebouncingOnClickListener ignores further clicks until the previous click's handling has
    // been posted through, so a rapid double tap reaches onClikeView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_remove, "field 'Remove' and method 'onClikeView'");
    target.Remove = Utils.castView(view, R.id.remote_remove, "field 'Remove'", ImageView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_lock, "field 'Lock' and method 'onClikeView'");
    target.Lock = Utils.castView(view, R.id.remote_lock, "field 'Lock'", ImageView.class);
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_unlocking, "field 'Unlocking' and method 'onClikeView'");
    target.Unlocking = Utils.castView(view, R.id.remote_unlocking, "field 'Unlocking'", ImageView.class);
    unlockingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_whistle, "field 'Whistle' and method 'onClikeView'");
    target.Whistle = Utils.castView(view, R.id.remote_whistle, "field 'Whistle'", ImageView.class);
    whistleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remote_wendu, "field 'iv_remote_wendu' and method 'onClikeView'");
    target.iv_remote_wendu = Utils.castView(view, R.id.iv_remote_wendu, "field 'iv_remote_wendu'", ImageView.class);
    wenduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
    // The background layout is only read by the fragment, not clicked, so it is bound by type in
    // one step and gets no listener or private field to clean up.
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
    pm25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikeView(v);
      }
    });
  }

  /**
   * Must run at most once: it clears the fragment's view fields first, then detaches every
   * listener so that the anonymous listeners, which capture target, no longer reach the fragment
   * from the views, and finally drops target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means an earlier unbind already ran; the view fields would be null too, so
    // continuing would fail on the first setOnClickListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    stateView.setOnClickListener(null);
    stateView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    lockView.setOnClickListener(null);
    lockView = null;
    unlockingView.setOnClickListener(null);
    unlockingView = null;
    whistleView.setOnClickListener(null);
    whistleView = null;
    wenduView.setOnClickListener(null);
    wenduView = null;
    carView.setOnClickListener(null);
    carView = null;
    cleanCockpitOpenView.setOnClickListener(null);
    cleanCockpitOpenView = null;
    cleanCockpitCloseView.setOnClickListener(null);
    cleanCockpitCloseView = null;
    pm25View.setOnClickListener(null);
    pm25View = null;

    // Cleared last so that a second call stops at the state check above.
    this.target = null;
  }
}
