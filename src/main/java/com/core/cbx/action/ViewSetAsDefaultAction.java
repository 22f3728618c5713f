package com.core.cbx.action;

import com.core.cbx.action.actionContext.ViewSetAsDefault;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;

import java.util.List;

/**
 * Makes a favorite, or a navigation entry of a module, the view opened first. A favorite default
 * wins at start, so setting an entry clears the favorite defaults.
 */
public class ViewSetAsDefaultAction extends BaseAction<ViewSetAsDefault> {

    @Override
    protected void process(ViewSetAsDefault actionContext) throws ActionException {
        List<DynamicEntity> favorites = DynamicEntityManager.getInstance().list("Favorite");
        if (actionContext.isFavoriteView()) {
            setDefault(favorites, actionContext.getNaviEntryId());
        } else {
            // the first default entry of any module opens at start
            setDefault(DynamicEntityManager.getInstance().list("NaviEntry"), actionContext.getNaviEntryId());
            setDefault(favorites, null);
        }
    }

    private static void setDefault(List<DynamicEntity> rows, String id) {
        for (DynamicEntity row : rows) {
            row.put("isDefault", Boolean.valueOf(row.getId().equals(id)));
        }
    }
}
