package com.core.cbx.ui.util;

import com.core.cbx.ui.zk.util.CbxUiUtils;

import org.apache.commons.lang.StringUtils;

/**
 * <h3>Class description</h3>
 * 
 * <p>
 * Class use for getting system config values
 * </p>
 * 
 */
public final class SystemConfigProxy {
  

  private static final String SEARCH_VIEW_DEFAULT_DATERANGE_CONFIG_KEY =
      "search.view.defaultDateRange";

  private static final String SEARCH_VIEW_DEFAULT_ADMIN_DATERANGE_CONFIG_KEY =
      "search.adminView.defaultDateRange";

  /**
   * %1$s is replaced by the view id. For example, view "myView" reads
   * "search.view.myView.defaultDateRange".
   */
  private static final String SEARCH_VIEW_BY_VIEWID_DEFAULT_DATERANGE_CONFIG_KEY =
      "search.view.%1$s.defaultDateRange";

  /**
   * Default value for -> {@link #SEARCH_VIEW_DEFAULT_DATERANGE_CONFIG_KEY}
   */
  private static final String DEFAULT_VIEW_DATE_RANGE = "PST30D";

  /**
   * Default value for -> {@link #SEARCH_VIEW_DEFAULT_ADMIN_DATERANGE_CONFIG_KEY}
   */
  private static final String DEFAULT_VIEW_ADMIN_DATE_RANGE = "ANYTIME";

  private SystemConfigProxy() {}

  public static String getViewDefaultDateRange() {
    final String defaultDateRange = CbxUiUtils.getConfigValue(SEARCH_VIEW_DEFAULT_DATERANGE_CONFIG_KEY);
    // defaultIfBlank also treats empty or whitespace-only config values as unset, not just null.
    return StringUtils.defaultIfBlank(defaultDateRange, DEFAULT_VIEW_DATE_RANGE);
  }

  public static String getViewDefaultAdminDateRange() {
    final String defaultDateRange = CbxUiUtils.getConfigValue(SEARCH_VIEW_DEFAULT_ADMIN_DATERANGE_CONFIG_KEY);
    return StringUtils.defaultIfBlank(defaultDateRange, DEFAULT_VIEW_ADMIN_DATE_RANGE);
  }

  /**
   * Retrieves the default date range filter to be used when rendering views
   * with the provided viewID
   * 
   * @param viewID
   * @return the default time frame in which views should be displayed in
   *         case no date range filter has been explicitly selected. It falls
   *         back to the general view default date range when none has been
   *         configured for the view
   */
  public static String getViewDefaultDateRange(final String viewID) {
    // A null view id skips the per-view key and goes straight to the general default.
    if (viewID == null) {
      return getViewDefaultDateRange();
    }
    final String key = String.format(SEARCH_VIEW_BY_VIEWID_DEFAULT_DATERANGE_CONFIG_KEY, viewID);
    final String defaultDateRange = CbxUiUtils.getConfigValue(key);
    // The fallback order is the per-view key, then search.view.defaultDateRange, then PST30D.
    return StringUtils.defaultIfBlank(defaultDateRange, getViewDefaultDateRange());
  }

  /**
   * Retrieves the default date range filter to be used when rendering views
   * with the provided viewID
   * 
   * @param viewID
   * @return the default time frame in which views should be displayed in
   *         case no date range filter has been explicitly selected. It falls
   *         back to the admin view default date range when none has been
   *         configured for the view
   */
  public static String getViewDefaultAdminDateRange(final String viewID) {
    if (viewID == null) {
      return getViewDefaultAdminDateRange();
    }
    // The admin variant reads the same per-view key as the non-admin one. Only the fallback
    // differs.
    final String key = String.format(SEARCH_VIEW_BY_VIEWID_DEFAULT_DATERANGE_CONFIG_KEY, viewID);
    final String defaultDateRange = CbxUiUtils.getConfigValue(key);
    // The fallback order is the per-view key, then search.adminView.defaultDateRange, then
    // ANYTIME.
    return StringUtils.defaultIfBlank(defaultDateRange, getViewDefaultAdminDateRange());
  }
}
