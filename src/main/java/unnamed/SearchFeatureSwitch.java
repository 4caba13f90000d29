package unnamed;

import android.content.Context;

/** The search module's feature switches (the app's feature switches; each has its default). */
public final class SearchFeatureSwitch {
    private SearchFeatureSwitch() {
    }

    /** The homepage's entry to the vertical (per-group) search instead of the "search more" line. */
    public static boolean isVerticalSearchEnabled(Context context) {
        return SwitchConfigManager.getInstance().getBoolean("search_vertical_search", false);
    }

    public static boolean isMsgNarrowSearchEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_msg_narrow_search", true);
    }

    /** Recommended entries open through the main module's uri handling instead of the navigator. */
    public static boolean isMainModuleNavigationEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_main_module_navigation", false);
    }

    /** The contact search starts with the people the user is close to. */
    public static boolean isContactRecommendEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_contact_recommend", true);
    }

    /** A recommend round ends the query's first round at once (the sources wait for "more"). */
    public static boolean isRecommendRoundFirstEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_recommend_round_first", false);
    }

    /** A failed remote source is reported as a failure of the query. */
    public static boolean isRemoteFailureReportEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_report_remote_failure", true);
    }

    /** Searches keep an experience report from their start until their page ends them. */
    public static boolean isExperienceReportEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_experience_report", false);
    }
}
