/*
 * Builds extra grid columns from custom field definitions. getCustomFieldCols loads the definition
 * for the grid's entity and reads the form's UI access rights for the module. It then turns each
 * field item into a BaseColumn through getBaseColumn, which drops disabled or hidden fields and
 * sets the label, width, format and type by field type. getCustomFieldColsForApprovalStage does
 * the same with the data list items for the popup's approval type, and passes no access right.
 * Each public method needs a composer stored on the grid under the composer attribute; action and
 * authorization failures are rethrown as UI exceptions.
 */
package com.core.cbx.ui.util;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.GetCustomFieldDef;
import com.core.cbx.action.actionContext.GetCustomFieldsByDataListType;
import com.core.cbx.action.actionContext.GetFormatProfile;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.def.CustomFieldDefManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.resource.service.LabelManager;
import com.core.cbx.security.acl.AccessRight;
import com.core.cbx.security.acl.AuthorizationUtil;
import com.core.cbx.security.acl.UiAclObject;
import com.core.cbx.security.exception.AuthorizationException;
import com.core.cbx.ui.ExceptionConstants;
import com.core.cbx.ui.exception.UIException;
import com.core.cbx.ui.exception.UIExceptionHandler;
import com.core.cbx.ui.schema.FormDef;
import com.core.cbx.ui.schema.GridDef;
import com.core.cbx.ui.schema.GroupDef;
import com.core.cbx.ui.schema.TabDef;
import com.core.cbx.ui.schema.TabGroupDef;
import com.core.cbx.ui.zk.action.GetCodelistDataSourceAction;
import com.core.cbx.ui.zk.composer.BaseFormComposer;
import com.core.cbx.ui.zk.composer.BasePopupComposer;
import com.core.cbx.ui.zk.cul.grid.BaseColumn;
import com.core.cbx.ui.zk.cul.grid.BaseGrid;
import com.core.cbx.ui.zk.util.CbxUiUtils;
import com.core.cbx.ui.zk.util.ZulUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.zkoss.zul.Label;

/**
 * <h3>Class description</h3>
 * 
 * <p>
 * Get custom field definition and show in grid
 * </p>
 * 
 */
public final class GridCustomFieldUtil {

  public static final String KEY_IS_CUSTOM_FIELD_COL = "isCustomFieldCol";
  /**
   * Grid attribute that holds the owning composer; getCustomFieldCols casts it to BaseFormComposer
   * and getCustomFieldColsForApprovalStage casts it to BasePopupComposer.
   */
  private static final String KEY_COMPOSER = "composer";

  private GridCustomFieldUtil() {

  }

  public static List<BaseColumn> getCustomFieldCols(BaseGrid grid) {
    final List<BaseColumn> cols = new ArrayList<BaseColumn>();
    final DynamicEntity custFieldDef = getCustFieldDef(grid);
    // An entity with no custom field definition gives an empty list before the composer or the
    // access rights are read.
    if (custFieldDef == null) {
      return cols;
    }
    @SuppressWarnings("unchecked")
    List<DynamicEntity> fields = (List<DynamicEntity>) custFieldDef.get("custFieldDefItem");

    final BaseFormComposer composer = (BaseFormComposer) grid.getAttribute(KEY_COMPOSER);
    final FormDef formDef = composer.getFormDef();
    // The grid's id must match a GridDef in the form's tab group, because that grid's label key is
    // read below.
    GridDef gridDef = getGridDef(formDef, grid.getId());
    UiAclObject uiAclObj = null;
    try {
      uiAclObj = AuthorizationUtil.getUiAcl(composer.getDatasource(), formDef.getModule(),
          "form");
    } catch (AuthorizationException e) {
      throw UIExceptionHandler.getInstance().handle(e);
    }
    final String gridLabelKey = gridDef.getLabelKey();
    // Every occurrence of "lbl." plus the module in the label key is replaced with "ui" to form
    // the access-right prefix, for example "lbl.style.colorGrid" in module "style" becomes
    // "ui.colorGrid". A field "shade" is then checked as "ui.colorGrid.shade".
    final String resourceId = StringUtils.replace(gridLabelKey, "lbl." + formDef.getModule(), "ui");
    if (CollectionUtils.isNotEmpty(fields)) {
      for (DynamicEntity field : fields) {
        AccessRight accessRight =
            uiAclObj.getAccessRight(resourceId + "." + field.getString("fieldId"));
        final BaseColumn bc = getBaseColumn(grid, accessRight, field);
        // A null column means the field is disabled or hidden, so the result keeps only shown
        // fields, in definition order.
        if (bc == null) {
          continue;
        }
        cols.add(bc);
      }
    }
    return cols;
  }

