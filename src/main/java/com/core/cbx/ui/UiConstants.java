package com.core.cbx.ui;

/**
 * Used to define UI module constants.
 * The constants are classed into groups by different functions.
 *
 */
public final class UiConstants
{
	
	/*-------Start UI mold constants-----*/
	/** The default value of domain attribute to decide which ui mold will be used*/
	public static final String 	UI_MOLD_PRETTY 													= "pretty";
	/**
	 * Alternative value to UI_MOLD_PRETTY for the UI mold.
	 */
	public static final String 	UI_MOLD_QUICK 													= "quick";
	/**
	 * Mold value for buttons, separate from the UI molds above.
	 */
	public static final String 	BUTTON_MOLD_TRENDY 												= "trendy";
	/**
	 * Domain attribute key for the system mode; MODE_DEV below is a value kept as a plain string.
	 */
	public static final String 	DOMAIN_ATTRIBUTE_SYSTEM_MODE 									= "sys.mode";
	/*-------End UI mold constants-----*/
	
	public static final String 	MODE_DEV 														= "dev";
	/** The default locale value */
	public static final String 	DEFAULT_LOCALE 													= "en_US";

	/** The prefix mark used for popup win object 
	 * When use entity name to get object, we should get different object for different entity even 
	 * if they have same fieldId, so we put this name to their fieldId at the last, so as to find
	 * them conveniently based on entity name  
	 */
	public static final String 	POPUP_WIN_PREFIX 												= "POPUP_WIN$";

	/** the default page size */
	public static final String  DEFAULT_PAGE_SIZE 												= "20";

	/**
	 * Kept as a string like DEFAULT_PAGE_SIZE, so it must be parsed before any arithmetic.
	 */
	public static final String  DEFAULT_PAGE_INC 												= "9";

	/** system default format value */
	public static final String 	DEFAULT_FORMAT 													= "{refNo}";
	
	/**  Token pattern for labelField and actionLink 
	 * It does not match label. The pattern of label is '\\{lbl\\.[^\\}]+\\}'
	 */
	public static final String 	TOKEN_PATTERN 													= "\\{[0-9a-zA-Z _]+\\}";
	
	/** Default data field used to show label by default */
	public static final String 	DEFAULT_LABEL_FIELD_KEY 										= "label";
	
	/** The system attribute|config mapping setting ui number format */
	public static final String 	SYS_ATTR_NUMBER_FORMAT 											= "ui.format.number";

	/** The system attribute|config mapping setting ui decimal format */
	public static final String 	SYS_ATTR_DECIMAL_FORMAT 										= "ui.format.decimal";

	/** The system attribute|config mapping setting ui date format */
	public static final String 	SYS_ATTR_DATE_FORMAT 											= "ui.format.date";

	/** The system attribute|config mapping setting ui datetime format */
	public static final String 	SYS_ATTR_DATETIME_FORMAT 										= "ui.format.datetime";
	
	/** The system attribute|config mapping setting ui default pagesize */
	public static final String 	SYS_ATTR_DEFAULT_PAGESIZE 										= "ui.default.pageSize";

	/** The system attribute|config mapping setting ui default gridview pagesize */
	public static final String 	SYS_ATTR_GRID_PAGESIZE 											= "ui.grid.pageSize";

	/** The system attribute|config mapping setting ui default treeview pagesize */
	public static final String 	SYS_ATTR_VIEW_PAGESIZE 											= "ui.view.pageSize";
	
	/** The system attribute|config mapping setting ui */
	public static final String SYS_ATTR_MOLD 													= "ui.mold";
	
	/** the default footer datetime format */
	public static final String 	DEFAULT_FOOTER_DATETIME_FORMATE 								= "MM/DD/YYYY hh:mm:ss";
	
	/** the default number format */
	public static final String 	DEFAULT_NUMBER_FORMAT 											= "#,##0";
	
	/** the default decimal format */
	public static final String 	DEFAULT_DECIMAL_FORMAT 											= "#,##0.00000";
	
	
	/** the temporary dynamic zul path */
	public static final String ZUL_TEMP_PATH 													= "temp/%1$s.zul";
	
