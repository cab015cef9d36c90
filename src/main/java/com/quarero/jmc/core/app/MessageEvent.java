package com.quarero.jmc.core.app;

/**
 * Event posted on the EventBus between screens: a type (also returned as the tag), an optional
 * list position and an optional message.
 */
public class MessageEvent {

    private String type;

    private int position;

    private String message;

    public MessageEvent(String type) {
        this.type = type;
    }

    public MessageEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public MessageEvent(String type, int position, String message) {
        this.type = type;
        this.position = position;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
