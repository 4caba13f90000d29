/*
 * A business name card record holding a user id, name, avatar media id, organization, title,
 * contact details, theme config and authentication flags. Gson fills it from JSON by the
 * SerializedName keys, and Android components pass it as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the thirteen fields in one identical order with identical types,
 * because a Parcel carries no field names.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pnf.dex2jar1;

import java.io.Serializable;

public class BizNameCardDo implements Parcelable, Serializable {
    @SerializedName("uid")
    public long uid;
    @SerializedName("url")
    public String url;
    @SerializedName("name")
    public String name;
    @SerializedName("avatarMediaId")
    public String avatarMediaId;
    @SerializedName("orgName")
    public String orgName;
    @SerializedName("orgAuthed")
    public boolean orgAuthed;
    @SerializedName("title")
    public String title;
    @SerializedName("cardAuthed")
    public boolean cardAuthed;
    @SerializedName("email")
    public String email;
    @SerializedName("address")
    public String address;
    @SerializedName("themeConfig")
    public String themeConfig;
    @SerializedName("orgAuthLevel")
    public int orgAuthLevel;
    @SerializedName("tel")
    public String tel;
    /**
     * CREATOR is the factory Android uses to rebuild an instance from a Parcel and to allocate
     * typed arrays of this class.
     */
    public static final Creator<BizNameCardDo> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel source) {
            return new BizNameCardDo(source);
        }

        public final Object[] newArray(int size) {
            return new BizNameCardDo[size];
        }
    };

    public BizNameCardDo() {
    }

    /**
     * Protected, so the CREATOR above and subclasses can reach it. Each read must mirror the write
     * at the same position in writeToParcel.
     */
    protected BizNameCardDo(Parcel in) {
        this.uid = in.readLong();
        this.url = in.readString();
        this.name = in.readString();
        this.avatarMediaId = in.readString();
        this.orgName = in.readString();
        // A boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        this.orgAuthed = in.readByte() != 0;
        this.title = in.readString();
        this.cardAuthed = in.readByte() != 0;
        this.email = in.readString();
        this.address = in.readString();
        this.themeConfig = in.readString();
        // orgAuthLevel is written with writeInt, so reading it at any other width would shift the
        // following tel string.
        this.orgAuthLevel = in.readInt();
        this.tel = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dest.writeLong(this.uid);
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeString(this.avatarMediaId);
        dest.writeString(this.orgName);
        // Parcel has no boolean writer used here, so the flag is narrowed to a byte 1 or 0 that
        // the constructor reads back.
        dest.writeByte((byte)(this.orgAuthed ? 1 : 0));
        dest.writeString(this.title);
        dest.writeByte((byte)(this.cardAuthed ? 1 : 0));
        dest.writeString(this.email);
        dest.writeString(this.address);
        dest.writeString(this.themeConfig);
        dest.writeInt(this.orgAuthLevel);
        dest.writeString(this.tel);
    }

    public int describeContents() {
        return 0;
    }
}
