/*
 * Holds one organization entry for the guard screens and moves it between components through
 * Android's Parcel. parseGroupData builds an entry from an employee extension object: it copies
 * the ids and role flags, then resolves the logo to a loadable value with a fallback. wifiName and
 * wifiPwd are not set there and travel only through the parcel. PriorityComparator orders entries
 * so that main organizations come first, then admin ones, then the rest.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar1;

import java.util.Comparator;

public class GroupData implements Parcelable {
    /**
     * Fallback logo that parseGroupData uses when the org has no logo id or its conversion fails.
     */
    private static final String DEFAULT_ORG_LOGO_URL = "https://static.cdn.example/media/lALPBbCc1QwQKlrMyMzI_200_200.png";

    public static final Creator<GroupData> CREATOR = new Creator<GroupData>() {
        @Override
        public GroupData createFromParcel(Parcel source) {
            return new GroupData(source);
        }

        @Override
        public GroupData[] newArray(int size) {
            return new GroupData[size];
        }
    };
    public String corpId;
    public long orgId;
    public String mediaId;
    public String orgName;
    public boolean isMainOrg;
    public boolean isAdmin;
    public String wifiName;
    public String wifiPwd;

    public GroupData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field
     * means changing both places, or later values are read from the wrong bytes. Each boolean
     * comes back from one byte, where nonzero means true.
     */
    protected GroupData(Parcel in) {
        this.orgId = in.readLong();
        this.corpId = in.readString();
        this.mediaId = in.readString();
        this.orgName = in.readString();
        this.isMainOrg = in.readByte() != 0;
        this.isAdmin = in.readByte() != 0;
        this.wifiName = in.readString();
        this.wifiPwd = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dest.writeLong(this.orgId);
        dest.writeString(this.corpId);
        dest.writeString(this.mediaId);
        dest.writeString(this.orgName);
        dest.writeByte(this.isMainOrg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdmin ? (byte) 1 : (byte) 0);
        dest.writeString(this.wifiName);
        dest.writeString(this.wifiPwd);
    }

    @Override
    public boolean equals(Object o) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this == o) {
            return true;
        }
        if (!(o instanceof GroupData)) {
            return false;
        }
        GroupData other = (GroupData) o;
        // Distinct instances are equal only when both corpId and orgName are non-null and match.
        // orgId, mediaId, the flags and the Wi-Fi values are ignored, so two entries with null
        // corpId are unequal even though their hash codes agree.
        return this.corpId != null && this.corpId.equals(other.corpId) && this.orgName != null && this.orgName.equals(other.orgName);
    }

    @Override
    public int hashCode() {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Hashes the same two fields that equals compares, treating null as 0, so equal entries
        // always share a hash.
        int result = corpId != null ? corpId.hashCode() : 0;
        result = 31 * result + (orgName != null ? orgName.hashCode() : 0);
        return result;
    }

    /**
     * Returns null for null input. If orgDetail is null, corpId and orgName stay null and the
     * entry equals no other instance.
     */
    public static GroupData parseGroupData(OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        if (orgEmployeeExtensionObject == null) {
            return null;
        }
        GroupData data = new GroupData();
        data.orgId = orgEmployeeExtensionObject.orgId;
        data.isMainOrg = orgEmployeeExtensionObject.isMainOrg;
        data.isAdmin = orgEmployeeExtensionObject.mIsAdmin;

        String orgLogoMediaId = null;
        OrgInfoObject orgInfoObject = orgEmployeeExtensionObject.orgDetail;
        if (orgInfoObject != null) {
            data.corpId = orgInfoObject.corpId;
            data.orgName = orgInfoObject.orgName;
            if (!TextUtils.isEmpty(orgInfoObject.logoMediaId)) {
                orgLogoMediaId = orgInfoObject.logoMediaId;
            }
        }
        // A media id URI is turned into an HTTP URL. On an encoding failure the value is blanked
        // so the fallback below applies. Any other non-empty value is kept as it is.
        if (MediaIdManager.isMediaIdUri(orgLogoMediaId)) {
            try {
                orgLogoMediaId = MediaIdManager.transferToHttpUrl(orgLogoMediaId);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
                orgLogoMediaId = "";
            }
        }
        // A null or empty result from either path becomes the fallback, so mediaId is never empty
        // after parsing.
        if (TextUtils.isEmpty(orgLogoMediaId)) {
            orgLogoMediaId = DEFAULT_ORG_LOGO_URL;
        }
        data.mediaId = orgLogoMediaId;
        return data;
    }

    public static final class PriorityComparator implements Comparator<GroupData> {
        @Override
        public int compare(GroupData o1, GroupData o2) {
			dex2jar1.b(dex2jar1.a() ? 1 : 0);
            // Null sorts before non-null, and two nulls compare equal. Higher priority sorts
            // first: a main org (10) against an admin (5) gives 10 > 5, so -1 puts the main org
            // ahead.
            if (o1 != null || o2 != null) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                int priority1 = priorityOf(o1);
                int priority2 = priorityOf(o2);
                if (priority1 > priority2) {
                    return -1;
                }
                if (priority1 < priority2) {
                    return 1;
                }
            }
            return 0;
        }

        /**
         * A main org scores 10 whatever its admin flag, an admin scores 5, and anything else 0.
         * Equal scores make the comparator return 0.
         */
        private static int priorityOf(GroupData group) {
            if (group == null) {
                return 0;
            }
            if (group.isMainOrg) {
                return 10;
            }
            return group.isAdmin ? 5 : 0;
        }
    }
}
