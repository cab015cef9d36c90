/*
 * Connects the views of JMHAirTemperatureControlActivity to its fields and click handler, and
 * later removes those connections. The constructor finds each view by id under source and casts it
 * into the matching target field. For the eight clickable views it also keeps its own reference
 * and installs a DebouncingOnClickListener that forwards the click to target.OnClikView. unbind
 * undoes all of this in one pass and may run only once per binding, since a second call throws.
 * The description strings passed to Utils name the field and method, so a missing or wrongly typed
 * view fails with a readable message.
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

/**
 * The type parameter lets the same binding serve subclasses of the activity.
 */
public class JMHAirTemperatureControlActivity_ViewBinding <T extends JMHAirTemperatureControlActivity> implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;
    /**
     * Clickable views are kept here only so unbind can remove their listeners.
     */
    private View backDemisterView;
    private View frontDemisterView;
    private View leftView;
    private View rightView;
    private View switchConditionerView;
    private View integerValueView;
    private View decimalValueView;
    private View letterValueView;


    /**
     * Must run on the UI thread; source is the root view that holds every bound id.
     */
    @UiThread
    public JMHAirTemperatureControlActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, so every listed view must exist in the
        // layout.
        view = Utils.findRequiredView(source, R.id.str_tima_ari_left, "field 'leftImg' and method 'OnClikView'");
        target.leftImg = Utils.castView(view, R.id.str_tima_ari_left, "field 'leftImg'", ImageView.class);
        leftView = view;
        // The debouncing listener filters rapid repeated taps before they reach OnClikView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClikView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.str_tima_ari_right, "field 'rightImg' and method 'OnClikView'");
        target.rightImg = Utils.castView(view, R.id.str_tima_ari_right, "field 'rightImg'", ImageView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClikView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.str_tima_ari_front_demister, "field 'frontDemisterImg' and method 'OnClikView'");
        target.frontDemisterImg = Utils.castView(view, R.id.str_tima_ari_front_demister, "field 'frontDemisterImg'", ImageView.class);
        frontDemisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClikView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.str_tima_ari_back_demister, "field 'backDemisterImg' and method 'OnClikView'");
        target.backDemisterImg = Utils.castView(view, R.id.str_tima_ari_back_demister, "field 'backDemisterImg'", ImageView.class);
        backDemisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClikView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.str_tima_ari_switch_conditioner, "field 'switchConditionerImg' and method 'OnClikView'");
        target.switchConditionerImg = Utils.castView(view, R.id.str_tima_ari_switch_conditioner, "field 'switchConditionerImg'", ImageView.class);
        switchConditionerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClikView(v);
            }
        });
        // These views only display values: they are looked up and cast in one call and get no
        // listener.
        target.ariValueTxt_interger = Utils.findRequiredViewAsType(source, R.id.str_tima_ari_value_interger, "field 'ariValueTxt_interger'", TextView.class);
        target.ariValueTxt_left_decimal = Utils.findRequiredViewAsType(source, R.id.str_tima_ari_value_left_decimal, "field 'ariValueTxt_left_decimal'", TextView.class);
        target.ariValueTxt_right_decimal = Utils.findRequiredViewAsType(source, R.id.str_tima_ari_value_right_decimal, "field 'ariValueTxt_right_decimal'", TextView.class);
        target.ariValueTxt_letter = Utils.findRequiredViewAsType(source, R.id.str_tima_ari_value_letter, "field 'ariValueTxt_letter'", TextView.class);
        target.rl_jmhari_layout = Utils.findRequiredViewAsType(source, R.id.rl_jmhari_layout, "field 'rl_jmhari_layout'", RelativeLayout.class);
        // The three value layouts are clickable because tapping any of them opens the temperature
        // wheel.
        view = Utils.findRequiredView(source, R.id.ll_tima_ari_value_interger, "field 'll_tima_ari_value_interger' and method 'OnClikView'");
        target.ll_tima_ari_value_interger = Utils.castView(view, R.id.ll_tima_ari_value_interger, "field 'll_tima_ari_value_interger'", LinearLayout.class);
        integerValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClikView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tima_ari_value_decimal, "field 'll_tima_ari_value_decimal' and method 'OnClikView'");
        target.ll_tima_ari_value_decimal = Utils.castView(view, R.id.ll_tima_ari_value_decimal, "field 'll_tima_ari_value_decimal'", LinearLayout.class);
        decimalValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClikView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tima_ari_value_letter, "field 'll_tima_ari_value_letter' and method 'OnClikView'");
        target.ll_tima_ari_value_letter = Utils.castView(view, R.id.ll_tima_ari_value_letter, "field 'll_tima_ari_value_letter'", LinearLayout.class);
        letterValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClikView(v);
            }
        });
    }

    /**
     * Subclasses that override this must call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the fields drops the activity's references to the view hierarchy.
        target.leftImg = null;
        target.rightImg = null;
        target.frontDemisterImg = null;
        target.backDemisterImg = null;
        target.switchConditionerImg = null;
        target.ariValueTxt_interger = null;
        target.ariValueTxt_left_decimal = null;
        target.ariValueTxt_right_decimal = null;
        target.ariValueTxt_letter = null;
        target.rl_jmhari_layout = null ;
        target.ll_tima_ari_value_interger = null ;
        target.ll_tima_ari_value_decimal = null ;
        target.ll_tima_ari_value_letter = null ;

        // Listeners are removed before the references are dropped, so the views can no longer call
        // into the activity.
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        frontDemisterView.setOnClickListener(null);
        frontDemisterView = null;
        backDemisterView.setOnClickListener(null);
        backDemisterView = null;
        switchConditionerView.setOnClickListener(null);
        switchConditionerView = null;
        integerValueView.setOnClickListener(null);
        integerValueView= null;
        decimalValueView.setOnClickListener(null);
        decimalValueView = null;
        letterValueView.setOnClickListener(null);
        letterValueView = null;

        this.target = null;
    }
}
