/*
 * Holds an action string and a list of Params, exposed both as public fields and through getters
 * and setters.
 */
package com.quarero.jmc.core.model.entity.sedToCar;

import java.io.Serializable;
import java.util.List;

/**
 * 远控命令对象
 */
public class OptionalMap implements Serializable {
    public String action;
    public List<Params> params;
    public String getAction() {
        return action;
    }

    public List<Params> getParams() {
        return params;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setParams(List<Params> params) {
        this.params = params;
    }

    /**
     * Builds a debug string; params is rendered with List.toString, which calls each element's own
     * toString.
     */
    @Override
    public String toString() {
        return "OptionalMap{" +
                "action='" + action + '\'' +
                ", params=" + params +
                '}';
    }
}
