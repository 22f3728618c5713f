package com.core.cbx.ui.zk.util;

import org.apache.commons.lang.StringUtils;

/**
 * Default widths, in pixels, of grid columns and of the inputs in their cells.
 */
public final class ZulUtil {

    private static final int CELL_PADDING = 10;

    private ZulUtil() {
    }

    /**
     * The given width ("120" or "120px") when set, else one by field type.
     */
    public static int getColumnWidth(String width, String fieldType) {
        if (StringUtils.isNotBlank(width)) {
            return Integer.parseInt(StringUtils.removeEnd(width.trim(), "px"));
        }
        if ("Decimal".equalsIgnoreCase(fieldType) || "Number".equalsIgnoreCase(fieldType)) {
            return 100;
        }
        if ("Date".equalsIgnoreCase(fieldType)) {
            return 110;
        }
        if ("Checkbox".equalsIgnoreCase(fieldType)) {
            return 60;
        }
        return 150;
    }

    public static int getCellWidth(String width, String fieldType) {
        return getColumnWidth(width, fieldType) - CELL_PADDING;
    }
}
