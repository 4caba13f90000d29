/*
 * Holds fixed integer identifiers, sorted into seven nested classes: dimensions, drawables, view
 * ids, layouts, styles, strings, and a Styleable group that pairs attribute arrays with index
 * constants. Nothing here branches or changes state once loaded. Each nested class declares public
 * static final fields, and most of them are assigned once in that class's static initializer.
 * Other code reads a constant by its qualified name, such as ResourceIds9.Id.dialog_ok, and passes
 * the number on. In Styleable, an index constant means something only together with the array that
 * shares its prefix, so the two must always change together.
 */
package unnamed;

/**
 * The outer class only groups the nested classes and has no fields or methods of its own. Marking
 * it final blocks subclassing, but the implicit constructor would still create an empty, stateless
 * object.
 */
public final class ResourceIds9
{
    /**
     * Holds dimension identifiers. Every field is a blank final, so the compiler requires the
     * static block below to assign each one exactly once. Dropping an assignment, or adding a
     * second one, is a compile error rather than a runtime fault.
     */
    public static final class Dimen
    {
        /**
         * This field has no initializer, so it is not a compile-time constant. Callers read it at
         * run time, and the first read triggers the static block. An edited value therefore
         * reaches callers without recompiling them.
         */
        public static final int activity_horizontal_margin;
        /**
         * face_cicle_height and face_cicle_width are separate constants with adjacent values,
         * 2131493465 and 2131493466. Neither is derived from the other, so each must be referenced
         * by its own name.
         */
        public static final int face_cicle_height;
        public static final int face_cicle_width;
        public static final int title_bar_icon_height;
        public static final int title_bar_icon_width;
        
        /**
         * Runs once, when the JVM first initializes Dimen. The JVM serializes class
         * initialization, so another thread that reads a field during this time waits until the
         * block completes.
         */
        static
        {
            // The assignments may appear in any order, because none of them reads another field.
            // The five values are all distinct.
            activity_horizontal_margin = 2131492899;
            face_cicle_height = 2131493465;
            face_cicle_width = 2131493466;
            title_bar_icon_height = 2131493846;
            title_bar_icon_width = 2131493853;
        }
    }
    
    /**
     * Holds drawable identifiers, declared in name order. The static block assigns them in that
     * same order, and the values rise strictly from ani_face_little_square, 2130837749, to
     * title_bar_text_back_color, 2130842191.
     */
    public static final class Drawable2
    {
        public static final int ani_face_little_square;
        public static final int bio_dialog_loading_anim_progress;
        public static final int bio_processing;
        public static final int bio_title_bar_cancel;
        public static final int bio_title_bar_sound;
        public static final int bio_title_bar_sound_close;
        public static final int border_white;
        public static final int btn_corner;
        public static final int circle_bg;
        public static final int face_big_square_bg;
        public static final int face_circle_people;
        public static final int face_circle_people2;
        public static final int face_cover_2;
        public static final int face_cover_center;
        public static final int face_line_blue;
        public static final int face_line_yellow;
        public static final int face_little_square_bg_1;
        public static final int face_little_square_bg_2;
        public static final int face_title_bar_btn_bg;
        public static final int facedetect_dot_normal;
        public static final int facedetect_dot_pressed;
        public static final int loginment_level_list_sound;
        public static final int nav_people;
        public static final int people_thins;
        public static final int shape_corner;
        public static final int simple_action_light;
        public static final int simple_action_warm;
        public static final int title_bar_text_back_color;
        
        /**
         * Follows the same blank-final rules as Dimen, so every field declared above needs exactly
         * one assignment here. Adding a field without a matching line fails to compile.
         */
        static
        {
            ani_face_little_square = 2130837749;
            bio_dialog_loading_anim_progress = 2130837998;
            bio_processing = 2130837999;
            bio_title_bar_cancel = 2130838000;
            bio_title_bar_sound = 2130838001;
            bio_title_bar_sound_close = 2130838002;
            border_white = 2130838029;
            btn_corner = 2130838045;
            circle_bg = 2130838303;
            face_big_square_bg = 2130840166;
            // face_circle_people and face_circle_people2 are consecutive values, 2130840171 and
            // 2130840172. The suffix 2 does not compute one from the other.
            face_circle_people = 2130840171;
            face_circle_people2 = 2130840172;
            face_cover_2 = 2130840175;
            face_cover_center = 2130840176;
            face_line_blue = 2130840239;
            face_line_yellow = 2130840240;
            face_little_square_bg_1 = 2130840241;
            face_little_square_bg_2 = 2130840242;
            face_title_bar_btn_bg = 2130840259;
            // facedetect_dot_normal and facedetect_dot_pressed are adjacent values, 2130840267 and
            // 2130840268, but they are still two unrelated constants to any caller.
            facedetect_dot_normal = 2130840267;
            facedetect_dot_pressed = 2130840268;
            loginment_level_list_sound = 2130841283;
            nav_people = 2130841430;
            people_thins = 2130841515;
            shape_corner = 2130841837;
            simple_action_light = 2130841862;
            simple_action_warm = 2130841863;
            title_bar_text_back_color = 2130842191;
        }
    }
    
