package com.quarero.jmc.core.model.api;

/**
 * Services of the selected vehicle's model that screens check before offering them.
 */
public class ModelServiceContext {

    /**
     * Set once the vehicle's model services include the hot-spot service (vset0000).
     */
    public static boolean HOT;
}
