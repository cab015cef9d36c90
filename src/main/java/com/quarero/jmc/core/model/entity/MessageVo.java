/*
 * Carries one outgoing message: its body, title, type, sender, target, device types and an open
 * map of extra options, plus a flag saying whether it should be pushed. It is a plain serializable
 * holder with no logic, so whatever is put in through a setter comes back unchanged from the
 * matching getter.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>ClassName:         MessageVo</p>
 * <p>Description:       fun:消息体</p>
 */

public class MessageVo implements Serializable {

    /**
     * Fixing the serial version keeps earlier serialized copies readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 5230473671472048090L;

    /**
     * Because the body is typed as Object, serializing a MessageVo fails with
     * NotSerializableException unless the object stored here is itself serializable.
     */
    private Object content;
    private String deviceType;
    private String messageSender;
    private String messageType;
    /**
     * The map reference is stored as given, so changes the caller later makes to that map show up
     * in this message; its values must also be serializable for the message to serialize.
     */
    private Map<String, Object> optionalMap;
    private String sendDeviceType;
    private String targetId;
    private String title;
    /**
     * Pushing is on by default, so a message is marked for push unless setPush(false) is called.
     */
    private boolean isPush = true;

    public Object getContent() {
        return content;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMessageSender() {
        return messageSender;
    }

    public String getMessageType() {
        return messageType;
    }

    public Map<String, Object> getOptionalMap() {
        return optionalMap;
    }

    public String getSendDeviceType() {
        return sendDeviceType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMessageSender(String messageSender) {
        this.messageSender = messageSender;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setOptionalMap(Map<String, Object> optionalMap) {
        this.optionalMap = optionalMap;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public void setSendDeviceType(String sendDeviceType) {
        this.sendDeviceType = sendDeviceType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
