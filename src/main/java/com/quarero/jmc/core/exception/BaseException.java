/*
 * Checked exception whose constructor passes its string through as the message.
 */
package com.quarero.jmc.core.exception;

/**
 * 基本Exception
 *
 */
public class BaseException extends Exception {


    public BaseException(String code) {
        super(code);
    }
}
