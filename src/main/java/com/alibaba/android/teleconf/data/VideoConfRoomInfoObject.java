/*
 * Holds the running video conference's id together with its business type and that type's extra
 * info. It can be built from an invitation or from the engine's user info. Either public
 * constructor accepts null, giving a null id, and the invitation form also gives type 0 and null
 * info.
 */
package com.alibaba.android.teleconf.data;

import com.alivc.live.conf.AlivcVideoConfUserInfo;

/** The room of the running video conference: its id, its business type and that type's extra info. */
public class VideoConfRoomInfoObject {
    private final String conferenceId;
    public final int bizType;
    public final String bizExtInfo;

    public VideoConfRoomInfoObject(VideoConfInviteObject invite) {
        this(invite != null ? invite.conferenceId : null, invite != null ? invite.bizType : 0,
                invite != null ? invite.bizExtInfo : null);
    }

    /**
     * The conference id comes from the engine's user info, while the business type and info come
     * from the caller.
     */
    public VideoConfRoomInfoObject(AlivcVideoConfUserInfo userInfo, int bizType, String bizExtInfo) {
        this(userInfo != null ? userInfo.getConferenceId() : null, bizType, bizExtInfo);
    }

    private VideoConfRoomInfoObject(String conferenceId, int bizType, String bizExtInfo) {
        this.conferenceId = conferenceId;
        this.bizType = bizType;
        this.bizExtInfo = bizExtInfo;
    }

    public String getConferenceId() {
        return conferenceId;
    }
}