    /**
     * Holds view identifier constants. Unlike Drawable2, these values do not follow the
     * declaration order. The fields are listed by name with the two uppercase names first, yet
     * btn_ok holds the smallest value, 2131886100, and title_bar_sound_button the largest,
     * 2131896145.
     */
    public static final class Id
    {
        public static final int FILL;
        public static final int STROKE;
        public static final int bio_framework_container;
        public static final int btn_ok;
        public static final int dialog_button_container;
        public static final int dialog_cancel;
        public static final int dialog_cancel_text;
        public static final int dialog_msg;
        public static final int dialog_msg_2;
        public static final int dialog_msg_icons;
        public static final int dialog_ok;
        public static final int dialog_ok_text;
        public static final int dialog_split;
        public static final int dialog_title;
        public static final int dialog_view;
        public static final int face_circle_algothm_info;
        public static final int face_circle_blink_count;
        public static final int face_circle_bottom_image;
        public static final int face_circle_bottom_tip;
        public static final int face_circle_device_angle;
        public static final int face_circle_device_light;
        public static final int face_circle_eye_left_occlusion;
        public static final int face_circle_eye_right_occlusion;
        public static final int face_circle_face_eye_det;
        public static final int face_circle_face_gaussian;
        public static final int face_circle_face_light;
        public static final int face_circle_face_location;
        public static final int face_circle_face_motion;
        public static final int face_circle_face_pitch;
        public static final int face_circle_face_process;
        public static final int face_circle_face_process2;
        public static final int face_circle_face_quality;
        public static final int face_circle_face_size;
        public static final int face_circle_face_yaw;
        public static final int face_circle_framelayout;
        public static final int face_circle_guassian_background;
        public static final int face_circle_has_face;
        public static final int face_circle_mouth_count;
        public static final int face_circle_mouth_occlusion;
        public static final int face_circle_nav_webView;
        public static final int face_circle_pattern_algorithm_info;
        public static final int face_circle_pattern_component;
        public static final int face_circle_reset;
        public static final int face_circle_round_inner;
        public static final int face_circle_round_outer_bak;
        public static final int face_circle_round_processbar;
        public static final int face_circle_surfaceview;
        public static final int face_circle_titlebar;
        public static final int face_circle_top_container;
        public static final int face_circle_top_tip;
        public static final int face_circle_wave;
        public static final int live_frame_1;
        public static final int live_frame_2;
        public static final int quality_frame;
        public static final int reg_req_code_gif_view;
        public static final int rl_dialog_content;
        public static final int title_bar_back_button;
        public static final int title_bar_sound_button;
        public static final int title_bar_title;
        public static final int title_bar_title_second;
        public static final int title_bar_top_ll;
        
