package unnamed;

/************************************************************************/
/*************ResourceIndex是提供给业务方引用SDK资源文件的唯一接口****************/
/*************业务方可以使用 ResourceIndex.[DIR][RESOURCE_NAME]引用资源********/
/************************************************************************/
public final class ResourceIndex {
    /**
     * Each field holds the int read from the ResourceIds9.StringRes2 field of the same name. The
     * value is copied once, when this nested class is first initialized, so a later change to the
     * source field does not show up here. Reading any field here initializes only Strings, not the
     * other groups.
     */
    public static final class Strings{
        /**
         * These fields are static but not final, so they are not compile-time constants. They
         * cannot be used as switch case labels. Any code can also reassign them, and that new
         * value is what every later reader of this field sees, while ResourceIds9 keeps its own.
         */
        public static int app_praise_name =  ResourceIds9.StringRes2.app_praise_name;
        public static int face_detect_windows_close  = ResourceIds9.StringRes2.face_detect_windows_close;
        public static int face_detect_dialog_close_title = ResourceIds9.StringRes2.face_detect_dialog_close_title;
        public static int face_detect_dialog_close_msg  = ResourceIds9.StringRes2.face_detect_dialog_close_msg;
        public static int face_detect_dialog_unsurpport_msg  = ResourceIds9.StringRes2.face_detect_dialog_unsurpport_msg;
        public static int face_detect_dialog_pose_msg   = ResourceIds9.StringRes2.face_detect_dialog_pose_msg;
        public static int face_detect_camera_unconnect_text = ResourceIds9.StringRes2.face_detect_camera_unconnect_text;
        public static int face_detect_camera_unconnect_text_default = ResourceIds9.StringRes2.face_detect_camera_unconnect_text_default;
        public static int face_detect_dialog_error_unsurpport_os = ResourceIds9.StringRes2.face_detect_dialog_error_unsurpport_os;
        public static int face_detect_dialog_algorithm_init_error = ResourceIds9.StringRes2.face_detect_dialog_algorithm_init_error;
        public static int face_detect_dialog_algorithm_init_error_default   = ResourceIds9.StringRes2.face_detect_dialog_algorithm_init_error_default;
        public static int face_detect_camera_unconnect_ok_text   = ResourceIds9.StringRes2.face_detect_camera_unconnect_ok_text;
        public static int face_detect_camera_unconnect_ok_text_default   = ResourceIds9.StringRes2.face_detect_camera_unconnect_ok_text_default;
        public static int face_detect_camera_unconnect_title_default  = ResourceIds9.StringRes2.face_detect_camera_unconnect_title_default;
        public static int face_detect_camera_unconnect_title   = ResourceIds9.StringRes2.face_detect_camera_unconnect_title;
        public static int face_detect_camera_configuration_cpu_low_title    = ResourceIds9.StringRes2.face_detect_camera_configuration_cpu_low_title;
        public static int face_detect_dialog_btn_ok  = ResourceIds9.StringRes2.face_detect_dialog_btn_ok;
        public static int face_detect_camera_unconnect_cancle_text  = ResourceIds9.StringRes2.face_detect_camera_unconnect_cancle_text;
        /**
         * The space after the dot is legal Java and names the same field as the other lines do.
         * Public names here match the ResourceIds9 names letter for letter, spelling included, and
         * callers reach them by these names, so renaming one breaks every caller that uses it.
         */
        public static int face_detect_retry_overtop_text =ResourceIds9.StringRes2. face_detect_retry_overtop_text;
        public static int face_detect_dialog_btn_retry   = ResourceIds9.StringRes2.face_detect_dialog_btn_retry;
        public static int face_detect_dialog_btn_retry_oncemore = ResourceIds9.StringRes2.face_detect_dialog_btn_retry_oncemore;
        public static int face_detect_dialog_btn_reupload = ResourceIds9.StringRes2.face_detect_dialog_btn_reupload;
        public static int face_detect_dialog_face_fail  = ResourceIds9.StringRes2.face_detect_dialog_face_fail;
        public static int face_detect_alert_dialog_msg_timeout = ResourceIds9.StringRes2.face_detect_alert_dialog_msg_timeout;
        public static int face_detect_dialog_face_operation_error_text  = ResourceIds9.StringRes2.face_detect_dialog_face_operation_error_text;
        public static int face_detect_dialog_quality_not_enough_error = ResourceIds9.StringRes2.face_detect_dialog_quality_not_enough_error;
        public static int face_detect_dialog_quality_not_enough_error_title  = ResourceIds9.StringRes2.face_detect_dialog_quality_not_enough_error_title;
        public static int face_detect_dialog_btn_cancle  = ResourceIds9.StringRes2.face_detect_dialog_btn_cancle;
        public static int face_detect_dialog_timeout_error = ResourceIds9.StringRes2.face_detect_dialog_timeout_error;
        public static int face_detect_dialog_timeout_error_default = ResourceIds9.StringRes2.face_detect_dialog_timeout_error_default;
        public static int face_detect_dialog_timeout_error_title_bak  = ResourceIds9.StringRes2.face_detect_dialog_timeout_error_title_bak;
        public static int face_detect_dialog_btn_ok_default  = ResourceIds9.StringRes2.face_detect_dialog_btn_ok_default;
        public static int face_detect_dialog_interrupt_error_default = ResourceIds9.StringRes2.face_detect_dialog_interrupt_error_default;
        public static int face_detect_dialog_interrupt_error         = ResourceIds9.StringRes2.face_detect_dialog_interrupt_error;
        public static int face_detect_dialog_interrupt_error_at_login = ResourceIds9.StringRes2.face_detect_dialog_interrupt_error_at_login;
        public static int face_detect_dialog_btn_cancle_default     =ResourceIds9.StringRes2. face_detect_dialog_btn_cancle_default;
        public static int face_detect_nav_msg_verify_title            = ResourceIds9.StringRes2.face_detect_nav_msg_verify_title;
        public static int face_detect_nav_msg_verify_text    = ResourceIds9.StringRes2.face_detect_nav_msg_verify_text;
        public static int face_detect_nav_msg_verify_text2    = ResourceIds9.StringRes2.face_detect_nav_msg_verify_text2;
        public static int face_detect_nav_msg_verify_text_default = ResourceIds9.StringRes2.face_detect_nav_msg_verify_text_default;
        public static int face_detect_nav_msg_verify_btn_text =ResourceIds9.StringRes2. face_detect_nav_msg_verify_btn_text;

