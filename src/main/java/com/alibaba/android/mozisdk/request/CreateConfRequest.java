/*
 * Parcelable description of a conference to create: its type, callee uids, biz type, extra info,
 * conversation id, title and preset. The setters for biz type, extra info and callees return this,
 * so calls can be chained. writeToParcel and the Parcel constructor must keep the same field
 * order, or a round trip assigns values to the wrong fields.
 */
package com.alibaba.android.mozisdk.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfType;

import java.util.LinkedList;
import java.util.List;

public class CreateConfRequest implements Parcelable {

    /**
     * Starts empty, so getCalleeList never returns null for a request built in code.
     */
    private List<String> mCalleeUidList = new LinkedList<>();
    private String mBizType;
    private String mExtInfo;
    private ConfType mType;
    private String mConversationId;
    private String mConfTitle;
    /**
     * A default preset exists from construction, so getPreset can be configured in place without
     * calling a setter first.
     */
    private ConfPreset mPreset = new ConfPreset();

    /**
     * Fields are read in exactly the order writeToParcel writes them: callees, biz type, extra
     * info, type, conversation id, title, preset.
     */
    protected CreateConfRequest(Parcel in) {
        mCalleeUidList = in.createStringArrayList();
        mBizType = in.readString();
        mExtInfo = in.readString();
        int tmpMType = in.readInt();
        // -1 marks a null type; any other value indexes ConfType.values(), so 0 maps to the first
        // constant. Reordering the enum constants would change which type an existing parcel
        // decodes to.
        mType = tmpMType == -1 ? null : ConfType.values()[tmpMType];
        mConversationId = in.readString();
        mConfTitle = in.readString();
        mPreset = in.readParcelable(ConfPreset.class.getClassLoader());
    }

    public CreateConfRequest(ConfType type) {
        mType = type;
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

    public ConfType getType() {
        return mType;
    }

    public CreateConfRequest setBizType(String bizType) {
        mBizType = bizType;
        return this;
    }

    public String getBizType() {
        return mBizType;
    }

    public CreateConfRequest setExtInfo(String extInfo) {
        this.mExtInfo = extInfo;
        return this;
    }

    public String getExtInfo() {
        return mExtInfo;
    }

    public ConfPreset getPreset() {
        return mPreset;
    }

    public CreateConfRequest addCallee(String calleeUid) {
        // Empty uids and duplicates are skipped: adding "a" twice leaves one "a".
        if (!TextUtils.isEmpty(calleeUid) && !mCalleeUidList.contains(calleeUid)) {
            mCalleeUidList.add(calleeUid);
        }
        return this;
    }

    public CreateConfRequest addCalleeList(List<String> calleeList) {
        if (calleeList != null) {
            for (String uid : calleeList) {
                // Only empty uids are dropped here; duplicates are not checked, so ["a", "a"] adds
                // two entries.
                if (!TextUtils.isEmpty(uid)) {
                    mCalleeUidList.add(uid);
                }
            }
        }
        return this;
    }

    public List<String> getCalleeList() {
        // Returns the internal list itself, so changes made through it alter this request.
        return mCalleeUidList;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        this.mConversationId = conversationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreateConfRequest> CREATOR = new Creator<CreateConfRequest>() {
        @Override
        public CreateConfRequest createFromParcel(Parcel in) {
            return new CreateConfRequest(in);
        }

        @Override
        public CreateConfRequest[] newArray(int size) {
            return new CreateConfRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mCalleeUidList);
        dest.writeString(mBizType);
        dest.writeString(mExtInfo);
        // The mirror of the decoding in the constructor: ordinal, or -1 when the type is null.
        dest.writeInt(mType == null ? -1 : mType.ordinal());
        dest.writeString(mConversationId);
        dest.writeString(mConfTitle);
        dest.writeParcelable(mPreset, flags);
    }
}
