package com.quarero.jmc.core.model;

import java.io.Serializable;

/**
 * Parameters of a pushed message; type is the message type checked against the user's
 * message-type settings.
 */
public class MessageParamMap implements Serializable {

    private String type;

    public String getType() {
        return type;
    }
}
