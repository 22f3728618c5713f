/*
 * Evaluates a view definition in memory. Every row of the view's entity is kept only if it passes
 * three filters in turn: the view's parameter string, the date range on the view's date field, and
 * the simple or advanced search. The kept rows are then sorted when a sort field is set.
 * paramsRestriction, fromDate and matchesSearch each build or apply one filter, and byField and
 * toNumber supply the sort order.
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.ListDataView;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.view.entity.ViewColumn;
import com.core.cbx.view.entity.ViewDefinition;
import com.core.cbx.view.entity.ViewSearching;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The rows a view lists, as result "result": the rows of its entity that pass its view
 * parameters, date range and search, in its sort order.
 */
public class ListDataViewAction extends BaseAction<ListDataView> {

    /**
     * Marks a view parameter value that is read from the data source map rather than taken as a
     * literal.
     */
    private static final String DS_PREFIX = "$ds.";
    /**
     * Date range value meaning no date filter.
     */
    private static final String ANYTIME = "ANYTIME";

    @Override
    protected void process(ListDataView actionContext) throws ActionException {
        ViewDefinition view = actionContext.getView();
        ViewSearching searching = view.getViewSearching();
        ActionRestriction params = paramsRestriction(view.getViewParams(), actionContext.getParams());
        // Null means no date filter. It is worked out once, so every row compares against the same
        // day.
        String fromDate = fromDate(view.getDateField(), searching.getDateRange());

        List<DynamicEntity> rows = new ArrayList<DynamicEntity>();
        for (DynamicEntity row : DynamicEntityManager.getInstance().list(view.getEntityName())) {
            // Whenever a date filter applies, a row with no value in the date field is dropped.
            if (params.matches(row) && (fromDate == null || isOnOrAfter(row.getString(view.getDateField()), fromDate))
                    && matchesSearch(row, view.getColumns(), searching)) {
                rows.add(row);
            }
        }
        // Without a sort field, rows keep the entity manager's list order.
        if (StringUtils.isNotBlank(searching.getSortField())) {
            Comparator<DynamicEntity> comparator = byField(searching.getSortField());
            if ("desc".equalsIgnoreCase(searching.getSortDirection())) {
                // reverseOrder flips the whole comparison, so descending puts larger numbers and
                // later text first.
                comparator = Collections.reverseOrder(comparator);
            }
            // Collections.sort is stable, so rows that compare equal keep their list order.
            Collections.sort(rows, comparator);
        }
        actionContext.setResult("result", rows);
    }

    /**
     * "field=$ds.x&amp;f2=lit": each field must equal x of the parameter data source, or the literal.
     */
    @SuppressWarnings("unchecked")
    private static ActionRestriction paramsRestriction(String viewParams, Map<String, Object> params) {
        Map<String, Object> ds = (Map<String, Object>) params.get(UiConstants.ATTR_PARAM_DS);
        List<ActionRestriction> restrictions = new ArrayList<ActionRestriction>();
        // Null or empty params give an empty restriction that matches every row. Example:
        // "status=OPEN&owner=$ds.userId" requires status "OPEN" and an owner equal to the data
        // source's userId.
        for (String param : StringUtils.split(StringUtils.defaultString(viewParams), '&')) {
            // A part without "=" gives the whole part as the field and an empty string as the
            // expected value.
            String field = StringUtils.substringBefore(param, "=");
            String value = StringUtils.substringAfter(param, "=");
            Object expected = value;
            if (value.startsWith(DS_PREFIX)) {
                // An absent data source key gives null, which matches only rows whose field string
                // is null.
                expected = ds.get(value.substring(DS_PREFIX.length()));
            }
            restrictions.add(ActionRestriction.eq(field, expected));
        }
        return ActionRestriction.and(restrictions.toArray(new ActionRestriction[restrictions.size()]));
    }

    /**
     * The first day of a "PST&lt;n&gt;D" range as yyyy-MM-dd; null when nothing is filtered.
     */
    private static String fromDate(String dateField, String dateRange) {
        // The filter is off when there is no date field, no range, or the range is ANYTIME.
        if (dateField == null || dateRange == null || ANYTIME.equals(dateRange)) {
            return null;
        }
        // Example: "PST7D" gives 7, so the from date is seven days before today, and a row dated
        // that exact day still passes. A range in any other form makes parseInt throw, and the
        // dispatcher wraps that failure.
        int days = Integer.parseInt(StringUtils.substringBetween(dateRange, "PST", "D"));
        // LocalDate.toString gives yyyy-MM-dd, the same form that row dates are compared in.
        return LocalDate.now().minusDays(days).toString();
    }

    private static boolean isOnOrAfter(String date, String fromDate) {
        // yyyy-MM-dd dates compare as text
        return date != null && date.compareTo(fromDate) >= 0;
    }

    private static boolean matchesSearch(DynamicEntity row, List<ViewColumn> columns, ViewSearching searching) {
        // Advanced search: every non-blank criterion must occur, ignoring case, in the row field
        // of the same name. Blank criteria are skipped, so criteria that are all blank match every
        // row.
        if (searching.isAdvancedSearch()) {
            for (Map.Entry<String, String> criterion : searching.getCriteria().entrySet()) {
                if (StringUtils.isNotBlank(criterion.getValue())
                        && !StringUtils.containsIgnoreCase(row.getString(criterion.getKey()), criterion.getValue())) {
                    return false;
                }
            }
            return true;
        }
        // Simple search: the text must occur, ignoring case, in at least one visible column;
        // hidden columns are never searched.
        String text = searching.getSimpleSearchField();
        if (StringUtils.isBlank(text)) {
            return true;
        }
        for (ViewColumn column : columns) {
            if (!column.isHidden() && StringUtils.containsIgnoreCase(row.getString(column.getId()), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Numbers compare as numbers when both values are numbers, the rest as text ignoring case.
     */
    private static Comparator<DynamicEntity> byField(final String field) {
        return new Comparator<DynamicEntity>() {
            @Override
            public int compare(DynamicEntity a, DynamicEntity b) {
                // ObjectUtils.toString turns null into "", so a missing value sorts as text before
                // any non-empty text.
                String x = ObjectUtils.toString(a.get(field));
                String y = ObjectUtils.toString(b.get(field));
                BigDecimal nx = toNumber(x);
                BigDecimal ny = toNumber(y);
                // Example: "10" and "9" compare as numbers, 10 > 9, whereas as text "10" would
                // come first. "10" against "abc" falls back to text.
                if (nx != null && ny != null) {
                    return nx.compareTo(ny);
                }
                return x.compareToIgnoreCase(y);
            }
        };
    }

    /**
     * The value is trimmed, so " 12 " counts as 12. Anything BigDecimal cannot parse, including
     * "", gives null.
     */
    private static BigDecimal toNumber(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
