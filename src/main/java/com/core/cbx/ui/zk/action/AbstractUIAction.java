/*
 * Template for UI actions: execute may first ask the user to confirm leaving a changed form, then
 * run calls the subclass's process, shows the optional prompt and returns whatever process stored
 * with setResult. An ActionException from process is logged and rethrown as a UIException, and
 * then no prompt is shown. When the confirmation box is shown, execute returns null at once; the
 * action runs later from the OK handler, and its result is discarded.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.exception.ActionException;
import com.core.cbx.common.logging.CNTLogger;
import com.core.cbx.common.logging.LogFactory;
import com.core.cbx.ui.LabelConstants;
import com.core.cbx.ui.exception.UIExceptionHandler;
import com.core.cbx.ui.zk.component.MainWin;
import com.core.cbx.ui.zk.composer.BaseFormComposer;
import com.core.cbx.ui.zk.util.CbxUiUtils;
import com.core.cbx.ui.zk.util.MessageUtil;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Messagebox;

/**
 * A UI action that runs process, then shows the prompt its params name, and returns its result.
 */
public abstract class AbstractUIAction implements UIAction {

    public static final String PARAM_PROMPT_MESSAGE = "promptMessage";
    public static final String PARAM_PROMPT_TITLE = "promptTitle";

    /**
     * getClass() gives the concrete subclass, so log lines name the action that actually ran.
     */
    protected final CNTLogger logger = LogFactory.getLogger(getClass());

    /**
     * Kept per instance; ActionExecutor creates a new action object for every run, so results
     * never leak between runs.
     */
    private Object result;

    @Override
    public Object execute(final Map<String, Object> actContext) {
        if (needCheckDocModify() && isShownDocModified()) {
            Messagebox.show(CbxUiUtils.getLabel(LabelConstants.CONFIRM_MESSAGE_LABEL),
                    CbxUiUtils.getLabel(LabelConstants.WARNING_TITLE), Messagebox.OK | Messagebox.CANCEL,
                    Messagebox.QUESTION, new EventListener<Event>() {
                        @Override
                        public void onEvent(Event event) throws Exception {
                            if (Messagebox.ON_OK.equals(event.getName())) {
                                run(actContext);
                            }
                        }
                    });
            return null;
        }
        return run(actContext);
    }

    private boolean isShownDocModified() {
        MainWin mainWin = MainWin.getCurrent();
        // Unsaved changes can only exist while the main window shows a form; any other status
        // skips the confirmation.
        if (mainWin.getStatus() != MainWin.Status.FORM) {
            return false;
        }
        Object composer = mainWin.getMainPanel().getAttribute(BaseFormComposer.ATTR_SELF);
        // The form composer is looked up as an attribute of the main panel; a missing or other
        // object counts as unmodified.
        return composer instanceof BaseFormComposer && ((BaseFormComposer) composer).isModified();
    }

    private Object run(Map<String, Object> actContext) {
        try {
            process(actContext);
        } catch (ActionException e) {
            throw UIExceptionHandler.getInstance().handle(e);
        }
        popupPromptWin(actContext);
        return result;
    }

    protected abstract void process(Map<String, Object> actContext) throws ActionException;

    protected void setResult(Object result) {
        this.result = result;
    }

    protected String getPromptMessage(Map<String, Object> actContext) {
        return (String) actContext.get(PARAM_PROMPT_MESSAGE);
    }

    protected String getPromptTitle(Map<String, Object> actContext) {
        return (String) actContext.get(PARAM_PROMPT_TITLE);
    }

    protected void popupPromptWin(Map<String, Object> actContext) {
        String msg = getPromptMessage(actContext);
        // Message and title are label keys resolved through CbxUiUtils.getLabel, so
        // promptMessage=msg.saved in the params shows the text for msg.saved; a blank message
        // shows nothing.
        if (StringUtils.isNotBlank(msg)) {
            MessageUtil.info(CbxUiUtils.getLabel(msg), CbxUiUtils.getLabel(getPromptTitle(actContext)));
        }
    }

    /**
     * When true, leaving a changed form for this action needs the user's confirmation first.
     */
    protected boolean needCheckDocModify() {
        return false;
    }
}
