// Stand-in for the AR engine's tracking result: one recognised target in one camera frame.
package com.alibaba.dt.ar.core.dt.ar.core.android;

public class TrackResult {
    public String targetName;
    /** 1 while the target is tracked in this frame. */
    public int active;
    /** The target's physical width. */
    public float width;
    /** The target's pose, a 4x4 column-major matrix. */
    public float[] pose = new float[16];
    /** The target's homography, a 3x3 matrix. */
    public float[] H = new float[9];
}
