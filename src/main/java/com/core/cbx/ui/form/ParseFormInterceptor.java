package com.core.cbx.ui.form;

import com.core.cbx.action.exception.ActionException;

/**
 * One step of FormParser's chain; it changes the parsed form in place.
 */
public interface ParseFormInterceptor {

    void afterParse(ParseFormContext context) throws ActionException;
}