        public static int face_login_nav_msg_verify_btn_description = ResourceIds9.StringRes2.face_login_nav_msg_verify_btn_description;
        public static int face_detect_nav_msg_verify_btn_description = ResourceIds9.StringRes2.face_detect_nav_msg_verify_btn_description;
        public static int face_detect_alert_dialog_msg_ok_text       =ResourceIds9.StringRes2.face_detect_alert_dialog_msg_ok_text;
        public static int face_detect_alert_dialog_msg_cancle_text   = ResourceIds9.StringRes2.face_detect_alert_dialog_msg_cancle_text;
        public static int face_detect_nav_replace                 =  ResourceIds9.StringRes2.face_detect_nav_replace;
        public static int face_detect_toast_too_shake = ResourceIds9.StringRes2.face_detect_toast_too_shake;
        public static int face_detect_toast_too_dark  = ResourceIds9.StringRes2.face_detect_toast_too_dark;
        public static int face_detect_toast_not_in_screen = ResourceIds9.StringRes2.face_detect_toast_not_in_screen;
        public static int face_detect_toast_pitch_angle_not_suitable = ResourceIds9.StringRes2.face_detect_toast_pitch_angle_not_suitable;
        public static int face_detect_toast_too_far   = ResourceIds9.StringRes2.face_detect_toast_too_far;
        public static int face_detect_toast_no_dectect_action = ResourceIds9.StringRes2.face_detect_toast_no_dectect_action;
        public static int face_detect_toast_too_close = ResourceIds9.StringRes2.face_detect_toast_too_close;
        public static int face_detect_action_suit_thin = ResourceIds9.StringRes2.face_detect_action_suit_thin;
        public static int face_detect_action_raise_head = ResourceIds9.StringRes2.face_detect_action_raise_head;
        public static int face_detect_alert_dialog_msg_ok_text_default = ResourceIds9.StringRes2.face_detect_alert_dialog_msg_ok_text_default;
        public static int face_detect_alert_dialog_msg_cancle_text_default = ResourceIds9.StringRes2.face_detect_alert_dialog_msg_cancle_text_default;
        public static int face_detect_upload_process_text = ResourceIds9.StringRes2.face_detect_upload_process_text;
        public static int face_detect_action_blink                  = ResourceIds9.StringRes2.face_detect_action_blink;
        public static int face_detect_action_mounth                 = ResourceIds9.StringRes2.face_detect_action_mounth;
        public static int face_detect_action_turn_left              = ResourceIds9.StringRes2.face_detect_action_turn_left;
        public static int face_detect_action_turn_right             =ResourceIds9.StringRes2. face_detect_action_turn_right;
        public static int face_detect_action_turn_right_or_left     =ResourceIds9.StringRes2. face_detect_action_turn_right_or_left;
        public static int face_detect_action_pitch_down_head        =ResourceIds9.StringRes2. face_detect_action_pitch_down_head;
        public static int loginment_dialog_error_interrupt          =ResourceIds9.StringRes2. loginment_dialog_error_interrupt;

