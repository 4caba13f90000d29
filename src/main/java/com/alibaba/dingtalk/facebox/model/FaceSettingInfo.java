/*
 * Holds the face record screen's settings and crosses processes as a Parcelable whose payload is
 * Java serialization of the whole object. writeToParcel writes the object as a Serializable, and
 * CREATOR reads it back and casts it. Every field must therefore be serializable, including
 * mStickers and whatever the Object fields hold.
 */
package com.alibaba.dingtalk.facebox.model;

import java.io.Serializable;
import android.os.Parcel;
import android.os.Parcelable;


public class FaceSettingInfo implements Serializable, Parcelable {
    /**
     * Fixed so that a serialized FaceSettingInfo reads back across builds; changing it makes data
     * serialized before the change fail to read.
     */
    private static final long serialVersionUID = 1L;

    public static final Creator<FaceSettingInfo> CREATOR = new Creator<FaceSettingInfo>() {
        @Override
        public FaceSettingInfo createFromParcel(Parcel in) {
            // readSerializable yields null when null was written, and the cast throws if the
            // payload holds another type.
            return (FaceSettingInfo) in.readSerializable();
        }

        @Override
        public FaceSettingInfo[] newArray(int size) {
            return new FaceSettingInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** The whole object travels as its serialized form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public Object cameraFacing;
    public String corpId;
    public String deviceUid;
    public boolean disablePoseFromServer;
    public int faceMagic;
    public Object from;
    public String groupId;
    public boolean isMock;
    public DetectObject.Stickers mStickers;
    public Object microAppAgentId;
    public int mode;
    public boolean needFacePose;
    public String recordTips;
    public int settingMode;
    public String source;
    public String targetUserId;

    public FaceSettingInfo() {
    }

    /** The record screen's settings as its caller hands them over; the request's uuid stays with the screen. */
    public FaceSettingInfo(int mode, String cameraFacing, String corpId, String deviceUid, String targetUserId, String groupId,
                           int faceMagic, String from, String uuid, String source, String recordTips, int microAppAgentId,
                           int settingMode) {
        this.mode = mode;
        this.cameraFacing = cameraFacing;
        this.corpId = corpId;
        this.deviceUid = deviceUid;
        this.targetUserId = targetUserId;
        this.groupId = groupId;
        this.faceMagic = faceMagic;
        this.from = from;
        this.source = source;
        this.recordTips = recordTips;
        // microAppAgentId is boxed to an Integer here, and cameraFacing and from are kept as
        // Strings in their Object fields.
        this.microAppAgentId = microAppAgentId;
        this.settingMode = settingMode;
    }
}