	/**  the prefix for label key */
	public static final String 	LABEL_KEY_PREFIX 												= "lbl.";

	/** The postfix for key of button label key*/
	public static final String  BUTTON_LABEL_KEY_POSTFIX  										=".button";
	
	/** The id attribute key of A link */
	public static final String 	ID_ATTR_LINK 													= "-";
	
	/** the title for default prompt window */
	public static final String 	DEFAULT_PROMPT_WIN_TITLE 										= "Information";

	/** the id postfix for cell */
	public static final String CELL_ID_POSTFIX 													= "_CELL";
	
	
    /************************************************************
     * Action Name Constants Start
     ************************************************************/
    
    /** Action name constants for open document action */
    public static final String ACTION_OPEN_DOC            										= "OpenDocAction";

    /* Action name constants for refresh document action */
    public static final String ACTION_REFRESH_DOC            									= "RefreshDocAction";
        
    /** Action name constants for select from single value selection box action */
    public static final String ACTION_SELECTIONBOX_SINGLE_SELECTION  							= "SelectionBoxPopupSingleSelAction";

    /** Action name constants for ACTION_GET_CODELIST_ACTION action */
    public static final String ACTION_GET_CODELIST_ACTION 										= "GetCodelistDataSourceAction";

    /************************************************************
     * Action Name Constants END
     ************************************************************/

	/************************************************************
	 * Entity Attribute key Constants Start
	 ************************************************************/

	/**  the DynamicEntity's entityName property key */
	public static final String ENTITY_ATTR_ENTITY_NAME 											= "entityName";
	
	/**  the DynamicEntity's moduleId property key */
	public static final String ENTITY_ATTR_MODULE_ID 											= "moduleId";
	
	/**  the DynamicEntity's docId property key */
	public static final String ENTITY_ATTR_DOC_ID 												= "docId";
	
	/**  the DynamicEntity's docVersion property key */
	public static final String ENTITY_ATTR_DOC_VERSION 											= "docVersion";
	
	/**  the DynamicEntity's entityVersion property key */
	public static final String ENTITY_ATTR_ENTITY_VERSION 										= "entityVersion";
	
	/**  the DynamicEntity's Id property key */
	public static final String ENTITY_ATTR_ID 													= "id";
	
	/** BaseActivity Status field key*/
	public static final String ENTITY_ATTR_STATUS 												= "status";
	
	/** OmInfo Document Status */
	public static final String ENTITY_ATTR_DOC_STATUS 											= "docStatus";
	
	/** Editing Status */
	public static final String ENTITY_ATTR_EDITING_STATUS 										= "editingStatus";
	
	/** PO Infomation Status */
	public static final String ENTITY_ATTR_PO_STATUS 											= "poStatus";
	
	/** End Key Constants */
	
	/************************************************************
	 * FormField attribute name Constants Start
	 ************************************************************/
	
	public static final String FIELD_ATTR_POPUP_FORMAT 											= "popupFormat";

	/**
	 * Form field attribute names as they appear in the form configuration. Renaming one breaks
	 * lookups in existing configurations.
	 */
	public static final String FIELD_ATTR_VIEW_NAME 											= "viewName";
	
	public static final String FIELD_ATTR_VIEW_PARAMS 											= "viewParams";
	
	/**
	 * Field attribute name "limit" in form configuration.
	 */
	public static final String FIELD_ATTR_LIMIT 												= "limit";
	
	/**
	 * Field attribute name "single" in form configuration.
	 */
	public static final String FIELD_ATTR_SINGLE 												= "single";

	/**
	 * Field attribute for the format used when the field is read-only, as opposed to
	 * FIELD_ATTR_POPUP_FORMAT.
	 */
	public static final String FIELD_ATTR_READONLY_FORMAT 										= "readonlyFormat";
   
	/**
	 * Field attribute name for combo sorting.
	 */
	public static final String FIELD_ATTR_COMBO_SORTING 										= "comboSorting";
	
	/**
	 * Field attribute name "autodrop", all lower-case.
	 */
	public static final String FIELD_ATTR_AUTODROP												= "autodrop";

