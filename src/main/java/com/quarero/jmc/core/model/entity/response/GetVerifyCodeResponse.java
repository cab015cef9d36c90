package com.quarero.jmc.core.model.entity.response;

/**
 * Reply to a request for an SMS verification code.
 */
public class GetVerifyCodeResponse extends BaseResponse {
}
