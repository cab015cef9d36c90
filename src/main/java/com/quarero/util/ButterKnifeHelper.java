/*
 * Binds ButterKnife views on target from an Activity, View or Dialog source; any other source,
 * null included, gets Unbinder.EMPTY, whose unbind() does nothing, and nothing is bound.
 */
package com.quarero.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class ButterKnifeHelper {

    public static Unbinder bind(Object target, Object source) {
        if (source instanceof Activity) {
            return ButterKnife.bind(target, (Activity) source);
        } else if (source instanceof View) {
            return ButterKnife.bind(target, (View) source);
        } else if (source instanceof Dialog) {
            return ButterKnife.bind(target, (Dialog) source);
        }
        return Unbinder.EMPTY;
    }
}
