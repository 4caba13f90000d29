/*
 * Maps conference members and sessions to display text taken from the app's string resources.
 * memberStatusText first asks attendStatusText and falls back to camera-mute text only when that
 * gives an empty string. sessionEndText switches on the value the session returns from
 * getUserCount. Values it doesn't list fall through to a terminated check, then to a
 * conference-type check. titleText picks a fixed video-call title or builds one from the current
 * user's name.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;

public final class ConfStatusText {
    /**
     * 获取会议成员关联意向的状态文字
     */
    public static String attendStatusText(final ConfMember member) {
        // A null member yields the empty string, which memberStatusText reads as "no attend text".
        if (member == null) {
            return "";
        }
        switch (member.getAttendState()) {
            case Inviting:
                return AppContextHolder.getInstance().getContext().getString(R.string.conf_txt_status_calling);
            case Active:
                // An Active member gets text only for sub codes 22 and 23. Any other sub code
                // breaks out to the final empty return, which lets memberStatusText show
                // camera-mute text instead.
                switch (member.getSubCode()) {
                    case 22:
                    case 23:
                        return AppContextHolder.getInstance().getContext().getString(R.string.conf_txt_video_call_in_conf);
                }
                break;
            case InviteFailed:
                // Every InviteFailed member gets some text, because sub codes not listed here
                // default to the same no-answer text that 2 and 5 use.
                switch (member.getSubCode()) {
                    case 1:
                        return AppContextHolder.getInstance().getContext().getString(R.string.conf_txt_status_rejected);
                    case 4:
                        return AppContextHolder.getInstance().getContext().getString(R.string.conf_txt_video_no_permission);
                    case 2:
                        /* no answer */
                    case 5:
                        return AppContextHolder.getInstance().getContext().getString(R.string.conf_txt_status_noanswer);
                    case 3:
                        return AppContextHolder.getInstance().getContext().getString(R.string.conf_txt_status_confrunning);
                    case 8:
                        /* 对方不在线 */
                        return AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_callselect_user_noactive_state);
                    case 9:
                    case 10:
                        return AppContextHolder.getInstance().getContext().getString(R.string.conf_txt_video_invalid_version);
                    default:
                        return AppContextHolder.getInstance().getContext().getString(R.string.conf_txt_status_noanswer);
                }
            case Leaved:
                return AppContextHolder.getInstance().getContext().getString(R.string.conf_txt_status_hanguped);
            case Kicked:
                return AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_mozi_status_moved_out);
        }
        // Reached by attend states with no case here, and by Active members with unlisted sub
        // codes.
        return "";
    }

    /**
     * 获取会议成员的状态文字
     * <p/>
     * 成员未关闭摄像头时返回空字符串
     */
    public static String memberStatusText(final ConfMember member) {
        String attendText = attendStatusText(member);
        // Attend text wins over camera state. For example, a Leaved member with the camera closed
        // shows the hang-up text, not the camera-mute text.
        if (!TextUtils.isEmpty(attendText)) {
            return attendText;
        }

        // A null member already produced an empty attendText above, so the null check here only
        // stops it reaching isCameraOpen.
        if (member != null && !member.isCameraOpen()) {
            return AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_video_member_camera_mute);
        }
        return "";
    }

    /**
     * 获取会议结束时的提示文字
     */
    public static String sessionEndText(final IConfSession confSession) {
        // A null session or a value of zero returns the empty string before the switch, so zero
        // never selects a message.
        if (confSession == null || confSession.getUserCount() == 0) {
            return "";
        }
        int endCode = confSession.getUserCount();
        // Values are matched exactly. For example, 65485 with a self member who is not host gives
        // the stop-ring tip. A host, or a session with no self member, gets the remote-reject
        // title.
        switch (endCode) {
            case 65480:
                return AppContextHolder.getInstance().getContext().getString(R.string.and_conf_voip_state_calling_timeout);
            case 65488:
                return AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_voip_call_prevented);
            case 65485:
            case 65486:
                return confSession.getSelfMember() != null && !confSession.getSelfMember().isHost()
                        ? AppContextHolder.getInstance().getContext().getString(R.string.dt_voip_stop_ring_tips)
                        : AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_voip_remote_is_reject_title);
            case 65487:
                return AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_mozi_p2p_cancel_conf);
            case 15485:
                return AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_voip_local_reject_title);
            case 15487:
                return AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_voip_local_cancel_title);
            case 65489:
                return AppContextHolder.getInstance().getContext().getString(R.string.conf_txt_video_invalid_version_toast);
            case 10003:
                return AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_mozi_joined_on_other_device);
            case 65602:
                return AppContextHolder.getInstance().getContext().getString(R.string.dt_mozi_conference_disconnect_tips);
            case 65200:
                // 65200 shows hang-up-talk text only for VideoTalk sessions; every other type gets
                // the conference-ending text.
                return confSession.getConfType() == ConfType.VideoTalk ? AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_remote_hangup_talk)
                        : AppContextHolder.getInstance().getContext().getString(R.string.conf_txt_video_conf_ending);
            case 10001:
                return AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_video_member_status_join_failed);
            case 10002:
                return AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_voip_conf_kickoff_tip);
            case 20001:
            case 20002:
                return AppContextHolder.getInstance().getContext().getString(R.string.dt_voip_stop_ring_tips);
        }

        // Values not matched above are checked in order: a terminated session, then a VideoConf
        // session, and finally the generic call-ended title.
        if (DdErrorHandler.isTerminated(confSession)) {
            return AppContextHolder.getInstance().getContext().getString(R.string.conf_txt_terminated);
        }
        if (confSession.getConfType() == ConfType.VideoConf) {
            return AppContextHolder.getInstance().getContext().getString(R.string.conf_txt_video_conf_ending);
        }

        return AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_voip_call_ended_title);
    }

    /**
     * 会议标题文字
     */
    public static String titleText(final ConfType type) {
        // VideoTalk gets the fixed video-call title. Any other type, including null, gets the user
        // name joined with the title suffix.
        return type == ConfType.VideoTalk
                ? ResourceUtils.getString(R.string.dt_conf_video_call)
                : ConfStringUtils.concat(new String[]{UserAccountManager.getInstance().getUserName(),
                ResourceUtils.getString(R.string.dt_mozi_start_conf_title_suffix)});
    }
}
