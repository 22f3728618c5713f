/*
 * Records one UI action run as a new UITracking row and saves it through the entity manager. The
 * row holds the action id and execute time from the context, the signed-in user's id, and the
 * current time.
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.SaveUITracking;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.security.AuthenticationUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Saves a UITracking row: the UI action, its run time, the user and when.
 */
public class SaveUITrackingAction extends BaseAction<SaveUITracking> {

    @Override
    protected void process(SaveUITracking actionContext) throws ActionException {
        DynamicEntity tracking = new DynamicEntity("UITracking");
        tracking.put("actionId", actionContext.getActionId());
        tracking.put("executeTime", actionContext.getExecuteTime());
        tracking.put("userId", AuthenticationUtil.getCurrentUser().getId());
        // The time is written as a 24-hour yyyy-MM-dd HH:mm:ss string in the JVM's default time
        // zone, with a new formatter on each call.
        tracking.put("trackedOn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        DynamicEntityManager.getInstance().save(tracking);
    }
}
