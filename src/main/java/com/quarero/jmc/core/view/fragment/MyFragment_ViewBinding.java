/*
 * Binds MyFragment's view fields to the views of an inflated layout and sends taps on its rows,
 * avatar and refresh icon to the fragment's single onClick(View) handler, then undoes all of it in
 * unbind. The constructor looks up each id in source, casts the view to the field's type and
 * stores it on target. Each clickable view is also kept in a private field here so that unbind can
 * remove its listener after target's fields are nulled. Two rows are looked up optionally; their
 * listeners are set, and later removed, only when the layout contains them. unbind works once per
 * binding and throws on a second call.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.RoundedImageView;
import com.quarero.jmc.core.widget.TimaTitleView;

/**
 * Generic over T so that a subclass of MyFragment can use this binding too; target stays non-null
 * from construction until unbind finishes, and that is how a repeated unbind is detected.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
    protected T target;

    /**
     * Views that got a click listener, held apart from target's fields because unbind nulls those
     * fields first and still needs these views to detach their listeners.
     */
    private View viewMyAvatar;
    private View viewDriverBehavior;
    private View viewChange;
    private View viewOrder;
    private View viewContacts;
    private View viewPin;
    private View viewPassword;
    private View viewHotPoint;
    private View viewSort;
    private View viewAbout;
    private View viewAutoOperation;
    private View viewRoadRescue;
    private View viewRefresh;
    private View viewMaintenanceHistory;

    @UiThread
    public MyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.myTimaTitleView = Utils.findRequiredViewAsType(source, R.id.my_tima_title_view, "field 'myTimaTitleView'", TimaTitleView.class);
        View view;
        // Lookup and cast are done in two steps so the raw View stays at hand for the listener and
        // for viewMyAvatar.
        view = Utils.findRequiredView(source, R.id.iv_my_avatar, "field 'ivMyAvatar'");
        target.ivMyAvatar = Utils.castView(view, R.id.iv_my_avatar, "field 'ivMyAvatar'", RoundedImageView.class);
        viewMyAvatar = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound view calls the same target.onClick, so that method can only tell
                // them apart from v, for example by its id.
                target.onClick(v);
            }
        });
        target.tvMyMobile = Utils.findRequiredViewAsType(source, R.id.tv_my_mobile, "field 'tvMyMobile'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_my_driver_behavior, "field 'rlMyDriverBehavior'");
        target.rlMyDriverBehavior = Utils.castView(view, R.id.rl_my_driver_behavior, "field 'rlMyDriverBehavior'", RelativeLayout.class);
        viewDriverBehavior = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMyChangeCar = Utils.findRequiredViewAsType(source, R.id.tv_my_change_car, "field 'tvMyChangeCar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_my_change, "field 'rlMyChange'");
        target.rlMyChange = Utils.castView(view, R.id.rl_my_change, "field 'rlMyChange'", RelativeLayout.class);
        viewChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This row and the ones after it follow the same pattern as the avatar: required lookup,
        // cast into the target field, keep the raw view, attach a debounced click.
        view = Utils.findRequiredView(source, R.id.rl_my_order, "field 'rlMyOrder'");
        target.rlMyOrder = Utils.castView(view, R.id.rl_my_order, "field 'rlMyOrder'", RelativeLayout.class);
        viewOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_contacts, "field 'rlMyContacts'");
        target.rlMyContacts = Utils.castView(view, R.id.rl_my_contacts, "field 'rlMyContacts'", RelativeLayout.class);
        viewContacts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_pin, "field 'rlMyPin'");
        target.rlMyPin = Utils.castView(view, R.id.rl_my_pin, "field 'rlMyPin'", RelativeLayout.class);
        viewPin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_password, "field 'rlMyPassword'");
        target.rlMyPassword = Utils.castView(view, R.id.rl_my_password, "field 'rlMyPassword'", RelativeLayout.class);
        viewPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_hot_point, "field 'rlMyHotPoint'");
        target.rlMyHotPoint = Utils.castView(view, R.id.rl_my_hot_point, "field 'rlMyHotPoint'", RelativeLayout.class);
        viewHotPoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_sort, "field 'rlMySort'");
        target.rlMySort = Utils.castView(view, R.id.rl_my_sort, "field 'rlMySort'", RelativeLayout.class);
        viewSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_about, "field 'rlMyAbout'");
        target.rlMyAbout = Utils.castView(view, R.id.rl_my_about, "field 'rlMyAbout'", RelativeLayout.class);
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Optional lookup: findViewById returns null when the layout has no such id, where
        // findRequiredView would throw.
        view = source.findViewById(R.id.rl_my_auto_operation);
        target.rl_my_auto_operation = Utils.castView(view, R.id.rl_my_auto_operation, "field 'rl_my_auto_operation'", RelativeLayout.class);
        // The listener and viewAutoOperation are set only when the row exists; otherwise
        // viewAutoOperation stays null, which unbind checks for.
        if (view != null) {
            viewAutoOperation = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = Utils.findRequiredView(source, R.id.rl_my_road_rescue, "field 'rl_my_road_rescue'");
        target.rl_my_road_rescue = Utils.castView(view, R.id.rl_my_road_rescue, "field 'rl_my_road_rescue'", RelativeLayout.class);
        viewRoadRescue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The iv_refresh view lands in the field ivMsgIcon, and the description string carries
        // that field name, so a failed lookup here reports ivMsgIcon.
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivMsgIcon'");
        target.ivMsgIcon = Utils.castView(view, R.id.iv_refresh, "field 'ivMsgIcon'", ImageView.class);
        viewRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views are only assigned to fields, with no click listener, so they get
        // no private field and unbind has no listener to remove for them.
        target.ll_line = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'll_line'", LinearLayout.class);
        target.tv_my_driver_behavior = Utils.findRequiredViewAsType(source, R.id.tv_my_driver_behavior, "field 'tv_my_driver_behavior'", TextView.class);
        target.tv_my_change = Utils.findRequiredViewAsType(source, R.id.tv_my_change, "field 'tv_my_change'", TextView.class);
        target.tv_my_road_rescue = Utils.findRequiredViewAsType(source, R.id.tv_my_road_rescue, "field 'tv_my_road_rescue'", TextView.class);
        target.tv_my_password = Utils.findRequiredViewAsType(source, R.id.tv_my_password, "field 'tv_my_password'", TextView.class);
        target.tv_my_pin = Utils.findRequiredViewAsType(source, R.id.tv_my_pin, "field 'tv_my_pin'", TextView.class);
        target.tv_my_about = Utils.findRequiredViewAsType(source, R.id.tv_my_about, "field 'tv_my_about'", TextView.class);
        target.tv_my_auto_operation = Utils.findRequiredViewAsType(source, R.id.tv_my_auto_operation, "field 'tv_my_auto_operation'", TextView.class);
        target.im_next_driver_behavior = Utils.findRequiredViewAsType(source, R.id.im_next_driver_behavior, "field 'im_next_driver_behavior'", ImageView.class);
        target.im_next_road_rescue = Utils.findRequiredViewAsType(source, R.id.im_next_road_rescue, "field 'im_next_road_rescue'", ImageView.class);
        target.im_next_about = Utils.findRequiredViewAsType(source, R.id.im_next_about, "field 'im_next_about'", ImageView.class);
        target.im_next_auto_operation = Utils.findRequiredViewAsType(source, R.id.im_next_auto_operation, "field 'im_next_auto_operation'", ImageView.class);
        target.im_next_pin = Utils.findRequiredViewAsType(source, R.id.im_next_pin, "field 'im_next_pin'", ImageView.class);
        target.im_next_password = Utils.findRequiredViewAsType(source, R.id.im_next_password, "field 'im_next_password'", ImageView.class);
        target.iv_my_change_arrow = Utils.findRequiredViewAsType(source, R.id.iv_my_change_arrow, "field 'iv_my_change_arrow'", ImageView.class);
        target.iv_my_road_rescue = Utils.findRequiredViewAsType(source, R.id.iv_my_road_rescue, "field 'iv_my_road_rescue'", ImageView.class);
        // No cast step, so the field receives the plain View returned by findRequiredView.
        target.ll_line_operation = Utils.findRequiredView(source, R.id.ll_line_operation, "field 'll_line_operation'");
        // Bound only for its click: no field on target receives this view, so unbind clears
        // nothing on target for it.
        view = source.findViewById(R.id.rl_my_maintenance_history);
        if (view != null) {
            viewMaintenanceHistory = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    /**
     * Clears target's view fields first, then detaches every listener set in the constructor, then
     * marks the binding as spent.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the null check and the clearing below work on one value.
        final T target = this.target;
        // target is null only after a completed unbind, so a second call fails here before
        // touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field keeps the fragment from holding on to views of a layout it no longer
        // shows.
        target.myTimaTitleView = null;
        target.ivMyAvatar = null;
        target.tvMyMobile = null;
        target.rlMyDriverBehavior = null;
        target.tvMyChangeCar = null;
        target.rlMyChange = null;
        target.rlMyOrder = null;
        target.rlMyContacts = null;
        target.rlMyPin = null;
        target.rlMyPassword = null;
        target.rlMyHotPoint = null;
        target.rlMySort = null;
        target.rlMyAbout = null;
        target.rl_my_auto_operation = null;
        target.rl_my_road_rescue = null;
        target.ivMsgIcon = null;
        target.ll_line = null;
        target.tv_my_driver_behavior = null;
        target.tv_my_change = null;
        target.tv_my_road_rescue = null;
        target.tv_my_password = null;
        target.tv_my_pin = null;
        target.tv_my_about = null;
        target.tv_my_auto_operation = null;
        target.im_next_driver_behavior = null;
        target.im_next_road_rescue = null;
        target.im_next_about = null;
        target.im_next_auto_operation = null;
        target.im_next_pin = null;
        target.im_next_password = null;
        target.iv_my_change_arrow = null;
        target.iv_my_road_rescue = null;
        target.ll_line_operation = null;

        // Removing the listener lets the view drop the anonymous listener and, with it, the
        // captured reference to target.
        viewMyAvatar.setOnClickListener(null);
        viewMyAvatar = null;
        viewDriverBehavior.setOnClickListener(null);
        viewDriverBehavior = null;
        viewChange.setOnClickListener(null);
        viewChange = null;
        viewOrder.setOnClickListener(null);
        viewOrder = null;
        viewContacts.setOnClickListener(null);
        viewContacts = null;
        viewPin.setOnClickListener(null);
        viewPin = null;
        viewPassword.setOnClickListener(null);
        viewPassword = null;
        viewHotPoint.setOnClickListener(null);
        viewHotPoint = null;
        viewSort.setOnClickListener(null);
        viewSort = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        // Null-checked because the row may have been absent when the constructor ran.
        if (viewAutoOperation != null) {
            viewAutoOperation.setOnClickListener(null);
            viewAutoOperation = null;
        }
        viewRoadRescue.setOnClickListener(null);
        viewRoadRescue = null;
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
        // Same optional case as above for the maintenance history row.
        if (viewMaintenanceHistory != null) {
            viewMaintenanceHistory.setOnClickListener(null);
            viewMaintenanceHistory = null;
        }

        // Cleared last, so the check at the top rejects any later call.
        this.target = null;
    }
}
