/*
 * The two restrictions a UI resource can carry; the accessRight values in UiAcl rows must match
 * these names exactly.
 */
package com.core.cbx.security.acl;

public enum AccessRight {
    UI_HIDDEN, UI_READONLY
}
