/*
 * Carries a face recognition request across processes as a Parcelable. The Parcel constructor
 * reads the ten fields in exactly the order writeToParcel writes them, so adding or moving a field
 * means changing both.
 */
package com.alibaba.dingtalk.facebox.idl.model;

import android.os.Parcel;
import android.os.Parcelable;

/** What a face recognition asks for: whose face, which checks, how long to try. Crosses processes as a Parcelable. */
public class FaceRecognizeModel implements Parcelable {
    public String corpId;
    public Object deviceUid;
    public String faceAttributes;
    public int faceReqNum;
    public Object groupUid;
    public boolean recognizeFace;
    public boolean recognizeLive;
    public int recognizeTimeout;
    public String source;
    public Object userId;

    public FaceRecognizeModel() {
    }

    protected FaceRecognizeModel(Parcel in) {
        // The Object fields go through readValue, which needs a class loader to rebuild whatever
        // type writeValue recorded.
        ClassLoader loader = FaceRecognizeModel.class.getClassLoader();
        corpId = in.readString();
        deviceUid = in.readValue(loader);
        faceAttributes = in.readString();
        faceReqNum = in.readInt();
        groupUid = in.readValue(loader);
        // Booleans travel as ints, 1 for true and 0 for false, and any nonzero value reads back as
        // true.
        recognizeFace = in.readInt() != 0;
        recognizeLive = in.readInt() != 0;
        recognizeTimeout = in.readInt();
        source = in.readString();
        userId = in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(corpId);
        // writeValue accepts only types that Parcel knows, such as strings, boxed numbers or
        // Parcelables, and throws on anything else held in deviceUid, groupUid or userId.
        parcel.writeValue(deviceUid);
        parcel.writeString(faceAttributes);
        parcel.writeInt(faceReqNum);
        parcel.writeValue(groupUid);
        parcel.writeInt(recognizeFace ? 1 : 0);
        parcel.writeInt(recognizeLive ? 1 : 0);
        parcel.writeInt(recognizeTimeout);
        parcel.writeString(source);
        parcel.writeValue(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaceRecognizeModel> CREATOR = new Creator<FaceRecognizeModel>() {
        @Override
        public FaceRecognizeModel createFromParcel(Parcel in) {
            return new FaceRecognizeModel(in);
        }

        @Override
        public FaceRecognizeModel[] newArray(int size) {
            return new FaceRecognizeModel[size];
        }
    };
}
