/*
 * Runs the main simple search with the text under the "searchFor" context key. The search view is
 * shown first if the main window is not already displaying it. The search and the clearing of the
 * advanced search fields run under a busy indicator, and focus then returns to the search box.
 * When there is no search view window, only the advanced search's rebuild flag is set.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.exception.ActionException;
import com.core.cbx.ui.zk.DefaultBusyMessageHandler;
import com.core.cbx.ui.zk.component.AdvancedSearchWin;
import com.core.cbx.ui.zk.component.MainWin;
import com.core.cbx.ui.zk.component.SearchViewWin;

import java.util.Map;

public class MainSimpleSearch extends AbstractUIAction{
    public static final String ATTR_SEARCH_FOR = "searchFor";
    
    @Override
    protected void process(Map<String, Object> actionContext) throws ActionException {
       // The anonymous handler captures searchFor, so it must stay effectively final.
       String searchFor = (String)actionContext.get(ATTR_SEARCH_FOR);
       MainWin mainWin = MainWin.getCurrent();
       final SearchViewWin searchViewWin = mainWin.getSearchViewWin();
       final AdvancedSearchWin advancedSearchWin = mainWin.getAdvancedSearchWin();
       advancedSearchWin.setInitDataModel(true);
       if (searchViewWin != null){
          if (!MainWin.Status.VIEW.equals(mainWin.getStatus())){
             mainWin.renderView(searchViewWin);
          }
          mainWin.showBusy(new DefaultBusyMessageHandler(){
             @Override
             public void inBusy(){
                 // Runs the search before the advanced fields are cleared. The advanced criteria
                 // therefore do not carry over to the next search.
                 searchViewWin.doSimpleSearch(searchFor); 
                 advancedSearchWin.clearAllFields();
             }
             
            @Override
            public void afterBusy() {
               mainWin.focusSearch();
               
            }
          });
       }
    }
    
    @Override
    protected boolean needCheckDocModify() {
       return true;
    }
    
}
