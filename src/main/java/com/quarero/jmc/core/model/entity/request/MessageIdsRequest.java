package com.quarero.jmc.core.model.entity.request;

/**
 * Ids of the messages an action applies to.
 */
public class MessageIdsRequest extends BaseRequest {

    private long[] messageIds;

    public void setMessageIds(long[] messageIds) {
        this.messageIds = messageIds;
    }
}