	/** End FormField attribute name Constants */
	
	
	/** The popup intercept key in domain for decimal format */
	public static final String KEY_DECIMAL_FORMAT 												= "ui.format.decimal";
	
	/** The popup intercept key in domain for date format */
	public static final String KEY_DATE_FORMAT 													= "ui.format.date";
	
	/** The popup intercept key in domain for date time format */
	public static final String KEY_DATETIME_FORMAT 												= "ui.format.datetime";

	/**
	 * Attribute key under which the main window is kept.
	 */
	public static final String ATTR_MAIN_WIN = "mainWin";
	/**
	 * Element id of the validation error area; its styling uses CSS_VALIDATION_ERROR_DIV.
	 */
	public static final String ID_VALIDATION_ERROR_DIV = "validationErrorDiv";

	/** The zul extension */
	public static final String	EXTENSION_ZUL												= "zul";
	
	/** The popup intercept key in domain for number format */
	public static final String KEY_NUMBER_FORMAT 												= "ui.format.number";
	
	/** The key to specify the default value in the form configuration */
	public static final String KEY_DEFAULT_VALUE 												= "defaultValue";
	
	/**
	 * Key of the button list in the form configuration.
	 */
	public static final String KEY_BUTTONS 														= "buttons";
	
	/** The path prefix of ICON */
	public static final String 	PATH_ICON														= "/img/icon/";
	
	/**
	 * Attachment icon path, absolute from the web root.
	 */
	public static final String ATTA_ICON_PATH													= "/css/i/attach.jpg";
	
	/**
	 * CSS class for images inside grids.
	 */
	public static final String	CSS_GRID_IMG												= "coreimg-grid-img";

	/**
	 * The validation error classes share the "cbx-vali-div" prefix and must match the stylesheet
	 * names.
	 */
	public static final String CSS_VALIDATION_ERROR_DIV = "cbx-vali-div";
	public static final String CSS_VALIDATION_ERROR_LABEL = "cbx-vali-div-label";
	public static final String CSS_VALIDATION_ERROR_IMG = "cbx-vali-div-img";
	public static final String CSS_VALIDATION_ERROR_VL = "cbx-vali-div-vl";

	/**
	 * CSS class names; they must match the stylesheet.
	 */
	public static final String CSS_CBX_CLS_REGION = "cbx-cls-region";
	public static final String CSS_CBX_SECT_TABLE = "cbx-sect-table";
    /**
     * Short CSS class name "ct"; it must match the stylesheet exactly.
     */
    public static final String CSS_CT = "ct";

    /**
     * Component attribute keys. ATTR_HCL_TYPE goes with ATTR_HCL.
     */
    public static final String ATTR_DATA_CONTEXT = "dataContext";
    public static final String	ATTR_COMPOSER												= "composer";
	public static final String 	ATTR_HCL 														= "hcl";
	public static final String ATTR_HCL_TYPE 													= "hclType";

    /**
     * These action context keys have the same values as ENTITY_ATTR_MODULE_ID, DOC_ID and
     * DOC_VERSION, so a context and an entity use the same names.
     */
    public static final String ACT_CONTEXT_MODULE_ID = "moduleId";
    public static final String ACT_CONTEXT_DOC_ID = "docId";
    public static final String ACT_CONTEXT_DOC_VERSION = "docVersion";
    
    /**
     * Same value, "label", as DEFAULT_LABEL_FIELD_KEY.
     */
    public static final String ATRR_LABEL = "label";
    
    /**
     * Attribute key for a button label, separate from the plain label key.
     */
    public static final String	ATRR_BUTTON_LABEL                                   = "buttonLabel";
    
    /** The default ICON path */
    public static final String 	ICON_PATH														= "/img/icon/";
    
    /** LABEL KEY POSTFIX */
    public static final String  LABEL_HINT_POSTFIX                                  = ".hint"; 
    
    /**
     * Parameter names for the field id and for the main and current entities.
     */
    public static final String 	PARAM_FIELD_ID													= "fieldId";
    
	/**
	 * Parameter name for the main entity.
	 */
	public static final String PARAM_MAIN_ENTITY												= "mainEntity";

