package com.core.cbx.data.def.entity;

import com.core.cbx.data.entity.DynamicEntity;

import java.util.Collection;

/**
 * The definition of one version of an entity: an EntityDef row with its field rows.
 */
public class EntityDefinition {

    private final DynamicEntity row;

    public EntityDefinition(DynamicEntity row) {
        this.row = row;
    }

    public String getModule() {
        return row.getString("module");
    }

    /**
     * The field with that id, or null.
     */
    @SuppressWarnings("unchecked")
    public FieldDefinition getFieldDefinition(String fieldId) {
        Collection<DynamicEntity> fields = row.getEntityCollection("fields");
        if (fields != null) {
            for (DynamicEntity f : fields) {
                if (fieldId.equals(f.getId())) {
                    return new FieldDefinition(f);
                }
            }
        }
        return null;
    }
}
