/*
 * Shared constants for the app: endpoint path fragments, base service addresses, preference key
 * names, language codes, help page file names and the field names and values read from JSON
 * replies. Callers build a request address by joining a service base, URL_NAME and one endpoint
 * path, so every piece must keep its leading slash. Reply handling reads the message through
 * STATUS_MSG and tests the status text with contains against STATUS_OK.
 */
package com.kp.bjpsurvey;

/**
 * Only static final fields, so every value is fixed at compile time and read directly by callers.
 */
public class AppConstants {
    public static final String APP_CRASH_FROM = "App Crash From Booth Survey Phase2";
    public static final int APP_TYPE = 1;
    /**
     * The same key text also sits inside the URL_REPORT query string, so changing this field alone
     * does not change that address.
     */
    public static final String AUTH_KEY = "YOUR_AUTH_KEY";
    public static final String EMPTY = "";
    public static final String ENGLISH = "en";
    public static final String GOOGLE_PROJ_ID = "YOUR_GOOGLE_PROJECT_ID";
    public static final String GUJARATI = "gi";
    /**
     * One help page name for each language; URL_HELP ends with a slash, so a page name can be
     * appended to it directly.
     */
    public static final String HELP_ENGLISH = "helpe.html";
    public static final String HELP_GUJARATI = "helpg.html";
    public static final String HELP_HINDI = "helph.html";
    public static final String HINDI = "hi";
    /**
     * PARAM_ values are key names, not data; each string equals its field name.
     */
    public static final String PARAM_DEV_TOKEN = "PARAM_DEV_TOKEN";
    public static final String PARAM_IS_ENABLE = "PARAM_IS_ENABLE";
    /**
     * PREF_ fields are key names only; renaming a string stops lookups from finding values already
     * saved under the old string.
     */
    public static final String PREF_BOOTH_JSON = "booth_json";
    public static final String PREF_ISGETDETAILS = "entry_details";
    public static final String PREF_LANG_STORE = "langList";
    public static final String PREF_LOGIN = "user";
    public static final String PREF_LOGIN_MOBILE = "mobile";
    public static final String PREF_LOGIN_USER = "lgin_user";
    public static final String PREF_LOGIN_USER_ID = "user_id";
    public static final String PREF_LOGIN_USER_NAME = "user_name";
    public static final String PREF_LOGIN_USER_TYPE = "user_type";
    public static final String PREF_MAX_RANGE = "MAX_RANGE";
    public static final String PREF_NOTIFICATION_BADGE = "Badge_Count";
    public static final String PREF_REGTYPE = "reg_type";
    public static final String PREF_SERVICE_NAME = "service_name";
    public static final String PREF_STATENAME_CODE = "statename_code";
    public static final String PREF_STATE_ID = "state_id";
    public static final String PREF_TYPE_OF_STRUCTURE = "type_of_structure";
    public static final String PREF_VIDHANSABHA_JSON = "vidhansabha_json";
    /**
     * STATUS and STATUS_ differ only in the case of the first letter; BoothActivity reads the
     * lowercase "status" field from replies.
     */
    public static final String RESPONSE = "response";
    public static final String STATUS = "Status";
    public static final String STATUS_ = "status";
    public static final String STATUS_ERROR = "error";
    /**
     * BoothActivity reads this field before testing the status, so a reply without it fails even
     * when the status is ok.
     */
    public static final String STATUS_MSG = "message";
    /**
     * Callers use contains, so any status text holding "ok" counts as success.
     */
    public static final String STATUS_OK = "ok";
    /**
     * URL and URL_GUJARAT hold the same base address.
     */
    public static final String URL = "http://service.survey.example";
    public static final String URL_CHECKBOOTHEXIST = "/checkboothexist";
    public static final String URL_CHECKLOGIN = "/checklogin";
    public static final String URL_CHECK_MANAGERCODE = "/check_managercode";
    public static final String URL_CREATELOGIN = "/createlogin";
    public static final String URL_GETENTRYDETAILS = "/getentrydetails";
    public static final String URL_GETFEEDBACK = "/getFeedback";
    public static final String URL_GETSURVEYDETAIL = "/getsurveydetail";
    public static final String URL_GUJARAT = "http://service.survey.example";
    public static final String URL_HELP = "http://help.survey.example/help/";
    public static final String URL_MANAGER_ACCESSLIST = "/manager_accesslist";
    public static final String URL_MANAGER_BOOTHDETAIL = "/manager_boothdetail";
    public static final String URL_MANAGER_COUNTDETAIL = "/manager_countdetail";
    /**
     * Service path placed between the base and an endpoint path, e.g. servicename +
     * "/ServicePhase2.svc" + "/checkboothexist".
     */
    public static final String URL_NAME = "/ServicePhase2.svc";
    public static final String URL_REMOVEBOOTHUSER = "/removeboothuser";
    public static final String URL_REMOVE_MANAGERACCESS = "/remove_manageraccess";
    /**
     * A complete address with the key already embedded, not a path to append.
     */
    public static final String URL_REPORT = "http://service.survey.example/TotalSummary.aspx?authkey=YOUR_AUTH_KEY";
    public static final String URL_SAVEBOOTHUSER = "/saveboothuser";
    public static final String URL_SAVECONTACTLIST = "/savecontactlist";
    public static final String URL_SAVEDAYWISE_ENTRY = "/savedaywise_entry";
    public static final String URL_SAVEFEEDBACK = "/savefeedback";
    public static final String URL_SAVEWHOLEDAY = "/savewholeday";
    public static final String URL_SAVEWHOLEPHASE2 = "/savewholephase2";
    public static final String URL_SAVE_MANAGER_ACCESS = "/save_manager_access";
    public static final String URL_SEARCHBOOTH = "/searchbooth";
    public static final String URL_UPDATEBOOTHUSER = "/updateboothuser";
    public static final String URL_UPDATE_USERTYPE = "/update_usertype";
    public static final String URL_USERBOOTHLIST = "/userboothlist";
    public static final String URL_VALIDATE_EXISTINGLOGIN = "/validate_existinglogin";
    public static final String URL_VALIDATE_LOGINCODE = "/validate_logincode";
}
