package com.core.cbx.common.util;

public final class ClassResourceLoader {

    private ClassResourceLoader() {
    }

    /**
     * Loads a class through the context class loader, so web application classes are found.
     */
    public static Class<?> getClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, Thread.currentThread().getContextClassLoader());
    }
}
