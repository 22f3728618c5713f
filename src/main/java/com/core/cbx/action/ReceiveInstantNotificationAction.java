/*
 * First step of the notification flow. The current user's PENDING rows become QUEUED, and
 * GetInstantNotificationAction then hands them out one at a time, marking each DELIVERED.
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.ReceiveInstantNotification;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.security.AuthenticationUtil;

/**
 * Moves the signed-in user's PENDING InstantNotification rows into the user's queue (QUEUED).
 */
public class ReceiveInstantNotificationAction extends BaseAction<ReceiveInstantNotification> {

    @Override
    protected void process(ReceiveInstantNotification actionContext) throws ActionException {
        ActionRestriction pending = ActionRestriction.and(new ActionRestriction[] {
            ActionRestriction.eq("userId", AuthenticationUtil.getCurrentUser().getId()),
            ActionRestriction.eq("status", "PENDING") });
        for (DynamicEntity notification : ListEntitiesAction.list("InstantNotification", pending)) {
            // Rows of other users, and rows in other states, are left as they are.
            notification.put("status", "QUEUED");
        }
    }
}
