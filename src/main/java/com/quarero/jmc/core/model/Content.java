package com.quarero.jmc.core.model;

import java.io.Serializable;

/**
 * Serializable holder pairing a message type string with its MessageParamMap; its fields are
 * public as well as reachable through accessors.
 */
public class Content implements Serializable {
    public MessageParamMap messageParamMap;

    public String tiMaMessageType;

    public MessageParamMap getMessageParamMap() {
        return messageParamMap;
    }

    public String getTiMaMessageType() {
        return tiMaMessageType;
    }

    public void setMessageParamMap(MessageParamMap messageParamMap) {
        this.messageParamMap = messageParamMap;
    }

    public void setTiMaMessageType(String tiMaMessageType) {
        this.tiMaMessageType = tiMaMessageType;
    }

    @Override
    public String toString() {
        // The string form is labelled "Content2", not this class's name.
        return "Content2{" +
                "tiMaMessageType='" + tiMaMessageType + '\'' +
                ", messageParamMap=" + messageParamMap +
                '}';
    }
}
