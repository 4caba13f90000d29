/*
 * Shared constants for search: cloud-setting keys with their default values, preference keys,
 * intent extra keys, bit flags, an enum of search entry sources and page URLs. It holds no mutable
 * state apart from INIT_SHOW_SIZE, which is the only non-final static field and so can be changed
 * at runtime.
 */
package com.alibaba.android.dingtalk.search.base;

public class BaseSearchConsts {

    //cloud setting

    /**
     * 本地群搜索最大timespan配置
     */
    public static final String CLOUD_SETTING_KEY_LOCAL_GROUP_SEARCH_TIMESPAN_DAYS = "search_group_native_patch_date";

    /**
     * 使用fts
     */
    public static final String CLOUD_SETTING_KEY_SEARCH_ENGINE_USE_FTS = "search_engine_use_fts_v2";

    /**
     * query最大长度
     */
    public static final String CLOUD_SETTING_KEY_SEARCH_QUERY_LENGTH = "search_query_len";

    /**
     * 搜索推荐词可信度
     */
    public static final String CLOUD_SETTING_KEY_SEARCH_RECOMMEND_CREDIBILITY = "search_recommend_credibility";

    /**
     * 渲染延迟时间
     */
    public static final String CLOUD_SETTING_KEY_SEARCH_SEARCH_RENDER_DELAY_TIME = "search_render_delay_time_android";

    /**
     * 本地群搜索分库大小
     */
    public static final String CLOUD_SETTING_KEY_SEARCH_LOCAL_GROUP_BATCH_SIZE = "search_local_group_batch_size";
    
    public static final String CLOUD_SETTING_KEY_SEARCH_SQLITE_LOG_LEVEL = "cloud_setting_key_sqlite3_log_level";
    
    //cloud setting params
    public static final String CLD_SETTING_ASSURE_QUALIFIED_TIME = "dt_search_assure_qualified_time";
    /**
     * The CLD_SETTING_ASSURE time defaults are in milliseconds, as the trailing arithmetic shows.
     * The l suffix is required here because 7776000000 is above the int maximum of 2147483647.
     */
    public static final long CLD_SETTING_ASSURE_QUALIFIED_TIME_DEFAULT = 7776000000l; //90*86400*1000
    public static final String CLD_SETTING_ASSURE_MAX_EVICT_TIME = "dt_search_assure_eliminate_MAX_time";
    /**
     * Eviction bounds: the max default of 3 days is far above the min default of one minute.
     */
    public static final long CLD_SETTING_ASSURE_MAX_EVICT_TIME_DEFAULT = 259200000l; //3*86400*1000
    public static final String CLD_SETTING_ASSURE_MIN_EVICT_TIME = "dt_search_assure_eliminate_min_time";
    public static final long CLD_SETTING_ASSURE_MIN_EVICT_TIME_DEFAULT = 60000l; // 60*1000
    public static final String CLD_SETTING_ASSURE_QUALIFIED_CONFIRM_TIME = "dt_search_assure_qualified_confirm_time";
    public static final long CLD_SETTING_ASSURE_QUALIFIED_CONFIRM_DEFAULT = 300000l; //  300*1000 5分钟
    public static final String CLD_SETTING_ASSURE_RESET_TIME = "dt_search_assure_count_reset_time";
    public static final long CLD_SETTING_ASSURE_RESET_TIME_DEFAULT = 3600000l; //3600*1000  1hour
    public static final String CLD_SETTING_ASSURE_PREFIX_LENGRH = "dt_search_assure_prefix_cache_count";
    /**
     * Unlike the time defaults above it, this default is a plain int count, not milliseconds.
     */
    public static final int CLD_SETTING_ASSURE_PREFIX_LENGRH_DEFAULT = 5;
    /**
     * Its value dt_search matches the dt_search_ prefix shared by the CLD_SETTING key strings
     * above.
     */
    public static final String CLOUD_SETTING_MODULE_DT_SEARCH = "dt_search";


    //preferences
    public static final String PREF_KEY_LOCAL_GROUP_SEARCH_TIME_SPAN = "pref_key_local_group_search_time_span";
    /**
     * The _v2 suffix here matches the one on the cloud key
     * CLOUD_SETTING_KEY_SEARCH_ENGINE_USE_FTS.
     */
    public static final String PREF_KEY_SEARCH_ENGINE_CLOUDSETTING_USE_FTS = "pref_key_search_engine_cloudsetting_use_fts_v2";
    public static final String PREF_KEY_SEARCH_QUERY_LENGTH = "pref_key_search_query_length";
    public static final String PREF_KEY_SEARCH_RECOMMEND_CREDIBILITY = "pref_key_search_recommend_credibility";
    public static final String PREF_KEY_SEARCH_SEARCH_RENDER_DELAY_TIME = "pref_key_search_search_render_delay_time";
    public static final String PREF_KEY_SEARCH_MSG_GLOBAL_SORT_AWAIT_TIME = "pref_key_search_msg_global_sort_await_time";