        public static int loginment_dialog_error_over_top           =ResourceIds9.StringRes2. loginment_dialog_error_over_top;

        public static int loginment_dialog_error_version_msg        =ResourceIds9.StringRes2. loginment_dialog_error_version_msg;

        public static int loginment_dialog_error_version_msg2        =ResourceIds9.StringRes2. loginment_dialog_error_version_msg2;

        public static int loginment_dialog_error_unsurpport_os      =ResourceIds9.StringRes2. loginment_dialog_error_unsurpport_os;

        public static int loginment_dialog_error_unsurpport_os_msg2 =ResourceIds9.StringRes2. loginment_dialog_error_unsurpport_os_msg2;

        public static int loginment_dialog_error_validate_fail_msg1 =ResourceIds9.StringRes2. loginment_dialog_error_validate_fail_msg1;

        public static int loginment_dialog_error_validate_fail_msg2 =ResourceIds9.StringRes2. loginment_dialog_error_validate_fail_msg2;

        public static int loginment_dialog_error_no_front_fail_msg1 =ResourceIds9.StringRes2. loginment_dialog_error_no_front_fail_msg1;

        public static int loginment_dialog_error_no_front_fail_msg2 =ResourceIds9.StringRes2. loginment_dialog_error_no_front_fail_msg2;

        public static int loginment_dialog_error_no_enough_image    =ResourceIds9.StringRes2. loginment_dialog_error_no_enough_image;

        public static int loginment_dialog_btn_retry_default        =ResourceIds9.StringRes2. loginment_dialog_btn_retry_default;

        public static int   loginment_dialog_btn_go_password_default =ResourceIds9.StringRes2. loginment_dialog_btn_go_password_default;

        public static int   loginment_dialog_btn_retry              =ResourceIds9.StringRes2. loginment_dialog_btn_retry;

        public static int   loginment_dialog_btn_go_password        =ResourceIds9.StringRes2. loginment_dialog_btn_go_password;

        public static int   loginment_not_support_tinted_title_bar_tip  =ResourceIds9.StringRes2. loginment_not_support_tinted_title_bar_tip;

        public static int   loginment_not_support_tinted_tile_bar_cancel =ResourceIds9.StringRes2.loginment_not_support_tinted_tile_bar_cancel;

