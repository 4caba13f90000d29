package com.alibaba.android.user.channel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.io.Serializable;

/**
 * Someone's request to follow an organisation's channel: who asks (profile), with what words, for
 * which org, and how it stands.
 */
public class ChannelApplyObject implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    /** Where an apply stands; {@code status} is the value the back end uses. */
    public enum ApplyStatus {
        WAITING(0), PASSED(1), REJECTED(2), SHIELD(3);

        public final int status;

        ApplyStatus(int status) {
            this.status = status;
        }
    }

    public long id;
    public long orgId;
    public String orgName;
    public String content;
    public int status;
    /** Whether the applicant is already one of the org's external contacts. */
    public boolean isInOrgExtContact;
    public UserProfileObject userProfileObject;

    public static final Creator<ChannelApplyObject> CREATOR = new Creator<ChannelApplyObject>() {
        @Override
        public ChannelApplyObject createFromParcel(Parcel in) {
            return (ChannelApplyObject) in.readSerializable();
        }

        @Override
        public ChannelApplyObject[] newArray(int size) {
            return new ChannelApplyObject[size];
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
}
