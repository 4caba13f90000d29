/*
 * Collects fixed int identifiers for the face screens, split into nested holder classes by kind,
 * so callers write FaceResourceIds.LayoutIds.face_dialog and similar. Every member is a static
 * final int set from a literal, so it is a compile-time constant: javac copies the number into
 * each class that reads it, and a changed value here reaches those callers only after they are
 * recompiled. No code checks the numbers; each must be kept equal to the id it stands for. No two
 * constants in the class share a value, and each holder uses its own numeric range.
 */
package unnamed;

/**
 * Holds no state of its own; every member is a nested static class whose constants are read
 * without an instance.
 */
public final class FaceResourceIds {
    /**
     * Fifteen constants numbered 2131034146 through 2131034160 with no gaps, in the same order as
     * their names sort alphabetically.
     */
    public static final class AnimIds {
        public static final int anim_face_alpha_repeater = 2131034146;
        public static final int anim_face_alpha_shotcut = 2131034147;
        public static final int anim_face_circle_scale = 2131034148;
        public static final int anim_face_nav_movein = 2131034149;
        public static final int anim_face_result_icon_show = 2131034150;
        public static final int anim_face_rotate_anti_clock = 2131034151;
        public static final int anim_face_rotate_clock = 2131034152;
        public static final int anim_face_scan_line_trans = 2131034153;
        public static final int anim_face_scan_mask_scale = 2131034154;
        public static final int anim_face_step_alpha = 2131034155;
        public static final int anim_face_step_rotate = 2131034156;
        public static final int anim_face_step_scale = 2131034157;
        public static final int anim_face_step_trans = 2131034158;
        public static final int anim_face_steptext_trans_in = 2131034159;
        public static final int anim_face_steptext_trans_out = 2131034160;
    }