        public static int   loginment_not_support_tinted_tile_bar_ok    =ResourceIds9.StringRes2. loginment_not_support_tinted_tile_bar_ok;
        public static int   bio_titlebar_back   =ResourceIds9.StringRes2. bio_titlebar_back;
        public static int   bio_titlebar_sound_switch   =ResourceIds9.StringRes2. bio_titlebar_sound_switch;
        public static int   face_titlebar_back   =ResourceIds9.StringRes2. face_titlebar_back;
        public static int   face_titlebar_sound   =ResourceIds9.StringRes2. face_titlebar_sound;
        public static int   face_circle_bottom_text   =ResourceIds9.StringRes2. face_circle_bottom_text;
        public static int   face_detect_dialog_btn_exit   =ResourceIds9.StringRes2. face_detect_dialog_btn_exit;
        public static int   face_detect_dialog_btn_sure   =ResourceIds9.StringRes2. face_detect_dialog_btn_sure;
        public static int   face_detect_dialog_btn_sure_default   =ResourceIds9.StringRes2. face_detect_dialog_btn_sure_default;
        public static int   face_circle_adjust_face   =ResourceIds9.StringRes2. face_circle_adjust_face;
        public static int   face_circle_adjust_blink   =ResourceIds9.StringRes2. face_circle_adjust_blink;
        public static int   app_alipay_name   =ResourceIds9.StringRes2. app_alipay_name;
        public static int   app_other_name   =ResourceIds9.StringRes2. app_other_name;
        public static int   app_bank_name   =ResourceIds9.StringRes2. app_bank_name;
        public static int   face_detect_camera_no_permission_text   =ResourceIds9.StringRes2. face_detect_camera_no_permission_text;
        public static int   face_detect_camera_open_permission_text   =ResourceIds9.StringRes2. face_detect_camera_open_permission_text;
        public static int   face_detect_camera_no_permission_title    =ResourceIds9.StringRes2.face_detect_camera_no_permission_title;
        public static int   face_detect_identify    =ResourceIds9.StringRes2. face_detect_identify;
        public static int   face_detect_mine    =ResourceIds9.StringRes2. face_detect_mine;
        public static int   face_detect_sample    =ResourceIds9.StringRes2. face_detect_sample;
        public static int   face_detect_camera_configuration_nofront_title    =ResourceIds9.StringRes2. face_detect_camera_configuration_nofront_title;
        public static int   face_detect_camera_configuration_nofront_text    =ResourceIds9.StringRes2. face_detect_camera_configuration_nofront_text;
        public static int   topText_angle    =ResourceIds9.StringRes2. topText_angle;
        public static int   topText_quality    =ResourceIds9.StringRes2. topText_quality;
        public static int   topText_blink    =ResourceIds9.StringRes2. topText_blink;
        public static int   topText_noface    =ResourceIds9.StringRes2. topText_noface;
        public static int   topText_rectwidth    =ResourceIds9.StringRes2. topText_rectwidth;
        public static int   topText_light    =ResourceIds9.StringRes2. topText_light;
        public static int   topText_blur    =ResourceIds9.StringRes2. topText_blur;
        public static int   topText_integrity    =ResourceIds9.StringRes2. topText_integrity;
        public static int   face_detect_dialog_network_error    =ResourceIds9.StringRes2. face_detect_dialog_network_error;
        public static int   face_detect_dialog_network_error_default    =ResourceIds9.StringRes2. face_detect_dialog_network_error_default;
        public static int   library_roundedimageview_libraryName    =ResourceIds9.StringRes2. library_roundedimageview_libraryName;
        public static int   library_roundedimageview_author    =ResourceIds9.StringRes2. library_roundedimageview_author;
        public static int   library_roundedimageview_repositoryLink    =ResourceIds9.StringRes2. library_roundedimageview_repositoryLink;;
        public static int   library_roundedimageview_libraryDescription    =ResourceIds9.StringRes2. library_roundedimageview_libraryDescription;
        public static int   library_roundedimageview_libraryWebsite    =ResourceIds9.StringRes2. library_roundedimageview_libraryWebsite;
        public static int   library_roundedimageview_isOpenSource    =ResourceIds9.StringRes2. library_roundedimageview_isOpenSource;
        public static int   library_roundedimageview_libraryVersion    =ResourceIds9.StringRes2. library_roundedimageview_libraryVersion
                ;
        public static int   library_roundedimageview_licenseId    =ResourceIds9.StringRes2. library_roundedimageview_licenseId;
        public static int   library_roundedimageview_authorWebsite    =ResourceIds9.StringRes2. library_roundedimageview_authorWebsite;
        public static int   define_roundedimageview    =ResourceIds9.StringRes2. define_roundedimageview;


    }

