/*
 * Walks a parsed form or popup window down through tab group, tabs, groups and fields, and copies
 * formatting settings from a format profile onto each field definition that is not skipped.
 * afterParse and parsePopupWin record the document entity and start the walk from its entity name.
 * Grids swap that name for the entity their binding field looks up, hlayouts recurse into nested
 * groups, and sections format their own fields. Each profile is fetched through ActionDispatcher;
 * action failures are rethrown via UIExceptionHandler, and a missing profile leaves the field as
 * it was.
 */
package com.core.cbx.ui.form;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.GetFieldDefiniitonByBindingInfo;
import com.core.cbx.action.actionContext.GetFormatProfile;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.common.logging.CNTLogger;
import com.core.cbx.common.logging.LogFactory;
import com.core.cbx.data.def.entity.FieldDefinition;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.exception.UIExceptionHandler;
import com.core.cbx.ui.schema.ColumnDef;
import com.core.cbx.ui.schema.CompositFieldDef;
import com.core.cbx.ui.schema.FieldDef;
import com.core.cbx.ui.schema.FooterDef;
import com.core.cbx.ui.schema.FormDef;
import com.core.cbx.ui.schema.GridDef;
import com.core.cbx.ui.schema.GroupDef;
import com.core.cbx.ui.schema.HeaderDef;
import com.core.cbx.ui.schema.HlayoutDef;
import com.core.cbx.ui.schema.PopupCustomWinDef;
import com.core.cbx.ui.schema.SectionDef;
import com.core.cbx.ui.schema.TabDef;
import com.core.cbx.ui.schema.TabGroupDef;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This interceptor will process the formatting for all fields on the form.
 */
public class DataFormatInterceptor implements ParseFormInterceptor {

    protected static CNTLogger logger = LogFactory.getLogger(DataFormatInterceptor.class);

    /**
     * Overwritten on every afterParse or parsePopupWin call, so an instance holds the document of
     * its latest call; the walk itself reads the entity name passed down as a parameter.
     */
    private DynamicEntity doc;

    @Override
    public void afterParse(ParseFormContext context) {

        this.doc = context.getDocEntity();
        FormDef fc = context.getForm();

        // The document's entity name is the starting context; only grid columns are resolved
        // against a different entity.
        processFormDef(fc, doc.getEntityName());
    }

    public void parsePopupWin(DynamicEntity doc, PopupCustomWinDef winDef) {
        this.doc = doc;
        processPopupWin(winDef, doc.getEntityName());
    }

    private void processPopupWin(PopupCustomWinDef winDef, String entityName) {
        List<GroupDef> groups = winDef.getItems();

        // Popup groups get the same group handling as a tab's groups, against the document's own
        // entity.
        for (GroupDef group : groups) {
            processGroupDef(group, entityName);
        }
    }

    /**
     * Handle the form definition.
     * 
     * @param fd
     *            FormDef
     * @param entityName
     *            The entity name
     */
    private void processFormDef(FormDef fd, String entityName) {

        TabGroupDef tabGroup = fd.getTabGroup();
        processTabGroupDef(tabGroup, entityName);
    }

    /**
     * Handle the TabGroup definition.
     * 
     * @param tabGroup
     *            TabGroupDef
     * @param entityName
     *            The entity name
     */
    private void processTabGroupDef(TabGroupDef tabGroup, String entityName) {

        List<TabDef> tabs = tabGroup.getTabs();

        for (TabDef tab : tabs) {
            processTabDef(tab, entityName);
        }
    }

    /**
     * Handle the Tab definition.
     * 
     * @param tab
     *            TabDef
     * @param entityName
     *            The entity name
     */
    private void processTabDef(TabDef tab, String entityName) {

        List<GroupDef> groups = tab.getItems();

        for (GroupDef group : groups) {
            processGroupDef(group, entityName);
        }
    }