        /**
         * The assignments follow the declaration order, not value order, so the face_circle_ group
         * mixes two runs of values. For example, face_circle_face_light is 2131890062 while
         * face_circle_face_location is 2131892121.
         */
        static
        {
            // FILL and STROKE take adjacent values, 2131886507 and 2131886508.
            FILL = 2131886507;
            STROKE = 2131886508;
            bio_framework_container = 2131890076;
            btn_ok = 2131886100;
            // The dialog ids form one consecutive run, from rl_dialog_content at 2131890046 to
            // dialog_ok_text at 2131890056. The run's order is not alphabetical: dialog_title is
            // 2131890047 and dialog_split is 2131890054.
            dialog_button_container = 2131890051;
            dialog_cancel = 2131890052;
            dialog_cancel_text = 2131890053;
            dialog_msg = 2131890048;
            dialog_msg_2 = 2131890049;
            dialog_msg_icons = 2131890050;
            dialog_ok = 2131890055;
            dialog_ok_text = 2131890056;
            dialog_split = 2131890054;
            dialog_title = 2131890047;
            dialog_view = 2131890074;
            face_circle_algothm_info = 2131892115;
            face_circle_blink_count = 2131892126;
            face_circle_bottom_image = 2131892113;
            face_circle_bottom_tip = 2131892114;
            face_circle_device_angle = 2131892129;
            face_circle_device_light = 2131892128;
            face_circle_eye_left_occlusion = 2131892124;
            face_circle_eye_right_occlusion = 2131892125;
            face_circle_face_eye_det = 2131892122;
            // face_circle_face_gaussian (2131890065) and face_circle_guassian_background
            // (2131892106) are different values with differently spelled names. Each must be used
            // exactly as spelled here.
            face_circle_face_gaussian = 2131890065;
            face_circle_face_light = 2131890062;
            face_circle_face_location = 2131892121;
            face_circle_face_motion = 2131890067;
            face_circle_face_pitch = 2131890063;
            // face_circle_face_process and face_circle_face_process2 are consecutive values,
            // 2131892118 and 2131892119, and are two separate ids.
            face_circle_face_process = 2131892118;
            face_circle_face_process2 = 2131892119;
            face_circle_face_quality = 2131890059;
            face_circle_face_size = 2131892120;
            face_circle_face_yaw = 2131890064;
            face_circle_framelayout = 2131892104;
            face_circle_guassian_background = 2131892106;
            // face_circle_has_face, at 2131890057, continues directly after dialog_ok_text at
            // 2131890056, even though it is declared far away from it.
            face_circle_has_face = 2131890057;
            face_circle_mouth_count = 2131892127;
            face_circle_mouth_occlusion = 2131892123;
            face_circle_nav_webView = 2131892103;
            face_circle_pattern_algorithm_info = 2131892117;
            face_circle_pattern_component = 2131892130;
            face_circle_reset = 2131890072;
            face_circle_round_inner = 2131892110;
            face_circle_round_outer_bak = 2131892112;
            face_circle_round_processbar = 2131892111;
            face_circle_surfaceview = 2131892105;
            face_circle_titlebar = 2131892116;
            face_circle_top_container = 2131892108;
            face_circle_top_tip = 2131892109;
            face_circle_wave = 2131892107;
            // quality_frame, live_frame_1 and live_frame_2 take the consecutive values 2131892181,
            // 2131892182 and 2131892183.
            live_frame_1 = 2131892182;
            live_frame_2 = 2131892183;
            quality_frame = 2131892181;
            reg_req_code_gif_view = 2131890075;
            rl_dialog_content = 2131890046;
            // The title_bar_ ids cluster near 2131889983 to 2131889989: top_ll, title,
            // title_second, and then back_button. title_bar_sound_button, at 2131896145, lies well
            // outside that cluster.
            title_bar_back_button = 2131889989;
            title_bar_sound_button = 2131896145;
            title_bar_title = 2131889984;
            title_bar_title_second = 2131889985;
            title_bar_top_ll = 2131889983;
        }
    }
    
    /**
     * Holds layout identifiers, ascending in declaration order from 2130969211 to 2130971304.
     * Layout.face_circle_pattern_component (2130969883) and Id.face_circle_pattern_component
     * (2131892130) share a name but hold different numbers, so the enclosing class in the
     * qualified name decides which one a caller gets.
     */
    public static final class Layout
    {
        public static final int bio_alert_dialog;
        public static final int bio_dialog_loading_layout;
        public static final int bio_framework_main;
        public static final int face_circle_navigate;
        public static final int face_circle_pattern;
        public static final int face_circle_pattern_action;
        public static final int face_circle_pattern_algorithm_info;
        public static final int face_circle_pattern_algorithm_info_item;
        public static final int face_circle_pattern_component;
        public static final int facedetect_test;
        public static final int title_bar;
        
        static
        {
            bio_alert_dialog = 2130969211;
            bio_dialog_loading_layout = 2130969213;
            bio_framework_main = 2130969214;
            face_circle_navigate = 2130969878;
            face_circle_pattern = 2130969879;
            face_circle_pattern_action = 2130969880;
            // face_circle_pattern_algorithm_info also exists in Id, with 2131892117 there against
            // 2130969881 here. Importing both nested classes' members statically would make the
            // bare name ambiguous.
            face_circle_pattern_algorithm_info = 2130969881;
            face_circle_pattern_algorithm_info_item = 2130969882;
            face_circle_pattern_component = 2130969883;
            facedetect_test = 2130969893;
            title_bar = 2130971304;
        }
    }
    
    /**
     * Holds style identifiers, written in two ways: three fields get their value in the
     * declaration, and four are blank finals assigned in the static block. The two kinds behave
     * differently for callers, as described below.
     */
    public static final class Style
    {
        /**
         * This field has a constant initializer, so it is a compile-time constant. The compiler
         * copies 2131558413 into each class that uses it, and reading it does not initialize
         * Style. A change here reaches a caller only after that caller is recompiled. It can also
         * serve as a switch case label, which the blank finals in this class cannot.
         */
        public static final int AppBaseTheme = 2131558413;
        public static final int AppTheme = 2131558603;
        /**
         * ConfirmAlertDialog is a blank final and behaves like the fields of the other nested
         * classes: its value, 2131558692, is read at run time after the static block has run.
         */
        public static final int ConfirmAlertDialog;
        /**
         * ConfirmDialog is 2131558693, one above ConfirmAlertDialog, yet it is an inline constant.
         * Code that reads it is compiled with the number itself, while code that reads
         * ConfirmAlertDialog fetches the field.
         */
        public static final int ConfirmDialog = 2131558693;
        public static final int LoadingDialog;
        public static final int text_20;
        public static final int text_28;
        
