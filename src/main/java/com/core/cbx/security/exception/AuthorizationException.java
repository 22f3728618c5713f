/*
 * Checked failure with a message and cause; SecurityInterceptor catches it around the UI ACL
 * lookup.
 */
package com.core.cbx.security.exception;

public class AuthorizationException extends Exception {

    private static final long serialVersionUID = 1L;

    public AuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
