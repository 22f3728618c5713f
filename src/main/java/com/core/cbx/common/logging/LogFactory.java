/*
 * Creates a new CNTLogger on each call, named after the class's fully qualified name.
 */
package com.core.cbx.common.logging;

public final class LogFactory {

    private LogFactory() {
    }

    public static CNTLogger getLogger(Class<?> clz) {
        return new CNTLogger(clz.getName());
    }
}
