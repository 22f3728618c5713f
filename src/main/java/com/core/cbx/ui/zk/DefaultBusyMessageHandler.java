package com.core.cbx.ui.zk;

/**
 * Work that MainWin.showBusy runs under the busy indicator (inBusy), then after it (afterBusy).
 */
public class DefaultBusyMessageHandler {

    public void inBusy() {
    }

    public void afterBusy() {
    }
}
