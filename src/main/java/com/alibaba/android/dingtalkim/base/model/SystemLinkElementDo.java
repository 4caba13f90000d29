/*
 * Holds one link entry of SystemLinkDo, three ints and two strings mapped from JSON by Gson and
 * copied through Parcel. writeToParcel and the Parcel constructor both use the order loc, len,
 * action, url, color. When readValue in SystemLinkDo rebuilds each element, it goes through this
 * class's CREATOR.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SystemLinkElementDo implements Parcelable, Serializable {
  @SerializedName("loc")
  public int loc;

  @SerializedName("len")
  public int len;

  @SerializedName("action")
  public int action;

  @SerializedName("url")
  public String url;

  @SerializedName("color")
  public String color;

  public SystemLinkElementDo() {
  }

  public SystemLinkElementDo(Parcel in) {
    loc = in.readInt();
    len = in.readInt();
    action = in.readInt();
    url = in.readString();
    color = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<SystemLinkElementDo> CREATOR =
      new Parcelable.Creator<SystemLinkElementDo>() {
        @Override
        public SystemLinkElementDo createFromParcel(Parcel source) {
          return new SystemLinkElementDo(source);
        }

        @Override
        public SystemLinkElementDo[] newArray(int size) {
          return new SystemLinkElementDo[size];
        }
      };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Must stay in step with the Parcel constructor; a field inserted in only one place misreads
    // every later value.
    dest.writeInt(loc);
    dest.writeInt(len);
    dest.writeInt(action);
    dest.writeString(url);
    dest.writeString(color);
  }
}
