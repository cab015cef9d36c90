/*
 * Wraps the account details returned on login in a nested AccountVo. It holds a token, account id
 * and type, profile picture path, names, mobile number and sex, all as text. The outer response
 * adds only this one object to BaseResponse, and it is null until set.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;

public class LoginResponse extends BaseResponse {

    public AccountVo getAccountVo() {
        return accountVo;
    }

    public void setAccountVo(AccountVo accountVo) {
        this.accountVo = accountVo;
    }

    private AccountVo accountVo;


    /**
     * Static nested, so it can be built and serialized on its own without an outer LoginResponse.
     */
    public static class AccountVo implements Serializable {
        public String getAccType() {
            return accType;
        }

        public String getAid() {
            return aid;
        }

        public String getHeadPicPath() {
            return headPicPath;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getToken() {
            return token;
        }

        public void setAccType(String accType) {
            this.accType = accType;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setHeadPicPath(String headPicPath) {
            this.headPicPath = headPicPath;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Held as plain text, with no expiry or format checks here.
         */
        private String token;
        private String aid;
        private String accType;
        private String headPicPath;
        private String name;
        private String mobile;
        /**
         * Sex is text, not an enum, so any value is accepted.
         */
        private String sex;
        private String nickName;

        @Override
        public String toString() {
            // Writes every field in declaration order, each quoted, including the token and mobile
            // number; a null field prints as 'null', e.g. AccountVo{token='null', aid='a1', ...}.
            final StringBuilder sb = new StringBuilder("AccountVo{");
            sb.append("token='").append(token).append('\'');
            sb.append(", aid='").append(aid).append('\'');
            sb.append(", accType='").append(accType).append('\'');
            sb.append(", headPicPath='").append(headPicPath).append('\'');
            sb.append(", name='").append(name).append('\'');
            sb.append(", mobile='").append(mobile).append('\'');
            sb.append(", sex='").append(sex).append('\'');
            sb.append(", nickName='").append(nickName).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
