package com.quarero.jmc.core.model.entity.response;

/**
 * Reply to creating a payment order.
 */
public class CreateOrderByMobileResponse extends BaseResponse {
}