    /**
     * Numbered in alphabetical order of the names but not contiguously: face_button_corner is
     * 2130840169 and the next constant, face_confirm_shape_corner, is 2130840173.
     */
    public static final class DrawableIds {
        public static final int face_blur_circle = 2130840167;
        public static final int face_border_white = 2130840168;
        public static final int face_button_corner = 2130840169;
        public static final int face_cainiao_demo = 2130840170;
        public static final int face_confirm_shape_corner = 2130840173;
        public static final int face_copyright_cainiao = 2130840174;
        /**
         * The guide frames for blink, mouth, pitch and yaw each come as a numbered series followed
         * by an _anim entry, with 10, 13, 13 and 18 frames.
         */
        public static final int face_guide_anim = 2130840179;
        public static final int face_guide_blink1 = 2130840180;
        /**
         * Numbers follow string order of the names, not frame order: blink10 is 2130840181, right
         * after blink1 at 2130840180 and before blink2 at 2130840182, so computing frame n as
         * blink1 plus n minus 1 gives the wrong drawable for every frame from 2 on.
         */
        public static final int face_guide_blink10 = 2130840181;
        public static final int face_guide_blink2 = 2130840182;
        public static final int face_guide_blink3 = 2130840183;
        public static final int face_guide_blink4 = 2130840184;
        public static final int face_guide_blink5 = 2130840185;
        public static final int face_guide_blink6 = 2130840186;
        public static final int face_guide_blink7 = 2130840187;
        public static final int face_guide_blink8 = 2130840188;
        public static final int face_guide_blink9 = 2130840189;
        public static final int face_guide_blink_anim = 2130840190;
        /**
         * Same ordering for the mouth series: mouth1 through mouth13 fill 2130840191 to
         * 2130840203, with mouth10 to mouth13 placed between mouth1 and mouth2.
         */
        public static final int face_guide_mouth1 = 2130840191;
        public static final int face_guide_mouth10 = 2130840192;
        public static final int face_guide_mouth11 = 2130840193;
        public static final int face_guide_mouth12 = 2130840194;
        public static final int face_guide_mouth13 = 2130840195;
        public static final int face_guide_mouth2 = 2130840196;
        public static final int face_guide_mouth3 = 2130840197;
        public static final int face_guide_mouth4 = 2130840198;
        public static final int face_guide_mouth5 = 2130840199;
        public static final int face_guide_mouth6 = 2130840200;
        public static final int face_guide_mouth7 = 2130840201;
        public static final int face_guide_mouth8 = 2130840202;
        public static final int face_guide_mouth9 = 2130840203;
        public static final int face_guide_mouth_anim = 2130840204;
        /**
         * pitch1 to pitch13 span 2130840205 to 2130840217 in the same name order, and
         * face_guide_pitch_anim follows at 2130840218.
         */
        public static final int face_guide_pitch1 = 2130840205;
        public static final int face_guide_pitch10 = 2130840206;
        public static final int face_guide_pitch11 = 2130840207;
        public static final int face_guide_pitch12 = 2130840208;
        public static final int face_guide_pitch13 = 2130840209;
        public static final int face_guide_pitch2 = 2130840210;
        public static final int face_guide_pitch3 = 2130840211;
        public static final int face_guide_pitch4 = 2130840212;
        public static final int face_guide_pitch5 = 2130840213;
        public static final int face_guide_pitch6 = 2130840214;
        public static final int face_guide_pitch7 = 2130840215;
        public static final int face_guide_pitch8 = 2130840216;
        public static final int face_guide_pitch9 = 2130840217;
        public static final int face_guide_pitch_anim = 2130840218;
        public static final int face_guide_point = 2130840219;
        /**
         * The yaw series is the longest, 18 frames from 2130840220 to 2130840237, with yaw10 to
         * yaw18 sitting between yaw1 and yaw2.
         */
        public static final int face_guide_yaw1 = 2130840220;
        public static final int face_guide_yaw10 = 2130840221;
        public static final int face_guide_yaw11 = 2130840222;
        public static final int face_guide_yaw12 = 2130840223;
        public static final int face_guide_yaw13 = 2130840224;
        public static final int face_guide_yaw14 = 2130840225;
        public static final int face_guide_yaw15 = 2130840226;
        public static final int face_guide_yaw16 = 2130840227;
        public static final int face_guide_yaw17 = 2130840228;
        public static final int face_guide_yaw18 = 2130840229;
        public static final int face_guide_yaw2 = 2130840230;
        public static final int face_guide_yaw3 = 2130840231;
        public static final int face_guide_yaw4 = 2130840232;
        public static final int face_guide_yaw5 = 2130840233;
        public static final int face_guide_yaw6 = 2130840234;
        public static final int face_guide_yaw7 = 2130840235;
        public static final int face_guide_yaw8 = 2130840236;
        public static final int face_guide_yaw9 = 2130840237;
        public static final int face_guide_yaw_anim = 2130840238;
        /**
         * After the guide frames the numbering skips 2130840239 to 2130840242, so ids from here on
         * cannot be reached by offset from the ones above.
         */
        public static final int face_nav_button = 2130840243;
        public static final int face_nav_button_cainiao = 2130840244;
        public static final int face_nav_dialog_button_shape = 2130840245;
        public static final int face_nav_dialog_shape = 2130840246;
        public static final int face_nav_icon = 2130840247;
        /**
         * Another gap: 2130840248 to 2130840252 have no name here.
         */
        public static final int face_result_icon_fail = 2130840253;
        public static final int face_result_icon_ok = 2130840254;
        public static final int face_step_progress_bar = 2130840258;
        public static final int face_title_bar_text_back_color = 2130840260;
        public static final int face_top_back = 2130840261;
        public static final int face_top_countdown = 2130840262;
        public static final int face_top_sound_off = 2130840263;
        public static final int face_top_sound_on = 2130840264;
        public static final int face_waiting = 2130840265;
        public static final int face_waiting_gray = 2130840266;
        /**
         * Breaks the run: 2130842477 is 2211 above face_waiting_gray, the previous highest
         * drawable value.
         */
        public static final int face_win_bg = 2130842477;
    }

    /**
     * Six values between 2130969884 and 2130969891; 2130969885 and 2130969887 are not named here,
     * so face_dialog plus 1 is not face_liveness_activity.
     */
    public static final class LayoutIds {
        public static final int face_dialog = 2130969884;
        public static final int face_liveness_activity = 2130969886;
        public static final int face_widget_detectaction = 2130969888;
        public static final int face_widget_detectactionresult = 2130969889;
        public static final int face_widget_guide = 2130969890;
        public static final int face_widget_titlebar = 2130969891;
    }

