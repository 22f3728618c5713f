/*
 * Shows ZK message boxes with only an OK button and an information or exclamation icon. The
 * one-argument forms take their title from a localized label looked up through CbxUiUtils.
 */
package com.core.cbx.ui.zk.util;

import com.core.cbx.ui.LabelConstants;

import org.zkoss.zul.Messagebox;

public final class MessageUtil {

    private MessageUtil() {
    }

    public static void info(String msg) {
        info(msg, CbxUiUtils.getLabel(LabelConstants.INFORMATION_TITLE));
    }

    public static void info(String msg, String title) {
        Messagebox.show(msg, title, Messagebox.OK, Messagebox.INFORMATION);
    }

    public static void warning(String msg) {
        warning(msg, CbxUiUtils.getLabel(LabelConstants.WARNING_TITLE));
    }

    public static void warning(String msg, String title) {
        Messagebox.show(msg, title, Messagebox.OK, Messagebox.EXCLAMATION);
    }
}
