/*
 * Holds the media choices a conference starts with and carries them through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: three
 * booleans as bytes, then the audio route as an int.
 */
package com.alibaba.android.mozisdk.conf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The media settings a conference starts with (mic, camera, camera facing, audio route), carried by
 * the create and join requests.
 */
public class ConfPreset implements Parcelable {

    private boolean micOpen = true;
    private boolean cameraOpen;
    /**
     * Starts as the front camera and has no setter, so only a parcel read can change it.
     */
    private boolean cameraFront = true;
    private AudioType audioType;

    public ConfPreset() {
    }

    protected ConfPreset(Parcel in) {
        micOpen = in.readByte() != 0;
        cameraOpen = in.readByte() != 0;
        cameraFront = in.readByte() != 0;
        int type = in.readInt();
        // A negative value means no route was set. Any other value is an AudioType ordinal:
        // Bluetooth is written as 3 and read back as values()[3], so reordering the enum changes
        // what stored values mean.
        audioType = type < 0 ? null : AudioType.values()[type];
    }

    public void setMicOpen(boolean micOpen) {
        this.micOpen = micOpen;
    }

    public void setCameraOpen(boolean cameraOpen) {
        this.cameraOpen = cameraOpen;
    }

    public boolean isMicOpen() {
        return micOpen;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public boolean isCameraFront() {
        return cameraFront;
    }

    /** The preferred audio route. */
    public AudioType getAudioType() {
        return audioType;
    }

    public void setAudioType(AudioType audioType) {
        this.audioType = audioType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (micOpen ? 1 : 0));
        dest.writeByte((byte) (cameraOpen ? 1 : 0));
        dest.writeByte((byte) (cameraFront ? 1 : 0));
        // Null becomes -1 because no ordinal is negative, and the reader turns any negative value
        // back into null.
        dest.writeInt(audioType == null ? -1 : audioType.ordinal());
    }

    public static final Creator<ConfPreset> CREATOR = new Creator<ConfPreset>() {
        @Override
        public ConfPreset createFromParcel(Parcel in) {
            return new ConfPreset(in);
        }

        @Override
        public ConfPreset[] newArray(int size) {
            return new ConfPreset[size];
        }
    };
}
