package com.core.cbx.ui;

/**
 * Class used to keep ui version number.
 *
 */
public class Version
{
    /**
     * Kept as a string, so the zero-padded part stays as written, for example "060".
     */
    public static final String UID = "5.0.060.0";
}
