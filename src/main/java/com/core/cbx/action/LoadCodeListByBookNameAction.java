/*
 * Lists every Codelist row whose bookName equals the context's book name, in the entity manager's
 * list order, and stores the list under "result".
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.LoadCodeListByBookName;
import com.core.cbx.action.exception.ActionException;

/**
 * The Codelist rows of the book, as result "result".
 */
public class LoadCodeListByBookNameAction extends BaseAction<LoadCodeListByBookName> {

    @Override
    protected void process(LoadCodeListByBookName actionContext) throws ActionException {
        actionContext.setResult("result", ListEntitiesAction.list("Codelist", ActionRestriction.eq("bookName", actionContext.getBookName())));
    }
}
