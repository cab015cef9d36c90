package com.quarero.jmc.core.widget.wheel_widget;

import java.util.ArrayList;

/**
 * Supplies the first length strings of a list to a WheelView. The list is kept by reference.
 */
public class StringWheelAdapter {
    private final ArrayList<String> items;
    private final int length;

    public StringWheelAdapter(ArrayList<String> items, int length) {
        this.items = items;
        this.length = length;
    }

    public int getItemsCount() {
        return Math.min(length, items.size());
    }

    public String getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
