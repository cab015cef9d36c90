/*
 * Copies AboutActivity's views out of a root view into its fields and routes taps on its two rows
 * to the activity's onClick, then undoes all of it in unbind. The constructor finds each view by
 * id and casts it to the field's type. It fails with a message naming the field when the id is
 * missing or the type differs. The two clickable views are also kept here, because unbind must
 * remove their listeners after nulling the activity's fields. Clearing target at the end makes a
 * second unbind throw.
 */
package com.quarero.jmc.core.view.activity;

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
import com.quarero.jmc.core.widget.TimaTitleView;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    /**
     * Activity being bound; null once unbind has run.
     */
    protected T target;
    /**
     * Kept only so unbind can detach this row's listener.
     */
    private View checkUpdateClickView;
    private View feedbackClickView;

    @UiThread
    public AboutActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        target.myTimaTitleView = Utils.findRequiredViewAsType(source, R.id.my_tima_title_view, "field 'myTimaTitleView'", TimaTitleView.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        target.tvCheckUpdateTag = Utils.findRequiredViewAsType(source, R.id.tv_check_update_tag, "field 'tvCheckUpdateTag'", TextView.class);
        // Looked up once as a plain View, so the same instance becomes the field and gets the
        // listener; the description names both for error messages.
        view = Utils.findRequiredView(source, R.id.rl_check_update, "field 'rlCheckUpdate' and method 'onClick'");
        target.rlCheckUpdate = Utils.castView(view, R.id.rl_check_update, "field 'rlCheckUpdate'", RelativeLayout.class);
        checkUpdateClickView = view;
        // The debouncing listener drops a repeat tap that arrives before the first is handled. It
        // then passes the clicked view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_feedback, "field 'rlMyFeedback' and method 'onClick'");
        target.rlMyFeedback = Utils.castView(view, R.id.rl_my_feedback, "field 'rlMyFeedback'", RelativeLayout.class);
        feedbackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", LinearLayout.class);
        target.layout_divider2 = Utils.findRequiredViewAsType(source, R.id.layout_divider2, "field 'layout_divider2'", LinearLayout.class);
        target.ic_launcher_about = Utils.findRequiredViewAsType(source, R.id.im_ic_launcher_about, "field 'ic_launcher_about'", ImageView.class);
        target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
        target.iv_check_update = Utils.findRequiredViewAsType(source, R.id.iv_check_update, "field 'iv_check_update'", ImageView.class);
        target.iv_check_update_arrow = Utils.findRequiredViewAsType(source, R.id.iv_check_update_arrow, "field 'iv_check_update_arrow'", ImageView.class);
        target.layout_divider2_2 = Utils.findRequiredViewAsType(source, R.id.layout_divider2_2, "field 'layout_divider2_2'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.myTimaTitleView = null;
        target.tvAppVersion = null;
        target.tvCheckUpdateTag = null;
        target.rlCheckUpdate = null;
        target.rlMyFeedback = null;
        target.ll_root_layout = null;
        target.layout_divider2 = null;
        target.ic_launcher_about = null;
        target.tv_update = null;
        target.iv_check_update = null;
        target.iv_check_update_arrow = null;
        target.layout_divider2_2 = null;
        // Listeners are removed so the rows stop holding the activity through the anonymous
        // listener objects.
        this.checkUpdateClickView.setOnClickListener(null);
        this.checkUpdateClickView = null;
        this.feedbackClickView.setOnClickListener(null);
        this.feedbackClickView = null;
        this.target = null;
    }
}
