/*
 * Holds per-column settings as plain fields; only format, roundingMode and type can be read back
 * through getters here, the rest are set through their setters alone.
 */
package com.core.cbx.ui.zk.cul.grid;

import org.zkoss.zul.Column;

/**
 * A grid column carrying its field's type, format and input settings.
 */
public class BaseColumn extends Column {

    private static final long serialVersionUID = 1L;

    /**
     * Both flags stay false until their setters are called.
     */
    private boolean readonly;
    private boolean mandatory;
    private String cellWidth;
    private String format;
    /**
     * An Integer, so an unset scale stays null.
     */
    private Integer scale;
    private String roundingMode;
    private String uiAction;
    private String cascade;
    private String cascadeExpr;
    private String data;
    private String type;

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setCellWidth(String cellWidth) {
        this.cellWidth = cellWidth;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * The int is boxed with no range check; once set, scale cannot be returned to null through
     * this setter.
     */
    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getRoundingMode() {
        return roundingMode;
    }

    public void setRoundingMode(String roundingMode) {
        this.roundingMode = roundingMode;
    }

    public void setUiAction(String uiAction) {
        this.uiAction = uiAction;
    }

    public void setCascade(String cascade) {
        this.cascade = cascade;
    }

    public void setCascadeExpr(String cascadeExpr) {
        this.cascadeExpr = cascadeExpr;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
