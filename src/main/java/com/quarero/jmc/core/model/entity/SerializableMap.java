package com.quarero.jmc.core.model.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * Wraps a map so it can travel in an Intent or Bundle.
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
