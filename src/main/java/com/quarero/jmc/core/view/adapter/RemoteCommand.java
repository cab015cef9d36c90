package com.quarero.jmc.core.view.adapter;

/**
 * One remote-control command: list index, service code (checked against the services the
 * vehicle offers), display name, icon, and the opType/op pair sent to the vehicle.
 */
public class RemoteCommand {
    private String id;
    private String code;
    private String name;
    private int icon;
    private String opType;
    private String op;

    public RemoteCommand(String id, String code, String name, int icon, String opType, String op) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.icon = icon;
        this.opType = opType;
        this.op = op;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getOpType() {
        return opType;
    }

    public String getOp() {
        return op;
    }
}
