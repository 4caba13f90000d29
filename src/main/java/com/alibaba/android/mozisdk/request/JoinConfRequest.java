/*
 * Parcelable request to join an existing conference, carrying the conference id, caller id, token,
 * title, server url and preset. Either constructor sets the id, and the second also sets title and
 * caller id; the rest are set through setters or the public token field. writeToParcel and the
 * Parcel constructor must use the same order: server url, token, conf id, caller id, title,
 * preset.
 */
package com.alibaba.android.mozisdk.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.mozisdk.conf.ConfPreset;

public class JoinConfRequest implements Parcelable {

    private String mConfId;
    private String mCallerId;
    /**
     * Public with no accessor, yet it is still written to and read from the parcel.
     */
    public String token;
    private String mConfTitle;
    private String mServerUrl;
    /**
     * A default preset exists from construction, so getPreset can be configured in place.
     */
    private ConfPreset mPreset = new ConfPreset();

    /**
     * Caller id, title, server url and token stay null until set.
     */
    public JoinConfRequest(String confId) {
        this.mConfId = confId;
    }

    public JoinConfRequest(String confId, String confTitle, String callerId) {
        this.mConfId = confId;
        this.mConfTitle = confTitle;
        this.mCallerId = callerId;
    }

    /**
     * The read order must mirror writeToParcel exactly, or each value lands in a neighbouring
     * field.
     */
    protected JoinConfRequest(Parcel in) {
        mServerUrl = in.readString();
        token = in.readString();
        mConfId = in.readString();
        mCallerId = in.readString();
        mConfTitle = in.readString();
        mPreset = in.readParcelable(ConfPreset.class.getClassLoader());
    }

    public static final Creator<JoinConfRequest> CREATOR = new Creator<JoinConfRequest>() {
        @Override
        public JoinConfRequest createFromParcel(Parcel in) {
            return new JoinConfRequest(in);
        }

        @Override
        public JoinConfRequest[] newArray(int size) {
            return new JoinConfRequest[size];
        }
    };

    public String getConfId() {
        return mConfId;
    }

    public String getCallerId() {
        return mCallerId;
    }

    public ConfPreset getPreset() {
        return mPreset;
    }

    /**
     * 设置会议标题
     *
     * @param confTitle 会议标题
     */
    public void setConfTitle(String confTitle) {
        this.mConfTitle = confTitle;
    }

    /**
     * 获取会议标题
     *
     * @return 会议标题
     */
    public String getConfTitle() {
        return mConfTitle;
    }

    public void setServerUrl(String serverUrl) {
        this.mServerUrl = serverUrl;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mServerUrl);
        dest.writeString(token);
        dest.writeString(mConfId);
        dest.writeString(mCallerId);
        dest.writeString(mConfTitle);
        dest.writeParcelable(mPreset, flags);
    }
}