    /**
     * Five consecutive values, 2131296274 to 2131296278, in alphabetical name order.
     */
    public static final class RawIds {
        public static final int face_blink = 2131296274;
        public static final int face_ding = 2131296275;
        public static final int face_open_mouth = 2131296276;
        public static final int face_pitch_up = 2131296277;
        public static final int face_yaw_left_right = 2131296278;
    }

    /**
     * Values come from two ranges: most begin with 2131372, but ten of them, such as
     * face_detect_alert_dialog_msg_cancle_text at 2131361852, begin with 2131361. Both kinds are
     * interleaved in one alphabetical sequence, so neighbours in this list can be far apart
     * numerically.
     */
    public static final class StringIds {
        public static final int face_auth_announce = 2131372345;
        public static final int face_detect_action_blink = 2131372347;
        public static final int face_detect_action_face_in_screen = 2131372348;
        public static final int face_detect_action_mirror = 2131372349;
        public static final int face_detect_action_mounth = 2131372350;
        public static final int face_detect_action_movein_circle = 2131372351;
        public static final int face_detect_action_pitch_down_head = 2131372352;
        public static final int face_detect_action_raise_head = 2131372353;
        public static final int face_detect_action_turn_left = 2131372355;
        public static final int face_detect_action_turn_right = 2131372356;
        public static final int face_detect_action_turn_right_or_left = 2131372357;
        /**
         * The 2131361 values also rise in list order, from 2131361852 here to 2131361867 at
         * face_detect_dialog_network_error.
         */
        public static final int face_detect_alert_dialog_msg_cancle_text = 2131361852;
        public static final int face_detect_alert_dialog_msg_exit_text = 2131372359;
        public static final int face_detect_alert_dialog_msg_light_enough = 2131372360;
        public static final int face_detect_alert_dialog_msg_not_too_fast = 2131372361;
        public static final int face_detect_alert_dialog_msg_ok_text = 2131361853;
        public static final int face_detect_alert_dialog_msg_right_pose = 2131372363;
        public static final int face_detect_alert_dialog_msg_timeout = 2131372364;
        public static final int face_detect_auth_begin_cancel = 2131372365;
        public static final int face_detect_auth_begin_ok = 2131372366;
        public static final int face_detect_auth_begin_text = 2131372367;
        public static final int face_detect_auth_begin_title = 2131372368;
        public static final int face_detect_auth_pass = 2131372369;
        public static final int face_detect_btn_text = 2131372370;
        public static final int face_detect_camera_configuration_cpu_low_title = 2131372371;
        public static final int face_detect_camera_configuration_nofront_text = 2131372372;
        public static final int face_detect_camera_configuration_nofront_title = 2131372373;
        public static final int face_detect_camera_no_permission_text = 2131372374;
        public static final int face_detect_camera_no_permission_title = 2131372375;
        public static final int face_detect_camera_open_permission_text = 2131372376;
        public static final int face_detect_camera_unconnect_cancle_text = 2131372377;
        public static final int face_detect_camera_unconnect_ok_text = 2131361854;
        public static final int face_detect_camera_unconnect_text = 2131361855;
        public static final int face_detect_camera_unconnect_title = 2131361856;
        public static final int face_detect_circle_process_dialog_success = 2131372381;
        public static final int face_detect_circle_process_dialog_upload = 2131372382;
        public static final int face_detect_contact_cainiao = 2131372383;
        public static final int face_detect_copyright_cainiao = 2131372384;
        public static final int face_detect_dialog_algorithm_init_error = 2131361857;
        public static final int face_detect_dialog_btn_cancel = 2131372386;
        public static final int face_detect_dialog_btn_ok = 2131361860;
        public static final int face_detect_dialog_btn_retry = 2131372389;
        public static final int face_detect_dialog_btn_reupload = 2131372391;
        public static final int face_detect_dialog_btn_sure = 2131361861;
        public static final int face_detect_dialog_interrupt_error = 2131361865;
        public static final int face_detect_dialog_network_error = 2131361867;
        public static final int face_detect_dialog_preview_frame_error = 2131372397;
        public static final int face_detect_dialog_quality_not_enough_error = 2131372398;
        /**
         * The jump from 2131372398 on the line above to 2131372402 leaves three numbers unnamed;
         * list position is not a basis for arithmetic on these ids.
         */
        public static final int face_detect_dialog_too_much_error = 2131372402;
        public static final int face_detect_error_upload_retry_text = 2131372403;
        public static final int face_detect_identify = 2131372404;
        public static final int face_detect_mine = 2131372405;
        public static final int face_detect_promp_cainiao = 2131372412;
        public static final int face_detect_recap_fail = 2131372413;
        public static final int face_detect_reflect_fail = 2131372414;
        public static final int face_detect_sample = 2131372416;
        public static final int face_detect_toast_action_too_small = 2131372417;
        public static final int face_detect_toast_face_light = 2131372418;
        public static final int face_detect_toast_no_dectect_action = 2131372419;
        public static final int face_detect_toast_not_in_region = 2131372420;
        public static final int face_detect_toast_pitch_angle_not_suitable = 2131372422;
        public static final int face_detect_toast_raise_phone = 2131372423;
        public static final int face_detect_toast_too_close = 2131372424;
        public static final int face_detect_toast_too_dark = 2131372425;
        public static final int face_detect_toast_too_far = 2131372426;
        public static final int face_detect_toast_too_shake = 2131372427;
        public static final int face_detect_top_back_text = 2131372428;
        public static final int face_detect_upload_process_text = 2131372429;
        public static final int face_detect_windows_close = 2131372430;
        public static final int face_liveness_action_fail = 2131372437;
        public static final int face_liveness_action_fail_msg = 2131372438;
        public static final int face_liveness_action_fail_msg_action_wrong = 2131372439;
        public static final int face_liveness_action_fail_msg_face_error = 2131372440;
        public static final int face_liveness_action_fail_msg_occlusion = 2131372441;
        public static final int face_liveness_action_fail_msg_timeout = 2131372442;
        public static final int face_liveness_action_fail_tip_action_wrong = 2131372443;
        public static final int face_liveness_action_fail_tip_common = 2131372444;
        public static final int face_liveness_action_fail_tip_face_error = 2131372445;
        public static final int face_liveness_action_fail_tip_occlusion = 2131372446;
        public static final int face_liveness_adjust_fail = 2131372447;
        public static final int face_liveness_adjust_fail_msg = 2131372448;
        /**
         * The three retry-threshold entries are consecutive, 2131372449 to 2131372451, with the
         * _first variant last because names ending 1 and 2 sort before it.
         */
        public static final int face_liveness_business_reach_retry_threshold_1 = 2131372449;
        public static final int face_liveness_business_reach_retry_threshold_2 = 2131372450;
        public static final int face_liveness_business_reach_retry_threshold_first = 2131372451;
        public static final int face_liveness_env_too_bright = 2131372452;
        public static final int face_liveness_nav_button_text = 2131372453;
        public static final int face_liveness_nav_hint_text = 2131372454;
        public static final int face_liveness_nav_tip_text = 2131372455;
        public static final int face_liveness_nav_title = 2131372456;
        public static final int face_liveness_ok = 2131372457;
        public static final int face_liveness_reach_retry_threshold = 2131372458;
        public static final int face_liveness_recognize_fail = 2131372459;
        public static final int face_liveness_recognize_fail_msg = 2131372460;
        public static final int face_liveness_success = 2131372461;
        public static final int face_liveness_upload_fail = 2131372462;
        public static final int face_liveness_upload_fail_msg = 2131372463;
        /**
         * The highest string id here, 2131372465; 2131372464 has no name in this holder.
         */
        public static final int face_nav_btn_video = 2131372465;
    }

