/*
 * Selects ValidationProfile entities for one domain and entity name. It lists every
 * ValidationProfile row through DynamicEntityManager and keeps those whose domainId and
 * refEntityName both equal the arguments exactly.
 */
package com.core.cbx.validation;

import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;

import java.util.ArrayList;
import java.util.List;

public final class ValidationModel {

    private ValidationModel() {
    }

    /**
     * The ValidationProfile rows of that domain and entity, with their rules and rule fields.
     */
    public static List<DynamicEntity> resolveValidationProfilesFromCache(String domainId, String entityName, int version)
            throws ValidationException {
        List<DynamicEntity> profiles = new ArrayList<DynamicEntity>();
        for (DynamicEntity row : DynamicEntityManager.getInstance().list("ValidationProfile")) {
            if (row.getString("domainId").equals(domainId) && row.getString("refEntityName").equals(entityName)) {
                profiles.add(row);
            }
        }
        // When nothing matches, the result is an empty list, never null.
        return profiles;
    }
}
