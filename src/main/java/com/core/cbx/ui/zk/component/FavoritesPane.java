/*
 * A navigation pane that lists every stored Favorite entity as a link, rebuilt from the store at
 * each refresh. Opening a favorite has the shared NaviEntry show the favorite's module and opens a
 * serialization clone of its stored view in the main window, so changes to the open view don't
 * reach the stored one. openDefaultFavorite opens the first favorite flagged isDefault, and
 * getFavoriteIdByRefId looks a favorite up by the id of its stored view.
 */
package com.core.cbx.ui.zk.component;

import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.LabelConstants;
import com.core.cbx.ui.zk.util.CbxUiUtils;
import com.core.cbx.view.entity.ViewDefinition;

import org.apache.commons.lang.SerializationUtils;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.A;
import org.zkoss.zul.Label;
import org.zkoss.zul.Vlayout;

/**
 * The user's favorite views; each opens a copy of the view it saved.
 */
public class FavoritesPane extends Vlayout {

    private static final long serialVersionUID = 1L;

    private final NaviEntry entries;

    public FavoritesPane(NaviEntry entries) {
        this.entries = entries;
        refresh();
    }

    public void refresh() {
        // Cleared first so a refresh, such as the one after a favorite is saved, does not
        // duplicate links; the heading label is then added again.
        getChildren().clear();
        new Label(CbxUiUtils.getLabel(LabelConstants.MY_FAVORITE_SEARCHES)).setParent(this);
        // final so that each click listener opens its own favorite.
        for (final DynamicEntity favorite : DynamicEntityManager.getInstance().list("Favorite")) {
            A link = new A(favorite.getString("name"));
            link.setParent(this);
            link.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
                @Override
                public void onEvent(Event event) throws Exception {
                    open(favorite);
                }
            });
        }
    }

    public boolean openDefaultFavorite() {
        for (DynamicEntity favorite : DynamicEntityManager.getInstance().list("Favorite")) {
            // Only the first flagged favorite in store order is opened; the result is false when
            // none is flagged.
            if (favorite.getBoolean("isDefault")) {
                open(favorite);
                return true;
            }
        }
        return false;
    }

    private void open(DynamicEntity favorite) {
        entries.showModule(favorite.getString("moduleId"));
        MainWin.getCurrent().openView((ViewDefinition) SerializationUtils.clone((ViewDefinition) favorite.get("view")));
    }

    public String getFavoriteIdByRefId(String refId) {
        for (DynamicEntity favorite : DynamicEntityManager.getInstance().list("Favorite")) {
            // Compares the stored view's id with refId and returns the favorite's own id; the
            // result is null when none matches.
            if (((ViewDefinition) favorite.get("view")).getId().equals(refId)) {
                return favorite.getId();
            }
        }
        return null;
    }
}