    /**
     * The eight ab_face_ entries are consecutive, 2131755102 to 2131755109.
     */
    public static final class StyleIds {
        public static final int ab_face_color_alpha40white = 2131755102;
        public static final int ab_face_color_c_white = 2131755103;
        public static final int ab_face_color_cainiao_blue = 2131755104;
        public static final int ab_face_color_red = 2131755105;
        public static final int ab_face_color_white = 2131755106;
        public static final int ab_face_dialog_content = 2131755107;
        public static final int ab_face_dialog_negative = 2131755108;
        public static final int ab_face_dialog_positive = 2131755109;
        /**
         * faceCaptchaTip and faceCaptchaTipSuccess sit apart at 2131755740 and 2131755741, 631
         * above ab_face_dialog_positive.
         */
        public static final int faceCaptchaTip = 2131755740;
        public static final int faceCaptchaTipSuccess = 2131755741;
    }

    /**
     * Unlike the other holders, numbers here do not follow name order: abfl_detect_layout is
     * 2131892138 while abfl_dialog_content, which sorts after it, is 2131892131, and
     * abfl_dialog_positive_btn at 2131892133 is below abfl_dialog_negative_btn at 2131892134. The
     * 42 values cover 2131892131 to 2131892180 without repeats but with gaps at 2131892135 to
     * 2131892137 and 2131892145 to 2131892149, so refer to each one by name, not by position or
     * offset.
     */
    public static final class ViewIds {
        public static final int abfl_detect_layout = 2131892138;
        public static final int abfl_dialog_content = 2131892131;
        public static final int abfl_dialog_content_text = 2131892132;
        public static final int abfl_dialog_negative_btn = 2131892134;
        public static final int abfl_dialog_positive_btn = 2131892133;
        public static final int abfl_widget_camera = 2131892140;
        public static final int abfl_widget_camera_layout = 2131892139;
        public static final int abfl_widget_da_blur_mask = 2131892150;
        public static final int abfl_widget_da_contact_cainiao = 2131892158;
        public static final int abfl_widget_da_copyright_cainiao = 2131892157;
        public static final int abfl_widget_da_maskview = 2131892153;
        public static final int abfl_widget_da_prompt = 2131892156;
        public static final int abfl_widget_da_prompt_image = 2131892154;
        public static final int abfl_widget_da_prompt_msg = 2131892155;
        public static final int abfl_widget_da_tips = 2131892151;
        public static final int abfl_widget_da_tips_text = 2131892152;
        public static final int abfl_widget_da_waiting = 2131892159;
        public static final int abfl_widget_da_waiting_image = 2131892160;
        public static final int abfl_widget_da_waiting_scan = 2131892161;
        public static final int abfl_widget_da_waiting_scan_line = 2131892163;
        public static final int abfl_widget_da_waiting_scan_mask = 2131892162;
        public static final int abfl_widget_da_waiting_text = 2131892164;
        public static final int abfl_widget_dar_back_btn = 2131892168;
        public static final int abfl_widget_dar_btn = 2131892169;
        public static final int abfl_widget_dar_content = 2131892167;
        public static final int abfl_widget_dar_icon = 2131892165;
        public static final int abfl_widget_dar_other_btn = 2131892170;
        public static final int abfl_widget_dar_title = 2131892166;
        /**
         * abfl_widget_detectaction, abfl_widget_detectactionresult, abfl_widget_guide and
         * abfl_widget_titlebar form one consecutive run, 2131892141 to 2131892144, even though
         * they are listed apart.
         */
        public static final int abfl_widget_detectaction = 2131892141;
        public static final int abfl_widget_detectactionresult = 2131892142;
        public static final int abfl_widget_guide = 2131892143;
        public static final int abfl_widget_guide_back_btn = 2131892175;
        public static final int abfl_widget_guide_blur_image = 2131892171;
        public static final int abfl_widget_guide_btn = 2131892176;
        public static final int abfl_widget_guide_copyright_cainiao = 2131892174;
        public static final int abfl_widget_guide_icon = 2131892172;
        public static final int abfl_widget_guide_prompt = 2131892173;
        public static final int abfl_widget_tb_close = 2131892177;
        public static final int abfl_widget_tb_close_area = 2131892178;
        public static final int abfl_widget_tb_countdown = 2131892179;
        public static final int abfl_widget_tb_countdown_text = 2131892180;
        /**
         * Last in the list but not the largest view value; abfl_widget_tb_countdown_text at
         * 2131892180 is.
         */
        public static final int abfl_widget_titlebar = 2131892144;
    }
}
