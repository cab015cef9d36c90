/*
 * Copies AppointAddActivity's form views out of a root view into its fields and routes taps on
 * seven of them to the activity's onViewClicked, then undoes it in unbind. Every view is found by
 * id and cast to its field's type; a missing id or a different type fails with a message naming
 * the field. The seven clickable views also get a debouncing listener that passes the tapped view
 * along, so one method serves them all. They are held in private fields because unbind removes
 * those listeners after nulling the activity's fields, and clearing target last makes a second
 * unbind throw.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.TimaTitleView;

public class AppointAddActivity_ViewBinding<T extends AppointAddActivity> implements Unbinder {
    /**
     * Activity being bound; null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;
    /**
     * Each of these seven fields holds one clickable view and exists only so unbind can detach its
     * listener.
     */
    private View typeClickView;
    private View arriveDateClickView;
    private View maleClickView;
    private View femaleClickView;
    private View navigationClickView;
    private View callClickView;
    private View submitClickView;

    @UiThread
    public AppointAddActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // Lookup with cast and no listener: the view only becomes the field.
        target.et_dealerName = Utils.findRequiredViewAsType(source, R.id.et_dealerName, "field 'et_dealerName'", EditText.class);
        // Clickable views are found once as a View and then cast into the field, so the listener
        // and the field share one instance; the description names both for error messages.
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onViewClicked'");
        target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
        typeClickView = view;
        // Debouncing drops a repeat tap that comes before the first is handled, then hands the
        // tapped view itself to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The arrival-date field follows the same field-plus-listener pattern.
        view = Utils.findRequiredView(source, R.id.tv_arriveDate, "field 'tv_arriveDate' and method 'onViewClicked'");
        target.tv_arriveDate = Utils.castView(view, R.id.tv_arriveDate, "field 'tv_arriveDate'", TextView.class);
        arriveDateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Text inputs are bound without listeners.
        target.et_userName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'et_userName'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
        // Both gender icons send their taps to the same onViewClicked, which receives the tapped
        // view as its argument.
        view = Utils.findRequiredView(source, R.id.iv_male, "field 'iv_male' and method 'onViewClicked'");
        target.iv_male = Utils.castView(view, R.id.iv_male, "field 'iv_male'", ImageView.class);
        maleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_female, "field 'iv_female' and method 'onViewClicked'");
        target.iv_female = Utils.castView(view, R.id.iv_female, "field 'iv_female'", ImageView.class);
        femaleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Layout container bound without a listener.
        target.ll_activity_layout = Utils.findRequiredViewAsType(source, R.id.ll_activity_layout, "field 'll_activity_layout'", LinearLayout.class);
        // The navigation and call buttons, like submit below, are bound and given listeners in the
        // same two steps.
        view = Utils.findRequiredView(source, R.id.btn_navigation, "field 'btn_navigation' and method 'onViewClicked'");
        target.btn_navigation = Utils.castView(view, R.id.btn_navigation, "field 'btn_navigation'", Button.class);
        navigationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'btn_call' and method 'onViewClicked'");
        target.btn_call = Utils.castView(view, R.id.btn_call, "field 'btn_call'", Button.class);
        callClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The field and the id are both named TimaTitleView, matching the widget type.
        target.TimaTitleView = Utils.findRequiredViewAsType(source, R.id.TimaTitleView, "field 'TimaTitleView'", TimaTitleView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        submitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Vertical and horizontal divider lines are bound with no listeners; each id must exist in
        // the layout or construction fails.
        target.ll_line_vertical_type = Utils.findRequiredViewAsType(source, R.id.ll_line_vertical_type, "field 'll_line_vertical_type'", LinearLayout.class);
        target.ll_line_vertical_time = Utils.findRequiredViewAsType(source, R.id.ll_line_vertical_time, "field 'll_line_vertical_time'", LinearLayout.class);
        target.ll_line_vertical_name = Utils.findRequiredViewAsType(source, R.id.ll_line_vertical_name, "field 'll_line_vertical_name'", LinearLayout.class);
        target.ll_line_vertical_gender = Utils.findRequiredViewAsType(source, R.id.ll_line_vertical_gender, "field 'll_line_vertical_gender'", LinearLayout.class);
        target.ll_line_vertical_phone = Utils.findRequiredViewAsType(source, R.id.ll_line_vertical_phone, "field 'll_line_vertical_phone'", LinearLayout.class);
        target.ll_line_vertical_desc = Utils.findRequiredViewAsType(source, R.id.ll_line_vertical_desc, "field 'll_line_vertical_desc'", LinearLayout.class);
        target.ll_line_vertical_dealerName = Utils.findRequiredViewAsType(source, R.id.ll_line_vertical_dealerName, "field 'll_line_vertical_dealerName'", LinearLayout.class);
        target.ll_line_horizontal_dealerName = Utils.findRequiredViewAsType(source, R.id.ll_line_horizontal_dealerName, "field 'll_line_horizontal_dealerName'", LinearLayout.class);
        target.ll_line_horizontal_type = Utils.findRequiredViewAsType(source, R.id.ll_line_horizontal_type, "field 'll_line_horizontal_type'", LinearLayout.class);
        target.ll_line_horizontal_arriveDate = Utils.findRequiredViewAsType(source, R.id.ll_line_horizontal_arriveDate, "field 'll_line_horizontal_arriveDate'", LinearLayout.class);
        target.ll_line_horizontal_userName = Utils.findRequiredViewAsType(source, R.id.ll_line_horizontal_userName, "field 'll_line_horizontal_userName'", LinearLayout.class);
        target.ll_line_horizontal_women_gender = Utils.findRequiredViewAsType(source, R.id.ll_line_horizontal_women_gender, "field 'll_line_horizontal_women_gender'", LinearLayout.class);
        target.ll_line_horizontal_women_phone = Utils.findRequiredViewAsType(source, R.id.ll_line_horizontal_women_phone, "field 'll_line_horizontal_women_phone'", LinearLayout.class);
        target.ll_line_horizontal_desc = Utils.findRequiredViewAsType(source, R.id.ll_line_horizontal_desc, "field 'll_line_horizontal_desc'", LinearLayout.class);
        // These TextViews are bound without listeners; like every lookup here, each one is
        // required.
        target.tv_dealerName = Utils.findRequiredViewAsType(source, R.id.tv_dealerName, "field 'tv_dealerName'", TextView.class);
        target.tv_tag_type = Utils.findRequiredViewAsType(source, R.id.tv_tag_type, "field 'tv_tag_type'", TextView.class);
        target.tv_tag_time = Utils.findRequiredViewAsType(source, R.id.tv_tag_time, "field 'tv_tag_time'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        target.tv_tag_gender = Utils.findRequiredViewAsType(source, R.id.tv_tag_gender, "field 'tv_tag_gender'", TextView.class);
        target.tv_tag_women_gender = Utils.findRequiredViewAsType(source, R.id.tv_tag_women_gender, "field 'tv_tag_women_gender'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target once; null means unbind already ran, and the call throws.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // All bound fields are nulled so the activity no longer holds views after unbinding.
        target.et_dealerName = null;
        target.tv_type = null;
        target.tv_arriveDate = null;
        target.et_userName = null;
        target.et_phone = null;
        target.et_desc = null;
        target.iv_male = null;
        target.iv_female = null;
        target.ll_activity_layout = null;
        target.btn_navigation = null;
        target.btn_call = null;
        target.TimaTitleView = null;
        target.btn_submit = null;
        target.ll_line_vertical_type = null;
        target.ll_line_vertical_time = null;
        target.ll_line_vertical_name = null;
        target.ll_line_vertical_gender = null;
        target.ll_line_vertical_phone = null;
        target.ll_line_vertical_desc = null;
        target.ll_line_vertical_dealerName = null;
        target.ll_line_horizontal_dealerName = null;
        target.ll_line_horizontal_type = null;
        target.ll_line_horizontal_arriveDate = null;
        target.ll_line_horizontal_userName = null;
        target.ll_line_horizontal_women_gender = null;
        target.ll_line_horizontal_women_phone = null;
        target.ll_line_horizontal_desc = null;
        target.tv_dealerName = null;
        target.tv_tag_type = null;
        target.tv_tag_time = null;
        target.tv_name = null;
        target.tv_gender = null;
        target.tv_tag_gender = null;
        target.tv_tag_women_gender = null;
        target.tv_phone = null;
        target.tv_desc = null;
        // Each listener is removed before its view reference is dropped, since the view is needed
        // to call setOnClickListener.
        this.typeClickView.setOnClickListener(null);
        this.typeClickView = null;
        this.arriveDateClickView.setOnClickListener(null);
        this.arriveDateClickView = null;
        this.maleClickView.setOnClickListener(null);
        this.maleClickView = null;
        this.femaleClickView.setOnClickListener(null);
        this.femaleClickView = null;
        this.navigationClickView.setOnClickListener(null);
        this.navigationClickView = null;
        this.callClickView.setOnClickListener(null);
        this.callClickView = null;
        this.submitClickView.setOnClickListener(null);
        this.submitClickView = null;
        // Cleared last; this marks the binder as used.
        this.target = null;
    }
}