	/**
	 * Parameter name for the current entity, as opposed to the main one.
	 */
	public static final String PARAM_CURRENT_ENTITY												= "currentEntity";

    /** The Attribute Key for codelist list model */
    public static final String	ATTR_COL_DROPDOWN_STORE										= "colDropdownStore";

    /** The key of popup intercept attribute name */
    public static final String KEY_POPUP_WIN_BUTTON_ACTION 										= "actionName";
    
    /**************************************************
     * Label Key Constants Start
     **************************************************/
    
    /** Common Information Message Comfirm Title the key of label */
    public static final String LABEL_KEY_COMMON_INFO                                            =  "lbl.message.common.infomation";

    /** The message for no selected document */
    public static final String LABEL_KEY_NO_SELECT_DOC                                			= "lbl.message.common.batch.noSelectDoc";
    
	/**
	 * Common message label keys under "lbl.message.common.".
	 */
	public static final String SAVE_DOC_SUCCESS											= "lbl.message.common.saveDocSuccess";

    
    /**
     * Label key for the message shown when there is no detail information.
     */
    public static final String NO_DETAIL_INFO											= "lbl.message.common.noDetailInfo";
   
    /**
     * Label key asking the user to narrow the search.
     */
    public static final String NARROW_SEARCH											= "lbl.message.common.narrowSearch";
    
    /**
     * Label key for a file that is not an image.
     */
    public static final String NOT_IMAGE_TYPE											= "lbl.message.common.notImageType";
    
    /**
     * Label key for a delete with no row selected.
     */
    public static final String NO_ROW_SELECTED											= "lbl.message.common.selectToDeleted";
    
    /** The information tile in the message box */
    public static final String TITLE_INFORMATION                                              = "lbl.message.common.title.information";
    
    /** The label key used to prompt user missing the mandatory field */
	public static final String LABEL_KEY_MISS_MANDATORY_FIELD									= "lbl.message.common.missMandatory";

	/**
	 * Label keys for the outcomes of adding a favorite: success, fail, already exists, overwrite
	 * and empty title.
	 */
	public static final String ADD_TO_FAVORITE_SUCCESS							                = "lbl.message.addToFavorite.success";

    /**
     * Label key for a failed add to favorites.
     */
    public static final String ADD_TO_FAVORITE_FAIL						                        = "lbl.message.addToFavorite.fail";

    /**
     * Label key for a favorite that already exists.
     */
    public static final String ADD_TO_FAVORITE_EXIST                                            = "lbl.message.addToFavorite.exist";

    /**
     * Label key for overwriting an existing favorite.
     */
    public static final String OVERWRITE_FAVORITE                                               = "lbl.message.addToFavorite.overwrite";

    /**
     * Label key for an empty favorite title.
     */
    public static final String ADD_TO_FAVORITE_TITLE_IS_EMPTY                                   = "lbl.message.addToFavorite.titleIsEmpty";

    // CPM
    /** CPM not initialized error */
    public static final String 	KEY_CPM_NOT_INITIALIZED											= "lbl.cpm.error.initialized";

    /**
     * Module id for CPM tasks; it is a module id, not a label key, despite where it sits.
     */
    public static final String  MODULE_ID_CPM_TASK                                              = "cpmTask";
    /**************************************************
     * Label Key Constants End
     **************************************************/

    // Personalize Components Mapping
    public static final String COMP_PERSONALIZE_SORTING                                           = "personalizeSorting";
    /**
     * Component names for personalization; they are matched as exact strings.
     */
    public static final String COMP_PERSONALIZE_ADVANCEDSEARCH                                    = "personalizeAdvancedSearch";
    /**
     * Component name for adding and deleting columns.
     */
    public static final String COMP_PERSONALIZE_ADD_DEL_COLUMNS                                   = "personalizeAddDelColumns";

    /**
     * The key which indicate the document is a new document
     */
    public static final String KEY_NEW_ITEM = "newItem";
    
    /**
     * Key for the view definition object.
     */
    public static final String OBJECT_VIEW_DEFINITION 											= "viewDefinition";
    
    /**
     * Parameter key for the view id.
     */
    public static final String VIEW_ID														= "viewId";
    
