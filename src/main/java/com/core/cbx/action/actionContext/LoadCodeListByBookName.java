/*
 * Immutable request holding one book name, set by the constructor and read back through
 * getBookName.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class LoadCodeListByBookName extends BaseActionContext {

    private final String bookName;

    public LoadCodeListByBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookName() {
        return bookName;
    }
}
