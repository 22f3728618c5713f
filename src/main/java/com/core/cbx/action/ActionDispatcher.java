/*
 * Picks the action for a context by naming convention. The context's simple class name plus
 * "Action" is loaded by reflection from this package, built with its no-argument constructor and
 * run on that same context.
 */
package com.core.cbx.action;

import com.core.cbx.action.exception.ActionException;

/**
 * Runs the action that belongs to a context: context X runs com.core.cbx.action.XAction.
 */
public final class ActionDispatcher {

    private ActionDispatcher() {
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void execute(ActionContext context) throws ActionException {
        String name = ActionDispatcher.class.getPackage().getName() + "." + context.getClass().getSimpleName() + "Action";
        try {
            BaseAction action = (BaseAction) Class.forName(name).newInstance();
            action.execute((BaseActionContext) context);
        } catch (ActionException e) {
            // An ActionException from the action passes through unchanged. Any other failure,
            // including a missing class or a context of the wrong type, is wrapped with the class
            // name.
            throw e;
        } catch (Exception e) {
            throw new ActionException("Action " + name + " failed: " + e.getMessage(), e);
        }
    }
}
