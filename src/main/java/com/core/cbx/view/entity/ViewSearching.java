/*
 * Mutable bean for a view's search state. Attributes hold the simple search field, the advanced
 * flag, the date range and the sort field and direction, and setters let callers change them after
 * XStream loads them. criteria has no attribute annotation, so XStream maps it as a nested element
 * instead.
 */
package com.core.cbx.view.entity;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The search a view runs: simple search text or advanced criteria (field to text), date range
 * and sort order.
 */
public class ViewSearching implements Serializable {

    private static final long serialVersionUID = 1L;

    @XStreamAsAttribute
    private String simpleSearchField;
    @XStreamAsAttribute
    private boolean advancedSearch;
    @XStreamAsAttribute
    private String dateRange;
    @XStreamAsAttribute
    private String sortField;
    @XStreamAsAttribute
    private String sortDirection;
    private Map<String, String> criteria;

    public String getSimpleSearchField() {
        return simpleSearchField;
    }

    public void setSimpleSearchField(String simpleSearchField) {
        this.simpleSearchField = simpleSearchField;
    }

    public boolean isAdvancedSearch() {
        return advancedSearch;
    }

    public void setAdvancedSearch(boolean advancedSearch) {
        this.advancedSearch = advancedSearch;
    }

    public String getDateRange() {
        return dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    /**
     * Created on first use, so callers always get a map they can put entries into, even when the
     * XML had no criteria. The same map is returned on later calls, so changes made through it are
     * kept.
     */
    public Map<String, String> getCriteria() {
        if (criteria == null) {
            criteria = new HashMap<String, String>();
        }
        return criteria;
    }
}
