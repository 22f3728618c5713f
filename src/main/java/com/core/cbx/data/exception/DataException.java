/*
 * Checked exception that carries a message only; EntityDefManager throws it for missing
 * definitions.
 */
package com.core.cbx.data.exception;

public class DataException extends Exception {

    private static final long serialVersionUID = 1L;

    public DataException(String message) {
        super(message);
    }
}
