/*
 * A button placed inside a CpmWidget that shows the widget's summary window again and hides
 * itself. When the widget is disabled, the button is hidden and no click listener is added, so it
 * never acts. A click appends a script that slides the button up in the browser. It then makes the
 * summary window visible and overlapped, and hides the button on the server.
 */
package com.core.cbx.ui.zk.cul.cpm;

import com.core.cbx.resource.service.LabelManager;
import com.core.cbx.ui.zk.util.CbxUiUtils;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.Script;

/**
 * Button to redisplay a minimized CPM summary window 
 */
public class CpmMinimizedButton extends Button {
    private static final long serialVersionUID = 1L;
    
    private static final String LABEL_ID = "lbl.cpm.minimizedButton.label";
    
    private static final String BUTTON_CLASS = "cpm-minimized-button";
    
    private static final String MAXIMIZE_IMG = "/css/i/ico_top.gif";
    
    private final CpmWidget parent;
        
    public CpmMinimizedButton(final CpmWidget parent) {
        // Checked only when the JVM runs with assertions on. Otherwise a null parent first fails
        // at parent.isDisabled() in init.
        assert parent != null;
        
        this.parent = parent;
        // Attaching happens before init, so even a disabled widget holds this button as a hidden
        // child.
        this.setParent(parent);
        
        init();
    }
    
    private void init() {
        // If the CPM widget is disabled then we will hide the button completely
        if (parent.isDisabled()) {
            this.setVisible(false);
            return;
        }
        
        initLayout();
        initEventListener();                
    }
    
    private void initLayout() {
        this.setLabel(LabelManager.getInstance().getLabel(LABEL_ID, CbxUiUtils.getCurrentLocale()));
        
        this.setImage(MAXIMIZE_IMG);
        this.setClass(BUTTON_CLASS);
                
        this.setVisible(true);
    }
    
    private void initEventListener() {
        this.addEventListener(Events.ON_CLICK, new EventListener<Event>() {

            @Override
            public void onEvent(Event event) throws Exception {
                maximizeWindow();
            }
            
        });
    }
    
    private void maximizeWindow() {
        Script script = new Script();
        // The jQuery selector targets this button by its uuid. Appending the Script to the summary
        // window sends that code to the client with the window's update.
        script.setContent("$('#" + this.getUuid() + "').slideUp('slow');");
        parent.getSummaryWindow().appendChild(script);
        parent.getSummaryWindow().setVisible(true);      
        parent.getSummaryWindow().doOverlapped();      
        // Hides the button on the server after the client-side slide animation has been queued.
        this.setVisible(false);
    }

}
