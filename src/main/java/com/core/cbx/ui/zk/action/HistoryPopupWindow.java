/*
 * Popup window whose only button is Close, which closes the window through onClose.
 * ListHistoryAction uses it to frame its change-history grid.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.ui.zk.cul.CbxPopupWindow;

import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.Button;

class HistoryPopupWindow extends CbxPopupWindow
{

   private static final long serialVersionUID = -1963491292927819284L;

   public HistoryPopupWindow(String title){
      super(title);
   }
   
   /**
    * Replaces the base window's buttons with one Close button placed in the base class's button
    * area.
    */
   @Override
   protected void createButtons()
   {
      Button ok = new Button();
      ok.setId("CLOSE"); //$NON-NLS-1$
      ok.setLabel("Close"); //$NON-NLS-1$
      ok.setParent(this.getButtonDiv());
      ok.setSclass("cnt-popup-btn z-button-os"); //$NON-NLS-1$

      ok.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
         @Override
         public void onEvent(MouseEvent event) throws Exception
         {
            // Calls the outer window's onClose instead of the anonymous listener's own.
            HistoryPopupWindow.this.onClose();
         }
      });
   }

}