    /**
     * Each field holds a view ID copied from the ResourceIds9.Id field of the same name when Ids
     * is first initialized. It is an identifier, not a view, and it only finds a view inside a
     * layout that declares it.
     */
    public static final class Ids{
        public static int  quality_frame  = ResourceIds9.Id.quality_frame;
        public static int  live_frame_1  = ResourceIds9.Id.live_frame_1;
        public static int  live_frame_2  = ResourceIds9.Id.live_frame_2;
        public static int  reg_req_code_gif_view  = ResourceIds9.Id.reg_req_code_gif_view;
        public static int face_circle_face_eye_det   =ResourceIds9.Id.face_circle_face_eye_det;
        public static int face_circle_eye_left_occlusion  =ResourceIds9.Id.face_circle_eye_left_occlusion;
        public static int face_circle_eye_right_occlusion  =ResourceIds9.Id.face_circle_eye_right_occlusion;

        public static int   face_circle_mouth_occlusion =ResourceIds9.Id.face_circle_mouth_occlusion;
        public static int   face_circle_face_pitch =ResourceIds9.Id.face_circle_face_pitch;
        public static int   face_circle_face_yaw   =ResourceIds9.Id.face_circle_face_yaw;
        public static int   face_circle_face_quality =ResourceIds9.Id.face_circle_face_quality;
        public static int   face_circle_blink_count  =ResourceIds9.Id.face_circle_blink_count ;
        public static int   face_circle_face_location  =ResourceIds9.Id.face_circle_face_location;
        public static int   face_circle_device_light  =ResourceIds9.Id.face_circle_device_light;
        public static int   face_circle_face_process  =ResourceIds9.Id.face_circle_face_process;
        public static int   face_circle_face_process2 =ResourceIds9.Id.face_circle_face_process2;
        public static int   face_circle_mouth_count =ResourceIds9.Id.face_circle_mouth_count  ;
        public static int   face_circle_device_angle =ResourceIds9.Id.face_circle_device_angle  ;
        public static int   face_circle_face_gaussian  =ResourceIds9.Id.face_circle_face_gaussian;
        public static int   face_circle_face_light = ResourceIds9.Id.face_circle_face_light;
        public static int   face_circle_face_motion   =ResourceIds9.Id.face_circle_face_motion;
        public static int   face_circle_has_face  =ResourceIds9.Id.face_circle_has_face;
        public static int   face_circle_guassian_background=ResourceIds9.Id.face_circle_guassian_background;
        public static int   face_circle_wave=ResourceIds9.Id.face_circle_wave;
        public static int   face_circle_face_size=ResourceIds9.Id.face_circle_face_size;
        public static int   face_circle_surfaceview=ResourceIds9.Id.face_circle_surfaceview;
        public static int   face_circle_reset  =ResourceIds9.Id.face_circle_reset;
        public static int   face_circle_top_tip  =ResourceIds9.Id.face_circle_top_tip;
        public static int   face_circle_top_container  =ResourceIds9.Id.face_circle_top_container;
        public static int   face_circle_framelayout   =ResourceIds9.Id.  face_circle_framelayout;
        public static int   face_circle_nav_webView  =ResourceIds9.Id. face_circle_nav_webView;
        public static int   rl_dialog_content  =ResourceIds9.Id.rl_dialog_content;
        public static int   face_circle_round_processbar   =ResourceIds9.Id.face_circle_round_processbar;
        public static int   face_circle_round_inner   =ResourceIds9.Id.face_circle_round_inner;
        public static int   face_circle_round_outer_bak  =ResourceIds9.Id.face_circle_round_outer_bak;
        public static int   face_circle_titlebar =ResourceIds9.Id.face_circle_titlebar;
        public static int   face_circle_algothm_info =ResourceIds9.Id.face_circle_algothm_info;
        public static int   btn_ok =ResourceIds9.Id.btn_ok;
        public static int   bio_framework_container =ResourceIds9.Id.bio_framework_container;
        public static int   title_bar_back_button =ResourceIds9.Id.title_bar_back_button;
        public static int   title_bar_title =ResourceIds9.Id.title_bar_title;
        public static int   title_bar_sound_button =ResourceIds9.Id.title_bar_sound_button;
        public static int   title_bar_top_ll =ResourceIds9.Id.title_bar_top_ll;
        public static int   title_bar_title_second =ResourceIds9.Id.title_bar_title_second;
        public static int   face_circle_bottom_image =ResourceIds9.Id.face_circle_bottom_image;
        public static int   face_circle_bottom_tip =ResourceIds9.Id.face_circle_bottom_tip;

