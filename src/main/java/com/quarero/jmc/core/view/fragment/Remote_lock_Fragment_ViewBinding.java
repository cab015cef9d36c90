/*
 * Connects Remote_lock_Fragment's annotated fields to the views of its inflated layout and routes
 * their clicks to onClikeView. The constructor looks up each view in source and stores it in the
 * matching target field. For the ten clickable views it also keeps its own reference and sets a
 * debouncing listener. unbind later clears the fields and listeners in one pass, and after that
 * the instance cannot be unbound again.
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

public class Remote_lock_Fragment_ViewBinding<T extends Remote_lock_Fragment> implements Unbinder {
    /**
     * The bound fragment; it becomes null after unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * References to the clickable views are kept here so unbind can detach their listeners after
     * the target's fields are cleared.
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

    /**
     * Must run on the UI thread with source being the inflated layout. Every lookup is required,
     * so a layout missing any of these ids fails here with an exception that names the field and
     * method.
     */
    @UiThread
    public Remote_lock_Fragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and castView throws when the view is not
        // an ImageView; each uses the given description in its message.
        view = Utils.findRequiredView(source, R.id.remote_state, "field 'State' and method 'onClikeView'");
        target.State = Utils.castView(view, R.id.remote_state, "field 'State'", ImageView.class);
        remoteStateView = view;
        // DebouncingOnClickListener ignores clicks on any view using it until a re-enable posted
        // to the view's queue runs, so a fast double tap reaches onClikeView once; doClick passes
        // the view on so onClikeView can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        // The background layout has no click handler, so it is bound by type alone and needs no
        // kept reference.
        target.rl_remote_background = Utils.findRequiredViewAsType(source, R.id.rl_remote_background, "field 'rl_remote_background'", RelativeLayout.class);
        // iv_car gets a click listener even though onClikeView does nothing for its id; the
        // fragment sets its own long-click listener separately in initData.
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
    }

    /**
     * Subclasses that override unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here because target was set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields drops the fragment's hold on the views, and removing the listeners
        // below drops the views' hold on the fragment through the anonymous listener classes.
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

        // Set to null last, so the guard above catches repeated calls.
        this.target = null;
    }
}
