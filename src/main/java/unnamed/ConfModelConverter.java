/*
 * Static helpers that translate between the server meeting and user models and the app's
 * ConfMember, UserAgent and ConfInfo objects. The apply methods copy fields into an existing
 * object and do nothing if either argument is null. The to methods build new objects and return
 * null for null input, and toConfInfo builds a ConfInfo and then fills it through
 * applyConfInfoModel.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;

import java.util.LinkedList;
import java.util.List;

/**
 * 将Mozi服务端返回的会议及用户数据转换为应用层使用的结构
 */
public final class ConfModelConverter {

    /**
     * 用户数据转换
     */
    public static void applyUserModel(MoziConfUserModel source, ConfMember member) {
        if (source == null || member == null)
            return;

        member.setAttendState(ConfMember.AttendState.fromServerState(SafeParser.unboxInt(source.attendStatus)),
                SafeParser.unboxInt(source.subStatus), source.rejectDescription);

        // Mic, camera and session id are taken from the server only for other members; the local
        // member keeps its own values for these.
        if (!member.isSelf()) {
            // A status of 1 means closed and anything else, including a missing value, counts as
            // open: micStatus null or 0 gives mic open, micStatus 1 gives mic closed.
            member.setMicOpen(source.micStatus == null || source.micStatus != 1);
            member.setCameraOpen(source.cameraStatus == null || source.cameraStatus != 1);
            member.setSessionId(source.participantId);
        }

        member.setRole(SafeParser.unboxInt(source.role));
        member.setJoinTime(SafeParser.unboxLong(source.startTimestamp));
        // Recording is on only when recordStatus unboxes to exactly 1.
        member.setRecording(SafeParser.unboxInt(source.recordStatus) == 1);
    }

    /**
     * 用户数据转换
     */
    public static MoziConfUserModel toUserModel(UserAgent userAgent) {
        if (userAgent == null) {
            return null;
        }

        // Only the five identity fields are copied; nick and every status field stay at their
        // defaults.
        MoziConfUserModel model = new MoziConfUserModel();
        model.userId = userAgent.userId;
        model.participantId = userAgent.participantId;
        model.deviceId = userAgent.deviceId;
        model.uidDomain = userAgent.uidDomain;
        model.deviceType = userAgent.deviceType;

        return model;
    }

    /**
     * 用户数据转换
     */
    public static List<MoziConfUserModel> toUserModels(List<UserAgent> userAgents) {
        List<MoziConfUserModel> models = new LinkedList<MoziConfUserModel>();

        // Null or empty input yields a new empty list rather than null, and null agents are
        // skipped, so the result can be shorter than the input.
        if (CollectionUtils3.isEmpty(userAgents)) {
            return models;
        }

        for (UserAgent user : userAgents) {
            MoziConfUserModel model = toUserModel(user);
            if (model == null)
                continue;

            models.add(model);
        }

        return models;
    }

    /**
     * 用户数据转换
     */
    public static UserAgent toUserAgent(MoziConfUserModel userModel) {
        if (userModel == null)
            return null;

        // Unlike toUserModel, this direction also copies the nickname.
        UserAgent agent = new UserAgent(userModel.userId);
        agent.uidDomain = userModel.uidDomain;
        agent.participantId = userModel.participantId;
        agent.deviceId = userModel.deviceId;
        agent.deviceType = userModel.deviceType;
        agent.userNick = userModel.nick;

        return agent;
    }

    /**
     * 会议数据转换
     */
    public static ConfInfo toConfInfo(MoziConfInfoModel confInfo) {
        if (confInfo == null)
            return null;

        // A missing confType falls back to VideoConf; otherwise ConfType.parse decides.
        ConfType confType = ConfType.VideoConf;
        if (confInfo.confType != null) {
            confType = ConfType.parse(confInfo.confType);
        }

        ConfInfo result = new ConfInfo(confType);
        applyConfInfoModel(confInfo, result);

        return result;
    }

    /**
     * 会议数据转换
     */
    public static void applyConfInfoModel(MoziConfInfoModel source, ConfInfo confInfo) {
        if (source == null || confInfo == null)
            return;

        confInfo.url = source.conferenceId;

        // startTime is written only while it is still 0, so applying a later model keeps the first
        // value; a missing server start time uses the current clock instead.
        if (confInfo.startTime == 0) {
            confInfo.startTime = source.startTime == null ? System.currentTimeMillis() :
                    source.startTime;
        }

        confInfo.name = source.title;
        confInfo.confId = source.bizType;
        confInfo.shortId = source.extInfo;

        /** 会议锁定状态 */
        if (source.lockStatus != null) {
            // lockStatus is left unchanged when the server sends none.
            confInfo.lockStatus = ConfInfo.LockStatus.valueOf(source.lockStatus);
        }
    }

}
