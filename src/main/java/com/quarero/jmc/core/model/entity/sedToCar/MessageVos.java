/*
 * Wraps a list of SendMessage objects in one Serializable container with a getter and setter.
 */
package com.quarero.jmc.core.model.entity.sedToCar;

import java.io.Serializable;
import java.util.List;

public class MessageVos implements Serializable{
    /**
     * Package-private and stored by reference; it stays null until setMessageVos is called.
     */
    List<SendMessage> messageVos;

    public List<SendMessage> getMessageVos() {
        return messageVos;
    }

    public void setMessageVos(List<SendMessage> messageVos) {
        this.messageVos = messageVos;
    }
}
