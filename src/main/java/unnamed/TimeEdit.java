package unnamed;

import java.io.Serializable;

/**
 * The part of a track's media that plays: from an in point to an out point, in seconds.
 */
public class TimeEdit implements Serializable {
    public float inPoint;
    public float outPoint;

    public TimeEdit(float inPoint, float outPoint) {
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }
}
