package com.core.cbx.ui;

/**
 * LabelConstants summary introduce the constant for the label
 *
 */
public final class LabelConstants
{
	/** footer's label text key */
	public static final String FOOTER_CREATE											= "lbl.footer.create";

	/** footer's label text key */
	public static final String FOOTER_UPDATE											= "lbl.footer.update";

	/** footer's label text key */
	public static final String FOOTER_COPYRIGHT_BEGIN 								    = "lbl.footer.copyright.begin";

	/** footer's label text key */
	public static final String FOOTER_COPYRIGHT_END								        = "lbl.footer.copyright.end";

	/** footer's label text key */
	public static final String FOOTER_SYSTEMREF										 	= "lbl.footer.systemref";

	/** footer's label text key */
	public static final String FOOTER_DOCUMENTREF 									    = "lbl.footer.documentref";

    /** Message dialog warning title */
    public static final String MSG_TITLE_WARNING										= "lbl.msg.title.warning";
    
    /** Information dialog title */
    public static final String INFORMATION_TITLE                                        = "lbl.popup.title.information";
    
    /** Warning Dialog Title */
    public static final String WARNING_TITLE                                            = "lbl.popup.title.warning";
    
    /** Error Dialog Title*/
    public static final String ERROR_TITLE                                              = "lbl.popup.title.error";

    /*
     * Warning message label for mouse over possible away from document screen
     * If user click on the menu or buttons during any modification to update document, 
     * this warning message will be pops out.
     */
    public static final String CONFIRM_MESSAGE_LABEL									= "lbl.msg.warning.awayFromDoc";
    
    /** The label for please choose records */
    public static final String PLEASE_CHOOSE_RECORDS									= "lbl.message.common.plsChooseRecords";
    
    /** Message for cannot find costTemplate when creating Quick View */
    public static final String KEY_VQ_CANNOT_FIND_MACTH_COSTTEMPL                                = "lbl.vq.error.nomatchcostTempl";
    
    // Favorite Label for Dashboard & Recent Items
    
    public static final String MY_FAVORITE_SEARCHES                                     = "lbl.leftnavi.favoriteSearches";
    
    /**
     * The favorite and recent-item labels all share the "lbl.leftnavi." prefix.
     */
    public static final String MY_FAVORITE_DOCUMENTS                                    = "lbl.leftnavi.favoriteDocuments";
    
    public static final String MY_FAVORITE_REPORTS									    = "lbl.leftnavi.favoriteReports";
    
    public static final String MY_RECENT_ITEMS						                    = "lbl.leftnavi.recentItems";

    /**
     * Label key for the message shown when an upload exceeds its limit.
     */
    public static final String	UPLOAD_OVER_LIMIT = "lbl.message.common.uploadOverLimit";
    
    /**
     * Label key for the integration status caption.
     */
    public static final String INTEGRATION_STATUS = "lbl.common.integration";
    
    /** The message for no reference is set when user trying to send a forum message */
	public static final String FORUM_MESSAGE_MISSING_REFERENCE							= "lbl.forum.message.missReference";
	
	/** The message for missing current object */
    public static final String FORUM_MESSAGE_MISSING_CURRENT_OBJECT                      = "lbl.forum.message.missCurrentObject";
    
    /**
     * Shares the "lbl.popup.title." prefix with the information, warning and error dialog titles.
     */
    public static final String SYSTEM_NOTICE	                                        = "lbl.popup.title.systemnotice";
    
    /**
     * Label key for the show-important-only option.
     */
    public static final String SHOW_IMPORTANT_ONLY                                      = "lbl.message.common.showImportantOnly";
    
    /**
     * Confirm title and message are used as a pair before the system ACL cache is cleared.
     */
    public static final String CONFIRM_CLEAR_SYSTEM_CACHE_TITLE                         = "lbl.title.confirm.clearSystemACLCache";
    
    public static final String CONFIRM_CLEAR_SYSTEM_CACHE_MESSAGE                       = "lbl.message.confirm.clearSystemACLCache";
    
    /**
     * Prompt title and message are a second pair, separate from the confirm pair.
     */
    public static final String PROMPT_CLEAR_SYSTEM_CACHE_TITLE                          = "lbl.title.prompt.clearSystemACLCache";
    
    public static final String PROMPT_CLEAR_SYSTEM_CACHE_MESSAGE                        = "lbl.message.prompt.clearSystemACLCache";
    
    /**
     * Label key for the message shown when an image cannot be read.
     */
    public static final String READ_IMAGE_ERROR                                       = "lbl.message.common.readImageError";
    
    /**
     * Password meter labels go from short to strong. They match the level names in UiConstants
     * PASSWORD_METER_*_LEVEL.
     */
    public static final String PASSWORD_METER_SHORT_LEVEL_LABEL							= "lbl.password.meter.short.level";
    
    public static final String PASSWORD_METER_WEAK_LEVEL_LABEL							= "lbl.password.meter.weak.level";
    
    public static final String PASSWORD_METER_NORMAL_LEVEL_LABEL						= "lbl.password.meter.normal.level";
    
    public static final String PASSWORD_METER_GOOD_LEVEL_LABEL							= "lbl.password.meter.good.level";
    
    public static final String PASSWORD_METER_STRONG_LEVEL_LABEL						= "lbl.password.meter.strong.level";
    
    /**
     * Password screen messages for a wrong captcha and an empty user.
     */
    public static final String PASSWORD_CAPTCHA_WRONG									= "lbl.password.message.captchaWrong";
    
    public static final String PASSWORD_USER_EMPTY										= "lbl.password.message.userEmpty";

	/**
	 * Throwing here means even reflective calls cannot create an instance; the class holds
	 * constants only.
	 */
	private LabelConstants ()
	{
		throw new UnsupportedOperationException ();
	}
}
