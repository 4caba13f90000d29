/*
 * Republishes the SDK's generated Android resource identifiers under six nested holder classes,
 * one per resource kind: strings, view ids, drawables, layouts, styleable attribute arrays with
 * their indices, and dimensions. Each field is a non-final static copied from the matching
 * constant of the R class in this same package when its holder is first used, so the holders
 * initialize independently and share no state. Each value is an int resource id, or for Styleable
 * an int[] or an index into one, usable with the usual Android lookups. Because no field is final,
 * none is a constant expression, so none can serve as a switch case label or an annotation value.
 */
package unnamed;

/************************************************************************/
/*************ResourceIndex是提供给业务方引用SDK资源文件的唯一接口****************/
/*************业务方可以使用 ResourceIndex.[DIR][RESOURCE_NAME]引用资源********/
/************************************************************************/
public final class ResourceIndex {
    /**
     * Holds string resource ids; each value is passed to a lookup such as Resources.getString or
     * TextView.setText(int) and is not text itself. Reading any field here runs this class's
     * static initializer, which copies all of the fields below in declaration order. A misspelled
     * or missing R.string name stops the whole file from compiling.
     */
    public static final class Strings{
        /**
         * Plain int copy taken once, at class initialization; because the field is not final, a
         * later assignment to it changes what every reader of ResourceIndex.Strings sees, while
         * R.string.app_praise_name itself stays as it was.
         */
        public static int app_praise_name =  R.string.app_praise_name;
        public static int face_detect_windows_close  = R.string.face_detect_windows_close;
        public static int face_detect_dialog_close_title = R.string.face_detect_dialog_close_title;
        public static int face_detect_dialog_close_msg  = R.string.face_detect_dialog_close_msg;
        public static int face_detect_dialog_unsurpport_msg  = R.string.face_detect_dialog_unsurpport_msg;
        public static int face_detect_dialog_pose_msg   = R.string.face_detect_dialog_pose_msg;
        public static int face_detect_camera_unconnect_text = R.string.face_detect_camera_unconnect_text;
        /**
         * Base and _default variants, such as this entry and the one above, are separate resource
         * ids bound to separate R constants; this index keeps both and does not choose between
         * them.
         */
        public static int face_detect_camera_unconnect_text_default = R.string.face_detect_camera_unconnect_text_default;
        public static int face_detect_dialog_error_unsurpport_os = R.string.face_detect_dialog_error_unsurpport_os;
        public static int face_detect_dialog_algorithm_init_error = R.string.face_detect_dialog_algorithm_init_error;
        public static int face_detect_dialog_algorithm_init_error_default   = R.string.face_detect_dialog_algorithm_init_error_default;
        public static int face_detect_camera_unconnect_ok_text   = R.string.face_detect_camera_unconnect_ok_text;
        public static int face_detect_camera_unconnect_ok_text_default   = R.string.face_detect_camera_unconnect_ok_text_default;
        public static int face_detect_camera_unconnect_title_default  = R.string.face_detect_camera_unconnect_title_default;
        public static int face_detect_camera_unconnect_title   = R.string.face_detect_camera_unconnect_title;
        public static int face_detect_camera_configuration_cpu_low_title    = R.string.face_detect_camera_configuration_cpu_low_title;
        public static int face_detect_dialog_btn_ok  = R.string.face_detect_dialog_btn_ok;
        public static int face_detect_camera_unconnect_cancle_text  = R.string.face_detect_camera_unconnect_cancle_text;
        /**
         * The space after the dot in R.string. face_detect_retry_overtop_text is legal Java, since
         * whitespace may sit between a qualifier and its member name; the reference resolves
         * exactly as without it, and the same form recurs through the rest of this class.
         */
        public static int face_detect_retry_overtop_text =R.string. face_detect_retry_overtop_text;
        public static int face_detect_dialog_btn_retry   = R.string.face_detect_dialog_btn_retry;
        public static int face_detect_dialog_btn_retry_oncemore = R.string.face_detect_dialog_btn_retry_oncemore;
        public static int face_detect_dialog_btn_reupload = R.string.face_detect_dialog_btn_reupload;
        public static int face_detect_dialog_face_fail  = R.string.face_detect_dialog_face_fail;
        public static int face_detect_alert_dialog_msg_timeout = R.string.face_detect_alert_dialog_msg_timeout;
        public static int face_detect_dialog_face_operation_error_text  = R.string.face_detect_dialog_face_operation_error_text;
        public static int face_detect_dialog_quality_not_enough_error = R.string.face_detect_dialog_quality_not_enough_error;
        public static int face_detect_dialog_quality_not_enough_error_title  = R.string.face_detect_dialog_quality_not_enough_error_title;
        public static int face_detect_dialog_btn_cancle  = R.string.face_detect_dialog_btn_cancle;
        public static int face_detect_dialog_timeout_error = R.string.face_detect_dialog_timeout_error;
        public static int face_detect_dialog_timeout_error_default = R.string.face_detect_dialog_timeout_error_default;
        public static int face_detect_dialog_timeout_error_title_bak  = R.string.face_detect_dialog_timeout_error_title_bak;
        public static int face_detect_dialog_btn_ok_default  = R.string.face_detect_dialog_btn_ok_default;
        public static int face_detect_dialog_interrupt_error_default = R.string.face_detect_dialog_interrupt_error_default;
        public static int face_detect_dialog_interrupt_error         = R.string.face_detect_dialog_interrupt_error;
        /**
         * Sits beside face_detect_dialog_interrupt_error and its _default variant as a third
         * distinct id; all three resolve independently, so changing one resource's text leaves the
         * other two untouched.
         */
        public static int face_detect_dialog_interrupt_error_at_login = R.string.face_detect_dialog_interrupt_error_at_login;
        public static int face_detect_dialog_btn_cancle_default     =R.string. face_detect_dialog_btn_cancle_default;
        public static int face_detect_nav_msg_verify_title            = R.string.face_detect_nav_msg_verify_title;
        public static int face_detect_nav_msg_verify_text    = R.string.face_detect_nav_msg_verify_text;
        public static int face_detect_nav_msg_verify_text2    = R.string.face_detect_nav_msg_verify_text2;
        public static int face_detect_nav_msg_verify_text_default = R.string.face_detect_nav_msg_verify_text_default;
        public static int face_detect_nav_msg_verify_btn_text =R.string. face_detect_nav_msg_verify_btn_text;

