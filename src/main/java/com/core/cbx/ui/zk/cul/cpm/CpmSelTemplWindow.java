/*
 * A popup for applying a CPM template to a document. In select mode it shows a template grid to
 * pick from; in refresh mode it only confirms a refresh of the current template. Three radio
 * groups write three boolean fields: keep or delete existing tasks, update past tasks or not, and
 * generate notifications or not. Confirm sends those fields with ReInitializeCpm (with the picked
 * template's id) or RefreshCpmTemplate, then refreshes the task list window and closes. An action
 * error is swallowed when the task list window reports showing it as a validation message, and
 * rethrown otherwise.
 */
package com.core.cbx.ui.zk.cul.cpm;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.ReInitializeCpm;
import com.core.cbx.action.actionContext.RefreshCpmTemplate;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.zk.cul.CbxPopupWindow;
import com.core.cbx.ui.zk.util.CbxUiUtils;
import com.core.cbx.ui.zk.util.MessageUtil;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.zkoss.zk.ui.event.CheckEvent;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.Button;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Radiogroup;
import org.zkoss.zul.Vlayout;

/**
 * Select CPM template window controller
 */
public class CpmSelTemplWindow extends CbxPopupWindow {

    private static final long serialVersionUID = -6562937503809049082L;

    private static final String LABEL_WIN_TITLE = "lbl.cpm.selTemplWin.title";

    private static final String LABEL_BTN_CANCEL = "lbl.cpm.selTemplWin.btn.cancel";

    private static final String LABEL_MSG_1 = "lbl.cpm.selTemplWin.msg1";

    private static final String LABEL_MSG_2 = "lbl.cpm.selTemplWin.msg2";

    private static final String LABEL_LBL_1 = "lbl.cpm.selTemplWin.lbl1";

    private static final String LABEL_KEEP_TASK = "lbl.cpm.selTemplWin.keepTask";

    private static final String LABEL_DEL_TASK = "lbl.cpm.selTemplWin.delTask";

    private static final String LABEL_REFRESH_WIN_TITLE = "lbl.cpm.refreshTemplWin.title";


    private static final String LABEL_BTN_CONFIRM = "lbl.cpm.selTemplWin.btn.confirm";

    private static final String LABEL_MSG_3 = "lbl.cpm.selTemplWin.msg3";

    private static final String LABEL_LBL_2 = "lbl.cpm.selTemplWin.lbl2";

    private static final String LABEL_LBL_3 = "lbl.cpm.selTemplWin.lbl3";

    private static final String LABEL_UPDATE_TASK = "lbl.cpm.selTemplWin.updateTask";

    private static final String LABEL_NOT_UPDATE_TASK = "lbl.cpm.selTemplWin.notUpdateTask";

    private static final String LABEL_GEN_NOTE = "lbl.cpm.selTemplWin.genNote";

    private static final String LABEL_NOT_GEN_NOTE = "lbl.cpm.selTemplWin.notGenNote";

    private static final String LABEL_NOT_SELECT_WARN = "lbl.cpm.selTemplWin.notSelectWarn";

    private static final String CSS_MESSAGE = "cpm-selTempl-win-msg";

    private static final String CSS_LABEL = "cpm-selTempl-win-lbl";

    private final DynamicEntity doc;

    private final String appliedLevel;

    /**
     * Default true matches the keep-task radio, which starts selected.
     */
    private boolean keepExistingTasks = true;

    /**
     * Default false matches the do-not-update radio, which starts selected.
     */
    private boolean applyPastEvents = false;

    /**
     * Default false matches the do-not-generate radio, which starts selected.
     */
    private boolean generateNotification = false;

    /**
     * Built only in select mode and left null in refresh mode; the confirm handler reads it only
     * when refreshTempl is false.
     */
    private CpmTemplViewGrid viewGrid;

    private final ListModelList<DynamicEntity> selections;

    private final CpmTaskListWindow cpmTaskListWindow;

    /**
     * Left false by the four-argument constructor, which puts the window in select mode.
     */
    private boolean refreshTempl;

