// Stand-in for the liveness detector's face record (the detector can't be had): the quality of one frame's face.
package com.megvii.livenessdetection.bean;

public class FaceInfo {
    public float faceQuality;
    public float smoothQuality;
}
