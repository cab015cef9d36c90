/*
 * Checked exception that carries a server error code set through setCode; the one-argument
 * constructor stores its argument only as the message.
 */
package com.quarero.jmc.core.exception;

public class ApiException extends Exception {
    public ApiException() {
    }

    public ApiException(String code) {
        super(code);

    }

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
