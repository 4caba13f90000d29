package unnamed;

public final class R {
    public static final class drawable {
        public static final int notification_icon_background = 2130841470;
        public static final int notification_bg = 2130841463;
        public static final int notification_template_icon_bg = 2130842479;
        public static final int notification_bg_low = 2130841464;
        public static final int notification_template_icon_low_bg = 2130842480;
        public static final int notification_bg_normal = 2130841467;
        public static final int notification_action_background = 2130841462;
        public static final int notification_bg_normal_pressed = 2130841468;
        public static final int notification_bg_low_normal = 2130841465;
        public static final int notification_tile_bg = 2130841474;
        public static final int notify_panel_notification_icon_bg = 2130841476;
        public static final int notification_bg_low_pressed = 2130841466;
    }
    public static final class layout {
        public static final int notification_action_tombstone = 2130970974;
        public static final int notification_action = 2130970973;
        public static final int notification_template_part_chronometer = 2130970989;
        public static final int notification_template_part_time = 2130970990;
        public static final int notification_template_icon_group = 2130970985;
        public static final int notification_template_custom_big = 2130970984;
    }
    public static final class id {
        public static final int line3 = 2131886244;
        public static final int forever = 2131886570;
        public static final int right_icon = 2131886703;
        public static final int notification_background = 2131895250;
        public static final int action_text = 2131895235;
        public static final int time = 2131893875;
        public static final int notification_main_column_container = 2131895246;
        public static final int title = 2131886331;
        public static final int text2 = 2131886327;
        public static final int actions = 2131895251;
        public static final int icon_group = 2131895252;
        public static final int text = 2131886326;
        public static final int chronometer = 2131895249;
        public static final int action_container = 2131886664;
        public static final int notification_main_column = 2131895247;
        public static final int italic = 2131886571;
        public static final int normal = 2131886441;
        public static final int info = 2131891469;
        public static final int right_side = 2131895248;
        public static final int line1 = 2131886243;
        public static final int action_image = 2131895234;
        public static final int blocking = 2131886569;
        public static final int icon = 2131886184;
        public static final int async = 2131886568;
        public static final int action_divider = 2131895245;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131493267;
        public static final int notification_action_text_size = 2131493684;
        public static final int compat_button_inset_vertical_material = 2131493268;
        public static final int notification_large_icon_width = 2131493687;
        public static final int compat_control_corner_material = 2131493271;
        public static final int notification_small_icon_size_as_large = 2131493690;
        public static final int notification_subtext_size = 2131493691;
        public static final int notification_top_pad = 2131493692;
        public static final int notification_big_circle_margin = 2131493685;
        public static final int notification_top_pad_large_text = 2131493693;
        public static final int notification_small_icon_background_padding = 2131493689;
        public static final int notification_content_margin_start = 2131492903;
        public static final int compat_button_padding_horizontal_material = 2131493269;
        public static final int notification_media_narrow_margin = 2131492905;
        public static final int compat_button_padding_vertical_material = 2131493270;
        public static final int notification_large_icon_height = 2131493686;
        public static final int notification_main_column_padding_top = 2131492904;
        public static final int notification_right_icon_size = 2131493688;
        public static final int notification_action_icon_size = 2131493683;
        public static final int notification_right_side_padding_top = 2131492900;
    }
    public static final class color {
        public static final int ripple_material_light = 2131756094;
        public static final int secondary_text_default_material_light = 2131756115;
        public static final int notification_icon_bg_color = 2131756014;
        public static final int notification_action_color_filter = 2131755077;
    }
    public static final class integer {
        public static final int status_bar_notification_info_overflow = 2131361831;
    }
    public static final class string {
        public static final int status_bar_notification_info_maxnum = 2131820558;
    }
    public static final class styleable {
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamily = {0x7f010319, 0x7f01031a, 0x7f01031b, 0x7f01031c, 0x7f01031d, 0x7f01031e};
        public static final int[] FontFamilyFont = {0x7f01031f, 0x7f010320, 0x7f010321};
    }
}