    /**
     * Event name, in the exact case the UI expects.
     */
    public static final String ACTION_ON_CLICK													= "onClick";
    
    /**
     * Sort flags in lower case.
     */
    public static final String SORT_FLAG_ASC													= "asc";
   
    /**
     * Sort flag value for descending order.
     */
    public static final String SORT_FLAG_DESC													= "desc";

 
    
    
    /** The extended composer postfix */
	public static final String POST_FIX_EC                                                      = "ShowMore";
	
	/**
	 * CSS classes for field layout; they must match the stylesheet names.
	 */
	public static final String CSS_FIELD_LABEL            										= "cbx-field-label";

	/**
	 * CSS class for a field label placed on top.
	 */
	public static final String CSS_FIELD_LABEL_TOP            									= "cbx-field-label-top";

	/**
	 * CSS class for field values.
	 */
	public static final String CSS_FIELD_VALUE            										= "cbx-field-value";

	/**
	 * CSS class for the hcl div.
	 */
	public static final String CSS_HCL_DIV            											= "cbx-hcl-div";

	/**
	 * CSS class for mandatory labels; unlike the others it has no "cbx-" prefix.
	 */
	public static final String CSS_MANDATORY_LABEL                                              = "mandatory-label";
	
	/**
	 * Component id of the image viewer markup button.
	 */
	public static final String IMAGE_VIEWER_MARKUP_BTN_ID										= "btnImgMarkUp";
   
	/** the key of view action button group */
	public static final String 	VIEW_ACTION_BUTTON_GROUP										= "buttonGroup";
	
	/**
	 * Key for a separator between view action buttons; it goes with VIEW_ACTION_BUTTON_GROUP.
	 */
	public static final String 	VIEW_ACTION_BUTTON_SEPARATOR									= "buttonSeparator";
	
	/**
	 * Section id for system custom fields.
	 */
	public static final String SYSTEM_CUSTOM_SECTION_ID 										= "custFields";

	// Status Lable Info
	public static final String STATUS_LABEL_KEY_FORMAT 											= "lbl.status.%1s.%2s";
	
	// Document Status Label Info 
	public static final String DOC_STATUS_LABEL_KEY_FORMAT										= "lbl.docStatus.%1s";
	
	// Editing Lable Info
	public static final String EDITING_STATUS_LABEL_KEY_FORMAT									= "lbl.editingStatus.%1s";
	
	// Integration Status Lable Info
	public static final String INTEGRATION_STATUS_LABEL_KEY_FORMAT 								= "lbl.integrationStatus.%1s";
	

	/**
	 * A char plus a String makes a String, so '/' + "entry" + '/' gives "/entry/". Keep a String
	 * in the first pair; two chars added together would give an int.
	 */
	public static final String BASIC_PATH='/'+"entry"+'/';
	
	/**
	 * Name of the default bookmark, in upper case.
	 */
	public final static String DEFAULT_BOOKMARK                                                 = "DEFAULT";
	

    /**
     * Tell filter current menu status is or not a menu button.
     */
    public final static String AS_BUTTON                                                        = "asButton";

    /**
     * The params of URL
     */
    public static final String EXTRA_PARAMS                                                     = "extraParams";

    /**
     * The URL is from a menu context or just hidden parameters sumbit for a A link. So we
     * distinguish it. If there is no menu context, we need create a one.
     */
    public static final String CUR_NAVI_ID                                                      = "curNaviId";

    /**
     * The navigation name given through URL Parameters.
     */
    public static final String CUR_NAVI_NAME                                                    = "curNaviName";
    
    /**
     * Use to set the auto refresh date range
     */
    public static final String SEL_DATE_RANGE                                                   = "selDateRange";

    /**
     * Upper-case switch values.
     */
    public static final String VALUE_ON                                                         = "ON";

    /**
     * Upper-case switch value paired with VALUE_ON.
     */
    public static final String VALUE_OFF                                                        = "OFF";

    /**
     * Feature for performance monitor. Show the time consumed on page.
     */
    public static final String SYS_CONF_UI_PERFORMANCE_MONITOR                                  = "ui.performance.monitor";

