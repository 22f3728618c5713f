/*
 * Thin wrapper around a java.util.logging Logger: debug goes to FINE, info to INFO, warn to
 * WARNING and error to SEVERE.
 */
package com.core.cbx.common.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The program's logger, over java.util.logging. Warnings and errors carry a title and a message.
 */
public class CNTLogger {

    private final Logger logger;

    /**
     * Package-private, so other packages obtain instances through LogFactory; Logger.getLogger
     * returns the same Logger for the same name.
     */
    CNTLogger(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void debug(String msg) {
        logger.fine(msg);
    }

    public void info(String msg) {
        logger.info(msg);
    }

    /**
     * Joins title and message as "title: msg", so warn("Load", "failed") logs "Load: failed".
     */
    public void warn(String title, String msg) {
        logger.warning(title + ": " + msg);
    }

    public void warn(String title, String msg, Throwable t) {
        logger.log(Level.WARNING, title + ": " + msg, t);
    }

    public void error(String title, String msg) {
        logger.severe(title + ": " + msg);
    }

    public void error(String title, String msg, Throwable t) {
        logger.log(Level.SEVERE, title + ": " + msg, t);
    }
}
