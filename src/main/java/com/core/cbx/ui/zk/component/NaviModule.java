/*
 * Lists every stored NaviModule entity as a link; clicking one has the shared NaviEntry show that
 * module's entries. It keeps no module of its own: getModuleId reads the one NaviEntry shows.
 */
package com.core.cbx.ui.zk.component;

import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.A;
import org.zkoss.zul.Vlayout;

/**
 * The modules of the navigation; choosing one lists its entries.
 */
public class NaviModule extends Vlayout {

    private static final long serialVersionUID = 1L;

    private final NaviEntry entries;

    public NaviModule(final NaviEntry entries) {
        this.entries = entries;
        setSclass("cbx-navi-modules");
        // Links are built once, in the constructor, so modules stored later appear only in a new
        // instance.
        for (final DynamicEntity module : DynamicEntityManager.getInstance().list("NaviModule")) {
            A link = new A(module.getString("label"));
            link.setParent(this);
            link.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
                @Override
                public void onEvent(Event event) throws Exception {
                    entries.showModule(module.getId());
                }
            });
        }
    }

    public String getModuleId() {
        return entries.getModuleId();
    }
}
