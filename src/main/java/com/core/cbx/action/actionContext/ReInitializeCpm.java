/*
 * Immutable request that bundles a document, a template id, a list of selected entities and three
 * boolean switches; the constructor sets every value once and getters read them.
 * RefreshCpmTemplate extends it and always passes null as the template id.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;
import com.core.cbx.data.entity.DynamicEntity;

import java.util.List;

public class ReInitializeCpm extends BaseActionContext {

    private final DynamicEntity doc;
    private final String templId;
    /**
     * The selections list is stored by reference, not copied.
     */
    private final List<DynamicEntity> selections;
    /**
     * The three flags are independent of each other; the constructor takes them in the order keep,
     * apply past, notify, so swapping two boolean arguments still compiles without any error.
     */
    private final boolean keepExistingTasks;
    private final boolean applyPastEvents;
    private final boolean generateNotification;

    /**
     * A null templId keeps the template the document has now.
     */
    public ReInitializeCpm(DynamicEntity doc, String templId, List<DynamicEntity> selections, boolean keepExistingTasks,
            boolean applyPastEvents, boolean generateNotification) {
        this.doc = doc;
        this.templId = templId;
        this.selections = selections;
        this.keepExistingTasks = keepExistingTasks;
        this.applyPastEvents = applyPastEvents;
        this.generateNotification = generateNotification;
    }

    public DynamicEntity getDoc() {
        return doc;
    }

    public String getTemplId() {
        return templId;
    }

    public List<DynamicEntity> getSelections() {
        return selections;
    }

    public boolean isKeepExistingTasks() {
        return keepExistingTasks;
    }

    public boolean isApplyPastEvents() {
        return applyPastEvents;
    }

    public boolean isGenerateNotification() {
        return generateNotification;
    }
}
