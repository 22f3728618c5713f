/*
 * Request with no fields or methods of its own; it adds nothing to BaseActionContext.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class ReceiveInstantNotification extends BaseActionContext {
}