        /**
         * The face_login and face_detect button descriptions are two distinct string resources
         * even though their names differ by one word; each field must match its R.string name
         * exactly.
         */
        public static int face_login_nav_msg_verify_btn_description = R.string.face_login_nav_msg_verify_btn_description;
        public static int face_detect_nav_msg_verify_btn_description = R.string.face_detect_nav_msg_verify_btn_description;
        public static int face_detect_alert_dialog_msg_ok_text       =R.string.face_detect_alert_dialog_msg_ok_text;
        public static int face_detect_alert_dialog_msg_cancle_text   = R.string.face_detect_alert_dialog_msg_cancle_text;
        public static int face_detect_nav_replace                 =  R.string.face_detect_nav_replace;
        /**
         * In this class each field name equals its R.string name, so ResourceIndex.Strings.X maps
         * straight to the resource X; the toast, action and upload entries below keep that
         * pattern.
         */
        public static int face_detect_toast_too_shake = R.string.face_detect_toast_too_shake;
        public static int face_detect_toast_too_dark  = R.string.face_detect_toast_too_dark;
        public static int face_detect_toast_not_in_screen = R.string.face_detect_toast_not_in_screen;
        public static int face_detect_toast_pitch_angle_not_suitable = R.string.face_detect_toast_pitch_angle_not_suitable;
        public static int face_detect_toast_too_far   = R.string.face_detect_toast_too_far;
        public static int face_detect_toast_no_dectect_action = R.string.face_detect_toast_no_dectect_action;
        public static int face_detect_toast_too_close = R.string.face_detect_toast_too_close;
        public static int face_detect_action_suit_thin = R.string.face_detect_action_suit_thin;
        public static int face_detect_action_raise_head = R.string.face_detect_action_raise_head;
        public static int face_detect_alert_dialog_msg_ok_text_default = R.string.face_detect_alert_dialog_msg_ok_text_default;
        public static int face_detect_alert_dialog_msg_cancle_text_default = R.string.face_detect_alert_dialog_msg_cancle_text_default;
        public static int face_detect_upload_process_text = R.string.face_detect_upload_process_text;
        /**
         * Action prompt strings such as the blink and turn prompts are plain ids; this class
         * attaches no order or sequence to them beyond declaration order.
         */
        public static int face_detect_action_blink                  = R.string.face_detect_action_blink;
        public static int face_detect_action_mounth                 = R.string.face_detect_action_mounth;
        public static int face_detect_action_turn_left              = R.string.face_detect_action_turn_left;
        public static int face_detect_action_turn_right             =R.string. face_detect_action_turn_right;
        public static int face_detect_action_turn_right_or_left     =R.string. face_detect_action_turn_right_or_left;
        public static int face_detect_action_pitch_down_head        =R.string. face_detect_action_pitch_down_head;
        /**
         * The blank lines between the loginment_dialog_* entries below carry no meaning to the
         * compiler; each entry is an independent field.
         */
        public static int loginment_dialog_error_interrupt          =R.string. loginment_dialog_error_interrupt;

