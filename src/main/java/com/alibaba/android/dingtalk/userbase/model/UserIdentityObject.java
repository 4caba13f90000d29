package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import android.os.Parcel;
import android.os.Parcelable;

public class UserIdentityObject implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public static final Creator<UserIdentityObject> CREATOR = new Creator<UserIdentityObject>() {
        @Override
        public UserIdentityObject createFromParcel(Parcel in) {
            return (UserIdentityObject) in.readSerializable();
        }

        @Override
        public UserIdentityObject[] newArray(int size) {
            return new UserIdentityObject[size];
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

    public String alias;
    public String company;
    public String corpId;
    public String displayName;
    public String mediaId;
    public String mobile;
    public long oid;
    public String orgUserName;
    public int source;
    public String staffId;
    public String title;
    public long uid;

    /** The profile's uid, name, alias, avatar and mobile into the identity, named by its alias or else its nick. */
    public static void copyFromUserProfileObject(UserProfileObject userProfileObject, UserIdentityObject userIdentityObject) {
        if (userProfileObject == null || userIdentityObject == null) {
            return;
        }
        userIdentityObject.uid = userProfileObject.uid;
        userIdentityObject.nick = userProfileObject.nick;
        userIdentityObject.mediaId = userProfileObject.avatarMediaId;
        userIdentityObject.alias = userProfileObject.alias;
        userIdentityObject.mobile = userProfileObject.mobile;
        userIdentityObject.displayName = userProfileObject.alias != null && userProfileObject.alias.length() > 0
                ? userProfileObject.alias : userProfileObject.nick;
    }

    /** As for an employee record and a profile; object is the profile (or anything else for none). */
    public static UserIdentityObject getUserIdentityObject(OrgEmployeeExtensionObject orgEmployeeExtensionObject, Object object) {
        return getUserIdentityObject((OrgEmployeeObject) orgEmployeeExtensionObject,
                object instanceof UserProfileObject ? (UserProfileObject) object : null);
    }

    /**
     * An org member's identity: the profile's uid, name and avatar, with the org's name, title,
     * staff id and org id of the employee record. Null when both are null.
     */
    public static UserIdentityObject getUserIdentityObject(OrgEmployeeObject orgEmployeeObject, UserProfileObject userProfileObject) {
        if (orgEmployeeObject == null && userProfileObject == null) {
            return null;
        }
        UserIdentityObject identity = userProfileObject != null ? getUserIdentityObject(userProfileObject) : new UserIdentityObject();
        if (userProfileObject != null) {
            identity.alias = userProfileObject.alias;
            identity.mobile = userProfileObject.mobile;
        }
        if (orgEmployeeObject != null) {
            if (identity.uid == 0L) {
                identity.uid = orgEmployeeObject.uid;
            }
            identity.oid = orgEmployeeObject.orgId;
            identity.orgUserName = orgEmployeeObject.orgUserName;
            identity.staffId = orgEmployeeObject.orgStaffId;
            identity.title = orgEmployeeObject.orgTitle;
            identity.company = orgEmployeeObject.orgName;
            if (identity.mobile == null) {
                identity.mobile = orgEmployeeObject.orgUserMobile;
            }
            if (identity.mediaId == null) {
                identity.mediaId = orgEmployeeObject.orgAvatarMediaId;
            }
        }
        identity.displayName = identity.orgUserName != null && identity.orgUserName.length() > 0 ? identity.orgUserName
                : identity.alias != null && identity.alias.length() > 0 ? identity.alias : identity.nick;
        return identity;
    }

    /** The signed-in user's identity, from the profile. */
    public static UserIdentityObject getUserIdentityObject(UserProfileExtensionObject userProfileExtensionObject) {
        return getUserIdentityObject((UserProfileObject) userProfileExtensionObject);
    }

    /** The person behind an org member: uid, name, mobile and avatar. Null for null. */
    public static UserIdentityObject getUserIdentityObject(OrgMemberObject member) {
        if (member == null) {
            return null;
        }
        UserIdentityObject identity = new UserIdentityObject();
        identity.uid = member.uid;
        identity.nick = member.name;
        identity.displayName = member.name;
        identity.mobile = member.mobile;
        identity.mediaId = member.avatarMediaId;
        return identity;
    }

    /** The person's identity from their profile: uid, name and avatar. Null for no profile. */
    public static UserIdentityObject getUserIdentityObject(UserProfileObject userProfileObject) {
        if (userProfileObject == null) {
            return null;
        }
        UserIdentityObject identity = new UserIdentityObject();
        identity.uid = userProfileObject.uid;
        identity.nick = userProfileObject.nick;
        identity.mediaId = userProfileObject.avatarMediaId;
        return identity;
    }

    /** Two identities of the same user (a uid other than 0) are equal. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof UserIdentityObject && uid != 0L && uid == ((UserIdentityObject) o).uid;
    }

    @Override
    public int hashCode() {
        return uid != 0L ? (int) (uid ^ (uid >>> 32)) : System.identityHashCode(this);
    }

    /** The profile the identity stands for: uid, names, avatar and mobile. Null for null. */
    public static UserProfileObject toUserProfileObject(UserIdentityObject userIdentityObject) {
        if (userIdentityObject == null) {
            return null;
        }
        UserProfileObject profile = new UserProfileObject();
        profile.uid = userIdentityObject.uid;
        profile.nick = userIdentityObject.nick;
        profile.alias = userIdentityObject.alias;
        profile.avatarMediaId = userIdentityObject.mediaId;
        profile.mobile = userIdentityObject.mobile;
        return profile;
    }
    public Object email;
    public String nick;
}
