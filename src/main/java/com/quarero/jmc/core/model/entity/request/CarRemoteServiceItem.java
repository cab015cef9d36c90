package com.quarero.jmc.core.model.entity.request;

import java.io.Serializable;

/**
 * A remote-control service handed to another screen: its id, name, description, icon and the
 * operation it sends.
 */
public class CarRemoteServiceItem implements Serializable {

    private Integer id;

    private String name;

    private String description;

    private int icon;

    private String opType;

    private String op;

    public CarRemoteServiceItem(Integer id, String name, String description, int icon, String opType, String op) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.opType = opType;
        this.op = op;
    }
}