        /**
         * Assigns only the four blank finals. AppBaseTheme, AppTheme and ConfirmDialog are already
         * set by their initializers, and assigning them here again would not compile.
         */
        static
        {
            ConfirmAlertDialog = 2131558692;
            LoadingDialog = 2131558801;
            text_20 = 2131559188;
            text_28 = 2131559192;
        }
    }
    
    /**
     * Holds string identifiers. Several names come as a plain form and a _default form, and the
     * two hold separate values from different ranges. Code that picks one form therefore reads a
     * different string id than the other.
     */
    public static final class StringRes2
    {
        public static final int app_alipay_name;
        public static final int app_bank_name;
        public static final int app_other_name;
        public static final int app_praise_name;
        public static final int bio_titlebar_back;
        public static final int bio_titlebar_sound_switch;
        public static final int define_roundedimageview;
        public static final int face_circle_adjust_blink;
        public static final int face_circle_adjust_face;
        public static final int face_circle_bottom_text;
        public static final int face_detect_action_blink;
        public static final int face_detect_action_mounth;
        public static final int face_detect_action_pitch_down_head;
        public static final int face_detect_action_raise_head;
        public static final int face_detect_action_suit_thin;
        public static final int face_detect_action_turn_left;
        public static final int face_detect_action_turn_right;
        public static final int face_detect_action_turn_right_or_left;
        public static final int face_detect_alert_dialog_msg_cancle_text;
        public static final int face_detect_alert_dialog_msg_cancle_text_default;
        public static final int face_detect_alert_dialog_msg_ok_text;
        public static final int face_detect_alert_dialog_msg_ok_text_default;
        public static final int face_detect_alert_dialog_msg_timeout;
        public static final int face_detect_camera_configuration_cpu_low_title;
        public static final int face_detect_camera_configuration_nofront_text;
        public static final int face_detect_camera_configuration_nofront_title;
        public static final int face_detect_camera_no_permission_text;
        public static final int face_detect_camera_no_permission_title;
        public static final int face_detect_camera_open_permission_text;
        public static final int face_detect_camera_unconnect_cancle_text;
        public static final int face_detect_camera_unconnect_ok_text;
        public static final int face_detect_camera_unconnect_ok_text_default;
        public static final int face_detect_camera_unconnect_text;
        public static final int face_detect_camera_unconnect_text_default;
        public static final int face_detect_camera_unconnect_title;
        public static final int face_detect_camera_unconnect_title_default;
        public static final int face_detect_dialog_algorithm_init_error;
        public static final int face_detect_dialog_algorithm_init_error_default;
        public static final int face_detect_dialog_btn_cancle;
        public static final int face_detect_dialog_btn_cancle_default;
        public static final int face_detect_dialog_btn_exit;
        public static final int face_detect_dialog_btn_ok;
        public static final int face_detect_dialog_btn_ok_default;
        public static final int face_detect_dialog_btn_retry;
        public static final int face_detect_dialog_btn_retry_oncemore;
        public static final int face_detect_dialog_btn_reupload;
        public static final int face_detect_dialog_btn_sure;
        public static final int face_detect_dialog_btn_sure_default;
        public static final int face_detect_dialog_close_msg;
        public static final int face_detect_dialog_close_title;
        public static final int face_detect_dialog_error_unsurpport_os;
        public static final int face_detect_dialog_face_fail;
        public static final int face_detect_dialog_face_operation_error_text;
        public static final int face_detect_dialog_interrupt_error;
        public static final int face_detect_dialog_interrupt_error_at_login;
        public static final int face_detect_dialog_interrupt_error_default;
        public static final int face_detect_dialog_network_error;
        public static final int face_detect_dialog_network_error_default;
        public static final int face_detect_dialog_pose_msg;
        public static final int face_detect_dialog_quality_not_enough_error;
        public static final int face_detect_dialog_quality_not_enough_error_title;
        public static final int face_detect_dialog_timeout_error;
        public static final int face_detect_dialog_timeout_error_default;
        public static final int face_detect_dialog_timeout_error_title_bak;
        public static final int face_detect_dialog_unsurpport_msg;
        public static final int face_detect_identify;
        public static final int face_detect_mine;
        public static final int face_detect_nav_msg_verify_btn_description;
        public static final int face_detect_nav_msg_verify_btn_text;
        public static final int face_detect_nav_msg_verify_text;
        public static final int face_detect_nav_msg_verify_text2;
        public static final int face_detect_nav_msg_verify_text_default;
        public static final int face_detect_nav_msg_verify_title;
        public static final int face_detect_nav_replace;
        public static final int face_detect_retry_overtop_text;
        public static final int face_detect_sample;
        public static final int face_detect_toast_no_dectect_action;
        public static final int face_detect_toast_not_in_screen;
        public static final int face_detect_toast_pitch_angle_not_suitable;
        public static final int face_detect_toast_too_close;
        public static final int face_detect_toast_too_dark;
        public static final int face_detect_toast_too_far;
        public static final int face_detect_toast_too_shake;
        public static final int face_detect_upload_process_text;
        public static final int face_detect_windows_close;
        public static final int face_login_nav_msg_verify_btn_description;
        public static final int face_titlebar_back;
        public static final int face_titlebar_sound;
        public static final int library_roundedimageview_author;
        public static final int library_roundedimageview_authorWebsite;
        public static final int library_roundedimageview_isOpenSource;
        public static final int library_roundedimageview_libraryDescription;
        public static final int library_roundedimageview_libraryName;
        public static final int library_roundedimageview_libraryVersion;
        public static final int library_roundedimageview_libraryWebsite;
        public static final int library_roundedimageview_licenseId;
        public static final int library_roundedimageview_repositoryLink;
        public static final int loginment_dialog_btn_go_password;
        public static final int loginment_dialog_btn_go_password_default;
        public static final int loginment_dialog_btn_retry;
        public static final int loginment_dialog_btn_retry_default;
        public static final int loginment_dialog_error_interrupt;
        public static final int loginment_dialog_error_no_enough_image;
        public static final int loginment_dialog_error_no_front_fail_msg1;
        public static final int loginment_dialog_error_no_front_fail_msg2;
        public static final int loginment_dialog_error_over_top;
        public static final int loginment_dialog_error_unsurpport_os;
        public static final int loginment_dialog_error_unsurpport_os_msg2;
        public static final int loginment_dialog_error_validate_fail_msg1;
        public static final int loginment_dialog_error_validate_fail_msg2;
        public static final int loginment_dialog_error_version_msg;
        public static final int loginment_dialog_error_version_msg2;
        public static final int loginment_not_support_tinted_tile_bar_cancel;
        public static final int loginment_not_support_tinted_tile_bar_ok;
        public static final int loginment_not_support_tinted_title_bar_tip;
        public static final int topText_angle;
        public static final int topText_blink;
        public static final int topText_blur;
        public static final int topText_integrity;
        public static final int topText_light;
        public static final int topText_noface;
        public static final int topText_quality;
        public static final int topText_rectwidth;
        
