package com.core.cbx.ui.zk.cul.cpm;

import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.zk.component.MainWin;
import com.core.cbx.ui.zk.cul.CbxPopupWindow;
import com.core.cbx.ui.zk.form.ZKFormEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.impl.XulElement;

/**
 * The tasks of a CPM item, one cell each with its plan and actual dates; a click on a cell
 * opens the task.
 */
public class ViewCpmItemWidget extends XulElement {

    private static final long serialVersionUID = 1L;

    public static final String ON_TASK_DETAIL = "onTaskDetail";

    private static final String[] TASK_FIELDS = { "name", "planDate", "actualDate", "status" };

    protected final List<DynamicEntity> tasks;

    public ViewCpmItemWidget(List<DynamicEntity> tasks) {
        this.tasks = tasks;
    }

    @Override
    protected void renderProperties(ContentRenderer renderer) throws IOException {
        super.renderProperties(renderer);
        List<Map<String, String>> cells = new ArrayList<Map<String, String>>();
        for (DynamicEntity task : tasks) {
            Map<String, String> cell = new HashMap<String, String>();
            for (String field : TASK_FIELDS) {
                cell.put(field, task.getString(field));
            }
            cells.add(cell);
        }
        render(renderer, "tasks", cells);
    }

    /**
     * The browser sends the clicked cell's column number.
     */
    @Override
    public void service(AuRequest request, boolean everError) {
        if (ON_TASK_DETAIL.equals(request.getCommand())) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("colnum", ((Number) request.getData().get("colnum")).intValue());
            Events.postEvent(new Event(ON_TASK_DETAIL, this, data));
        } else {
            super.service(request, everError);
        }
    }

    /**
     * Called by ZK for the onTaskDetail event, as a component's onXxx method.
     */
    @SuppressWarnings("unchecked")
    public void onTaskDetail(Event evt) {
        showTaskDetailWindow(tasks.get((Integer) ((Map<String, Object>) evt.getData()).get("colnum")), null);
    }

    /**
     * Shows the task's form in a popup; closing the popup calls the listener.
     */
    public void showTaskDetailWindow(DynamicEntity task, EventListener<Event> listener) {
        CbxPopupWindow win = new CbxPopupWindow(task.getString("name"));
        new ZKFormEngine().createForm(UiConstants.MODULE_ID_CPM_TASK, "1", task, win.getContentDiv());
        if (listener != null) {
            win.addEventListener(Events.ON_CLOSE, listener);
        }
        win.setParent(MainWin.getCurrent());
        win.doModal();
    }
}
