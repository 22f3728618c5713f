/*
 * Resolves the formatting profile for a possibly dotted field path. recursiveGetFieldDef follows
 * the path one segment at a time through entity lookups to the last field definition. getFormat
 * then passes that definition, with the user's working domain, to FormattingProfileManager. Data
 * errors are logged as warnings and produce null rather than an exception.
 */
package com.core.cbx.ui.form;

import com.core.cbx.common.logging.CNTLogger;
import com.core.cbx.common.logging.LogFactory;
import com.core.cbx.data.FormattingProfileManager;
import com.core.cbx.data.def.EntityDefManager;
import com.core.cbx.data.def.entity.FieldDefinition;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.data.exception.DataException;
import com.core.cbx.security.AuthenticationUtil;

import org.apache.commons.lang.StringUtils;

/**
 * A helper class to get formating profile.
 * 
 * @deprecated
 * 
 */
@SuppressWarnings("javadoc")
@Deprecated
public final class GetFormatingProfileHelper {

    protected static CNTLogger logger = LogFactory.getLogger(GetFormatingProfileHelper.class);

    private GetFormatingProfileHelper() {
        // do nothing
    }

    /**
     * Returns null when the profile manager throws; an unresolved path reaches the manager as a
     * null definition.
     */
    public static DynamicEntity getFormat(String entityName, String bindInfo) {

        FieldDefinition fd = recursiveGetFieldDef(entityName, bindInfo);

        DynamicEntity profile = null;
        try {
            profile = FormattingProfileManager.getInstance().getFormattingProfile(AuthenticationUtil.getUserWorkingDomainId(), fd);
        } catch (DataException e) {
            logger.warn("Error happened in GetFormatingProfileHelper", "Can't get Data Formating Profile with entity name: "
                    + entityName + " and field: " + bindInfo);
        }

        return profile;
    }

    public static FieldDefinition recursiveGetFieldDef(String entityName, String bindInfo) {

        // Splits at the first dot: "supplier.address.city" gives field "supplier" and the
        // remainder "address.city".
        String field = StringUtils.substringBefore(bindInfo, ".");
        String subString = StringUtils.substringAfter(bindInfo, ".");

        FieldDefinition fd = null;

        // A blank path returns null without a lookup; the entity's latest version is always the
        // one searched.
        if (StringUtils.isNotBlank(field)) {
            try {
                fd = EntityDefManager.getFieldDefinition(entityName,
                        EntityDefManager.getLatestEntityVersion(entityName),
                        field);
            } catch (DataException e) {
                logger.warn("Error happened in GetFormatingProfileHelper", "Can't get FieldDefinition with entity name: "
                        + entityName + " and field: " + field);
            }

            if (fd == null) {
                return fd;
            }

            String entityLookup = fd.getEntityLookup();

            // Recursion continues only while path remains and the field points to another entity.
            // If path remains but there is no lookup, the current field is returned and the rest
            // is ignored. A null from deeper levels is returned as is.
            if (StringUtils.isNotBlank(subString) && StringUtils.isNotBlank(entityLookup)) {
                fd = recursiveGetFieldDef(entityLookup, subString);
            }

        }

        return fd;
    }
}