    /**
     * Size code for a large window.
     */
    public static final String WIN_SIZE_LARGE                                                   = "L";

    /**
     * Default popup window height, with its CSS unit included.
     */
    public static final String DEFAULT_HEIGHT_POPUP_WIN                                         = "475px";

    /**
     * The thumbnail prefix lies under IMAGE_URL_PREFIX; both start and end with '/'.
     */
    public static final String THUMBNAIL_URL_PREFIX                                             = "/static/thumbnail/";

    /**
     * Base URL prefix for static images.
     */
    public static final String IMAGE_URL_PREFIX                                                 = "/static/";

    /**
     * Configuration key for the grid cell data length. GRID_DATA_DEFAULT_MAXLENGTH is the fallback
     * and is kept as a string.
     */
    public static final String SYS_ATTR_GRID_DATA_MAXLENGTH                                     = "ui.grid.data.maxlength";

    /**
     * Default grid data length as a string; it must be parsed before use as a number.
     */
    public static final String GRID_DATA_DEFAULT_MAXLENGTH                                      = "200";

    public static final int DEFAULT_DATE_RANGE_INDEX                                            = 5;

    /**
     * without the config, the default dropdown list max size limit is 10
     */
    public static final int DEFAULT_DROPDOWN_MAX_SIZE                                           = 10;
     
    /** key used to put popup winId which is defined by user in business */
    public static final String USER_PREFERENCE_SCREEN_KEY                                       = "winId";

    /** used to specify preference popup win which can be used by user in all the business popup windows */
    public static final String USER_PREFERENCE_SCREEN_ID                                        = "popupUserPreference";

    /**
     * Separator used when joining key parts.
     */
    public static final String SEPARATOR_DOT                                                    = ".";


    /**
     * Attribute key for the parameter data source.
     */
    public static final String ATTR_PARAM_DS                                                    = "parameterDS";

    /**
     * Prefix for view parameters; the trailing dot is part of it, so a prefixed name looks like
     * "$ds.x".
     */
    public static final String PREFIX_VIEW_PARAM                                                = "$ds.";

    /**
     * Regex for label tokens such as "{lbl.title}". TOKEN_PATTERN allows no dot, so it never
     * matches these.
     */
    public final static String MULTI_LINGUAL_TOKEN                                              = "\\{lbl\\.[^\\}]+\\}";

    /** customer field type for codelist */
    public final static String CUSTOM_FIELD_TYPE_CODELIST                                       = "Codelist";

    /** Codelist formats */
    public static final String DEFAULT_CODELIST_FORMAT                                          = "{name}";

    /**
     * Action name for opening a popup window.
     */
    public static final String ACTION_OPEN_POPUP_WIN_ACTION                                     = "OpenPopupWinAction";

    /**
     * Id used for validation errors.
     */
    public static final String VALIDATION_ERROR_ID                                              = "999999";

    /**
     * Attribute flag that tells a field not to apply its format.
     */
    public static final String ATTR_NOT_PROCESS_FORMAT                                          = "notProcessFormat";

    /**
     * Same path as ICON_POPUP.
     */
    public static final String POPUP_ICON_PATH                                                  = "/img/icon/popup.gif";

    /**
     * Key name "costSheet".
     */
    public static final String COST_SHEET                                                       = "costSheet";
    
    /**
     * The resource prefix for ui
     */
    public final static String ACL_RESOURCE_ID_PREFIX                                             = "ui";
    
    /**
     * The domain separator in a domain id
     */
    public static final String DOMAIN_SEPARATOR = "@"; 
    /**
     * CSS class for an hcl group.
     */
    public static final String CSS_HCL_GROUP                                                    = "hclgroup";
    /**
     * Inline style strings include the trailing semicolon, so they can be joined without adding
     * one.
     */
    public static final String STYLE_WIDTH_111                                                  = "width: 111px;";
    /**
     * Inline style for a 220px width, with its trailing semicolon.
     */
    public static final String STYLE_WIDTH_220                                                  = "width: 220px;";
    /**
     * CSS class for layout tables.
     */
    public static final String CSS_CBX_LAYOUT_TABLE                                             = "cbx-layout-table";
    /**
     * Separators for splitting and joining values.
     */
    public static final String COMMA_SEPARATOR                                                    = ",";
    /**
     * Colon separator.
     */
    public static final String COLON_SEPARATOR                                                    = ":";
    /**
     * The root domain id is "/" and its package is "cbx".
     */
    public static final String ROOT_DOMAIN_ID                                                    = "/";
    /**
     * Package name of the root domain.
     */
    public static final String ROOT_DOMAIN_PKG                                                    = "cbx";
    /**
     * Upper limit on records read for a view.
     */
    public static final int DEFAULT_VIEW_RECORDS_TOPLIMIT                                                    = 1000;
    
