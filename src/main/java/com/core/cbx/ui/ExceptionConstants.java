package com.core.cbx.ui;

/**
 * ExceptionConstants
 */
public interface ExceptionConstants
{

	/**
	 * Codes are kept as six-digit strings, so the leading zeros stay.
	 */
	public static final String UI_EXCEPTION_000001 = "000001"; // Get source to find parent failed.
}
