/*
 * Immutable request grouping a field id, two DynamicEntity references and a map of equality
 * values; all are stored as passed, so edits other code makes to those entities or to the map show
 * through the getters.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;
import com.core.cbx.data.entity.DynamicEntity;

import java.util.Map;

public class LoadCodeList extends BaseActionContext {

    private final String fieldId;
    private final DynamicEntity mainEntity;
    /**
     * mainEntity and currentEntity are separate parameters and may refer to different objects or
     * to the same one.
     */
    private final DynamicEntity currentEntity;
    private final Map<String, Object> equalMap;

    public LoadCodeList(String fieldId, DynamicEntity mainEntity, DynamicEntity currentEntity, Map<String, Object> equalMap) {
        this.fieldId = fieldId;
        this.mainEntity = mainEntity;
        this.currentEntity = currentEntity;
        this.equalMap = equalMap;
    }

    public String getFieldId() {
        return fieldId;
    }

    public DynamicEntity getMainEntity() {
        return mainEntity;
    }

    public DynamicEntity getCurrentEntity() {
        return currentEntity;
    }

    public Map<String, Object> getEqualMap() {
        return equalMap;
    }
}
