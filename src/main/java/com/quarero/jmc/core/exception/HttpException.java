/*
 * Exception used as a lookup entry: its code is the match string and its message is the text shown
 * to the user.
 */
package com.quarero.jmc.core.exception;

public class HttpException extends BaseException {
    private String code;

    public HttpException(String code,String msg) {
        super(msg);
        this.code=code;
    }
    public String getCode() {
        return code;
    }
}