        public static int loginment_dialog_error_over_top           =R.string. loginment_dialog_error_over_top;

        public static int loginment_dialog_error_version_msg        =R.string. loginment_dialog_error_version_msg;

        public static int loginment_dialog_error_version_msg2        =R.string. loginment_dialog_error_version_msg2;

        public static int loginment_dialog_error_unsurpport_os      =R.string. loginment_dialog_error_unsurpport_os;

        public static int loginment_dialog_error_unsurpport_os_msg2 =R.string. loginment_dialog_error_unsurpport_os_msg2;

        public static int loginment_dialog_error_validate_fail_msg1 =R.string. loginment_dialog_error_validate_fail_msg1;

        public static int loginment_dialog_error_validate_fail_msg2 =R.string. loginment_dialog_error_validate_fail_msg2;

        public static int loginment_dialog_error_no_front_fail_msg1 =R.string. loginment_dialog_error_no_front_fail_msg1;

        public static int loginment_dialog_error_no_front_fail_msg2 =R.string. loginment_dialog_error_no_front_fail_msg2;

        public static int loginment_dialog_error_no_enough_image    =R.string. loginment_dialog_error_no_enough_image;

        /**
         * Retry and go_password buttons each come in a base and a _default id, both kept here; a
         * reference must name the one it wants.
         */
        public static int loginment_dialog_btn_retry_default        =R.string. loginment_dialog_btn_retry_default;

        public static int   loginment_dialog_btn_go_password_default =R.string. loginment_dialog_btn_go_password_default;

        public static int   loginment_dialog_btn_retry              =R.string. loginment_dialog_btn_retry;

        public static int   loginment_dialog_btn_go_password        =R.string. loginment_dialog_btn_go_password;

        /**
         * The tip entry uses title_bar while the two entries below use tile_bar; each field copies
         * its R name character for character, so a reference must use the spelling shown for that
         * field.
         */
        public static int   loginment_not_support_tinted_title_bar_tip  =R.string. loginment_not_support_tinted_title_bar_tip;

        public static int   loginment_not_support_tinted_tile_bar_cancel =R.string.loginment_not_support_tinted_tile_bar_cancel;