    public CpmSelTemplWindow(final DynamicEntity doc,
            final String appliedLevel,
            final ListModelList<DynamicEntity> selections,
            final CpmTaskListWindow cpmTaskListWindow,
            final boolean refreshTempl) {

        // Refresh mode uses the refresh title; the fields must be set before initContents, which
        // reads refreshTempl, doc and appliedLevel.
        super(CbxUiUtils.getLabel(LABEL_REFRESH_WIN_TITLE));
        this.doc = doc;
        this.appliedLevel = appliedLevel;
        this.selections = selections;
        this.cpmTaskListWindow = cpmTaskListWindow;
        this.refreshTempl = refreshTempl;
        initContents();
    }

    public CpmSelTemplWindow(final DynamicEntity doc, final String appliedLevel,
            final ListModelList<DynamicEntity> selections, final CpmTaskListWindow cpmTaskListWindow) {
        // Select mode: refreshTempl keeps its false default, so initContents adds the template
        // grid.
        super(CbxUiUtils.getLabel(LABEL_WIN_TITLE));
        this.doc = doc;
        this.appliedLevel = appliedLevel;
        this.selections = selections;
        this.cpmTaskListWindow = cpmTaskListWindow;
        initContents();
    }

    private void initContents() {
        // The grid is appended first, so it sits above the messages and radio groups added at the
        // end of this method.
        if (!refreshTempl) {
            viewGrid = new CpmTemplViewGrid(doc, appliedLevel);
            getContentDiv().appendChild(viewGrid);
        }

        final Vlayout message1 = new Vlayout();
        message1.setSclass(CSS_MESSAGE);
        message1.appendChild(new Label(CbxUiUtils.getLabel(LABEL_MSG_1)));
        message1.appendChild(new Label(CbxUiUtils.getLabel(LABEL_MSG_2)));

        final Vlayout taskRadio = new Vlayout();
        Label lbl = new Label(CbxUiUtils.getLabel(LABEL_LBL_1));
        lbl.setSclass(CSS_LABEL);
        taskRadio.appendChild(lbl);
        final Radiogroup taskGroup = new Radiogroup();
        taskGroup.setOrient("vertical");

        final Radio keepTask = new Radio(CbxUiUtils.getLabel(LABEL_KEEP_TASK));
        keepTask.setSelected(true);
        // Both radios of this group write the same field: true when keep is checked, false when
        // delete is checked.
        keepTask.addEventListener(Events.ON_CHECK, new EventListener<CheckEvent>() {

            @Override
            public void onEvent(CheckEvent event) throws Exception {
                keepExistingTasks = event.isChecked();

            }
        });
        taskGroup.appendChild(keepTask);

        final Radio delTask = new Radio(CbxUiUtils.getLabel(LABEL_DEL_TASK));
        delTask.addEventListener(Events.ON_CHECK, new EventListener<CheckEvent>() {

            @Override
            public void onEvent(CheckEvent event) throws Exception {
                keepExistingTasks = !event.isChecked();

            }
        });
        taskGroup.appendChild(delTask);

        taskRadio.appendChild(taskGroup);

        final Vlayout message2 = new Vlayout();
        message2.setSclass(CSS_MESSAGE);
        message2.appendChild(new Label(CbxUiUtils.getLabel(LABEL_MSG_3)));

        final Vlayout updateTaskRadio = new Vlayout();

        lbl = new Label(CbxUiUtils.getLabel(LABEL_LBL_2));
        lbl.setSclass(CSS_LABEL);
        updateTaskRadio.appendChild(lbl);
        final Radiogroup updateTaskGroup = new Radiogroup();
        updateTaskGroup.setOrient("vertical");

        final Radio notUpdateTask = new Radio(CbxUiUtils.getLabel(LABEL_NOT_UPDATE_TASK));
        notUpdateTask.setSelected(true);
        // Checking do-not-update sets applyPastEvents to false, while checking update sets it to
        // true.
        notUpdateTask.addEventListener(Events.ON_CHECK, new EventListener<CheckEvent>() {

            @Override
            public void onEvent(CheckEvent event) throws Exception {
                applyPastEvents = !event.isChecked();

            }
        });
        updateTaskGroup.appendChild(notUpdateTask);

        final Radio updateTask = new Radio(CbxUiUtils.getLabel(LABEL_UPDATE_TASK));
        updateTask.addEventListener(Events.ON_CHECK, new EventListener<CheckEvent>() {

            @Override
            public void onEvent(CheckEvent event) throws Exception {
                applyPastEvents = event.isChecked();

            }
        });
        updateTaskGroup.appendChild(updateTask);

        updateTaskRadio.appendChild(updateTaskGroup);

        final Vlayout genNoteRadio = new Vlayout();

        genNoteRadio.setSclass(CSS_MESSAGE);

        lbl = new Label(CbxUiUtils.getLabel(LABEL_LBL_3));
        lbl.setSclass(CSS_LABEL);
        genNoteRadio.appendChild(lbl);

        final Radiogroup genNoteGroup = new Radiogroup();
        genNoteGroup.setOrient("vertical");
        final Radio notRegenNote = new Radio(CbxUiUtils.getLabel(LABEL_NOT_GEN_NOTE));
        notRegenNote.setSelected(true);
        // Checking do-not-generate leaves generateNotification false, while checking generate sets
        // it to true.
        notRegenNote.addEventListener(Events.ON_CHECK, new EventListener<CheckEvent>() {

            @Override
            public void onEvent(CheckEvent event) throws Exception {
                generateNotification = !event.isChecked();

            }
        });
        genNoteGroup.appendChild(notRegenNote);

        final Radio regenNote = new Radio(CbxUiUtils.getLabel(LABEL_GEN_NOTE));
        regenNote.addEventListener(Events.ON_CHECK, new EventListener<CheckEvent>() {

            @Override
            public void onEvent(CheckEvent event) throws Exception {
                generateNotification = event.isChecked();

            }
        });
        genNoteGroup.appendChild(regenNote);

        genNoteRadio.appendChild(genNoteGroup);

        // The order of these appends fixes the order on screen: first messages, then the task
        // options, the past-task options and the notification options.
        getContentDiv().appendChild(message1);
        getContentDiv().appendChild(taskRadio);
        getContentDiv().appendChild(message2);
        getContentDiv().appendChild(updateTaskRadio);
        getContentDiv().appendChild(genNoteRadio);

    }

