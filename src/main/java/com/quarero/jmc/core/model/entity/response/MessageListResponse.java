/*
 * Holds one page of a message list: the page's messages plus the paging counters pageCount,
 * pageIndex, pageSize and totalCount, on top of whatever BaseResponse holds. Each message is a
 * BasicMessage, which may carry a MessageParams with lat and lng strings, a vin and a nested
 * Params holding an alarmType. Every field in the outer class and in BasicMessage is public and
 * also has a getter and setter, so direct field writes and setter calls change the same state.
 * Setters store values as given, with no range or null checks, and getters return the stored
 * references, so a caller holding a returned list sees later changes to it.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表 response
 */

public class MessageListResponse extends BaseResponse {

    /**
     * Stays null until set, since no default list is created, so callers iterating it should check
     * for null first.
     */
    public List<BasicMessage> basicMessages;

    /**
     * Each of the paging counters reads 0 when unset, and nothing here checks that pageIndex lies
     * within pageCount or that the counters agree with totalCount.
     */
    public int pageCount;

    public int pageIndex;

    public int pageSize;

    public int totalCount;

    public List<BasicMessage> getBasicMessages() {
        return basicMessages;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setBasicMessages(List<BasicMessage> basicMessages) {
        this.basicMessages = basicMessages;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Static nested, so a BasicMessage can be created without a MessageListResponse instance, and
     * each value is stored as given.
     */
    public static class BasicMessage implements Serializable {
        public String content;
        public String contentType;
        public List<String> coverVos;
        public String deviceType;
        /**
         * Primitive long, so an absent id reads as 0 rather than null.
         */
        public long id;
        /**
         * Optional nested detail, null unless set.
         */
        public MessageListResponse.MessageParams messageParam;
        public String messageReceiver;
        public String messageSender;
        /**
         * Read through isMessageStatus rather than a get-prefixed accessor, and false when never
         * set.
         */
        public boolean messageStatus;
        /**
         * Kept as a string, and no parsing or format check happens here.
         */
        public String messageTime;
        public String messageType;
        public String messageTypeName;
        public String parentMessageType;
        public String parentMessageTypeName;
        public String sendDeviceType;
        public String templateType;
        public String title;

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

        public boolean isMessageStatus() {
            return messageStatus;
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

    /**
     * Unlike in BasicMessage, these fields are private, so they are reached only through the
     * accessors. The coordinates are strings, so no numeric range is enforced.
     */
    public static class MessageParams implements Serializable {
        private String lat;
        private String lng;
        private MessageListResponse.Params params;
        private String vin;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public Params getParams() {
            return params;
        }

        public String getVin() {
            return vin;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setParams(MessageListResponse.Params params) {
            this.params = params;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

    }

    /**
     * Innermost level of the message payload, whose alarmType is stored as an unchecked string.
     */
    public static class Params implements Serializable {
        private String alarmType;

        public String getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(String alarmType) {
            this.alarmType = alarmType;
        }

    }
}