    public static final String PREF_KEY_SEARCH_LOCAL_GROUP_BATCH_SIZE = "pref_key_search_local_group_batch_size";
    public static final String PREF_KEY_SEARCH_NEGATIVE_SAMPLE_RATE = "pref_key_search_negative_sample_rate";
    public static final String PREF_KEY_SEARCH_NEGATIVE_SAMPLE_COMMIT_DETAILS = "pref_key_search_negative_sample_commit_details";

    /** 是否从云端搜索消息 */
    public static final String PREF_KEY_MSG_SEARCH_FROM_CLOUD_SERVER = "pref_key_msg_search_from_cloud_server";

    /**
     * 默认query最大长度
     */
    public static final int DEFAULT_SEARCH_QUERY_LENGTH = 20;

    /** 搜索浏览记录展示限制 */
    public static final String PREF_KEY_SEARCH_CLICK_HISTORY_LIMIT = "pref_key_search_click_history_limit";

    /** 搜索统计调试开关 */
    public static final String PREF_KEY_SEARCH_STAT_DEBUG = "pref_key_search_stat_debug";

    /**
     * The two keys differ only by _server_, so both function data sets can be stored side by side
     * under separate entries.
     */
    public static final String PREF_KEY_SEARCH_FUNCTION_DATA = "pref_key_search_function_data";
    public static final String PREF_KEY_SEARCH_FUNCTION_SERVER_DATA = "pref_key_search_function_server_data";

    /** 搜索联系人全部按钮开关 */
    public static final String SHOULD_SHOW_CATEGORY_SEARCH = "should_show_category_search" ;
    /**
     * The mode strings themselves are the values, so any stored or compared mode depends on this
     * exact text, recal included.
     */
    public static final String  SEARCH_MODE_FUZZY = "fuzzy";
    public static final String SEARCH_MODE_RECALL = "recal";

    /**
     * 前几个默认展示更多
     */
    public static int INIT_SHOW_SIZE = 3;

    /**
     * Each contact search flag is a distinct single bit, so flags combine with OR and are tested
     * with AND. Example: ALL | REC = 1 | 2 = 3, and (3 & FLAG_CONTACT_SEARCH_REC) != 0.
     */
    public static final int FLAG_CONTACT_SEARCH_ALL = 1 << 0;// 全部
    public static final int FLAG_CONTACT_SEARCH_REC = 1 << 1;// 推荐
    public static final int FLAG_CONTACT_SEARCH_ALIAS = 1 << 2;// 备注
    public static final int FLAG_CONTACT_SEARCH_COMMON = 1 << 3;// 人脉
    public static final int FLAG_CONTACT_SEARCH_FRIEND = 1 << 4;// 同事+好友
    public static final int FLAG_CONTACT_SEARCH_LOCAL = 1 << 5;// 本地联系人搜索
    public static final int FLAG_CONTACT_SEARCH_RECENT = 1 << 6;

    public static final int FLAG_CONTACT_SEARCH_ORG_CONTACT = 1 << 7;// 只查询同事
    /**
     * Bits appear out of order: this flag takes bit 9 and the next line takes bit 8. Bits 0 to 10
     * are each used exactly once, so a new contact flag must start at bit 11.
     */
    public static final int FLAG_CONTACT_SEARCH_ASSURE = 1 << 9;// 只查询assure联系人
    public static final int FLAG_CONTACT_SEARCH_LOCAL_EMPOLYEE_CACHE_CONTACT = 1 << 8;//全员联系人 - 本地
    public static final int FLAG_CONTACT_SEARCH_FRIEND_ORG_NAME = 1 << 10;//是否返回orgName和namePY

    /**
     * @see com.alibaba.android.dingtalk.search.base.BaseSearchConsts.CommonSearchSource
     */
    public static final String INTENT_KEY_SEARCH_ENTRY = "intent_key_search_entry";

    /**
     * Each source carries an explicit int from 0 to 3 that matches its current ordinal. getValue
     * returns that int, so reordering the constants would not change the numbers.
     */
    public enum CommonSearchSource {
        FROM_SEARCH(0), FROM_CHAT(1), FROM_DING(2), FROM_TELE(3);
        private int mValue;

        private CommonSearchSource(int value) {
            mValue = value;
        }

        public final int getValue() {
            return mValue;
        }
    }


