/*
 * Builds a UiAclObject for one module. It reads every UiAcl row that belongs to both the user's
 * working domain and that module, and maps each row's resourceId to its AccessRight.
 */
package com.core.cbx.security.acl;

import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.security.AuthenticationUtil;
import com.core.cbx.security.exception.AuthorizationException;

import java.util.HashMap;
import java.util.Map;

public final class AuthorizationUtil {

    private AuthorizationUtil() {
    }

    /**
     * The UI ACL of a module in the user's working domain, from the UiAcl rows.
     */
    public static UiAclObject getUiAcl(Map<String, Object> datasource, String module, String type) throws AuthorizationException {
        // Read once before the loop, so every row is compared with the same domain.
        String domainId = AuthenticationUtil.getUserWorkingDomainId();
        Map<String, AccessRight> rights = new HashMap<String, AccessRight>();
        for (DynamicEntity row : DynamicEntityManager.getInstance().list("UiAcl")) {
            // Rows of other domains or modules are ignored; a later row for the same resourceId
            // replaces an earlier one, so UI_HIDDEN followed by UI_READONLY leaves UI_READONLY.
            if (domainId.equals(row.getString("domainId")) && row.getString("module").equals(module)) {
                try {
                    // valueOf is case-sensitive, so a value such as "ui_hidden" is rejected and
                    // becomes an AuthorizationException naming the resource.
                    rights.put(row.getString("resourceId"), AccessRight.valueOf(row.getString("accessRight")));
                } catch (IllegalArgumentException e) {
                    throw new AuthorizationException("Unknown access right of " + row.getString("resourceId"), e);
                }
            }
        }
        return new UiAclObject(rights);
    }
}