        public static int   loginment_not_support_tinted_tile_bar_ok    =R.string. loginment_not_support_tinted_tile_bar_ok;
        /**
         * The bio_titlebar and face_titlebar entries are separate ids with parallel names; nothing
         * here links a bio entry to its face counterpart.
         */
        public static int   bio_titlebar_back   =R.string. bio_titlebar_back;
        public static int   bio_titlebar_sound_switch   =R.string. bio_titlebar_sound_switch;
        public static int   face_titlebar_back   =R.string. face_titlebar_back;
        public static int   face_titlebar_sound   =R.string. face_titlebar_sound;
        public static int   face_circle_bottom_text   =R.string. face_circle_bottom_text;
        public static int   face_detect_dialog_btn_exit   =R.string. face_detect_dialog_btn_exit;
        public static int   face_detect_dialog_btn_sure   =R.string. face_detect_dialog_btn_sure;
        public static int   face_detect_dialog_btn_sure_default   =R.string. face_detect_dialog_btn_sure_default;
        public static int   face_circle_adjust_face   =R.string. face_circle_adjust_face;
        public static int   face_circle_adjust_blink   =R.string. face_circle_adjust_blink;
        /**
         * Three more independent app name ids, alongside app_praise_name at the top of this class.
         */
        public static int   app_alipay_name   =R.string. app_alipay_name;
        public static int   app_other_name   =R.string. app_other_name;
        public static int   app_bank_name   =R.string. app_bank_name;
        /**
         * Camera permission strings come as text, open-permission text and title; like every id
         * here, the value only identifies the resource and yields text only once resolved through
         * a Context or Resources.
         */
        public static int   face_detect_camera_no_permission_text   =R.string. face_detect_camera_no_permission_text;
        public static int   face_detect_camera_open_permission_text   =R.string. face_detect_camera_open_permission_text;
        public static int   face_detect_camera_no_permission_title    =R.string.face_detect_camera_no_permission_title;
        public static int   face_detect_identify    =R.string. face_detect_identify;
        public static int   face_detect_mine    =R.string. face_detect_mine;
        public static int   face_detect_sample    =R.string. face_detect_sample;
        public static int   face_detect_camera_configuration_nofront_title    =R.string. face_detect_camera_configuration_nofront_title;
        public static int   face_detect_camera_configuration_nofront_text    =R.string. face_detect_camera_configuration_nofront_text;
        /**
         * The topText_* names use mixed case; resource names are case-sensitive, so each field and
         * its R.string constant must match letter for letter.
         */
        public static int   topText_angle    =R.string. topText_angle;
        public static int   topText_quality    =R.string. topText_quality;
        public static int   topText_blink    =R.string. topText_blink;
        public static int   topText_noface    =R.string. topText_noface;
        public static int   topText_rectwidth    =R.string. topText_rectwidth;
        public static int   topText_light    =R.string. topText_light;
        public static int   topText_blur    =R.string. topText_blur;
        public static int   topText_integrity    =R.string. topText_integrity;
        public static int   face_detect_dialog_network_error    =R.string. face_detect_dialog_network_error;
        public static int   face_detect_dialog_network_error_default    =R.string. face_detect_dialog_network_error_default;
        /**
         * The library_roundedimageview_* strings are indexed the same way as the face strings, one
         * plain int field per R.string constant.
         */
        public static int   library_roundedimageview_libraryName    =R.string. library_roundedimageview_libraryName;
        public static int   library_roundedimageview_author    =R.string. library_roundedimageview_author;
        /**
         * The second semicolon after this declaration is an empty member declaration, which Java
         * accepts in a class body and which has no effect.
         */
        public static int   library_roundedimageview_repositoryLink    =R.string. library_roundedimageview_repositoryLink;;
        public static int   library_roundedimageview_libraryDescription    =R.string. library_roundedimageview_libraryDescription;
        public static int   library_roundedimageview_libraryWebsite    =R.string. library_roundedimageview_libraryWebsite;
        public static int   library_roundedimageview_isOpenSource    =R.string. library_roundedimageview_isOpenSource;
        /**
         * This initializer continues onto the next line and ends at the lone semicolon there;
         * splitting it does not change the value.
         */
        public static int   library_roundedimageview_libraryVersion    =R.string. library_roundedimageview_libraryVersion
                ;
        public static int   library_roundedimageview_licenseId    =R.string. library_roundedimageview_licenseId;
        public static int   library_roundedimageview_authorWebsite    =R.string. library_roundedimageview_authorWebsite;
        public static int   define_roundedimageview    =R.string. define_roundedimageview;


    }

