package com.core.cbx.security;

import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;

import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 * Sign-in stand-in: this program has no sign-in service, so the signed-in user is always the
 * first User row of the data file. The working domain is the one chosen in the ZK session, else
 * the user's own domain.
 */
public final class AuthenticationUtil {

    private static final String ATTR_WORKING_DOMAIN_ID = "workingDomainId";

    private AuthenticationUtil() {
    }

    public static DynamicEntity getCurrentUser() {
        return DynamicEntityManager.getInstance().list("User").get(0);
    }

    public static String getUserCurrentDomainId() {
        return getCurrentUser().getString("domainId");
    }

    public static String getUserWorkingDomainId() {
        Session session = Sessions.getCurrent();
        Object domainId = session == null ? null : session.getAttribute(ATTR_WORKING_DOMAIN_ID);
        return domainId != null ? (String) domainId : getUserCurrentDomainId();
    }

    public static void setUserWorkingDomainId(String domainId) {
        Sessions.getCurrent().setAttribute(ATTR_WORKING_DOMAIN_ID, domainId);
    }
}
