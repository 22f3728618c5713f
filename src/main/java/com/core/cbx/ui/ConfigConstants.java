package com.core.cbx.ui;

/**
 * Keys used to look up system configuration values.
 */
public interface ConfigConstants
{
	/** prop for system reference */
	public static final String SYS_CONF_SYSTEMREF											= "sys.ref";
	
	/** system config for dropdown max size*/
	public static final String SYS_CONF_UI_DROPDOWN_MAXSIZE 								    = "ui.dropdown.maxSize";

	/**
	 * Configuration keys for admin message timing; the values are read from system configuration
	 * under these names.
	 */
	public static final String SYS_CONF_ADMIN_GLOBAL_MESSAGE_REPEAT_INTERVAL = "sys.admin.global.msg.repeat.interval";
	public static final String SYS_CONF_ADMIN_MESSAGE_FETCH_INTERVAL = "sys.admin.msg.fetch.interval";
	
	
}