        /**
         * Holds well over a hundred assignments, one per field declared above and in the same
         * order. A missing or duplicated line is a compile error, not a silent zero.
         */
        static
        {
            app_alipay_name = 2131372272;
            app_bank_name = 2131372273;
            app_other_name = 2131372275;
            app_praise_name = 2131372276;
            // bio_titlebar_back (2131372319) and face_titlebar_back (2131372468) are distinct
            // values despite their similar names. The same holds for the two sound constants.
            bio_titlebar_back = 2131372319;
            bio_titlebar_sound_switch = 2131372320;
            define_roundedimageview = 2131372335;
            face_circle_adjust_blink = 2131372346;
            // face_circle_adjust_face (2131361850) and face_circle_bottom_text (2131361851) fall
            // in the lower range, while face_circle_adjust_blink just above is 2131372346.
            // Declaration order here does not group the constants by value.
            face_circle_adjust_face = 2131361850;
            face_circle_bottom_text = 2131361851;
            face_detect_action_blink = 2131372347;
            face_detect_action_mounth = 2131372350;
            face_detect_action_pitch_down_head = 2131372352;
            face_detect_action_raise_head = 2131372353;
            face_detect_action_suit_thin = 2131372354;
            face_detect_action_turn_left = 2131372355;
            face_detect_action_turn_right = 2131372356;
            face_detect_action_turn_right_or_left = 2131372357;
            face_detect_alert_dialog_msg_cancle_text = 2131361852;
            face_detect_alert_dialog_msg_cancle_text_default = 2131372358;
            face_detect_alert_dialog_msg_ok_text = 2131361853;
            face_detect_alert_dialog_msg_ok_text_default = 2131372362;
            face_detect_alert_dialog_msg_timeout = 2131372364;
            face_detect_camera_configuration_cpu_low_title = 2131372371;
            face_detect_camera_configuration_nofront_text = 2131372372;
            face_detect_camera_configuration_nofront_title = 2131372373;
            face_detect_camera_no_permission_text = 2131372374;
            face_detect_camera_no_permission_title = 2131372375;
            face_detect_camera_open_permission_text = 2131372376;
            face_detect_camera_unconnect_cancle_text = 2131372377;
            face_detect_camera_unconnect_ok_text = 2131361854;
            face_detect_camera_unconnect_ok_text_default = 2131372378;
            face_detect_camera_unconnect_text = 2131361855;
            face_detect_camera_unconnect_text_default = 2131372379;
            face_detect_camera_unconnect_title = 2131361856;
            face_detect_camera_unconnect_title_default = 2131372380;
            face_detect_dialog_algorithm_init_error = 2131361857;
            face_detect_dialog_algorithm_init_error_default = 2131372385;
            face_detect_dialog_btn_cancle = 2131361858;
            face_detect_dialog_btn_cancle_default = 2131372387;
            face_detect_dialog_btn_exit = 2131361859;
            // face_detect_dialog_btn_ok is 2131361860 and face_detect_dialog_btn_ok_default is
            // 2131372388. Swapping the two names at a call site still compiles but selects the
            // other string.
            face_detect_dialog_btn_ok = 2131361860;
            face_detect_dialog_btn_ok_default = 2131372388;
            // Some button names have no _default twin. face_detect_dialog_btn_retry,
            // face_detect_dialog_btn_retry_oncemore and face_detect_dialog_btn_reupload are single
            // constants with the consecutive values 2131372389 to 2131372391.
            face_detect_dialog_btn_retry = 2131372389;
            face_detect_dialog_btn_retry_oncemore = 2131372390;
            face_detect_dialog_btn_reupload = 2131372391;
            face_detect_dialog_btn_sure = 2131361861;
            face_detect_dialog_btn_sure_default = 2131372392;
            face_detect_dialog_close_msg = 2131361862;
            face_detect_dialog_close_title = 2131361863;
            face_detect_dialog_error_unsurpport_os = 2131372393;
            face_detect_dialog_face_fail = 2131372394;
            face_detect_dialog_face_operation_error_text = 2131361864;
            face_detect_dialog_interrupt_error = 2131361865;
            face_detect_dialog_interrupt_error_at_login = 2131361866;
            face_detect_dialog_interrupt_error_default = 2131372395;
            face_detect_dialog_network_error = 2131361867;
            face_detect_dialog_network_error_default = 2131372396;
            face_detect_dialog_pose_msg = 2131361868;
            face_detect_dialog_quality_not_enough_error = 2131372398;
            face_detect_dialog_quality_not_enough_error_title = 2131372399;
            face_detect_dialog_timeout_error = 2131361869;
            face_detect_dialog_timeout_error_default = 2131372400;
            face_detect_dialog_timeout_error_title_bak = 2131372401;
            face_detect_dialog_unsurpport_msg = 2131361870;
            face_detect_identify = 2131372404;
            face_detect_mine = 2131372405;
            face_detect_nav_msg_verify_btn_description = 2131372406;
            face_detect_nav_msg_verify_btn_text = 2131372407;
            face_detect_nav_msg_verify_text = 2131361871;
            face_detect_nav_msg_verify_text2 = 2131372408;
            face_detect_nav_msg_verify_text_default = 2131372409;
            face_detect_nav_msg_verify_title = 2131372410;
            face_detect_nav_replace = 2131372411;
            face_detect_retry_overtop_text = 2131372415;
            face_detect_sample = 2131372416;
            face_detect_toast_no_dectect_action = 2131372419;
            face_detect_toast_not_in_screen = 2131372421;
            face_detect_toast_pitch_angle_not_suitable = 2131372422;
            face_detect_toast_too_close = 2131372424;
            face_detect_toast_too_dark = 2131372425;
            face_detect_toast_too_far = 2131372426;
            face_detect_toast_too_shake = 2131372427;
            face_detect_upload_process_text = 2131372429;
            face_detect_windows_close = 2131372430;
            face_login_nav_msg_verify_btn_description = 2131372464;
            face_titlebar_back = 2131372468;
            face_titlebar_sound = 2131372469;
            // The nine library_roundedimageview_ constants take the consecutive values 2131373636
            // through 2131373644, in declaration order.
            library_roundedimageview_author = 2131373636;
            library_roundedimageview_authorWebsite = 2131373637;
            library_roundedimageview_isOpenSource = 2131373638;
            library_roundedimageview_libraryDescription = 2131373639;
            library_roundedimageview_libraryName = 2131373640;
            library_roundedimageview_libraryVersion = 2131373641;
            library_roundedimageview_libraryWebsite = 2131373642;
            library_roundedimageview_licenseId = 2131373643;
            library_roundedimageview_repositoryLink = 2131373644;
            // loginment_dialog_btn_go_password and loginment_dialog_btn_retry repeat the
            // plain/_default split. The plain forms are 2131361971 and 2131361972, and the
            // _default forms are 2131373646 and 2131373647.
            loginment_dialog_btn_go_password = 2131361971;
            loginment_dialog_btn_go_password_default = 2131373646;
            loginment_dialog_btn_retry = 2131361972;
            loginment_dialog_btn_retry_default = 2131373647;
            loginment_dialog_error_interrupt = 2131373648;
            loginment_dialog_error_no_enough_image = 2131373649;
            loginment_dialog_error_no_front_fail_msg1 = 2131373650;
            loginment_dialog_error_no_front_fail_msg2 = 2131373651;
            loginment_dialog_error_over_top = 2131373652;
            loginment_dialog_error_unsurpport_os = 2131373653;
            loginment_dialog_error_unsurpport_os_msg2 = 2131373654;
            loginment_dialog_error_validate_fail_msg1 = 2131373655;
            loginment_dialog_error_validate_fail_msg2 = 2131373656;
            // loginment_dialog_error_version_msg and loginment_dialog_error_version_msg2 sit in
            // the lower range at 2131361973 and 2131361974, unlike the neighbouring loginment_
            // error constants at 2131373648 and above.
            loginment_dialog_error_version_msg = 2131361973;
            loginment_dialog_error_version_msg2 = 2131361974;
            loginment_not_support_tinted_tile_bar_cancel = 2131373657;
            loginment_not_support_tinted_tile_bar_ok = 2131373658;
            loginment_not_support_tinted_title_bar_tip = 2131373659;
            // The topText_ values increase but are not consecutive. topText_angle is 2131362063
            // and topText_blink is 2131362069, so one cannot be computed from another by adding a
            // fixed offset.
            topText_angle = 2131362063;
            topText_blink = 2131362069;
            topText_blur = 2131362071;
            topText_integrity = 2131362075;
            topText_light = 2131362078;
            topText_noface = 2131362080;
            topText_quality = 2131362081;
            topText_rectwidth = 2131362082;
        }
    }
    
