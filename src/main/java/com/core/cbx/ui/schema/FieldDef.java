/*
 * Adds field-level XML attributes to the common ones and exposes them through getters; mapping,
 * params, formaterClass and labelRenderer have no setters, so only the XML sets them. The boxed
 * types (Integer, Boolean) stay null when the attribute is absent.
 */
package com.core.cbx.ui.schema;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A field of a section, header or footer; in a toolbar, a button running its action with its
 * params.
 */
@XStreamAlias("Field")
public class FieldDef extends ComponentDef {

    private static final long serialVersionUID = 1L;

    @XStreamAsAttribute
    private String mapping;
    @XStreamAsAttribute
    private String format;
    @XStreamAsAttribute
    private String readonlyFormat;
    /**
     * Null when the XML gives no scale; callers must check before unboxing.
     */
    @XStreamAsAttribute
    private Integer scale;
    @XStreamAsAttribute
    private String roundingMode;
    @XStreamAsAttribute
    private Boolean mandatory;
    @XStreamAsAttribute
    private String action;
    /**
     * When handed to ActionExecutor.execute, params is split on & then on the first =, so
     * "winId=w1&x" gives winId=w1 and x with an empty value.
     */
    @XStreamAsAttribute
    private String params;
    @XStreamAsAttribute
    private String cascade;
    @XStreamAsAttribute
    private String cascadeExpr;
    @XStreamAsAttribute
    private String formaterClass;
    @XStreamAsAttribute
    private String labelRenderer;

    public String getMapping() {
        return mapping;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getReadonlyFormat() {
        return readonlyFormat;
    }

    public void setReadonlyFormat(String readonlyFormat) {
        this.readonlyFormat = readonlyFormat;
    }

    public Integer getScale() {
        return scale;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }

    public String getRoundingMode() {
        return roundingMode;
    }

    public void setRoundingMode(String roundingMode) {
        this.roundingMode = roundingMode;
    }

    /**
     * Turns null into false, unlike isReadonly, so a missing attribute means the field is
     * optional.
     */
    public boolean isMandatory() {
        return Boolean.TRUE.equals(mandatory);
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getParams() {
        return params;
    }

    public String getCascade() {
        return cascade;
    }

    public void setCascade(String cascade) {
        this.cascade = cascade;
    }

    public String getCascadeExpr() {
        return cascadeExpr;
    }

    public void setCascadeExpr(String cascadeExpr) {
        this.cascadeExpr = cascadeExpr;
    }

    /** A form field keeps no custom-field data: nothing reads it. */
    public void setData(String data) {
    }

    public void setDisableSSL(boolean disableSSL) {
    }

    public String getFormaterClass() {
        return formaterClass;
    }

    public String getLabelRenderer() {
        return labelRenderer;
    }
}