        public static int  dialog_title =ResourceIds9.Id.dialog_title;
        public static int  dialog_msg =ResourceIds9.Id.dialog_msg;
        public static int  dialog_msg_2 =ResourceIds9.Id.dialog_msg_2;
        public static int  dialog_view =ResourceIds9.Id.dialog_view;
        public static int  dialog_ok =ResourceIds9.Id.dialog_ok;
        public static int  dialog_cancel =ResourceIds9.Id.dialog_cancel;
        public static int  dialog_ok_text =ResourceIds9.Id.dialog_ok_text;
        public static int  dialog_cancel_text =ResourceIds9.Id.dialog_cancel_text;
        public static int  face_circle_pattern_algorithm_info =ResourceIds9.Id.face_circle_pattern_algorithm_info;
        public static int  dialog_button_container =ResourceIds9.Id.dialog_button_container;
        /**
         * FILL and STROKE keep upper-case names here because each field mirrors the
         * ResourceIds9.Id name exactly.
         */
        public static int  FILL =ResourceIds9.Id.FILL;
        public static int  STROKE =ResourceIds9.Id.STROKE;
        public static int  dialog_split =ResourceIds9.Id.dialog_split;
        public static int  face_circle_pattern_component =ResourceIds9.Id.face_circle_pattern_component;

        public static int dialog_msg_icons  =ResourceIds9.Id.dialog_msg_icons;
    }

    /**
     * Each field holds a drawable resource ID copied from ResourceIds9.Drawable2 when Drawables is
     * first initialized. It must be resolved through the app's resources before anything is drawn.
     */
    public static final class Drawables{
        public static int loginment_level_list_sound = ResourceIds9.Drawable2.loginment_level_list_sound;

        public static int title_bar_text_back_color = ResourceIds9.Drawable2.title_bar_text_back_color;
        public static int bio_title_bar_cancel   =  ResourceIds9.Drawable2.bio_title_bar_cancel;
        public static int bio_title_bar_sound_close   =  ResourceIds9.Drawable2.bio_title_bar_sound_close;
        public static int bio_title_bar_sound    =  ResourceIds9.Drawable2.bio_title_bar_sound;
        public static int face_title_bar_btn_bg    =  ResourceIds9.Drawable2.face_title_bar_btn_bg;
        public static int face_circle_people   =  ResourceIds9.Drawable2.face_circle_people;
        public static int face_circle_people2   =  ResourceIds9.Drawable2.face_circle_people2;
        public static int people_thins  =  ResourceIds9.Drawable2.people_thins;
        public static int btn_corner    =  ResourceIds9.Drawable2.btn_corner;
        public static int shape_corner    =  ResourceIds9.Drawable2.shape_corner;
        public static int facedetect_dot_normal    =  ResourceIds9.Drawable2.facedetect_dot_normal;
        public static int facedetect_dot_pressed    =  ResourceIds9.Drawable2.facedetect_dot_pressed;
        public static int simple_action_light     =  ResourceIds9.Drawable2.simple_action_light;
        public static int simple_action_warm    =  ResourceIds9.Drawable2.simple_action_warm;
        public static int nav_people    =  ResourceIds9.Drawable2.nav_people;
        public static int bio_dialog_loading_anim_progress = ResourceIds9.Drawable2.bio_dialog_loading_anim_progress;
        public static int bio_processing = ResourceIds9.Drawable2.bio_processing;
        public static int  circle_bg =  ResourceIds9.Drawable2.circle_bg;

        public static   int   face_line_blue      =  ResourceIds9.Drawable2.face_line_blue;
        public static   int   face_line_yellow    =  ResourceIds9.Drawable2.face_line_yellow;


        public static int face_big_square_bg = ResourceIds9.Drawable2.face_big_square_bg;
        public static int face_little_square_bg_1 = ResourceIds9.Drawable2.face_little_square_bg_1;
        public static int face_little_square_bg_2 = ResourceIds9.Drawable2.face_little_square_bg_2;

