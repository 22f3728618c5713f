package com.core.cbx.ui.util;

import com.core.cbx.ui.zk.component.FavoritesPane;
import com.core.cbx.ui.zk.component.NaviEntry;
import com.core.cbx.ui.zk.component.NaviModule;

public class Navigation {

  private final NaviEntry naviEntry;
  private final NaviModule naviModule;
  private final FavoritesPane favorite;

  public Navigation(NaviEntry naviEntry, NaviModule naviModule, FavoritesPane favorite) {
    this.naviEntry = naviEntry;
    this.naviModule = naviModule;
    this.favorite = favorite;
  }

  public void openDefault() {
    // Open default favorite first, otherwise the default navigation entry
    boolean isDefaultFavorite = favorite.openDefaultFavorite();
    // openDefaultFavorite reports whether a default favorite was opened. The default entry opens
    // only when it was not.
    if (!isDefaultFavorite) {
      naviEntry.openDefaultEntry();
    }
  }

  /**
   * Finds the id of the favorite matching the provided refId.
   * 
   * @param refId
   * @return the matching favorite id
   */
  public String getFavoriteIdByRefId(final String refId) {
    // The lookup is delegated entirely to the favorites pane.
    return this.favorite.getFavoriteIdByRefId(refId);
  }

  public NaviModule getNaviModule() {
    return naviModule;
  }
}
