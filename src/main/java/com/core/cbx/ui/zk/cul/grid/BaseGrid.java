package com.core.cbx.ui.zk.cul.grid;

import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.util.GridCustomFieldUtil;
import com.core.cbx.ui.zk.composer.BasePopupComposer;

import java.util.List;

import org.zkoss.zk.ui.IdSpace;
import org.zkoss.zul.Grid;

/**
 * A grid of a form or popup. Its own ID space, so its column ids (field ids) cannot clash with
 * the inputs around it.
 */
public class BaseGrid extends Grid implements IdSpace {

    private static final long serialVersionUID = 1L;

    private String entityName;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /**
     * Appends the custom-field columns; the composer attribute must be set first.
     */
    public void appendCustomFieldCols() {
        List<BaseColumn> cols;
        if (getAttribute(UiConstants.ATTR_COMPOSER) instanceof BasePopupComposer) {
            cols = GridCustomFieldUtil.getCustomFieldColsForApprovalStage(this);
        } else {
            cols = GridCustomFieldUtil.getCustomFieldCols(this);
        }
        for (BaseColumn col : cols) {
            getColumns().appendChild(col);
        }
    }
}
