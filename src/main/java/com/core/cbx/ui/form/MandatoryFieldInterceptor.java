/*
 * Sets the mandatory flag on form fields from mandatory validation rules. afterParse first
 * collects "entityName:fieldId" keys from the enabled MandatoryValidator rules in the cached
 * validation profiles for the document's domain, entity and version. It then walks tabs, sections,
 * grids and hlayouts and marks each visited field mandatory or not according to that set.
 * Read-only forms skip collection, so every visited field ends up not mandatory. The key set and
 * the document entity are instance state rebuilt on each afterParse call, and the walk depends on
 * collection having run first.
 */
package com.core.cbx.ui.form;

import com.core.cbx.action.exception.ActionException;
import com.core.cbx.common.logging.CNTLogger;
import com.core.cbx.common.logging.LogFactory;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.security.AuthenticationUtil;
import com.core.cbx.ui.schema.ColumnDef;
import com.core.cbx.ui.schema.FieldDef;
import com.core.cbx.ui.schema.FormDef;
import com.core.cbx.ui.schema.GridDef;
import com.core.cbx.ui.schema.GroupDef;
import com.core.cbx.ui.schema.HlayoutDef;
import com.core.cbx.ui.schema.SectionDef;
import com.core.cbx.ui.schema.TabDef;
import com.core.cbx.validation.ValidationException;
import com.core.cbx.validation.ValidationModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Interceptor that makes the necessary modifications to the form definition
 * structure for mandatory fields.
 * <p>
 * A list of mandatory fields is resolved for the doc entity and then the fields
 * set will be checked against to see if the field has to be mandatory
 *
 */
public class MandatoryFieldInterceptor implements ParseFormInterceptor {

    private static final CNTLogger LOGGER = LogFactory.getLogger(MandatoryFieldInterceptor.class);

    // contract: EntityName:fieldId
    private Set<String> mandatoryFields;

    private DynamicEntity docEntity;

    @Override
    public void afterParse(ParseFormContext context) throws ActionException {

        this.docEntity = context.getDocEntity();

        // A fresh set on every call keeps keys from an earlier document out of this form.
        this.mandatoryFields = new HashSet<String>();

        FormDef fc = context.getForm();

        // BooleanUtils.isTrue treats null as false, so only an explicit true read-only flag skips
        // rule collection.
        if (BooleanUtils.isTrue(fc.isReadonly())) {
            //ignore if readonly
        } else {
            resolveMandatoryFields();
        }
        LOGGER.info("+++++++++++++++++++ mandatoryFields: " + mandatoryFields);

        // With a null or empty tab list nothing is visited, and field flags stay as earlier
        // interceptors left them.
        if (CollectionUtils.isNotEmpty(fc.getTabGroup().getTabs())) {
            for (TabDef tab : fc.getTabGroup().getTabs()) {
                handleGroups(tab.getItems());
            }
        }

    }

    private void handleGroups(List<GroupDef> groups) {

        if (CollectionUtils.isNotEmpty(groups)) {
            for (GroupDef gc : groups) {
                // Dispatch compares the type string exactly and case-sensitively, and the cast
                // relies on that type matching the class. Other types, such as the SysCustGroup
                // filled by RetrieveCustFieldInterceptor, are not visited, so their mandatory
                // flags stay as that interceptor set them.
                if ("Section".equals(gc.getType())) {
                    handleSection((SectionDef) gc);
                } else if ("Grid".equals(gc.getType())) {
                    handleGrid((GridDef) gc);
                } else if ("Hlayout".equals(gc.getType())) {
                    handleHlayout((HlayoutDef) gc);
                } else {
                    // nothing to do
                }
            }
        }

    }

    private void handleHlayout(HlayoutDef hd) {

        if (hd.getItems() != null) {
            handleGroups(hd.getItems());
        }
    }

    private void resolveMandatoryFields() {

        String domainId = docEntity.getString("hubDomainId");

        // Falls back to the user's working domain when the document has no hubDomainId (null or
        // empty).
        if (StringUtils.isEmpty(domainId)) {
            domainId = AuthenticationUtil.getUserWorkingDomainId();
        }

        try {
            List<DynamicEntity> profiles = ValidationModel.resolveValidationProfilesFromCache(domainId, docEntity.getEntityName(), docEntity.getEntityVersion());

            if (CollectionUtils.isNotEmpty(profiles)) {
                for (DynamicEntity p : profiles) {
                    LOGGER.debug("Checking DVP candidate: " + p.getId());
                    Collection<DynamicEntity> rules = p.getEntityCollection("validationRules");

                    if (CollectionUtils.isNotEmpty(rules)) {

                        for (DynamicEntity rule : rules) {
                            // A missing enabled attribute counts as disabled, both here for rules
                            // and below for individual fields.
                            if (!rule.getBoolean("enabled", Boolean.FALSE)) {
                                continue;
                            }
                            String rt = rule.getString("ruleType");
                            LOGGER.debug("Checking rule type: " + rt);

                            // Only the mandatory rule type contributes keys, matched
                            // case-insensitively.
                            if ("MandatoryValidator".equalsIgnoreCase(rt)) {
                                Collection<DynamicEntity> fields = rule.getEntityCollection("validationFields");

                                if (CollectionUtils.isNotEmpty(fields)) {
                                    LOGGER.debug("Checking fields: " + fields.size());
                                    for (DynamicEntity f : fields) {
                                        LOGGER.debug("Checking field: " + f.getId());
                                        if (!f.getBoolean("enabled", Boolean.FALSE)) {
                                            continue;
                                        }
                                        String re = f.getString("refEntityName");
                                        String fi = f.getString("fieldId");
                                        // For example, refEntityName "Item" and fieldId "price"
                                        // give the key "Item:price", which a field matches only
                                        // when its handler builds the same key.
                                        String field = re + ":" + fi;
                                        LOGGER.debug("Add field: " + field);
                                        mandatoryFields.add(field);
                                    }
                                }
                            }

                        }

                    }
                }
            }
        } catch (ValidationException e) {
            // On failure the set keeps whatever was collected so far, possibly nothing, and the
            // field walk still runs.
            LOGGER.warn("WARN", "handle ValidationModel.resolveValidationProfilesFromCache()", e);
        }
    }

    /**
     * @param sc
     *            section
     */
    private void handleSection(SectionDef sc) {

        if (CollectionUtils.isNotEmpty(sc.getFields())) {
            for (FieldDef fc : sc.getFields()) {
                // Section fields are keyed by the document's entity name, while grid columns are
                // keyed by the grid's own entity name. A grid on entity "OrderItem" with column
                // "qty" is therefore matched by the key "OrderItem:qty".
                handleField(fc, docEntity.getEntityName());
            }
        }
    }

    private void handleGrid(GridDef gc) {

        if (gc.getColumns() != null) {
            for (ColumnDef cc : gc.getColumns()) {
                handleField(cc, gc.getEntityName());
            }
        }
    }

    private void handleField(FieldDef fc, String entityName) {
        String key = entityName + ":" + fc.getId();
        // The flag is always written, so a miss clears any mandatory setting the loaded definition
        // had.
        if (mandatoryFields.contains(key)) {
            fc.setMandatory(true);
        } else {
            fc.setMandatory(false);
        }
    }
}
