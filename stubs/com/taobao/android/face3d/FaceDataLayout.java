// Stand-in for the face tracker's result layout: the number of faces and their landmark points.
package com.taobao.android.face3d;

public class FaceDataLayout {
    public final int faceCount;
    public final float[] landmarks;
    public final int timestamp;

    public FaceDataLayout(int faceCount, float[] landmarks, int timestamp) {
        this.faceCount = faceCount;
        this.landmarks = landmarks;
        this.timestamp = timestamp;
    }
}