    /**
     * Holds view ids from R.id, for findViewById or View.setId; like Strings, this holder is
     * initialized only on its own first use, so touching Ids does not initialize Strings or any
     * other holder.
     */
    public static final class Ids{
        /**
         * quality_frame, live_frame_1 and live_frame_2 are three separate ids; the numbered
         * suffixes are only part of the names and imply no arithmetic link between the values.
         */
        public static int  quality_frame  = R.id.quality_frame;
        public static int  live_frame_1  = R.id.live_frame_1;
        public static int  live_frame_2  = R.id.live_frame_2;
        public static int  reg_req_code_gif_view  = R.id.reg_req_code_gif_view;
        /**
         * The face_circle_* ids below each name one view; their values come from R.id as assigned,
         * and this file neither checks nor depends on their order.
         */
        public static int face_circle_face_eye_det   =R.id.face_circle_face_eye_det;
        public static int face_circle_eye_left_occlusion  =R.id.face_circle_eye_left_occlusion;
        public static int face_circle_eye_right_occlusion  =R.id.face_circle_eye_right_occlusion;

        public static int   face_circle_mouth_occlusion =R.id.face_circle_mouth_occlusion;
        public static int   face_circle_face_pitch =R.id.face_circle_face_pitch;
        public static int   face_circle_face_yaw   =R.id.face_circle_face_yaw;
        public static int   face_circle_face_quality =R.id.face_circle_face_quality;
        public static int   face_circle_blink_count  =R.id.face_circle_blink_count ;
        public static int   face_circle_face_location  =R.id.face_circle_face_location;
        public static int   face_circle_device_light  =R.id.face_circle_device_light;
        public static int   face_circle_face_process  =R.id.face_circle_face_process;
        public static int   face_circle_face_process2 =R.id.face_circle_face_process2;
        public static int   face_circle_mouth_count =R.id.face_circle_mouth_count  ;
        public static int   face_circle_device_angle =R.id.face_circle_device_angle  ;
        public static int   face_circle_face_gaussian  =R.id.face_circle_face_gaussian;
        public static int   face_circle_face_light = R.id.face_circle_face_light;
        public static int   face_circle_face_motion   =R.id.face_circle_face_motion;
        public static int   face_circle_has_face  =R.id.face_circle_has_face;
        public static int   face_circle_guassian_background=R.id.face_circle_guassian_background;
        public static int   face_circle_wave=R.id.face_circle_wave;
        public static int   face_circle_face_size=R.id.face_circle_face_size;
        public static int   face_circle_surfaceview=R.id.face_circle_surfaceview;
        public static int   face_circle_reset  =R.id.face_circle_reset;
        public static int   face_circle_top_tip  =R.id.face_circle_top_tip;
        public static int   face_circle_top_container  =R.id.face_circle_top_container;
        /**
         * The spaces after R.id. here and on the next line are legal and leave the reference
         * unchanged.
         */
        public static int   face_circle_framelayout   =R.id.  face_circle_framelayout;
        public static int   face_circle_nav_webView  =R.id. face_circle_nav_webView;
        public static int   rl_dialog_content  =R.id.rl_dialog_content;
        public static int   face_circle_round_processbar   =R.id.face_circle_round_processbar;
        public static int   face_circle_round_inner   =R.id.face_circle_round_inner;
        public static int   face_circle_round_outer_bak  =R.id.face_circle_round_outer_bak;
        public static int   face_circle_titlebar =R.id.face_circle_titlebar;
        public static int   face_circle_algothm_info =R.id.face_circle_algothm_info;
        public static int   btn_ok =R.id.btn_ok;
        public static int   bio_framework_container =R.id.bio_framework_container;
        /**
         * The title_bar_* ids share a prefix with the title_bar entry in Layouts, but view ids and
         * layouts come from separate R classes, so the matching prefix links no values.
         */
        public static int   title_bar_back_button =R.id.title_bar_back_button;
        public static int   title_bar_title =R.id.title_bar_title;
        public static int   title_bar_sound_button =R.id.title_bar_sound_button;
        public static int   title_bar_top_ll =R.id.title_bar_top_ll;
        public static int   title_bar_title_second =R.id.title_bar_title_second;
        public static int   face_circle_bottom_image =R.id.face_circle_bottom_image;
        public static int   face_circle_bottom_tip =R.id.face_circle_bottom_tip;

