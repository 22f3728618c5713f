/*
 * Reloads the current form after an action and can then show a non-blocking message above its
 * tabs. popupPromptWin takes the form composer from the "$composer" context key, reloads the form,
 * and passes the resolved prompt label to showMessage. reloadForm rebuilds the form from its
 * module, form version and datasource, then puts the new components where the old view was.
 * process does nothing here, and isFormReloadRequired is the hook a subclass overrides to skip the
 * rebuild.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.exception.ActionException;
import com.core.cbx.conf.service.SystemConfigManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.security.AuthenticationUtil;
import com.core.cbx.ui.schema.FormDef;
import com.core.cbx.ui.zk.component.MainWin;
import com.core.cbx.ui.zk.composer.BaseFormComposer;
import com.core.cbx.ui.zk.cul.SilentMessageBox;
import com.core.cbx.ui.zk.form.ZKFormEngine;
import com.core.cbx.ui.zk.util.CbxUiUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Tabbox;

public class FormUIAction extends AbstractUIAction {
   @Override
   protected void process(Map<String, Object> actionContext) throws ActionException {
   }

   @Override
   protected void popupPromptWin(Map<String, Object> actionContext) {
      BaseFormComposer composer = (BaseFormComposer) actionContext.get("$composer");
      // With no prompt message the form is only reloaded. If the message key resolves to a blank
      // label, nothing happens at all, not even the reload.
      if (StringUtils.isBlank(this.getPromptMessage(actionContext))) {
         reloadForm(composer);
      } else {
         String msg = CbxUiUtils.getLabel(this.getPromptMessage(actionContext));
         if (StringUtils.isNotBlank(msg)) {
            reloadForm(composer);
            showMessage(msg);
         }
      }
   }

   private void showMessage(String msg) {
      Component parent = MainWin.getCurrent().getMainPanel();
      Component comp = parent.getFellowIfAny("tabpanel");
      // An existing box found by its id is reused. Otherwise a new one is created, using the
      // slide-up time configured for the user's current domain when that setting exists.
      SilentMessageBox smb = (SilentMessageBox) parent.getFellowIfAny("silentMessageBox");
      if (smb == null) {
         String domainId = AuthenticationUtil.getUserCurrentDomainId();
         String value = SystemConfigManager.getInstance().getConfigValue("ui.time.silentMessage.slideUp", domainId);
         if (value == null)
            smb = new SilentMessageBox();
         else
            smb = new SilentMessageBox(Integer.valueOf(value));
         smb.setId("silentMessageBox");
      }

      smb.setMessage(msg);
      // insertBefore places the box just before the tab panel. If no "tabpanel" fellow exists, ZK
      // treats the null reference as an append at the end.
      parent.insertBefore(smb, comp);
   }

   public void reloadForm(BaseFormComposer composer) {
      if (isFormReloadRequired()){
         String moduleId = composer.getModule();
         String version = composer.getFormDef().getVersion();
         ZKFormEngine formEngine = new ZKFormEngine();
         Map<String, Object> arg = new HashMap<String, Object>();
         arg.put("doc", composer.getDatasource());
         arg.put("module", moduleId);
         // The form configuration is loaded once and used twice: it is put in the args map and
         // passed to transform.
         FormDef formConf = formEngine.loadFormConf(moduleId, version, (DynamicEntity) composer.getDatasource());
         arg.put("formConf", formConf);
         Component view = composer.getView();
         Component parent = view.getParent();
         // The ZUL text from transform is parsed directly, with arg as the args map, so the new
         // page can read "doc", "module" and "formConf".
         Component child = Executions.createComponentsDirectly(formEngine.transform(composer.getModule(),
               composer.getFormDef().getVersion(), formConf), "zul", null, arg); //$NON-NLS-1$

         // A form shown as the main panel is re-rendered through MainWin, and the tab selection is
         // restored only when the tab count is unchanged. For example, with five tabs and index 2
         // selected before and five after, index 2 is reselected. With four tabs after, the
         // selection is left as renderForm set it.
         if (MainWin.getCurrent().getMainPanel().equals(view)) {
            Tabbox oldTabBox = (Tabbox) MainWin.getCurrent().getFellowIfAny("tabpanel");
            int oldTabCount = this.getTabNumbers(oldTabBox);
            int oldTabIndex = oldTabBox.getSelectedIndex();
            MainWin.getCurrent().renderForm(child);
            Tabbox newTabBox = (Tabbox) MainWin.getCurrent().getFellowIfAny("tabpanel");
            int newTabCount = this.getTabNumbers(newTabBox);
            if (oldTabCount == newTabCount) {
               newTabBox.setSelectedIndex(oldTabIndex);
            }
         } else {
            // For an embedded form the old view is detached and the new one appended at the end of
            // the same parent.
            view.detach();
            parent.appendChild(child);
         }

      }
   }

   /**
    * Counts the Tab children of the tabbox.
    */
   private int getTabNumbers(Tabbox tabBox) {
      return tabBox.getTabs().getChildren().size();
   }

   protected boolean isFormReloadRequired() {
      return true;
   }
}
