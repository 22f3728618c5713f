package com.core.cbx.tracking;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.SaveUITracking;
import com.core.cbx.common.logging.CNTLogger;
import com.core.cbx.common.logging.LogFactory;

/**
 * The {@link UITrackingManager} insulates the user tracking data logging.
 * <p>
 * Each UI action is recorded with its execution time by dispatching a save action.
 *
 */
public final class UITrackingManager
{   
    private static final CNTLogger log = LogFactory.getLogger(UITrackingManager.class);

    /**
     * Only the static trackUIAction is used; no instances.
     */
    private UITrackingManager ()
    {
    }
    
    /**
     * Records one UI action and its time through a SaveUITracking dispatch. Any exception is
     * logged and swallowed, so a tracking failure never reaches the caller.
     */
    public static void trackUIAction(String actionId, long executeTime)
    {
        try
        {           
            SaveUITracking context = new SaveUITracking(actionId, executeTime);
            ActionDispatcher.execute(context);
        }
        catch (Exception e)
        {
            log.error("Tracking UIAction In DB Error", "UITrackingManager.trackUIAction", e);
        }
    }
}
