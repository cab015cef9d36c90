package com.quarero.jmc.core.model.entity.response;

/**
 * Reply to binding this device to the push server.
 */
public class BindMqttServerResponse extends BaseResponse {
}
