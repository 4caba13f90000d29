/*
 * Groups named int constants in the nested StringIds class, which has no behaviour of its own.
 * Each field is a static final int with a literal value, which makes it a compile-time constant
 * that Java copies into every class reading it. A changed value therefore takes effect only in
 * callers that are recompiled.
 */
package unnamed;

public final class ResourceIds10 {
    /**
     * Values do not follow declaration order. Most run in steps of one, as
     * abc_action_bar_home_description 2131361792 through abc_capital_on 2131361801 do, while the
     * font-family and pref_speakerphone groups sit in separate higher ranges.
     */
    public static final class StringIds {
        public static final int abc_action_bar_home_description = 2131361792;
        public static final int abc_action_bar_home_description_format = 2131361793;
        public static final int abc_action_bar_home_subtitle_description_format = 2131361794;
        public static final int abc_action_bar_up_description = 2131361795;
        public static final int abc_action_menu_overflow_description = 2131361796;
        public static final int abc_action_mode_done = 2131361797;
        public static final int abc_activity_chooser_view_see_all = 2131361798;
        public static final int abc_activitychooserview_choose_application = 2131361799;
        public static final int abc_capital_off = 2131361800;
        public static final int abc_capital_on = 2131361801;
        /**
         * These twelve font-family values form their own consecutive run, 2131372251 to
         * 2131372262, between neighbours valued near 2131361800.
         */
        public static final int abc_font_family_body_1_material = 2131372251;
        public static final int abc_font_family_body_2_material = 2131372252;
        public static final int abc_font_family_button_material = 2131372253;
        public static final int abc_font_family_caption_material = 2131372254;
        public static final int abc_font_family_display_1_material = 2131372255;
        public static final int abc_font_family_display_2_material = 2131372256;
        public static final int abc_font_family_display_3_material = 2131372257;
        public static final int abc_font_family_display_4_material = 2131372258;
        public static final int abc_font_family_headline_material = 2131372259;
        public static final int abc_font_family_menu_material = 2131372260;
        public static final int abc_font_family_subhead_material = 2131372261;
        public static final int abc_font_family_title_material = 2131372262;
        public static final int abc_search_hint = 2131361802;
        public static final int abc_searchview_description_clear = 2131361803;
        public static final int abc_searchview_description_query = 2131361804;
        public static final int abc_searchview_description_search = 2131361805;
        public static final int abc_searchview_description_submit = 2131361806;
        public static final int abc_searchview_description_voice = 2131361807;
        public static final int abc_shareactionprovider_share_with = 2131361808;
        public static final int abc_shareactionprovider_share_with_application = 2131361809;
        public static final int abc_toolbar_collapse_description = 2131361810;
        /**
         * app_name (2131361844) follows 2131361810 out of step, and the last two fields,
         * 2131361830 and 2131361831, fall below it.
         */
        public static final int app_name = 2131361844;
        /**
         * The four pref_speakerphone values run consecutively from 2131373726 to 2131373729.
         */
        public static final int pref_speakerphone_default = 2131373726;
        public static final int pref_speakerphone_dlg = 2131373727;
        public static final int pref_speakerphone_key = 2131373728;
        public static final int pref_speakerphone_title = 2131373729;
        public static final int search_menu_title = 2131361830;
        public static final int status_bar_notification_info_overflow = 2131361831;
    }
}