        public static int ani_face_little_square = ResourceIds9.Drawable2.ani_face_little_square;
        public static int border_white = ResourceIds9.Drawable2.border_white;
        public static int face_cover_center = ResourceIds9.Drawable2.face_cover_center;
        public static int face_cover_2 = ResourceIds9.Drawable2.face_cover_2;

    }

    /**
     * Each field holds a layout resource ID copied from ResourceIds9.Layout when Layouts is first
     * initialized. It is the value passed to inflation, not an inflated view.
     */
    public static final class  Layouts{
        public static   int bio_framework_main  =  ResourceIds9.Layout.bio_framework_main;
        public static   int bio_dialog_loading_layout = ResourceIds9.Layout.bio_dialog_loading_layout;
        public static   int  title_bar     =  ResourceIds9.Layout.title_bar;

        public static   int face_circle_navigate     =  ResourceIds9.Layout.face_circle_navigate;
        public static   int facedetect_test     =  ResourceIds9.Layout.facedetect_test;
        public static   int  face_circle_pattern_algorithm_info   =  ResourceIds9.Layout.face_circle_pattern_algorithm_info;
        public static   int  face_circle_pattern_algorithm_info_item   =  ResourceIds9.Layout.face_circle_pattern_algorithm_info_item;
        public static   int  face_circle_pattern_action   =  ResourceIds9.Layout.face_circle_pattern_action;
        public static   int  face_circle_pattern_component   =  ResourceIds9.Layout.face_circle_pattern_component;



        public static   int  bio_alert_dialog   =  ResourceIds9.Layout.bio_alert_dialog;


        public static   int face_circle_pattern =  ResourceIds9.Layout.face_circle_pattern;
    }
    /**
     * The int[] fields copy the array reference, not its contents. Each array here is the same
     * object as its ResourceIds9.Styleable source, so writing an element through either name is
     * visible through both. Each plain int is a position in the array whose name is its prefix. It
     * is valid only with that array and must stay between 0 and that array's length minus 1.
     */
    public static final class  Styleable {
    /**
     * bio_round_progressBar is the array that the thirteen bio_round_progressBar_* indices below
     * point into. For example, bio_round_progressBar_bio_max picks the max attribute's slot in
     * this array and in no other.
     */
    public static int[] bio_round_progressBar  =ResourceIds9.Styleable.bio_round_progressBar;
    public static int  bio_round_progressBar_bio_round_width    =ResourceIds9.Styleable.bio_round_progressBar_bio_round_width;
    public static int  bio_round_progressBar_bio_round_color    =ResourceIds9.Styleable.bio_round_progressBar_bio_round_color;
    public static int  bio_round_progressBar_bio_round_progress_color    =ResourceIds9.Styleable.bio_round_progressBar_bio_round_progress_color;
    public static int  bio_round_progressBar_bio_progress_shader    =ResourceIds9.Styleable.bio_round_progressBar_bio_progress_shader;
    public static int  bio_round_progressBar_bio_style    =ResourceIds9.Styleable.bio_round_progressBar_bio_style;
    public static int  bio_round_progressBar_bio_text_is_displayable    =ResourceIds9.Styleable.bio_round_progressBar_bio_text_is_displayable;
    public static int  bio_round_progressBar_bio_max    =ResourceIds9.Styleable.bio_round_progressBar_bio_max;
    public static int  bio_round_progressBar_bio_start_angle    =ResourceIds9.Styleable.bio_round_progressBar_bio_start_angle;
    public static int  bio_round_progressBar_bio_end_angle    =ResourceIds9.Styleable.bio_round_progressBar_bio_end_angle;
    public static int  bio_round_progressBar_bio_text_color    =ResourceIds9.Styleable.bio_round_progressBar_bio_text_color;
    public static int  bio_round_progressBar_bio_text_size    =ResourceIds9.Styleable.bio_round_progressBar_bio_text_size;
    public static int  bio_round_progressBar_bio_background_color   = ResourceIds9.Styleable.bio_round_progressBar_bio_background_color;
    public static int  bio_round_progressBar_bio_color_bg_width    = ResourceIds9.Styleable.bio_round_progressBar_bio_color_bg_width;
    /**
     * Only the one index below belongs with this array. Its "enabled" index must not be mixed up
     * with circleFrameLayout_facesdk_enabled, which points into a different array.
     */
    public static int[] bio_circle_frrameLayout    = ResourceIds9.Styleable.bio_circle_frrameLayout;
    public static int  bio_circle_frrameLayout_bio_facesdk_enabled    = ResourceIds9.Styleable.bio_circle_frrameLayout_bio_facesdk_enabled;
    /**
     * The eight titleBar_* indices below are positions in titleBar only. Using one with another
     * array reads a different attribute or runs past the end.
     */
    public static int[]   titleBar   = ResourceIds9.Styleable.titleBar;
    public static int  titleBar_bio_title_color    = ResourceIds9.Styleable.titleBar_bio_title_color;
    public static int   titleBar_bio_leftButtonIcon    = ResourceIds9.Styleable.titleBar_bio_leftButtonIcon;
    public static int   titleBar_bio_rightButtonIcon    =  ResourceIds9.Styleable.titleBar_bio_rightButtonIcon;
    public static int   titleBar_bio_titleText    =  ResourceIds9.Styleable.titleBar_bio_titleText;
    public static int   titleBar_bio_rightText    =  ResourceIds9.Styleable.titleBar_bio_rightText;
    public static int   titleBar_bio_leftText    =  ResourceIds9.Styleable.titleBar_bio_leftText;
    public static int   titleBar_bio_showSoundButton    =  ResourceIds9.Styleable.titleBar_bio_showSoundButton;
    public static int   titleBar_bio_showBackButton    =  ResourceIds9.Styleable.titleBar_bio_showBackButton;
    /**
     * The four circle_facesdk_* indices below belong to circle. They are not interchangeable with
     * the circleImageView or circleFrameLayout indices, even though the names look alike.
     */
    public static int[] circle    =  ResourceIds9.Styleable.circle;
    public static int   circle_facesdk_process_color    =  ResourceIds9.Styleable.circle_facesdk_process_color;
    public static int   circle_facesdk_color    =  ResourceIds9.Styleable.circle_facesdk_color;
    public static int   circle_facesdk_interval    =  ResourceIds9.Styleable.circle_facesdk_interval;
    public static int   circle_facesdk_process_width    =  ResourceIds9.Styleable.circle_facesdk_process_width;