    /**
     * Each int[] field holds a list of attribute identifiers. Each int field whose name is that
     * array's name plus an underscore gives a position in the list. For example,
     * titleBar_bio_titleText is 0, so it selects titleBar[0], which is 2130773383. An index means
     * something only with its own array: bio_circle_frrameLayout_bio_facesdk_enabled and
     * circleFrameLayout_facesdk_enabled are both 0, yet they select 2130773262 and 2130773284.
     */
    public static final class Styleable
    {
        /**
         * The index constants are small plain ints. Reordering an array's entries without updating
         * the matching indices still compiles, but each index then picks a different attribute.
         */
        public static final int bio_circle_frrameLayout_bio_facesdk_enabled;
        public static final int bio_round_progressBar_bio_background_color;
        public static final int bio_round_progressBar_bio_color_bg_width;
        public static final int bio_round_progressBar_bio_end_angle;
        public static final int bio_round_progressBar_bio_max;
        public static final int bio_round_progressBar_bio_progress_shader;
        public static final int bio_round_progressBar_bio_round_color;
        public static final int bio_round_progressBar_bio_round_progress_color;
        public static final int bio_round_progressBar_bio_round_width;
        public static final int bio_round_progressBar_bio_start_angle;
        public static final int bio_round_progressBar_bio_style;
        public static final int bio_round_progressBar_bio_text_color;
        public static final int bio_round_progressBar_bio_text_is_displayable;
        public static final int bio_round_progressBar_bio_text_size;
        public static final int circleFrameLayout_facesdk_enabled;
        public static final int circleImageView_facesdk_border_color;
        public static final int circleImageView_facesdk_border_width;
        public static final int circle_facesdk_color;
        public static final int circle_facesdk_interval;
        public static final int circle_facesdk_process_color;
        public static final int circle_facesdk_process_width;
        public static final int lineView_facesdk_detect_radius;
        public static final int titleBar_bio_leftButtonIcon;
        public static final int titleBar_bio_leftText;
        public static final int titleBar_bio_rightButtonIcon;
        public static final int titleBar_bio_rightText;
        public static final int titleBar_bio_showBackButton;
        public static final int titleBar_bio_showSoundButton;
        public static final int titleBar_bio_titleText;
        public static final int titleBar_bio_title_color;
        /**
         * These arrays are created in the static block. Each array object therefore exists once
         * per class initialization, and every reader gets the same reference.
         */
        public static final int[] bio_circle_frrameLayout;
        public static final int[] bio_round_progressBar;
        public static final int[] circle;
        public static final int[] circleFrameLayout;
        public static final int[] circleImageView;
        public static final int[] lineView;
        public static final int[] titleBar;
        
