package com.core.cbx.action;

import com.core.cbx.action.actionContext.GetInstantNotification;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.entity.DynamicEntity;

/**
 * Takes the next QUEUED InstantNotification of the user (now DELIVERED) as result "docEntity",
 * null when the queue is empty.
 */
public class GetInstantNotificationAction extends BaseAction<GetInstantNotification> {

    @Override
    protected void process(GetInstantNotification actionContext) throws ActionException {
        DynamicEntity notification = ListEntitiesAction.first("InstantNotification", ActionRestriction.and(new ActionRestriction[] {
            ActionRestriction.eq("userId", actionContext.getUserId()), ActionRestriction.eq("status", "QUEUED") }));
        if (notification != null) {
            notification.put("status", "DELIVERED");
        }
        actionContext.setResult("docEntity", notification);
    }
}
