package com.core.cbx.security.acl;

import java.util.Map;

/**
 * The UI access rights of one module, by resource id.
 */
public class UiAclObject {

    private final Map<String, AccessRight> rights;

    public UiAclObject(Map<String, AccessRight> rights) {
        this.rights = rights;
    }

    /**
     * The right on that resource; null means no restriction.
     */
    public AccessRight getAccessRight(String resourceId) {
        return rights.get(resourceId);
    }
}