    /**
     * lineView has only the detect radius index listed here.
     */
    public static int[]    lineView    =   ResourceIds9.Styleable.lineView;
    public static int   lineView_facesdk_detect_radius    =  ResourceIds9.Styleable.lineView_facesdk_detect_radius;

        /**
         * circleFrameLayout is a separate array from bio_circle_frrameLayout. Each of them has its
         * own enabled index, valid only against its own array.
         */
        public static int[]  circleFrameLayout    =   ResourceIds9.Styleable.circleFrameLayout;
        public static int   circleFrameLayout_facesdk_enabled    =  ResourceIds9.Styleable.circleFrameLayout_facesdk_enabled;

        /**
         * The border color and border width indices below point into circleImageView only.
         */
        public static int[]  circleImageView    =   ResourceIds9.Styleable.circleImageView;
        public static int   circleImageView_facesdk_border_color    =  ResourceIds9.Styleable.circleImageView_facesdk_border_color;
        public static int   circleImageView_facesdk_border_width    =  ResourceIds9.Styleable.circleImageView_facesdk_border_width;
    }

    /**
     * Each field holds a dimension resource ID copied from ResourceIds9.Dimen when Dimens is first
     * initialized. These ints are IDs, not sizes, and must be resolved through the app's resources
     * before they are used as pixel values.
     */
    public static final class Dimens{
        public static int  title_bar_icon_width     =   ResourceIds9.Dimen.title_bar_icon_width;
        public static int  title_bar_icon_height    =   ResourceIds9.Dimen.title_bar_icon_height;

        public static int activity_horizontal_margin =   ResourceIds9.Dimen.activity_horizontal_margin;


        /**
         * The width and height are separate resource IDs, so each must be resolved on its own.
         * Neither value can be derived from the other.
         */
        public  static int face_cicle_width  = ResourceIds9.Dimen.face_cicle_width;
        public  static int face_cicle_height  = ResourceIds9.Dimen.face_cicle_height;
    }



}
