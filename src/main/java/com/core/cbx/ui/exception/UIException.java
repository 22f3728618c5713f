package com.core.cbx.ui.exception;

/**
 * A failure shown to the user, with its code.
 */
public class UIException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String code;

    public UIException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