    @Override
    public void createButtons() {
        final Button confirm = new Button(CbxUiUtils.getLabel(LABEL_BTN_CONFIRM));
        final Button cancel = new Button(CbxUiUtils.getLabel(LABEL_BTN_CANCEL));
        confirm.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {

            @Override
            public void onEvent(MouseEvent evt) throws Exception {

                // -########### Select template #############
                if (!refreshTempl) {

                    // Only read in select mode, where viewGrid is not null.
                    @SuppressWarnings("rawtypes")
                    Set selected = viewGrid.getSearchGrid().getSelectedRecords();
                    // With no template selected, a warning is shown and the window stays open
                    // without calling any action.
                    if (CollectionUtils.isEmpty(selected)) {
                        MessageUtil.warning(CbxUiUtils.getLabel(LABEL_NOT_SELECT_WARN), CbxUiUtils.getLabel("lbl.msg.title.warning"));
                        return;
                    }

                    // Only the first record the set yields is used as the template.
                    DynamicEntity templ = (DynamicEntity) selected.toArray()[0];

                    ReInitializeCpm reInitializeContext = new ReInitializeCpm(doc, templ.getId(), selections, keepExistingTasks,
                            applyPastEvents, generateNotification);

                    try {
                        ActionDispatcher.execute(reInitializeContext);
                    } catch (ActionException e) {
                        // When the task list window reports showing the errors, the exception is
                        // swallowed and the flow continues to refresh and close. Otherwise it
                        // propagates and the window stays open.
                        if (!cpmTaskListWindow.showValidationErrorMessage(reInitializeContext)) {
                            throw e;
                        }
                    }

                } else {
                    // ##### Refresh template ##########
                    RefreshCpmTemplate refresh = new RefreshCpmTemplate(doc, selections, keepExistingTasks, applyPastEvents,
                            generateNotification);
                    try {
                        ActionDispatcher.execute(refresh);
                    } catch (ActionException e) {
                        if (!cpmTaskListWindow.showValidationErrorMessage(refresh)) {
                            throw e;
                        }
                    }
                }

                // Reached after success or after a validation error was shown, so the form reloads
                // before the popup closes.
                cpmTaskListWindow.refreshForm();
                onClose();

            }

        });
        cancel.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {

            @Override
            public void onEvent(MouseEvent evt) throws Exception {
                // Cancel only closes; the radio choices made here are dropped and no action runs.
                onClose();

            }
        });

        getButtonDiv().appendChild(confirm);
        getButtonDiv().appendChild(cancel);
        // The style floats the confirm and cancel buttons to the right of the button area.
        getButtonDiv().setStyle("float:right;");
    }
}
