/*
 * Describes system-message links as a type, a style and an array of SystemLinkElementDo entries,
 * filled by Gson and passed through Parcel. The array is written with writeValue and rebuilt in
 * the Parcel constructor. type, links and style must be read in the same order they are written.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SystemLinkDo implements Parcelable, Serializable {
  @SerializedName("type")
  public int type;

  @SerializedName("links")
  public SystemLinkElementDo[] links;

  @SerializedName("style")
  public int style;

  public SystemLinkDo() {
  }

  public SystemLinkDo(Parcel in) {
    type = in.readInt();
    // the array comes back as Parcelable[], so copy it into the typed array
    Object[] values = (Object[]) in.readValue(SystemLinkElementDo.class.getClassLoader());
    // A null array was written as null and stays null here. Otherwise the elements are copied, and
    // System.arraycopy throws ArrayStoreException for any element that is not a
    // SystemLinkElementDo.
    if (values != null) {
      links = new SystemLinkElementDo[values.length];
      System.arraycopy(values, 0, links, 0, values.length);
    }
    style = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(type);
    // writeValue records the array's kind ahead of its elements, which readValue needs in order to
    // rebuild it.
    dest.writeValue(links);
    dest.writeInt(style);
  }

  public static final Parcelable.Creator<SystemLinkDo> CREATOR =
      new Parcelable.Creator<SystemLinkDo>() {
        @Override
        public SystemLinkDo createFromParcel(Parcel source) {
          return new SystemLinkDo(source);
        }

        @Override
        public SystemLinkDo[] newArray(int size) {
          return new SystemLinkDo[size];
        }
      };
}
