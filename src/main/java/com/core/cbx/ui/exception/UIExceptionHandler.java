/*
 * Callers such as the UI actions pass any caught failure here and throw what comes back. The
 * single instance is created by the holder class when getInstance first touches it.
 */
package com.core.cbx.ui.exception;

import com.core.cbx.common.logging.CNTLogger;
import com.core.cbx.common.logging.LogFactory;
import com.core.cbx.ui.ExceptionConstants;

/**
 * Logs a failure and turns it into the UIException that the caller throws.
 */
public final class UIExceptionHandler {

    private static final CNTLogger LOGGER = LogFactory.getLogger(UIExceptionHandler.class);

    private UIExceptionHandler() {
    }

    static class SingletonHolder {
        static UIExceptionHandler instance = new UIExceptionHandler();
    }

    public static UIExceptionHandler getInstance() {
        return SingletonHolder.instance;
    }

    public UIException handle(Throwable e) {
        LOGGER.error("UI Error", e.getMessage(), e);
        // An existing UIException is returned as is, so passing one through here again never nests
        // it inside another.
        if (e instanceof UIException) {
            return (UIException) e;
        }
        return new UIException(ExceptionConstants.UI_EXCEPTION_000001, e.getMessage(), e);
    }
}
