/*
 * Holds the inputs for loading a form schema: a module id, an integer form version and a document
 * entity. The constructor passes the type "form", the module id and the version to the base
 * context and also keeps them in its own fields. The setters change only these fields, and the
 * getters and getReferenceInfo read them, so later changes are seen there.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;
import com.core.cbx.action.entity.ReferenceInfo;
import com.core.cbx.data.entity.DynamicEntity;

public class LoadFormSchema extends BaseActionContext
{
    private String moduleId;
    private int formVersion;
    private DynamicEntity docEntity;
    
    public LoadFormSchema (String moduleId, int formVersion, DynamicEntity docEntity)
    {
        super("form", moduleId, formVersion);
        this.moduleId = moduleId;
        this.formVersion = formVersion;
        this.docEntity = docEntity;
    }

    /**
     * @return the moduleId
     */
    public String getModuleId ()
    {
        return moduleId;
    }

    /**
     * @param moduleId the moduleId to set
     */
    public void setModuleId (String moduleId)
    {
        this.moduleId = moduleId;
    }

    /**
     * @return the formVersion
     */
    public int getFormVersion ()
    {
        return formVersion;
    }

    /**
     * @param formVersion the formVersion to set
     */
    public void setFormVersion (int formVersion)
    {
        this.formVersion = formVersion;
    }
    
    public ReferenceInfo getReferenceInfo ()
    {
        // Builds a new reference on each call from the current field values, so moduleId "po" with
        // version 2 gives ("po", "form", "2").
        return new ReferenceInfo(moduleId, "form", formVersion + "");
    }

    
    /**
     * @return the docEntity
     */
    public DynamicEntity getDocEntity ()
    {
        return docEntity;
    }

    
    /**
     * @param docEntity the docEntity to set
     */
    public void setDocEntity (DynamicEntity docEntity)
    {
        this.docEntity = docEntity;
    }
}
