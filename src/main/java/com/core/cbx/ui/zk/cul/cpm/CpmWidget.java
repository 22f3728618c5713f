package com.core.cbx.ui.zk.cul.cpm;

import com.core.cbx.action.IsCpmDocAssignedAction;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.zk.util.CbxUiUtils;

import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MinimizeEvent;
import org.zkoss.zul.Div;
import org.zkoss.zul.Window;

/**
 * The CPM summary of a form's document: a minimizable window of its tasks, and the button that
 * brings the window back once minimized. Disabled when the document has no CPM.
 */
public class CpmWidget extends Div {

    private static final long serialVersionUID = 1L;

    private final boolean disabled;
    private final Window summaryWindow = new Window();

    public CpmWidget(DynamicEntity doc, String module) {
        DynamicEntity cpmDoc = IsCpmDocAssignedAction.findCpmDoc(module, doc.getId());
        disabled = cpmDoc == null;
        summaryWindow.setTitle(CbxUiUtils.getLabel("lbl.cpm.summary.title"));
        summaryWindow.setBorder("normal");
        summaryWindow.setMinimizable(true);
        summaryWindow.setPosition("right,bottom");
        summaryWindow.setVisible(false);
        appendChild(summaryWindow);
        if (!disabled) {
            summaryWindow.appendChild(new ViewCpmItemWidget(CpmTaskListWindow.findTasks(cpmDoc, doc.getId())));
            summaryWindow.doOverlapped();
        }
        final CpmMinimizedButton button = new CpmMinimizedButton(this);
        // the button shows once the summary is minimized
        button.setVisible(false);
        summaryWindow.addEventListener(Events.ON_MINIMIZE, new EventListener<MinimizeEvent>() {
            @Override
            public void onEvent(MinimizeEvent event) throws Exception {
                // the window is already hidden; showing it again also sends onMinimize, not minimized
                if (event.isMinimized()) {
                    button.setVisible(true);
                }
            }
        });
    }

    public boolean isDisabled() {
        return disabled;
    }

    public Window getSummaryWindow() {
        return summaryWindow;
    }
}
