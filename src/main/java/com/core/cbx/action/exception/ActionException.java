/*
 * Checked exception that carries a message and the underlying cause together.
 */
package com.core.cbx.action.exception;

public class ActionException extends Exception {

    private static final long serialVersionUID = 1L;

    public ActionException(String message, Throwable cause) {
        super(message, cause);
    }
}
