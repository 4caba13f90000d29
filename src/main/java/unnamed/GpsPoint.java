/*
 * Holds one location fix (latitude, longitude, speed, bearing, time), with a helper that rounds a
 * coordinate to six decimal places by formatting it and parsing it back.
 */
package unnamed;

import com.pnf.dex2jar9;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class GpsPoint {
    /**
     * Locale.US fixes '.' as the decimal separator so parseDouble can read the text back; for
     * example, 30.1234567 becomes 30.123457.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
    public double latitude;
    public double longitude;
    public float speed;
    public float bearing;
    public long time;

    public static double roundToSixDecimals(double d) {
        return Double.parseDouble(decimalFormat.format(d));
    }

    @Override

    public final String toString() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        return (new StringBuilder()).append(latitude).append(",longtitude ").append(longitude)
                .append(",speed ").append(speed).append(",bearing ").append(bearing).append(",time ")
                .append(time).toString();
    }
}
