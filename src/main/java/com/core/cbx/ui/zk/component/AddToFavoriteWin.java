/*
 * A modal popup that asks for a name and stores a copy of a view as a Favorite entity, then
 * refreshes the favorites pane and opens that copy in the main window. open must run before the
 * Save button is used, because save clones the view that open stored. A name is trimmed and is
 * refused when it is empty or equal to the name of any stored Favorite.
 */
package com.core.cbx.ui.zk.component;

import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.zk.cul.CbxPopupWindow;
import com.core.cbx.ui.zk.util.CbxUiUtils;
import com.core.cbx.ui.zk.util.MessageUtil;
import com.core.cbx.view.entity.ViewDefinition;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.Textbox;

/**
 * Saves a copy of a view, under a name the user gives, as a favorite.
 */
public class AddToFavoriteWin extends CbxPopupWindow {

    private static final long serialVersionUID = 1L;

    private final Textbox name = new Textbox();
    /**
     * Set by open. save works only on serialization clones of it, so the view passed to open is
     * left as it was.
     */
    private ViewDefinition view;

    public AddToFavoriteWin() {
        super("Add to Favorites");
        setWidth("400px");
        Hlayout row = new Hlayout();
        row.setParent(getContentDiv());
        new Label("Name").setParent(row);
        name.setParent(row);
        Button save = new Button("Save");
        save.setParent(getButtonDiv());
        save.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                save();
            }
        });
    }

    /**
     * Clears the name typed at the last use, attaches the popup under the main window and shows it
     * modal. MainWin creates this popup once and reuses it.
     */
    public void open(ViewDefinition view) {
        this.view = view;
        name.setValue("");
        setParent(MainWin.getCurrent());
        doModal();
    }

    void save() {
        // Trimmed, so a name of only spaces counts as empty, and " Mine " is checked and stored as
        // "Mine".
        String title = StringUtils.trim(name.getValue());
        if (StringUtils.isEmpty(title)) {
            MessageUtil.warning(CbxUiUtils.getLabel(UiConstants.ADD_TO_FAVORITE_TITLE_IS_EMPTY));
            return;
        }
        DynamicEntityManager store = DynamicEntityManager.getInstance();
        // Names are compared exactly, case included, against every stored Favorite, not only those
        // of the current module.
        for (DynamicEntity favorite : store.list("Favorite")) {
            if (title.equals(favorite.getString("name"))) {
                MessageUtil.warning(CbxUiUtils.getLabel(UiConstants.ADD_TO_FAVORITE_EXIST));
                return;
            }
        }
        ViewDefinition copy = (ViewDefinition) SerializationUtils.clone(view);
        copy.setViewType("Favorite");
        // Keeps the base id when the source view already has one, else uses the source view's own
        // id, so a favorite made from a favorite still points to the first view.
        copy.setBaseViewId(StringUtils.defaultIfEmpty(view.getBaseViewId(), view.getId()));
        copy.setName(title);
        DynamicEntity favorite = new DynamicEntity("Favorite");
        favorite.put("name", title);
        favorite.put("moduleId", MainWin.getCurrent().getNaviModuleId());
        favorite.put("isDefault", Boolean.FALSE);
        favorite.put("view", copy);
        store.save(favorite);
        // The favorite's id exists only after store.save, so it is set on the copy afterwards.
        copy.setId(favorite.getId());
        MainWin.getCurrent().getFavoritesPane().refresh();
        // The popup closes before the new view opens. The view opened is a further clone, so later
        // edits to it do not touch the copy held by the favorite.
        onClose();
        MainWin.getCurrent().openView((ViewDefinition) SerializationUtils.clone(copy));
        MessageUtil.info(CbxUiUtils.getLabel(UiConstants.ADD_TO_FAVORITE_SUCCESS));
    }
}