        /**
         * dialog_* ids, including the _text and _2 variants, are separate view ids; dialog_msg and
         * dialog_msg_2 are unrelated ints despite the suffix.
         */
        public static int  dialog_title =R.id.dialog_title;
        public static int  dialog_msg =R.id.dialog_msg;
        public static int  dialog_msg_2 =R.id.dialog_msg_2;
        public static int  dialog_view =R.id.dialog_view;
        public static int  dialog_ok =R.id.dialog_ok;
        public static int  dialog_cancel =R.id.dialog_cancel;
        public static int  dialog_ok_text =R.id.dialog_ok_text;
        public static int  dialog_cancel_text =R.id.dialog_cancel_text;
        /**
         * face_circle_pattern_algorithm_info appears both here as an R.id and in Layouts as an
         * R.layout; the two fields share a name but read different R classes, so they may hold
         * different values and must not be swapped.
         */
        public static int  face_circle_pattern_algorithm_info =R.id.face_circle_pattern_algorithm_info;
        public static int  dialog_button_container =R.id.dialog_button_container;
        /**
         * FILL and STROKE are ordinary mutable int fields copied from R.id; the capitals do not
         * make them constants, so code comparing against them must use if tests rather than switch
         * cases.
         */
        public static int  FILL =R.id.FILL;
        public static int  STROKE =R.id.STROKE;
        public static int  dialog_split =R.id.dialog_split;
        /**
         * face_circle_pattern_component likewise exists twice, as this view id and as the layout
         * id of the same name in Layouts.
         */
        public static int  face_circle_pattern_component =R.id.face_circle_pattern_component;

        public static int dialog_msg_icons  =R.id.dialog_msg_icons;
    }

    /**
     * Holds drawable resource ids, for setImageResource, setBackgroundResource or
     * Resources.getDrawable; each int names a drawable resource and is not itself an image or a
     * color value, even for title_bar_text_back_color.
     */
    public static final class Drawables{
        public static int loginment_level_list_sound = R.drawable.loginment_level_list_sound;

        public static int title_bar_text_back_color = R.drawable.title_bar_text_back_color;
        public static int bio_title_bar_cancel   =  R.drawable.bio_title_bar_cancel;
        public static int bio_title_bar_sound_close   =  R.drawable.bio_title_bar_sound_close;
        public static int bio_title_bar_sound    =  R.drawable.bio_title_bar_sound;
        public static int face_title_bar_btn_bg    =  R.drawable.face_title_bar_btn_bg;
        public static int face_circle_people   =  R.drawable.face_circle_people;
        public static int face_circle_people2   =  R.drawable.face_circle_people2;
        public static int people_thins  =  R.drawable.people_thins;
        public static int btn_corner    =  R.drawable.btn_corner;
        public static int shape_corner    =  R.drawable.shape_corner;
        public static int facedetect_dot_normal    =  R.drawable.facedetect_dot_normal;
        public static int facedetect_dot_pressed    =  R.drawable.facedetect_dot_pressed;
        public static int simple_action_light     =  R.drawable.simple_action_light;
        public static int simple_action_warm    =  R.drawable.simple_action_warm;
        public static int nav_people    =  R.drawable.nav_people;
        public static int bio_dialog_loading_anim_progress = R.drawable.bio_dialog_loading_anim_progress;
        public static int bio_processing = R.drawable.bio_processing;
        public static int  circle_bg =  R.drawable.circle_bg;

        /**
         * face_line_blue and face_line_yellow are two separate drawables; the extra spaces in
         * these declarations are layout only.
         */
        public static   int   face_line_blue      =  R.drawable.face_line_blue;
        public static   int   face_line_yellow    =  R.drawable.face_line_yellow;


        /**
         * The square background drawables are three independent ids; the _1 and _2 suffixes do not
         * make their values consecutive.
         */
        public static int face_big_square_bg = R.drawable.face_big_square_bg;
        public static int face_little_square_bg_1 = R.drawable.face_little_square_bg_1;
        public static int face_little_square_bg_2 = R.drawable.face_little_square_bg_2;

