package com.core.cbx.ui.exception;

/**
 * A failure shown to the user.
 */
public class UIException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UIException(String code, String message, Throwable cause) {
        super(message, cause);
    }
}
