package com.quarero.jmc.core.exception;

/**
 * One server error code with its namespace and the text shown to the user.
 */
public class ErrorEntry {

    private String code;

    private String namespace;

    private String message;

    public ErrorEntry(String code, String namespace, String message) {
        this.code = code;
        this.namespace = namespace;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
