/*
 * Every query scans a copy of all EntityDef rows, matching on name and, where a version is given,
 * on version. Field lookups go through the definition found for that exact version, so a caller
 * that wants the newest fields first asks getLatestEntityVersion for the version number and then
 * passes it to getFieldDefinition.
 */
package com.core.cbx.data.def;

import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.def.entity.EntityDefinition;
import com.core.cbx.data.def.entity.FieldDefinition;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.data.exception.DataException;

/**
 * Entity definitions, read from the EntityDef rows of the store.
 */
public final class EntityDefManager {

    private EntityDefManager() {
    }

    static class SingletonHolder {
        static EntityDefManager instance = new EntityDefManager();
    }

    public static EntityDefManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The definition of that entity and version, or null.
     */
    public EntityDefinition getEntityDefinition(String entityName, int version) {
        for (DynamicEntity row : DynamicEntityManager.getInstance().list("EntityDef")) {
            // Versions are read with getLong, so the string "2" from the data file matches version
            // 2; the first matching row wins.
            if (row.getString("name").equals(entityName) && row.getLong("version").intValue() == version) {
                // A new wrapper is created on each call around the stored row.
                return new EntityDefinition(row);
            }
        }
        return null;
    }

    public static int getLatestEntityVersion(String entityName) throws DataException {
        // Starting at 0 means versions of 0 or below never count: rows with versions 1 and 3 give
        // 3, while rows that only have version 0 lead to the exception below.
        int latest = 0;
        for (DynamicEntity row : DynamicEntityManager.getInstance().list("EntityDef")) {
            if (row.getString("name").equals(entityName)) {
                latest = Math.max(latest, row.getLong("version").intValue());
            }
        }
        if (latest == 0) {
            throw new DataException("No definition of entity " + entityName);
        }
        return latest;
    }

    public static FieldDefinition getFieldDefinition(String entityName, int version, String fieldId) throws DataException {
        // A missing entity or version throws here, while a missing field inside a found definition
        // gives null.
        EntityDefinition def = getInstance().getEntityDefinition(entityName, version);
        if (def == null) {
            throw new DataException("No definition of entity " + entityName + " version " + version);
        }
        return def.getFieldDefinition(fieldId);
    }
}