        public static int ani_face_little_square = R.drawable.ani_face_little_square;
        public static int border_white = R.drawable.border_white;
        public static int face_cover_center = R.drawable.face_cover_center;
        public static int face_cover_2 = R.drawable.face_cover_2;

    }

    /**
     * Holds layout ids for LayoutInflater.inflate or Activity.setContentView; Layouts is
     * initialized separately from Ids, and nothing here records which view ids a given layout
     * contains.
     */
    public static final class  Layouts{
        public static   int bio_framework_main  =  R.layout.bio_framework_main;
        public static   int bio_dialog_loading_layout = R.layout.bio_dialog_loading_layout;
        /**
         * title_bar here is a layout id, while the title_bar_* entries in Ids are view ids; both
         * come from R, but from different nested classes.
         */
        public static   int  title_bar     =  R.layout.title_bar;

        public static   int face_circle_navigate     =  R.layout.face_circle_navigate;
        public static   int facedetect_test     =  R.layout.facedetect_test;
        /**
         * This layout and the one on the next line differ only by the _item suffix and are two
         * separate layouts; the name without the suffix also appears in Ids as a view id.
         */
        public static   int  face_circle_pattern_algorithm_info   =  R.layout.face_circle_pattern_algorithm_info;
        public static   int  face_circle_pattern_algorithm_info_item   =  R.layout.face_circle_pattern_algorithm_info_item;
        public static   int  face_circle_pattern_action   =  R.layout.face_circle_pattern_action;
        public static   int  face_circle_pattern_component   =  R.layout.face_circle_pattern_component;



        /**
         * bio_alert_dialog is a layout id; the dialog_* view ids in Ids are separate constants.
         */
        public static   int  bio_alert_dialog   =  R.layout.bio_alert_dialog;


        /**
         * face_circle_pattern and face_circle_pattern_action above are distinct layouts; the
         * shared prefix ties no values together.
         */
        public static   int face_circle_pattern =  R.layout.face_circle_pattern;
    }
    /**
     * Mirrors R.styleable: int[] fields hold attribute arrays for Context.obtainStyledAttributes,
     * and int fields hold positions into one of those arrays for TypedArray getters. Each array
     * field refers to the same array object R.styleable holds, so writing into an element changes
     * it for both.
     */
    public static final class  Styleable {
    /**
     * The thirteen bio_round_progressBar_* indices below belong to this array only; for example
     * obtainStyledAttributes(attrs, bio_round_progressBar) followed by
     * getColor(bio_round_progressBar_bio_round_color, fallback) reads the round color, whereas
     * using that index with the titleBar array would read whatever attribute sits at the same
     * position.
     */
    public static int[] bio_round_progressBar  =R.styleable.bio_round_progressBar;
    public static int  bio_round_progressBar_bio_round_width    =R.styleable.bio_round_progressBar_bio_round_width;
    public static int  bio_round_progressBar_bio_round_color    =R.styleable.bio_round_progressBar_bio_round_color;
    public static int  bio_round_progressBar_bio_round_progress_color    =R.styleable.bio_round_progressBar_bio_round_progress_color;
    public static int  bio_round_progressBar_bio_progress_shader    =R.styleable.bio_round_progressBar_bio_progress_shader;
    public static int  bio_round_progressBar_bio_style    =R.styleable.bio_round_progressBar_bio_style;
    public static int  bio_round_progressBar_bio_text_is_displayable    =R.styleable.bio_round_progressBar_bio_text_is_displayable;
    public static int  bio_round_progressBar_bio_max    =R.styleable.bio_round_progressBar_bio_max;
    public static int  bio_round_progressBar_bio_start_angle    =R.styleable.bio_round_progressBar_bio_start_angle;
    public static int  bio_round_progressBar_bio_end_angle    =R.styleable.bio_round_progressBar_bio_end_angle;
    public static int  bio_round_progressBar_bio_text_color    =R.styleable.bio_round_progressBar_bio_text_color;
    public static int  bio_round_progressBar_bio_text_size    =R.styleable.bio_round_progressBar_bio_text_size;
    public static int  bio_round_progressBar_bio_background_color   = R.styleable.bio_round_progressBar_bio_background_color;
    public static int  bio_round_progressBar_bio_color_bg_width    = R.styleable.bio_round_progressBar_bio_color_bg_width;
    /**
     * bio_circle_frrameLayout is spelled as in R and pairs with the single index on the next line,
     * which is valid only against this array.
     */
    public static int[] bio_circle_frrameLayout    = R.styleable.bio_circle_frrameLayout;
    public static int  bio_circle_frrameLayout_bio_facesdk_enabled    = R.styleable.bio_circle_frrameLayout_bio_facesdk_enabled;
    /**
     * titleBar array with its eight titleBar_bio_* indices: title color, left and right icons,
     * title text, right and left text, and the two show entries; read all of them from one
     * TypedArray obtained with this array.
     */
    public static int[]   titleBar   = R.styleable.titleBar;
    public static int  titleBar_bio_title_color    = R.styleable.titleBar_bio_title_color;
    public static int   titleBar_bio_leftButtonIcon    = R.styleable.titleBar_bio_leftButtonIcon;
    public static int   titleBar_bio_rightButtonIcon    =  R.styleable.titleBar_bio_rightButtonIcon;
    public static int   titleBar_bio_titleText    =  R.styleable.titleBar_bio_titleText;
    public static int   titleBar_bio_rightText    =  R.styleable.titleBar_bio_rightText;
    public static int   titleBar_bio_leftText    =  R.styleable.titleBar_bio_leftText;
    public static int   titleBar_bio_showSoundButton    =  R.styleable.titleBar_bio_showSoundButton;
    public static int   titleBar_bio_showBackButton    =  R.styleable.titleBar_bio_showBackButton;
    /**
     * circle array with four circle_facesdk_* indices; these positions are not interchangeable
     * with those of any other array here.
     */
    public static int[] circle    =  R.styleable.circle;
    public static int   circle_facesdk_process_color    =  R.styleable.circle_facesdk_process_color;
    public static int   circle_facesdk_color    =  R.styleable.circle_facesdk_color;
    public static int   circle_facesdk_interval    =  R.styleable.circle_facesdk_interval;
    public static int   circle_facesdk_process_width    =  R.styleable.circle_facesdk_process_width;

