package com.quarero.jmc.core.widget.wheel_widget;

/**
 * Called when the selected item of a WheelView changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
