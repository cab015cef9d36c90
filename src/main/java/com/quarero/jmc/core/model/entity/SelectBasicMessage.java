/*
 * Wraps one message from a message list response so a list screen can also remember whether that
 * row is selected. The constructor copies every field of the response message into public fields,
 * and isSelected is local state that always starts false and is changed only through setSelected.
 * Each field has a getter and setter as well, and after construction this object no longer follows
 * changes to the message it was built from, except through shared object references such as
 * coverVos and messageParam.
 */
package com.quarero.jmc.core.model.entity;

import com.quarero.jmc.core.model.entity.response.MessageListResponse;

import java.io.Serializable;
import java.util.List;

public class SelectBasicMessage implements Serializable {
    public String content;
    public String contentType;
    public List<String> coverVos;
    public String deviceType;
    public long id;
    /**
     * Holds the same MessageParams object the source message returned, not a copy made here, so
     * changes to it are visible through both.
     */
    public MessageListResponse.MessageParams messageParam;
    public String messageReceiver;
    public String messageSender;
    public boolean messageStatus;
    public String messageTime;
    public String messageType;
    public String messageTypeName;
    public String parentMessageType;
    public String parentMessageTypeName;
    public String sendDeviceType;
    public String templateType;
    public String title;

    /**
     * Selection state for the list; it is not part of the response message and is not filled from
     * it.
     */
    public boolean isSelected;

    /**
     * The argument must not be null, since the first getter call on it would throw
     * NullPointerException. Fields are copied one by one, so a field added to the response message
     * is not carried over until a line is added here.
     */
    public SelectBasicMessage(MessageListResponse.BasicMessage basicMessage){
        id = basicMessage.getId();
        title = basicMessage.getTitle();
        messageType = basicMessage.getMessageType();
        messageTypeName = basicMessage.getMessageTypeName();
        parentMessageTypeName = basicMessage.getParentMessageTypeName();
        parentMessageType = basicMessage.getParentMessageType();
        messageSender = basicMessage.getMessageSender();
        messageParam = basicMessage.getMessageParam();
        messageStatus = basicMessage.isMessageStatus();
        messageTime = basicMessage.getMessageTime();
        content = basicMessage.getContent();
        messageReceiver = basicMessage.getMessageReceiver();
        sendDeviceType = basicMessage.getSendDeviceType();
        deviceType = basicMessage.getDeviceType();
        contentType = basicMessage.getContentType();
        templateType = basicMessage.getTemplateType();
        // The list reference returned by getCoverVos is stored as is, so adding to or removing
        // from it also changes the list seen through the source message.
        coverVos = basicMessage.getCoverVos();

        // Every newly wrapped message starts unselected, whatever its read status in
        // messageStatus.
        isSelected = false;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public List<String> getCoverVos() {
        return coverVos;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public long getId() {
        return id;
    }

    public MessageListResponse.MessageParams getMessageParam() {
        return messageParam;
    }

    public String getMessageReceiver() {
        return messageReceiver;
    }

    public String getMessageSender() {
        return messageSender;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public String getParentMessageType() {
        return parentMessageType;
    }

    public String getParentMessageTypeName() {
        return parentMessageTypeName;
    }

    public String getSendDeviceType() {
        return sendDeviceType;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * messageStatus is copied from the response and is separate from isSelected, so selecting a
     * row does not change it.
     */
    public boolean isMessageStatus() {
        return messageStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCoverVos(List<String> coverVos) {
        this.coverVos = coverVos;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessageParam(MessageListResponse.MessageParams messageParam) {
        this.messageParam = messageParam;
    }

    public void setMessageReceiver(String messageReceiver) {
        this.messageReceiver = messageReceiver;
    }

    public void setMessageSender(String messageSender) {
        this.messageSender = messageSender;
    }

    public void setMessageStatus(boolean messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMessageTypeName(String messageTypeName) {
        this.messageTypeName = messageTypeName;
    }

    public void setParentMessageType(String parentMessageType) {
        this.parentMessageType = parentMessageType;
    }

    public void setParentMessageTypeName(String parentMessageTypeName) {
        this.parentMessageTypeName = parentMessageTypeName;
    }

    /**
     * This is the only way selection changes after construction; the caller must set it back to
     * false to clear a row.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSendDeviceType(String sendDeviceType) {
        this.sendDeviceType = sendDeviceType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
