/*
 * Answers each chat feature question by reading one named switch through FeatureSwitchManager.
 * Every switch method is stateless and static, and each reads its own switch name with a fixed
 * default. The translation check on a screen reads a different switch from isTranslateEnabled, so
 * the two can be set apart.
 */
package unnamed;

import android.app.Activity;

/**
 * The chat screens' feature switches, named switches of FeatureSwitchManager: each feature is on
 * unless its switch was turned off; the "Disabled" switches are off unless turned on.
 */
public final class ChatFeatureSwitches {
    private ChatFeatureSwitches() {
    }

    /**
     * Every public check goes through here: name is the switch's key and def is what
     * FeatureSwitchManager.isEnabled receives as its default.
     */
    private static boolean on(String name, boolean def) {
        return FeatureSwitchManager.getInstance().isEnabled(name, def);
    }

    /** Message translation, for a screen that is still open. */
    public static boolean isEnabled(Activity activity) {
        // The checks short-circuit in order, so a null or finishing activity gives false without
        // the switch being read.
        return activity != null && !activity.isFinishing() && on("im_message_translate", true);
    }

    public static boolean checkAtAllTip() {
        return on("im_at_all_tip", true);
    }

    public static boolean isAnnounceDraftEnabled() {
        return on("im_announce_draft", true);
    }

    public static boolean isAtAllToAnnouncementEnabled() {
        return on("im_at_all_to_announcement", true);
    }

    public static boolean isAvatarRelationCheckEnabled() {
        return on("im_avatar_relation_check", true);
    }

    public static boolean isBigEmojiEnabled() {
        return on("im_big_emoji", true);
    }

    public static boolean isCustomDescEnabled() {
        return on("im_custom_desc", true);
    }

    public static boolean isDarkThemeRecreateEnabled() {
        return on("im_dark_theme_recreate", true);
    }

    public static boolean isEmotionReportEnabled() {
        return on("im_emotion_report", true);
    }

    public static boolean isInteractiveCardEnabled() {
        return on("im_interactive_card", true);
    }

    public static boolean isMarkdownTextCopyEnabled() {
        return on("im_markdown_text_copy", true);
    }

    public static boolean isNewLayoutEnabled() {
        return on("im_new_layout", true);
    }

    public static boolean isRawForwardEnabled() {
        return on("im_raw_forward", true);
    }

    public static boolean isRecommendAnswerButtonEnabled() {
        return on("im_recommend_answer_button", true);
    }

    public static boolean isRedDotEnabled() {
        return on("im_red_dot", true);
    }

    public static boolean isRedPacketEnabled() {
        return on("im_red_packet", true);
    }

    public static boolean isRichForwardSupported() {
        return on("im_rich_forward", true);
    }

    public static boolean isRobotSettingMenuEnabled() {
        return on("im_robot_setting_menu", true);
    }

    public static boolean isSafeIconEnabled() {
        return on("im_safe_icon", true);
    }

    public static boolean isScreenshotForwardEnabled() {
        return on("im_screenshot_forward", true);
    }

    public static boolean isSmartEnabled() {
        return on("im_smart", true);
    }

    public static boolean isSpanExtraEnabled() {
        return on("im_span_extra", true);
    }

    public static boolean isTextSelectEnabled() {
        return on("im_text_select", true);
    }

    public static boolean isTransformForwardEnabled() {
        return on("im_transform_forward", true);
    }

    public static boolean isTranslateEnabled() {
        // Reads "im_translate", not the "im_message_translate" switch that isEnabled reads;
        // turning one off leaves the other as it was.
        return on("im_translate", true);
    }

    /**
     * The one default of false: video limits stay in force unless this switch is turned on.
     */
    public static boolean isVideoLimitDisabled() {
        return on("im_video_limit_disabled", false);
    }
}