    /**
     * Extra key for a bitmask built from the flags below, which use bits 0 to 13, one each.
     * Example: ALL | MSG = 1 | 8 = 9.
     */
    public static final String INTENT_KEY_SEARCH_TAB_SHOW_FLAG = "intent_key_search_tab_show_flag";
    public static final int FLAG_SHOW_SEARCH_RESULT_ALL = 1 << 0;
    public static final int FLAG_SHOW_SEARCH_RESULT_CONTACT = 1 << 1;
    public static final int FLAG_SHOW_SEARCH_RESULT_GROUPS = 1 << 2;
    public static final int FLAG_SHOW_SEARCH_RESULT_MSG = 1 << 3;
    public static final int FLAG_SHOW_SEARCH_RESULT_FUNCTION = 1 << 4;
    public static final int FLAG_SHOW_SEARCH_RESULT_EXTERNAL_CONTACT = 1 << 5;
    public static final int FLAG_SHOW_SEARCH_RESULT_DEPT = 1 << 6;
    public static final int FLAG_SHOW_SEARCH_RESULT_LIGHTAPP = 1 << 7;
    public static final int FLAG_SHOW_SEARCH_ASSURE = 1 << 8;
    public static final int FLAG_SHOW_SEARCH_DING = 1 << 9;
    public static final int FLAG_SHOW_SEARCH_SPACE = 1 << 10;
    public static final int FLAG_SHOW_SEARCH_MAIL = 1 << 11;
    public static final int FLAG_SHOW_SEARCH_SUGGESTION_GUIDE = 1 << 12;
    /**
     * Bit 13 is the highest used; an int mask still has room up to bit 30 before the sign bit.
     */
    public static final int FLAG_SHOW_HUB_CARD = 1 << 13;

    public static final String INTENT_KEY_UIDS = "uids";
    public static final String INTENT_KEY_CIDS = "cids";
    public static final String INTENT_KEY_START_TIME = "start_time";
    public static final String INTENT_KEY_END_TIME = "end_time";

    public static final String INTENT_KEY_TYPE = "type";
    public static final String INTENT_KEY_TAB = "tab";
    public static final String INTENT_KEY_AT_CIDS = "at_uids";
    public static final String INTENT_KEY_FROM_TIME = "from_time";
    public static final String INTENT_KEY_CONTACT_SEARCH_KIND_FLAG = "intent_key_contact_search_kind_flag";
    public static final String INTENT_KEY_SHOW_FRAGMENT_TITLE = "intent_key_show_fragment_title";
    public static final String INTENT_KEY_SEARCH_NARROW = "intent_key_search_narrow";
    public static final String INTENT_KEY_FUNCTION_FORWARD_ONLY = "intent_key_function_forward_only";
    public static final String INTENT_KEY_SHOW_ALIA_CONTACTS = "intent_key_show_alia_contacts";

    /**
     * 指定搜索是否是精确搜索
     */
    public static final String INTENT_KEY_SEARCH_EXACTLY = "intent_key_search_exactly";
    public static final String INTENT_KEY_LABEL_IDS = "intent_key_label_ids";//标签id
    public static final String INTENT_KEY_SEARCH_DEBUG_RECEIVER_UID = "intent_key_search_debug_receiver_uid";
    public static final String INTENT_KEY_STAFF_ID_LIST = "intent_key_staff_id_list";
    public static final String INTENT_KEY_SEARCH_QUERY_HINT = "intent_key_search_query_hint";
    public static final String ACTION_SEARCH_QUERY_HINT_CHANGED = "action_search_query_hint_changed";
    public static final String INTENT_KEY_SEARCH_SHOW_GLOBAL_HOMEPAGE = "intent_key_search_show_global_homepage";

    /**
     * As a compile-time constant, this true is inlined into every class that reads it, so changing
     * it means recompiling those readers.
     */
    public static final boolean IS_SEARCH_MSG_USE_IM_STYLE_OPEN_DEFAULT = true;


    /**
     * =========================== new search server sdk scheme ==========================
     */
    private static final String ACTIVITY_SCHEME = "https://qr.messenger.example/search/";
    /**
     * Every part is a constant string, so this and the URLs below are compile-time constants
     * inlined into callers; changing the private scheme takes effect only where callers are
     * recompiled.
     */
    private static final String SEARCH_RICH_TEXT_MSG = ACTIVITY_SCHEME + "search_rich_text_msg.html";
    public static final String TYPE_SEARCH_CSPACE = "search_cspace";
    /**
     * The type name goes into the query string, so the cspace and journal URLs point at the same
     * page and differ only in the type parameter.
     */
    public static final String SEARCH_CSPACE_URL = SEARCH_RICH_TEXT_MSG + "?type=" + TYPE_SEARCH_CSPACE;
    public static final String TYPE_SEARCH_JOURNAL = "search_journal";
    public static final String SEARCH_JOURNAL_URL = SEARCH_RICH_TEXT_MSG + "?type=" + TYPE_SEARCH_JOURNAL;

    public static final String SEARCH_FEEDBACK_URL = "https://h5.messenger.example/search-feedback/index.html";
    public static final String INTIMACY_TYPE_BEHAVIOR = "BEHAVIOR";
    public static final String INTIMACY_TYPE_RELATION = "RELATION";

}
