package com.quarero.jmc.core.model;

/**
 * Payload of a pushed message.
 */
public class MqttMessageContent {

    private Content content;

    public Content getContent() {
        return content;
    }
}
