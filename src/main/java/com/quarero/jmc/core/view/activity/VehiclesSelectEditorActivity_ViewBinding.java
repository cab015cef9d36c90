/*
 * Binds the three views that VehiclesSelectEditorActivity uses, taking each from a source view by
 * id, and clears them in unbind. Calling unbind a second time throws IllegalStateException because
 * target has already been set to null.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.TimaTitleView;

public class VehiclesSelectEditorActivity_ViewBinding<T extends VehiclesSelectEditorActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VehiclesSelectEditorActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the quoted field if the id is
        // missing or the view has a different type.
        target.myTimaTitleView = Utils.findRequiredViewAsType(source, R.id.my_tima_title_view, "field 'myTimaTitleView'", TimaTitleView.class);
        target.lvCarCategory = Utils.findRequiredViewAsType(source, R.id.lv_car_category, "field 'lvCarCategory'", ListView.class);
        target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target set to null marks the bindings as cleared, which is what makes a repeated unbind
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTimaTitleView = null;
        target.lvCarCategory = null;
        target.ll_root_layout = null;

        this.target = null;
    }
}
