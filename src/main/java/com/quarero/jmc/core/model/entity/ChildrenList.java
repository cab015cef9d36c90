/*
 * Read-only holder of a service code and its list of child entries, each with its own code. There
 * are no setters, so nothing in this class assigns the fields.
 */
package com.quarero.jmc.core.model.entity;

import java.util.List;

/**
 * A model service with the codes of its sub-services.
 */
public class ChildrenList {

    private String code;

    /**
     * Stays null until assigned, so check it before iterating.
     */
    private List<Children> childrenList;

    public String getCode() {
        return code;
    }

    public List<Children> getChildrenList() {
        return childrenList;
    }

    public static class Children {

        private String code;

        public String getCode() {
            return code;
        }
    }
}
