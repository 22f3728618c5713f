/*
 * Holds system message codes as string constants, so callers refer to codes by name.
 */
package com.core.cbx.ui;

public interface SystemMessageConstants
{
	/** Login failed for locked user */
	public static final String		SM_03000016		= "03000016";

	public static final String		SM_3000008		= "3000008";

	public static final String		SM_3000009		= "3000009";

	public static final String		SM_3000010		= "3000010";
}