        /**
         * The indices are assigned first and the arrays last. The order does not matter, because
         * nothing here reads another field.
         */
        static
        {
            bio_circle_frrameLayout_bio_facesdk_enabled = 0;
            // The thirteen bio_round_progressBar_ indices are 7, 9, 8, 5, 11, 0, 1, 2, 6, 12, 3,
            // 10 and 4. They cover 0 through 12 exactly once, matching the thirteen entries of
            // bio_round_progressBar, so a new entry would need the index 13.
            bio_round_progressBar_bio_background_color = 7;
            bio_round_progressBar_bio_color_bg_width = 9;
            bio_round_progressBar_bio_end_angle = 8;
            bio_round_progressBar_bio_max = 5;
            bio_round_progressBar_bio_progress_shader = 11;
            bio_round_progressBar_bio_round_color = 0;
            bio_round_progressBar_bio_round_progress_color = 1;
            bio_round_progressBar_bio_round_width = 2;
            bio_round_progressBar_bio_start_angle = 6;
            bio_round_progressBar_bio_style = 12;
            bio_round_progressBar_bio_text_color = 3;
            bio_round_progressBar_bio_text_is_displayable = 10;
            bio_round_progressBar_bio_text_size = 4;
            // circleFrameLayout_facesdk_enabled is position 0 of circleFrameLayout and selects
            // 2130773284.
            circleFrameLayout_facesdk_enabled = 0;
            // The circleImageView indices run opposite to their declaration order. border_color is
            // 1 and border_width is 0, so border_width selects 2130773286 and border_color selects
            // 2130773287.
            circleImageView_facesdk_border_color = 1;
            circleImageView_facesdk_border_width = 0;
            // The circle_ indices are 1, 3, 2 and 0 for color, interval, process_color and
            // process_width. circle_facesdk_interval therefore selects circle[3], which is
            // 2130773279.
            circle_facesdk_color = 1;
            circle_facesdk_interval = 3;
            circle_facesdk_process_color = 2;
            circle_facesdk_process_width = 0;
            // lineView_facesdk_detect_radius is 0, the only valid position in the one-element
            // lineView array.
            lineView_facesdk_detect_radius = 0;
            // The titleBar_ indices cover 0 through 7 once each, for titleBar's eight entries:
            // titleText 0, leftText 1, leftButtonIcon 2, rightText 3, rightButtonIcon 4,
            // showBackButton 5, showSoundButton 6 and title_color 7.
            titleBar_bio_leftButtonIcon = 2;
            titleBar_bio_leftText = 1;
            titleBar_bio_rightButtonIcon = 4;
            titleBar_bio_rightText = 3;
            titleBar_bio_showBackButton = 5;
            titleBar_bio_showSoundButton = 6;
            titleBar_bio_titleText = 0;
            titleBar_bio_title_color = 7;
            // A one-element array, read with bio_circle_frrameLayout_bio_facesdk_enabled at index
            // 0.
            bio_circle_frrameLayout = new int[] { 2130773262 };
            // Thirteen consecutive values, 2130773263 to 2130773275, stored in index order.
            // bio_round_color (0) selects 2130773263, and bio_style (12) selects 2130773275.
            bio_round_progressBar = new int[] { 2130773263, 2130773264, 2130773265, 2130773266, 2130773267, 2130773268, 2130773269, 2130773270, 2130773271, 2130773272, 2130773273, 2130773274, 2130773275 };
            // Eight consecutive values, 2130773276 to 2130773283. circle_facesdk_process_width (0)
            // selects the first of them, and circle_facesdk_process_color (2) selects 2130773278.
            circle = new int[] { 2130773276, 2130773277, 2130773278, 2130773279, 2130773280, 2130773281, 2130773282, 2130773283 };
            circleFrameLayout = new int[] { 2130773284, 2130773285 };
            // circleImageView_facesdk_border_width (0) reads 2130773286, and
            // circleImageView_facesdk_border_color (1) reads 2130773287.
            circleImageView = new int[] { 2130773286, 2130773287 };
            // The value 2130773363 does not continue the run of the arrays above, which ends at
            // 2130773287. Its position cannot be inferred from theirs.
            lineView = new int[] { 2130773363 };
            // Eight consecutive values, 2130773383 to 2130773390, stored in index order.
            // titleBar_bio_showBackButton (5) selects 2130773388, and titleBar_bio_title_color (7)
            // selects the last one.
            titleBar = new int[] { 2130773383, 2130773384, 2130773385, 2130773386, 2130773387, 2130773388, 2130773389, 2130773390 };
        }
    }
}
