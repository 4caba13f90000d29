// Stand-in for the liveness detector (its engine can't be had): only the kinds of actions it asks for and of
// its failures.
package com.megvii.livenessdetection;

public class Detector {
    public enum DetectionType {
        NONE, BLINK, MOUTH, POS_YAW, POS_YAW_LEFT, POS_YAW_RIGHT, POS_PITCH, POS_PITCH_UP, POS_PITCH_DOWN, AIMLESS, DONE
    }

    public enum DetectionFailedType {
        NOTVIDEO, ACTIONBLEND, TIMEOUT, MASK, TOOMANYFACELOST, FACELOSTNOTCONTINUOUS, FACENOTCONTINUOUS
    }
}
