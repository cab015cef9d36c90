/*
 * Wires Remote_state_Fragment to its inflated layout. The constructor finds each required view by
 * id, casts it, stores it in the fragment's matching field and, for ten of them, installs a click
 * listener that forwards to onClikeView. The binding keeps its own reference to each clickable
 * view, so unbind can detach the listeners after the fragment's fields are cleared. The
 * constructor is marked @UiThread, and unbind is meant to run once after it; a second unbind
 * throws.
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

public class Remote_state_Fragment_ViewBinding<T extends Remote_state_Fragment> implements Unbinder {
  /**
   * Set by the constructor and cleared as the last step of unbind; its null value is how unbind
   * detects a repeat call.
   */
  protected T target;

  /**
   * These references are held apart from the fragment's fields so the listeners can still be
   * removed after those fields are nulled.
   */
  private View viewRemoteState;

  private View viewRemoteRemove;

  private View viewRemoteLock;

  private View viewRemoteUnlocking;

  private View viewRemoteWhistle;

  private View viewRemoteWendu;

  private View viewCar;

  private View viewCleanCockpitOpen;

  private View viewCleanCockpitClose;

  private View viewPm25;

  @UiThread
  public Remote_state_Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an IllegalStateException if source lacks the id, and the
    // description string names the field and method in that error. castView then fails the same
    // way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.remote_state, "field 'State' and method 'onClikeView'");
    target.State = Utils.castView(view, R.id.remote_state, "field 'State'", ImageView.class);
    viewRemoteState = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it through a post to the main thread. Two taps in quick succession, even on
    // different buttons, can therefore yield a single onClikeView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, and onClikeView switches on its id to choose the
        // command.
        target.onClikeView(clicked);
      }
    });
    // Each remaining button follows the same sequence: find, cast into its field, keep a
    // reference, attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.remote_remove, "field 'Remove' and method 'onClikeView'");
    target.Remove = Utils.castView(view, R.id.remote_remove, "field 'Remove'", ImageView.class);
    viewRemoteRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_lock, "field 'Lock' and method 'onClikeView'");
    target.Lock = Utils.castView(view, R.id.remote_lock, "field 'Lock'", ImageView.class);
    viewRemoteLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_unlocking, "field 'Unlocking' and method 'onClikeView'");
    target.Unlocking = Utils.castView(view, R.id.remote_unlocking, "field 'Unlocking'", ImageView.class);
    viewRemoteUnlocking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_whistle, "field 'Whistle' and method 'onClikeView'");
    target.Whistle = Utils.castView(view, R.id.remote_whistle, "field 'Whistle'", ImageView.class);
    viewRemoteWhistle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    // Bound like the command buttons; for this id, onClikeView opens the temperature screen
    // instead of calling sendCommand.
    view = Utils.findRequiredView(source, R.id.iv_remote_wendu, "field 'iv_remote_wendu' and method 'onClikeView'");
    target.iv_remote_wendu = Utils.castView(view, R.id.iv_remote_wendu, "field 'iv_remote_wendu'", ImageView.class);
    viewRemoteWendu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    // rl_remote_background has no click handler, so it is found and cast in one call and is not
    // kept for unbind.
    target.rl_remote_background = Utils.findRequiredViewAsType(source, R.id.rl_remote_background, "field 'rl_remote_background'", RelativeLayout.class);
    // iv_car forwards clicks too, but its case in onClikeView does nothing; the fragment sets a
    // separate long-press listener in initData.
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
    viewCleanCockpitOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClikeView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_clean_cockpit_close, "field 'remote_clean_cockpit_close' and method 'onClikeView'");
    target.remote_clean_cockpit_close = Utils.castView(view, R.id.remote_clean_cockpit_close, "field 'remote_clean_cockpit_close'", ImageView.class);
    viewCleanCockpitClose = view;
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
    // Bound last and without a listener; the fragment's showMessage and setUserVisibleHint change
    // its visibility.
    target.iv_e315_icon_engine_state = Utils.findRequiredViewAsType(source, R.id.iv_e315_icon_engine_state, "field 'iv_e315_icon_engine_state'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twelve fragment fields are nulled first, including the two without listeners; the
    // listeners are then detached through the binding's own references.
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
    target.iv_e315_icon_engine_state = null;

    // Each anonymous listener captures target, so removing it means these views no longer keep the
    // fragment reachable.
    viewRemoteState.setOnClickListener(null);
    viewRemoteState = null;
    viewRemoteRemove.setOnClickListener(null);
    viewRemoteRemove = null;
    viewRemoteLock.setOnClickListener(null);
    viewRemoteLock = null;
    viewRemoteUnlocking.setOnClickListener(null);
    viewRemoteUnlocking = null;
    viewRemoteWhistle.setOnClickListener(null);
    viewRemoteWhistle = null;
    viewRemoteWendu.setOnClickListener(null);
    viewRemoteWendu = null;
    viewCar.setOnClickListener(null);
    viewCar = null;
    viewCleanCockpitOpen.setOnClickListener(null);
    viewCleanCockpitOpen = null;
    viewCleanCockpitClose.setOnClickListener(null);
    viewCleanCockpitClose = null;
    viewPm25.setOnClickListener(null);
    viewPm25 = null;

    // Nulling target last arms the guard at the top of this method against any later call.
    this.target = null;
  }
}
