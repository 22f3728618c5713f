package com.core.cbx.ui.form;

import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.loader.UiDefinitionLoader;
import com.core.cbx.ui.loader.UiDefinitionLoaderFactory;
import com.core.cbx.ui.schema.FormDef;

/**
 * Parse raw form def elements to the configured form bean.
 * <p>
 * The loaded form is passed through a fixed chain of interceptors (custom
 * fields, security, multi-lingual, data format, mandatory fields).
 * </p>
 */
public class FormParser {

    private final UiDefinitionLoader uiDefinitionLoader;

    /**
     * Created once per parser, so stateful interceptors are reused by every getUserForm call on
     * this instance.
     */
    private final ParseFormInterceptor interceptors[];

    public FormParser() {

        this.uiDefinitionLoader = UiDefinitionLoaderFactory.getUiDefinitionLoader();

        // Interceptors run in array order on the same FormDef, each seeing the changes of the ones
        // before. Custom fields are generated first, so they exist before the later steps walk the
        // form.
        interceptors = new ParseFormInterceptor[5];

        this.interceptors[0] = new RetrieveCustFieldInterceptor();
        this.interceptors[1] = new SecurityInterceptor();
        this.interceptors[2] = new MultiLingualInterceptor();
        this.interceptors[3] = new DataFormatInterceptor();
        this.interceptors[4] = new MandatoryFieldInterceptor();
    }

    /**
     * Load a form definition and run it through the parse interceptors.
     *
     * @param moduleId
     *            the module id
     * @param formVersion
     *            the form version
     * @param docEntity
     *            the document entity the form is parsed for
     * @return the parsed form bean
     */
    public FormDef getUserForm(String moduleId, String formVersion, DynamicEntity docEntity) throws ActionException {
        ParseFormContext context = new ParseFormContext(this);
        FormDef cf = uiDefinitionLoader.loadForm(moduleId, formVersion);
        context.setForm(cf);
        context.setDocEntity(docEntity);

        // An exception from any interceptor stops the chain and no form is returned.
        for (ParseFormInterceptor interceptor : interceptors) {
            interceptor.afterParse(context);
        }

        return cf;
    }
}
