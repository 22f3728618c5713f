package com.core.cbx.data.def.entity;

import com.core.cbx.data.entity.DynamicEntity;

/**
 * One field of an entity definition: its id, type and, for a reference, the entity it looks up.
 */
public class FieldDefinition {

    private final DynamicEntity row;

    public FieldDefinition(DynamicEntity row) {
        this.row = row;
    }

    public String getFieldType() {
        return row.getString("fieldType");
    }

    public String getEntityLookup() {
        return row.getString("entityLookup");
    }
}
