package com.core.cbx.data.def;

import com.core.cbx.data.entity.DynamicEntity;

public final class CustomFieldDefManager {

    private CustomFieldDefManager() {
    }

    /**
     * An attribute of a custom-field item, such as its cascade field or its code-list book.
     */
    public static String getCustomFieldDefItemAttr(DynamicEntity item, String name) {
        return item.getString(name);
    }
}
