/*
 * Shared string constants for app and page instances: data keys for instance ids and launch type,
 * the launch type values, status codes for app and page instance setup, and language locale tags.
 */
package com.alibaba.lightapp.runtime.ariver.instance;

public class TheOneAppConstants {

    public static final String THE_ONE_APP_INSTANCE_ID = "TheOneAppInstanceId";

    public static final String THE_ONE_PAGE_INSTANCE_ID = "TheOnePageInstanceId";

    public static final String THE_ONE_LAUNCH_TYPE = "TheOneLaunchType";
    // 嵌入式的启动模式
    public static final String THE_ONE_LAUNCH_TYPE_EMBED = "embed";
    // 独立窗口
    public static final String THE_ONE_LAUNCH_TYPE_WINDOW = "window";

    /**
     * App instance setup codes are negative strings from -10001 to -10009; -10005 is not defined
     * among them.
     */
    public static final String ERROR_INIT_APP_INSTANCE_INVALID_ACTIVITY = "-10001";
    public static final String ERROR_INIT_APP_INSTANCE_INVALID_START_PARAMS = "-10002";
    public static final String ERROR_INIT_APP_INSTANCE_CREATE_APP_FAIL = "-10003";
    public static final String ERROR_INIT_APP_INSTANCE_PRE_CONDITION_FAIL = "-10004";
    public static final String ERROR_INIT_APP_INSTANCE_PREPARE_ABORT = "-10006";
    public static final String ERROR_INIT_APP_INSTANCE_PREPARE_FAIL = "-10007";
    public static final String ERROR_INIT_APP_INSTANCE_NO_APP_ID = "-10008";
    public static final String ERROR_INIT_APP_INSTANCE_NO_PAGE_PATH = "-10009";

    /**
     * The one positive code in this group, marking that preparation finished rather than failed.
     */
    public static final String ERROR_INIT_APP_INSTANCE_PREPARE_FINISH = "10000";

    /**
     * Page instance setup failures use their own -2000x range, kept apart from the app codes.
     */
    public static final String ERROR_INIT_PAGE_INSTANCE_NO_ENGINE_ROUTER = "-20001";
    public static final String ERROR_INIT_PAGE_INSTANCE_NO_TOP_RENDER = "-20002";
    public static final String ERROR_INIT_PAGE_INSTANCE_NO_RENDER_BRIDGE = "-20003";

    /**
     * Locale tags use a language code, an underscore and a country code, as in zh_CN.
     */
    public static final String THE_ONE_LANGUAGE_LOCALE_ZH_CN = "zh_CN";

    public static final String THE_ONE_LANGUAGE_LOCALE_ZH_HK = "zh_HK";

    public static final String THE_ONE_LANGUAGE_LOCALE_ZH_TW = "zh_TW";

    public static final String THE_ONE_LANGUAGE_LOCALE_EN_US = "en_US";

    public static final String THE_ONE_LANGUAGE_LOCALE_JA_JP = "ja_JP";

}
