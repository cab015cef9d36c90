/*
 * Reply that adds the signed-in account's mobile number and avatar path to the common status
 * fields.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;

/**
 * Account record of the signed-in user.
 */
public class AccountResponse extends BaseResponse {

    /**
     * Null when the reply has no account object, so check it before reading either value.
     */
    private AccountVo accountVo;

    public AccountVo getAccountVo() {
        return accountVo;
    }

    public static class AccountVo implements Serializable {

        private String mobile;

        private String headPicPath;

        public String getMobile() {
            return mobile;
        }

        public String getHeadPicPath() {
            return headPicPath;
        }
    }
}