    /**
     * lineView has a single index, lineView_facesdk_detect_radius, read from a TypedArray obtained
     * with lineView.
     */
    public static int[]    lineView    =   R.styleable.lineView;
    public static int   lineView_facesdk_detect_radius    =  R.styleable.lineView_facesdk_detect_radius;

        /**
         * circleFrameLayout and bio_circle_frrameLayout are separate arrays, each with its own
         * enabled index; obtaining attributes with one and reading with the other's index reads
         * the wrong slot.
         */
        public static int[]  circleFrameLayout    =   R.styleable.circleFrameLayout;
        public static int   circleFrameLayout_facesdk_enabled    =  R.styleable.circleFrameLayout_facesdk_enabled;

        /**
         * circleImageView array with its border color and border width indices; read both from the
         * same TypedArray, obtained with this array.
         */
        public static int[]  circleImageView    =   R.styleable.circleImageView;
        public static int   circleImageView_facesdk_border_color    =  R.styleable.circleImageView_facesdk_border_color;
        public static int   circleImageView_facesdk_border_width    =  R.styleable.circleImageView_facesdk_border_width;
    }

    /**
     * Holds dimension ids; pass one to Resources.getDimensionPixelSize or getDimension to get a
     * size, since the field value is an id, not a length in pixels.
     */
    public static final class Dimens{
        /**
         * Icon width and height are separate dimensions resolved independently, so a square icon
         * needs both resources to hold the same value.
         */
        public static int  title_bar_icon_width     =   R.dimen.title_bar_icon_width;
        public static int  title_bar_icon_height    =   R.dimen.title_bar_icon_height;

        public static int activity_horizontal_margin =   R.dimen.activity_horizontal_margin;


        /**
         * face_cicle_width and face_cicle_height are spelled as in R.dimen; each field must keep
         * that spelling to compile against the matching constant.
         */
        public  static int face_cicle_width  = R.dimen.face_cicle_width;
        public  static int face_cicle_height  = R.dimen.face_cicle_height;
    }



}
