/*
 * Each definition path is parsed with XStream when the cache does not yet contain it, and the
 * result is stored in UICacheManager's form cache under that path. Each caller receives a
 * serialization deep copy, so changes made by interceptors never reach the cached original.
 * XStream may only build types from the two allowed packages.
 */
package com.core.cbx.ui.loader;

import com.core.cbx.cache.UICacheManager;
import com.core.cbx.ui.schema.AbstractPopupWinDef;
import com.core.cbx.ui.schema.ColumnDef;
import com.core.cbx.ui.schema.CompositFieldDef;
import com.core.cbx.ui.schema.FormDef;
import com.core.cbx.ui.schema.GridDef;
import com.core.cbx.ui.schema.HlayoutDef;
import com.core.cbx.ui.schema.PopupCustomWinDef;
import com.core.cbx.ui.schema.SysCustGroupDef;
import com.core.cbx.view.entity.ViewDefinition;
import com.thoughtworks.xstream.XStream;

import java.io.InputStream;
import java.io.Serializable;

import org.apache.commons.lang.SerializationUtils;

/**
 * Loads form, view and popup definitions from ui/form, ui/view and ui/popup. Parsed definitions
 * stay in UICacheManager's form cache; callers get a copy, which they may change.
 */
public class UiDefinitionLoader {

    private final XStream xstream = new XStream();

    UiDefinitionLoader() {
        // XStream refuses to build any class outside these packages, so a new schema package must
        // be added here before its XML can load.
        xstream.allowTypesByWildcard(new String[] { "com.core.cbx.ui.schema.**", "com.core.cbx.view.entity.**" });
        // Group and field classes are named here, since a list declares only their base class.
        xstream.processAnnotations(new Class[] { FormDef.class, ViewDefinition.class, PopupCustomWinDef.class,
            SysCustGroupDef.class, GridDef.class, HlayoutDef.class, CompositFieldDef.class, ColumnDef.class });
    }

    public FormDef loadForm(String moduleId, String version) {
        return (FormDef) load("ui/form/" + moduleId + ".xml");
    }

    public ViewDefinition loadView(String name) {
        return (ViewDefinition) load("ui/view/" + name + ".xml");
    }

    public AbstractPopupWinDef loadPopup(String winId) {
        return (AbstractPopupWinDef) load("ui/popup/" + winId + ".xml");
    }

    private Serializable load(String path) {
        UICacheManager cache = UICacheManager.getInstance();
        // Holding the cache's lock makes the check and the put one step, so two threads cannot
        // both parse the same path; the lock is shared with any other code that synchronizes on
        // the cache.
        synchronized (cache) {
            if (!cache.containForm(path)) {
                InputStream in = UiDefinitionLoader.class.getClassLoader().getResourceAsStream(path);
                cache.putInFormCache(path, in == null ? null : xstream.fromXML(in));
            }
            Serializable def = (Serializable) cache.getForm(path);
            // Cloning needs every object in the definition to be Serializable; it keeps one
            // caller's edits (labels, removed fields, read-only flags) out of every other caller's
            // copy.
            return def == null ? null : (Serializable) SerializationUtils.clone(def);
        }
    }
}
