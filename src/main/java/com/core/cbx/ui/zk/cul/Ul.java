/*
 * A bare XUL element with no behavior of its own.
 */
package com.core.cbx.ui.zk.cul;

import org.zkoss.zul.impl.XulElement;

@SuppressWarnings("serial")
public class Ul extends XulElement {
}
