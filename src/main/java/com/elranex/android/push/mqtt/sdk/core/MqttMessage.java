/*
 * Serializable, with a no-argument constructor and setters, so it can be filled field by field and
 * put into an Intent. Both fields start null.
 */
package com.elranex.android.push.mqtt.sdk.core;

import java.io.Serializable;

/**
 * A received push message, broadcast as the "message" extra.
 */
public class MqttMessage implements Serializable {
    private String topic;
    private String content;

    public MqttMessage() {
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