    /**
     * Handle the Group definition: grid/hlayout/section
     * 
     * @param group
     *            GroupDef
     * @param entityName
     *            The entity name
     */
    private void processGroupDef(GroupDef group, String entityName) {

        if (group instanceof GridDef) {

            // Kept only as the default; it is replaced once the grid's binding field is found.
            String newEntityName = entityName;
            List<ColumnDef> columns = ((GridDef) group).getColumns();

            // sometimes, the actual data for the grid showing may not always on
            // the same entity. So we need to get the grid meta standard to get
            // the entity
            GetFieldDefiniitonByBindingInfo context = new GetFieldDefiniitonByBindingInfo(entityName, ((GridDef) group).getId());
            try {
                // The grid id is looked up as a field of the current entity, and that field's
                // entity lookup names the entity whose fields the columns show. For example, a
                // grid "items" on entity "Order" whose field looks up "OrderItem" has its columns
                // formatted against "OrderItem".
                ActionDispatcher.execute(context);
            } catch (ActionException e) {
                throw UIExceptionHandler.getInstance().handle(e);
            }
            FieldDefinition fd = (FieldDefinition) context.getResultValue("result");

            // If the binding field is not found, or the grid has no column list, no column is
            // formatted and the same warning is logged in both cases.
            if (fd != null && columns != null) {
                newEntityName = fd.getEntityLookup();
                for (ColumnDef col : columns) {
                    processFieldFormat(col, newEntityName);
                }
            } else {
                logger.warn("Data Format Error", "Can not get FieldDefinition with entityName = '" + entityName + "' and " + "fieldMapping = '"
                        + ((GridDef) group).getId() + "'");
            }
        } else if (group instanceof HlayoutDef) {

            // Nested groups inherit the current entity name unchanged.
            List<GroupDef> subGroups = ((HlayoutDef) group).getItems();
            for (GroupDef subGroup : subGroups) {
                processGroupDef(subGroup, entityName);
            }
        } else if (group instanceof SectionDef) {

            List<FieldDef> fields = ((SectionDef) group).getFields();
            // A null or empty field list is skipped; group types other than grid, hlayout and
            // section are left untouched.
            if (CollectionUtils.isNotEmpty(fields)) {
                for (FieldDef field : fields) {
                    processFieldFormat(field, entityName);
                }
            }
        }
    }

    /**
     * Handle the FooterDef.
     * 
     * @param footer
     *            FooterDef
     * @param entityName
     *            The entity name
     */
    @SuppressWarnings("unused")
    private void processFooterDef(FooterDef footer, String entityName) {
        List<FieldDef> fds = footer.getItems();
        for (FieldDef fd : fds) {
            processFieldFormat(fd, entityName);
        }
    }

    /**
     * Handle the HeaderDef.
     * 
     * @param hd
     *            HeaderDef
     * @param entityName
     *            The entity name
     */
    @SuppressWarnings("unused")
    private void processHeaderDef(HeaderDef hd, String entityName) {
        List<FieldDef> fds = hd.getItems();
        for (FieldDef fd : fds) {
            processFieldFormat(fd, entityName);
        }
    }

    /**
     * Get the formatting meta data from FormatProfile entity.
     * 
     * @param fd
     *            FieldDef
     * @param entityName
     *            The entity name
     */
    private void processFieldFormat(FieldDef fd, String entityName) {

        // The skip check runs before the composite branch, so a skipped composite's child fields
        // are not visited either.
        if (needToBeSkipped(fd)) {
            return;
        }

        // Children are formatted first, and then the composite itself still goes through the
        // profile lookup below under its own binding.
        if (fd instanceof CompositFieldDef) {
            List<FieldDef> fds = ((CompositFieldDef) fd).getFields();
            for (FieldDef field : fds) {
                processFieldFormat(field, entityName);
            }
        }

        // The mapping wins when it is not blank; for example, a field with id "price" and a blank
        // mapping is looked up as "price".
        String bindInfo = StringUtils.defaultIfBlank(fd.getMapping(), fd.getId());
        GetFormatProfile context = new GetFormatProfile(entityName, bindInfo);

        try {
            ActionDispatcher.execute(context);
        } catch (ActionException e) {
            throw UIExceptionHandler.getInstance().handle(e);
        }

        DynamicEntity profile = (DynamicEntity) context.getResultValue("result");

        // With a profile, format, readonly format and rounding mode are always overwritten, even
        // with null values, while scale changes only when the profile has digitAfterDecimal.
        if (profile != null) {
            fd.setFormat(profile.getString("format"));
            fd.setReadonlyFormat(profile.getString("readonlyFormat"));
            Long scale = profile.getLong("digitAfterDecimal");
            if (scale != null) {
                fd.setScale(scale.intValue());
            }
            fd.setRoundingMode(profile.getString("roundingMode"));
        }
    }

    /**
     * Check if the field should be skipped from data formatting.
     * 
     * @param fd
     *            FieldDef
     * 
     * @return true if the field should be skipped
     */
    private boolean needToBeSkipped(FieldDef fd) {
        boolean skip = false;

        String type = fd.getType();
        String formaterClass = fd.getFormaterClass();
        String labelRenderer = fd.getLabelRenderer();

        // Only fields of type Label that use a key-value or pattern label are skipped, recognised
        // by renderer class or formatter alias, all compared case-insensitively. For example, type
        // "label" with formaterClass "KVLABEL" is skipped, but type "Textbox" with the same
        // formatter class is not.
        if ("Label".equalsIgnoreCase(type)
                && ("com.core.cbx.ui.zk.cul.renderer.CbxKeyValueLabelRenderer".equalsIgnoreCase(labelRenderer)
                        || "com.core.cbx.ui.zk.cul.renderer.CbxPatternLabelRenderer".equalsIgnoreCase(labelRenderer)
                        || "kvlabel".equalsIgnoreCase(formaterClass) || "patternlabel".equalsIgnoreCase(formaterClass))) {
            skip = true;
        }

        return skip;
    }
}