  /**
   * Returns null for a disabled field or a UI_HIDDEN right. A null accessRight, as passed for
   * approval stages, leaves the column editable unless other settings change it.
   */
  private static BaseColumn getBaseColumn(BaseGrid grid, AccessRight accessRight, DynamicEntity field) {
    if (!field.getBoolean("enabled")
        || AccessRight.UI_HIDDEN.equals(accessRight)) {
      return null;
    }
    final BaseColumn bc = new BaseColumn();
    final String fieldId = field.getString("fieldId");
    String fieldType = field.getString("fieldType");
    final LabelManager labelManager = LabelManager.getInstance();

    if (AccessRight.UI_READONLY.equals(accessRight)) {
      bc.setReadonly(true);
    }
    bc.setId(fieldId);
    bc.appendChild(new Label(labelManager.getLabel(field.getString("fieldLabel"),
        CbxUiUtils.getCurrentLocale())));
    bc.setMandatory(field.getBoolean("mandatory"));
    // HclGroup columns size to their content; all other types get fixed pixel cell and column
    // widths looked up by field type.
    if ("HclGroup".equalsIgnoreCase(fieldType)) {
      bc.setHflex("min");
    } else {
      bc.setCellWidth(ZulUtil.getCellWidth(null, fieldType) + "px");
      bc.setWidth(ZulUtil.getColumnWidth(null, fieldType) + "px");
    }

    final String entityName = grid.getEntityName();
    // Decimal and Number columns take their format, scale and rounding mode from the entity's
    // format profile for this field. With no profile these stay unset, and a profile without
    // digitAfterDecimal leaves the scale unset.
    if ("Decimal".equalsIgnoreCase(fieldType) || "Number".equalsIgnoreCase(fieldType)) {
      // set the format
      final GetFormatProfile context = new GetFormatProfile(entityName, fieldId);
      try {
        ActionDispatcher.execute(context);
      } catch (ActionException e) {
        throw UIExceptionHandler.getInstance().handle(e);
      }

      final DynamicEntity profile = (DynamicEntity) context.getResultValue("result");
      if (profile != null) {
        bc.setFormat(profile.getString("format"));
        final Long scale = profile.getLong("digitAfterDecimal");
        if (scale != null) {
          bc.setScale(scale.intValue());
        }
        bc.setRoundingMode(profile.getString("roundingMode"));
      }

    } else if ("Codelist".equalsIgnoreCase(fieldType)) {
      // Codelist cells display the name property of the selected entry.
      bc.setFormat("{name}");
    }

    // This check still sees the stored type because fieldType is reassigned only inside this
    // branch. A Codelist column becomes a Dropdown whose options come from
    // GetCodelistDataSourceAction, with cascade settings copied from the field item.
    if ("Codelist".equalsIgnoreCase(fieldType)) {
      fieldType = "Dropdown";
      bc.setUiAction(GetCodelistDataSourceAction.class.getSimpleName());
      bc.setCascade(CustomFieldDefManager
          .getCustomFieldDefItemAttr(field, "cascade"));
      bc.setCascadeExpr(CustomFieldDefManager
          .getCustomFieldDefItemAttr(field, "cascadeExpression"));
    } else if ("HclGroup".equalsIgnoreCase(fieldType)) {
      // HclGroup columns carry their data and SSL setting from the field item's attributes.
      bc.setData(CustomFieldDefManager.getCustomFieldDefItemAttr(field, "hclData"));
      bc.setAttribute("disableSSL",
          CustomFieldDefManager.getCustomFieldDefItemAttr(field, "disableSsl"));
    }
    bc.setType(fieldType);

    if (AccessRight.UI_READONLY.equals(accessRight)) { // readonly access right
      bc.setReadonly(true);
    }
    return bc;
  }

  /**
   * Get the data list items of the approval type to generate custom columns.
   * 
   * @param grid pulled grid
   * @return custom column list
   */
  public static List<BaseColumn> getCustomFieldColsForApprovalStage(BaseGrid grid) {
    final List<BaseColumn> cols = new ArrayList<BaseColumn>();
    final BasePopupComposer composer = (BasePopupComposer) grid.getAttribute(KEY_COMPOSER);
    // The popup datasource must hold the approval type id as a String under aprvTypeId.
    Map<String, Object> ds = composer.getDatasource();
    // Get the data list based on the aprv type.
    final GetCustomFieldsByDataListType context =
        new GetCustomFieldsByDataListType((String) ds.get("aprvTypeId"));
    try {
      ActionDispatcher.execute(context);
    } catch (ActionException e) {
      throw UIExceptionHandler.getInstance().handle(e);
    }
    DynamicEntity dataList = (DynamicEntity) context.getResultValue("result");
    // When no data list exists for the approval type, the result is an empty list.
    if (dataList == null) {
      return cols;
    }

    @SuppressWarnings("unchecked")
    Collection<DynamicEntity> fields =
        dataList.getEntityCollection("dataListTypeItems");
    if (CollectionUtils.isNotEmpty(fields)) {
      for (DynamicEntity field : fields) {
        // No access right is applied here, so only the enabled flag removes a field.
        final BaseColumn bc = getBaseColumn(grid, null, field);
        if (bc == null) {
          continue;
        }
        cols.add(bc);
      }
    }
    return cols;
  }

  /**
   * Get the custom field definition
   * 
   * @param grid
   * @return custom field definition
   */
  private static DynamicEntity getCustFieldDef(BaseGrid grid) {
    // Returns null when the entity has no definition. An action failure becomes a UIException
    // with code UI_EXCEPTION_000001.
    DynamicEntity custFieldDef = null;
    try {
      final GetCustomFieldDef actionContext = new GetCustomFieldDef(grid.getEntityName());
      ActionDispatcher.execute(actionContext);
      custFieldDef = (DynamicEntity) actionContext.getResultValue("result");
      return custFieldDef;
    } catch (ActionException e) {
      throw new UIException(ExceptionConstants.UI_EXCEPTION_000001, "Can not get CustFieldDef entity", e);
    }
  }

  /**
   * 
   * Get the grid definition
   * 
   * @param formDef
   * @param id grid ID
   * @return grid definition
   */
  private static GridDef getGridDef(FormDef formDef, String id) {
    // Every tab's items are searched in order, and the first GridDef whose id matches ignoring
    // case is returned; the tab group and its lists must not be null.
    final TabGroupDef tabGroup = formDef.getTabGroup();
    final List<TabDef> tabList = tabGroup.getTabs();
    for (TabDef tab : tabList) {
      final List<GroupDef> groupList = tab.getItems();
      for (GroupDef group : groupList) {
        if (group instanceof GridDef
            && id.equalsIgnoreCase(((GridDef) group).getId())) {
          return (GridDef) group;
        }
      }
    }
    // The result is null when no grid in the form has this id.
    return null;
  }
}
