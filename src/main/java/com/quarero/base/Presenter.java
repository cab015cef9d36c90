package com.quarero.base;

/**
 * Marker for objects a view is given to present its data.
 */
public interface Presenter {
}
