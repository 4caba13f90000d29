/*
 * Records the state of an audio, video, business or system conference: its type, outcome,
 * conference id, users, duration, error code and caller. Gson fills it from JSON by the
 * SerializedName keys, and Android components pass it as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same field order and types.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pnf.dex2jar1;

import java.io.Serializable;

public class ConfStateDo implements Parcelable, Serializable {
    /**
     * Values of type.
     */
    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_BIZ = 2;
    public static final int TYPE_SYS = 3;
    /**
     * Values of state: the conference either connected or was missed.
     */
    public static final int STATE_CONNECTED = 0;
    public static final int STATE_MISSED = 1;
    public static final Creator<ConfStateDo> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel source) {
            return new ConfStateDo(source);
        }

        public final Object[] newArray(int size) {
            return new ConfStateDo[size];
        }
    };
    @SerializedName("type")
    public int type;
    @SerializedName("state")
    public int state;
    @SerializedName("confId")
    public String confId;
    @SerializedName("users")
    public Long[] users;
    @SerializedName("duration")
    public long duration;
    /**
     * The JSON key is errorCode while the field is errCode.
     */
    @SerializedName("errorCode")
    public int errCode;
    @SerializedName("callerUid")
    public long callerUid;

    public ConfStateDo() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: int, int, String, users
     * array, long, int, long.
     */
    public ConfStateDo(Parcel source) {
        this.type = source.readInt();
        this.state = source.readInt();
        this.confId = source.readString();
        // The array is read with readValue and a null class loader, then cast to Long[]. It must
        // stay paired with the writeValue call in writeToParcel.
        this.users = (Long[])source.readValue((ClassLoader)null);
        this.duration = source.readLong();
        this.errCode = source.readInt();
        this.callerUid = source.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dest.writeInt(this.type);
        dest.writeInt(this.state);
        dest.writeString(this.confId);
        // writeValue records the value's type ahead of the data, which lets the reader call
        // readValue without knowing the array length.
        dest.writeValue(this.users);
        dest.writeLong(this.duration);
        dest.writeInt(this.errCode);
        dest.writeLong(this.callerUid);
    }
}
