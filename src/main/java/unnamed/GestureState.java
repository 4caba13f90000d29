/*
 * Mutable holder for motion readings and derived totals shared within the package; reset zeroes
 * only the timestamp and last z reading.
 */
package unnamed;

import com.pnf.dex2jar8;

final class GestureState {
    double magnitude;
    private long timestamp = 0;
    double xAccum;
    double yAccum;
    double zAccum;
    double speed;
    double lastX = 0;
    double lastY = 0;
    double lastZ = 0;
    double distance;
    double elapsed;

    public final void reset() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.timestamp = 0;
        this.lastZ = 0.0d;
    }
}
