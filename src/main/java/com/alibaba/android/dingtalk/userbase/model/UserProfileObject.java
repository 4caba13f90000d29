/*
 * Holds a user's profile as plain public fields that are serializable and parcelable. Parceling
 * writes the whole object through Java serialization, and CREATOR reads it back the same way.
 * UserIdentityObject and UserProfileExtensionObject copy fields into and out of it.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A user's profile as the contact module keeps it. */
public class UserProfileObject implements Serializable, android.os.Parcelable {
    private static final long serialVersionUID = 1L;

    /**
     * readSerializable rebuilds the object's real class, so a parcelled UserProfileExtensionObject
     * comes back as one and the cast to UserProfileObject holds.
     */
    public static final Creator<UserProfileObject> CREATOR = new Creator<UserProfileObject>() {
        @Override
        public UserProfileObject createFromParcel(android.os.Parcel in) {
            return (UserProfileObject) in.readSerializable();
        }

        @Override
        public UserProfileObject[] newArray(int size) {
            return new UserProfileObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** The whole profile travels as its serialized form (a subclass's too). */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public long activeTime;
    public String alias;
    public String aliasPinyin;
    public List<AuthOrgObject> authOrgs;
    public String avatarMediaId;
    public AuthOrgObject bizOrgInfo;
    public String city;
    public String dingTalkId;
    public Date dob;
    public String email;
    public String extension;
    /**
     * UserProfileExtensionObject.processExtension fills this, replacing it with a new map on each
     * call. The map is empty when extension is null, empty or yields no JSON object, and it keeps
     * only keys whose values are non-null.
     */
    public HashMap<String, String> extensionMap;
    public String gender;
    public String industry;
    public int industryCode;
    /**
     * A Boolean that stays null when the back end's model gives none, because fromIDLModel copies
     * it as is.
     */
    public Boolean isActive;
    public boolean isActive2;
    public boolean isDataComplete;
    public boolean isFriend;
    public boolean isMyLocalContact;
    public boolean isOrgUser;
    public String jobPosition;
    public List<String> labels;
    public long latestVer;
    public Map<String, UserTitleConfig> mUserTitleConfig;
    public String mobile;
    public String nick;
    public String nickAlpha;
    public String nickPinyin;
    public int numberType;
    public String orgEmail;
    public List<Long> orgIdList;
    public AuthOrgObject orgInfo;
    public String orgInfoStr;
    public List<PersonStatusObject> personStatus;
    public String realName;
    public int registerIdentity;
    public long registerOrgId;
    public String registerOrgName;
    public String registerReasonCode;
    public UserProfileSettingsObject settings;
    public String stateCode;
    public int status;
    public long tag;
    public long uid;
    public int userType;
    public int ver;
    public String workMobile;
    public String workMobileStateCode;

    /** How a user's title shows in one place of the app. */
    public static class UserTitleConfig implements Serializable {
        private static final long serialVersionUID = 1L;
    }

    /** The profile as the back end's models carry it: this model is its own wire form. */
    public Object toIDLModel() {
        return this;
    }
}
