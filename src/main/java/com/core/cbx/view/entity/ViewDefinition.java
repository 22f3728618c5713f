package com.core.cbx.view.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A search view: the rows of an entity it lists, its columns, toolbar actions, options and the
 * search it runs now. Loaded from ui/view/&lt;name&gt;.xml.
 */
@XStreamAlias("View")
public class ViewDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    @XStreamAsAttribute
    private String id;
    @XStreamAsAttribute
    private String name;
    @XStreamAsAttribute
    private String title;
    @XStreamAsAttribute
    private String viewType;
    @XStreamAsAttribute
    private String baseViewId;
    @XStreamAsAttribute
    private String entityName;
    /** The module whose form opens a row. */
    @XStreamAsAttribute
    private String module;
    /** The field that the date range filters on. */
    @XStreamAsAttribute
    private String dateField;
    /** Filters such as "field=$ds.x&amp;other=y": $ds.x is x of the parameter data source. */
    @XStreamAsAttribute
    private String viewParams;
    @XStreamImplicit
    private List<ViewOption> options;
    @XStreamImplicit
    private List<ViewAction> actions;
    @XStreamImplicit
    private List<ViewColumn> columns;
    @XStreamAlias("Searching")
    private ViewSearching viewSearching;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getBaseViewId() {
        return baseViewId;
    }

    public void setBaseViewId(String baseViewId) {
        this.baseViewId = baseViewId;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getModule() {
        return module;
    }

    public String getDateField() {
        return dateField;
    }

    public String getViewParams() {
        return viewParams;
    }

    // a view file may have no options or actions, which XStream leaves null
    public List<ViewOption> getOptions() {
        return options == null ? Collections.<ViewOption>emptyList() : options;
    }

    public List<ViewAction> getActions() {
        return actions == null ? Collections.<ViewAction>emptyList() : actions;
    }

    public List<ViewColumn> getColumns() {
        return columns;
    }

    public ViewSearching getViewSearching() {
        return viewSearching;
    }
}