    /**
     * Value meaning no reference, in upper case.
     */
    public static final String NONE_REFERENCE                                                 = "NONE";
    
    /**
     * The default page URL
     */
    public final static String URL_DEFAULT_PAGE                                                   = "/entry";

    /**
     * The session key for attribute DATE_RANGE
     */
    public final static String DATE_RANGE                                                        = "dateRange";
    
    /**
     * The session key for picking in the dash board
     */
    public final static String DATE_RANGE_FLAG                                                   = "dateRangeFlag";

    /**
     * The admin module id
     */
    public final static String ADMIN_MODULE                                                        = "setup";

    /**
     * Position value with an underscore, not a hyphen.
     */
    public final static String POSITION_BOTTOM_RIGHT                                                        = "bottom_right";

    /**
     * The key of uploaded medias setted in session from upload action
     */
    public final static String UPLOAD_MEDIAS                                                    = "UPLOAD_MEDIAS";

    /**
     * The key of listener setted to upload component from upload action
     */
    public final static String UPLOAD_LISTENER                                                  = "listener";

    /**
     * The moduleId of uploaded medias
     */
    public final static String UPLOAD_MODULE_ID                                                  = "moduleId";

    /**
     * The system date range template key
     */
    public final static String ADMIN_DATE_RANGE_TEMPLATE                                     = "template";

    /**
     * the master module id
     */
    public final static String MASTER_MODULE="master";

	/**
	 * The dashboard inbox id
	 */
	public static final String				INBOX_ID													= "DASHBOARD_INBOX";
	

	/**
	 * The message key of silent message
	 */
	public static final String				MESSAGE												= "message";

	/**
	 * Password meter level names, from short to strong. They pair with the
	 * PASSWORD_METER_*_LEVEL_LABEL keys in LabelConstants.
	 */
	public static final String PASSWORD_METER_SHORT_LEVEL = "shortLevel";
	
	/**
	 * Meter level name for a weak password.
	 */
	public static final String PASSWORD_METER_WEAK_LEVEL = "weakLevel";
	
	/**
	 * Meter level name for a normal password.
	 */
	public static final String PASSWORD_METER_NORMAL_LEVEL = "normalLevel";
	
	/**
	 * Meter level name for a good password.
	 */
	public static final String PASSWORD_METER_GOOD_LEVEL = "goodLevel";
	
	/**
	 * Meter level name for a strong password.
	 */
	public static final String PASSWORD_METER_STRONG_LEVEL = "strongLevel";
	
	/**
	 * The default silent message box id
	 */
	public static final String				SILENT_MESSAGE_BOX_ID								= "silentMessageBox";

	/**
	 * Same value, "message", as MESSAGE.
	 */
	public static final String SILENT_MESSAGE_BOX_MSG = "message";
	
	/**
	 * Key for the image source in a silent message box.
	 */
	public static final String SILENT_MESSAGE_BOX_IMAGE_SRC = "imageSrc";
			
	/**
	 * Key for the time in a silent message box.
	 */
	public static final String SILENT_MESSAGE_BOX_TIME = "time";
													
	/**
	 * Configuration key for the slide-up time of the silent message box.
	 */
	public static final String				SILENT_MEESSAGE_BOX_SILDE_UP						= "ui.time.silentMessage.slideUp";

    /**
     * icon path for popup icon
     */
    public static final String ICON_POPUP = "/img/icon/popup.gif";
    
	/**
	 * Private constructor; the class holds constants only.
	 */
	private UiConstants ()
	{
	}
}
