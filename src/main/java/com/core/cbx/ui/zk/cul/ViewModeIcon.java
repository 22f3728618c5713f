/*
 * An Image that switches between two source paths. select and unselect always set the flag and the
 * src together, so isSelect matches the image shown. A new icon starts unselected and shows
 * unselectSrc.
 */
package com.core.cbx.ui.zk.cul;

import org.zkoss.zul.Image;

public class ViewModeIcon extends Image {

    private static final long serialVersionUID = -1989060284203075235L;


    /**
     * Starts false to match the unselectSrc handed to the Image constructor.
     */
    private boolean select = false;

    private final String unselectSrc;

    private final String selectSrc;

    public ViewModeIcon(final String unselectSrc, final String selectSrc) {
        super(unselectSrc);
        this.unselectSrc = unselectSrc;
        this.selectSrc = selectSrc;
    }

    public void select() {
        this.select = true;
        this.setSrc(selectSrc);
    }

    public void unselect() {
        this.select = false;
        this.setSrc(unselectSrc);
    }

    public boolean isSelect() {
        return select;
    }

    public String getUnselectSrc() {
        return unselectSrc;
    }

    public String getSelectSrc() {
        return selectSrc;
    }
}
