package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;

import java.util.List;

/**
 * A conference event pushed by the server. {@link #eventType} tells the kind: 1 an invitation,
 * 2 a member change, 3 a conference status change, 4 the end of ringing.
 */
public class ConfPushEvent {
    public int eventType;

    public ConfPushEvent(int eventType) {
        this.eventType = eventType;
    }

    /** An invitation into a conference, from the inviter's participant id, with the media token. */
    public static class ConfInvitePushEvent extends ConfPushEvent {
        public MoziConfInfoModel confInfo;
        public String inviter;
        public String confToken;

        public ConfInvitePushEvent() {
            super(1);
        }
    }

    /** Members of a conference whose state changed. */
    public static class ConfMemberPushEvent extends ConfPushEvent {
        public String confId;
        public List<MoziConfUserModel> userModels;

        public ConfMemberPushEvent() {
            super(2);
        }
    }

    /** A conference's status: 1 ended (with its end code), 2 its info (such as the lock) changed. */
    public static class ConfStatusPushEvent extends ConfPushEvent {
        public String confId;
        public int status;
        public int endCode;
        public MoziConfInfoModel confInfoModel;

        public ConfStatusPushEvent() {
            super(3);
        }
    }

    /** Ringing for a conference stopped, with the reason code. */
    public static class ConfStopRingPushEvent extends ConfPushEvent {
        public String confId;
        public int code;

        public ConfStopRingPushEvent() {
            super(4);
        }
    }
}
