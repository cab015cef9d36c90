/*
 * Connects an inflated view tree to a JMHtabMainActivity. The constructor looks up each title-bar
 * view by its id and stores it in the activity's fields. For the seven clickable views it also
 * keeps a private reference and installs a debounced listener that forwards to
 * target.onViewClicked. unbind reverses this by nulling the activity's fields, detaching each
 * listener and then clearing target, so a second unbind call fails. Both run on the UI thread, and
 * the constructor needs a layout that contains every id, because each lookup is required.
 */
package com.quarero.jmc.core.view.activity;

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

public class JMHtabMainActivity_ViewBinding<T extends JMHtabMainActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared at the end of unbind; a null value here is what marks the
     * bindings as already cleared.
     */
    protected T target;
    /**
     * Each of these private fields keeps the clickable view it names, so unbind can still remove
     * that view's listener after it has nulled the activity's own field.
     */
    private View refreshLeftView;
    private View positionLeftView;
    private View listLeftView;
    private View backMyLeftView;
    private View newMsgRightIconView;
    private View newMsgRightIconDotView;
    private View refreshRightView;

    /**
     * Every lookup here is required: if an id is absent from view, ButterKnife throws
     * IllegalStateException with the quoted field (and method) description in its text, so a
     * layout change fails at construction instead of leaving a null field.
     */
    @UiThread
    public JMHtabMainActivity_ViewBinding(final T target, View view) {
        this.target = target;

        target.ll_activity_tab_main = Utils.findRequiredViewAsType(view, R.id.ll_activity_tab_main, "field 'll_activity_tab_main'", LinearLayout.class);
        target.iv_title_image = Utils.findRequiredViewAsType(view, R.id.iv_title_image, "field 'iv_title_image'", ImageView.class);
        // Clickable views are first found as plain View and then cast, so the same instance can be
        // stored on the activity and also kept for listener removal; castView throws if the view
        // is not an ImageView.
        View view1 = Utils.findRequiredView(view, R.id.iv_title_left_refresh, "field 'iv_title_left_refresh' and method 'onViewClicked'");
        target.iv_title_left_refresh = Utils.castView(view1, R.id.iv_title_left_refresh, "field 'iv_title_left_refresh'", ImageView.class);
        refreshLeftView = view1;
        // All seven listeners call the same onViewClicked(v), so the activity has to tell the
        // sources apart by the view passed in, for example by its id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.iv_title_left_position, "field 'iv_title_left_position' and method 'onViewClicked'");
        target.iv_title_left_position = Utils.castView(view2, R.id.iv_title_left_position, "field 'iv_title_left_position'", ImageView.class);
        positionLeftView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.iv_title_left_list, "field 'iv_title_left_list' and method 'onViewClicked'");
        target.iv_title_left_list = Utils.castView(view3, R.id.iv_title_left_list, "field 'iv_title_left_list'", ImageView.class);
        listLeftView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.iv_title_left_back_my, "field 'iv_title_left_back_my' and method 'onViewClicked'");
        target.iv_title_left_back_my = Utils.castView(view4, R.id.iv_title_left_back_my, "field 'iv_title_left_back_my'", ImageView.class);
        backMyLeftView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_title_middle = Utils.findRequiredViewAsType(view, R.id.tv_title_middle, "field 'tv_title_middle'", TextView.class);
        View view5 = Utils.findRequiredView(view, R.id.iv_new_msg_right_icon, "field 'iv_new_msg_right_icon' and method 'onViewClicked'");
        target.iv_new_msg_right_icon = Utils.castView(view5, R.id.iv_new_msg_right_icon, "field 'iv_new_msg_right_icon'", ImageView.class);
        newMsgRightIconView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.iv_new_msg_right_icon_dot, "field 'iv_new_msg_right_icon_dot' and method 'onViewClicked'");
        // Assigned without castView, so this field receives the view exactly as found, whatever
        // its class.
        target.iv_new_msg_right_icon_dot = view6;
        newMsgRightIconDotView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_title_status = Utils.findRequiredViewAsType(view, R.id.tv_title_status, "field 'tv_title_status'", TextView.class);
        View view7 = Utils.findRequiredView(view, R.id.iv_title_right_refresh_e315, "field 'iv_title_right_refresh_e315' and method 'onViewClicked'");
        target.iv_title_right_refresh_e315 = Utils.castView(view7, R.id.iv_title_right_refresh_e315, "field 'iv_title_right_refresh_e315'", ImageView.class);
        refreshRightView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local so that the null check and all the clearing below use one
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_activity_tab_main = null;
        target.iv_title_image = null;
        target.iv_title_left_refresh = null;
        target.iv_title_left_position = null;
        target.iv_title_left_list = null;
        target.iv_title_left_back_my = null;
        target.tv_title_middle = null;
        target.iv_new_msg_right_icon = null;
        target.iv_new_msg_right_icon_dot = null;
        target.tv_title_status = null;
        target.iv_title_right_refresh_e315 = null;

        // Listeners are detached only after the activity's fields are nulled, which the private
        // copies make possible; each copy is then nulled so the binding holds no views.
        refreshLeftView.setOnClickListener(null);
        refreshLeftView = null;
        positionLeftView.setOnClickListener(null);
        positionLeftView = null;
        listLeftView.setOnClickListener(null);
        listLeftView = null;
        backMyLeftView.setOnClickListener(null);
        backMyLeftView = null;
        newMsgRightIconView.setOnClickListener(null);
        newMsgRightIconView = null;
        newMsgRightIconDotView.setOnClickListener(null);
        newMsgRightIconDotView = null;
        refreshRightView.setOnClickListener(null);
        refreshRightView = null;

        // Cleared last, so a repeated unbind hits the null check above.
        this.target = null;
    }
}
