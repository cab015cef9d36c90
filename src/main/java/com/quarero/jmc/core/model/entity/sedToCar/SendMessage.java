/*
 * Describes one message to send: target, title, content, an OptionalMap command, a list of
 * MessageCoverList items, several type, device, sender and push strings, and an isPush flag.
 * Fields are public and also reachable through getters and setters, so both paths read and write
 * the same state. Nothing is validated or defaulted: strings stay null and isPush stays false
 * until set.
 */
package com.quarero.jmc.core.model.entity.sedToCar;

import java.io.Serializable;
import java.util.List;

public class SendMessage implements Serializable {
    public String targetId;
    public String title;
    public String content;
    /**
     * Nested command object, held by reference and printed in full by toString.
     */
    public OptionalMap optionalMap;
    public String messageType;
    public String deviceType;
    public String messageSender;
    public String sendDeviceType;
    public String pushMode;
    public String messagePushType;
    public String templateType;
    /**
     * The getter is isPush() and the setter is setPush(boolean), so bean-style tooling sees a
     * property named push rather than isPush.
     */
    public boolean isPush;
    public String contentType;
    /**
     * Stored by reference. toString leaves this list out, so two messages that differ only in
     * their cover items print the same.
     */
    public List<MessageCoverList> messageCoverList;

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public List<MessageCoverList> getMessageCoverList() {
        return messageCoverList;
    }

    public String getMessagePushType() {
        return messagePushType;
    }

    public String getMessageSender() {
        return messageSender;
    }

    public String getMessageType() {
        return messageType;
    }

    public OptionalMap getOptionalMap() {
        return optionalMap;
    }

    public String getPushMode() {
        return pushMode;
    }

    public String getSendDeviceType() {
        return sendDeviceType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMessageCoverList(List<MessageCoverList> messageCoverList) {
        this.messageCoverList = messageCoverList;
    }

    public void setMessagePushType(String messagePushType) {
        this.messagePushType = messagePushType;
    }

    public void setMessageSender(String messageSender) {
        this.messageSender = messageSender;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setOptionalMap(OptionalMap optionalMap) {
        this.optionalMap = optionalMap;
    }

    /**
     * The parameter is named push, so the plain assignment reaches the field without needing this.
     */
    public void setPush(boolean push) {
        isPush = push;
    }

    public void setPushMode(String pushMode) {
        this.pushMode = pushMode;
    }

    public void setSendDeviceType(String sendDeviceType) {
        this.sendDeviceType = sendDeviceType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints every field except messageCoverList; optionalMap is shown through
     * OptionalMap.toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "SendMessage{" +
                "targetId='" + targetId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", optionalMap=" + optionalMap +
                ", messageType='" + messageType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", messageSender='" + messageSender + '\'' +
                ", sendDeviceType='" + sendDeviceType + '\'' +
                ", pushMode='" + pushMode + '\'' +
                ", messagePushType='" + messagePushType + '\'' +
                ", templateType='" + templateType + '\'' +
                ", isPush=" + isPush +
                ", contentType='" + contentType + '\'' +
                '}';
    }
}
