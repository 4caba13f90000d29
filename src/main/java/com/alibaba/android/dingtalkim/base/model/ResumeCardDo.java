/*
 * Holds a colleague's resume card as fields filled from JSON by Gson and carried between Android
 * components through Parcel. getTrackRecordList turns the trackRecord JSON string into TrackRecord
 * objects on demand and caches them in a private field. writeToParcel and the Parcel constructor
 * must keep the same field order. The cached list is not parceled, so a receiver re-parses it from
 * trackRecord.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 电子名片同事电子简历
 */
public class ResumeCardDo implements Parcelable, Serializable {
  private static final long serialVersionUID = 4927204935650494818L;

  @SerializedName("avatar")
  public String avatar;

  @SerializedName("resumeId")
  public String resumeId;

  @SerializedName("token")
  public String token;

  @SerializedName("encUid")
  public String encUid;

  /**
   * Values are named by MEDIA_TYPE_VIDEO (1) and MEDIA_TYPE_IMAGE (2) below.
   */
  @SerializedName("mediaType")
  public int mediaType;

  @SerializedName("resumeName")
  public String resumeName;

  /**
   * Values are named by AUTH_VALUE_NO_AUTHED (0) and AUTH_VALUE_AUTHED (1) below.
   */
  @SerializedName("isAuthed")
  public int isAuthed;

  @SerializedName("age")
  public int age;

  @SerializedName("major")
  public String major;

  @SerializedName("specialty")
  public String specialty;

  @SerializedName("trackRecord")
  public String trackRecord;

  @SerializedName("desiredJob")
  public String desiredJob;

  @SerializedName("resumeLink")
  public String resumeLink;

  // 0 未认证， 1 认证
  @SerializedName("realAuth")
  public int realAuth;

  /**
   * Cache for getTrackRecordList. It is left out of parceling, but since it is not transient it
   * still takes part in Java serialization.
   */
  private List<TrackRecord> trackRecordList;

  public static final int MEDIA_TYPE_VIDEO = 1;
  public static final int MEDIA_TYPE_IMAGE = 2;

  public static final int AUTH_VALUE_NO_AUTHED = 0;
  public static final int AUTH_VALUE_AUTHED = 1;

  public static final int REAL_AUTH_NOAUTH = 0;
  public static final int REAL_AUTH_AUTHED = 1;

  public List<TrackRecord> getTrackRecordList() {
    // Parses only when the cache is empty and trackRecord has text. A null from parseList means
    // the next call tries again.
    if (trackRecordList == null && !TextUtils.isEmpty(trackRecord)) {
      trackRecordList = JsonUtils.parseList(trackRecord, TrackRecord.class);
    }
    return trackRecordList;
  }

  public ResumeCardDo() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes fourteen values, with strings and ints interleaved exactly as the Parcel constructor
    // reads them. A new field needs the same position in both places, or every later value is
    // misread.
    dest.writeString(this.avatar);
    dest.writeString(this.resumeId);
    dest.writeString(this.token);
    dest.writeString(this.encUid);
    dest.writeInt(this.mediaType);
    dest.writeString(this.resumeName);
    dest.writeInt(this.isAuthed);
    dest.writeInt(this.age);
    dest.writeString(this.major);
    dest.writeString(this.specialty);
    dest.writeString(this.trackRecord);
    dest.writeString(this.desiredJob);
    dest.writeString(this.resumeLink);
    dest.writeInt(this.realAuth);
  }

  /**
   * Reads in writeToParcel's order; one mismatch shifts every value after it.
   */
  protected ResumeCardDo(Parcel in) {
    this.avatar = in.readString();
    this.resumeId = in.readString();
    this.token = in.readString();
    this.encUid = in.readString();
    this.mediaType = in.readInt();
    this.resumeName = in.readString();
    this.isAuthed = in.readInt();
    this.age = in.readInt();
    this.major = in.readString();
    this.specialty = in.readString();
    this.trackRecord = in.readString();
    this.desiredJob = in.readString();
    this.resumeLink = in.readString();
    this.realAuth = in.readInt();
  }

  public static final Parcelable.Creator<ResumeCardDo> CREATOR = new Parcelable.Creator<ResumeCardDo>() {
    @Override
    public ResumeCardDo createFromParcel(Parcel source) {
      return new ResumeCardDo(source);
    }

    @Override
    public ResumeCardDo[] newArray(int size) {
      return new ResumeCardDo[size];
    }
  };

  /**
   * One work-history entry from the trackRecord JSON array. It is parceled as three strings in the
   * order enterpriseName, job, timeDesc.
   */
  public static class TrackRecord implements Parcelable, Serializable {
    private static final long serialVersionUID = 5810533295059599626L;

    @SerializedName("enterpriseName")
    public String enterpriseName;
    @SerializedName("job")
    public String job;
    @SerializedName("timeDesc")
    public String timeDesc;

    public TrackRecord() {
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.enterpriseName);
      dest.writeString(this.job);
      dest.writeString(this.timeDesc);
    }

    protected TrackRecord(Parcel in) {
      this.enterpriseName = in.readString();
      this.job = in.readString();
      this.timeDesc = in.readString();
    }

    public static final Parcelable.Creator<TrackRecord> CREATOR = new Parcelable.Creator<TrackRecord>() {
      @Override
      public TrackRecord createFromParcel(Parcel source) {
        return new TrackRecord(source);
      }

      @Override
      public TrackRecord[] newArray(int size) {
        return new TrackRecord[size];
      }
    };
  }

}
