/*
 * Adapts the beacon library's Logger interface to the app's logging. The i, w and e levels format
 * the message and pass it to BeaconLog.logBeacon under the same tag with a level prefix such as
 * "w, ". The overloads that take a throwable also append CommonUtils.getStackMsg of it. The v and
 * d levels only format the message outside release mode and pass it to no sink. One shared
 * instance is exposed, since the constructor is private.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;

import org.altbeacon.beacon.logging.Logger;

public class DoorGuardLogger implements Logger {

    /**
     * The only instance; the private constructor prevents any other.
     */
    public static final DoorGuardLogger instance = new DoorGuardLogger();

    private DoorGuardLogger() {
    }

    @Override
    public void v(String tag, String message, Object... args) {
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            formatMessage(message, args);
        }
    }

    @Override
    public void v(Throwable t, String tag, String message, Object... args) {
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            formatMessage(message, args);
        }
    }

    @Override
    public void d(String tag, String message, Object... args) {
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            formatMessage(message, args);
        }
    }

    @Override
    public void d(Throwable t, String tag, String message, Object... args) {
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            formatMessage(message, args);
        }
    }

    @Override
    public void i(String tag, String message, Object... args) {
        BeaconLog.logBeacon(tag, CommonUtils.getAppendString("i, ", formatMessage(message, args)));
    }

    @Override
    public void i(Throwable t, String tag, String message, Object... args) {
        BeaconLog.logBeacon(tag, CommonUtils.getAppendString("i, ", formatMessage(message, args), CommonUtils.getStackMsg(t)));
    }

    @Override
    public void w(String tag, String message, Object... args) {
        BeaconLog.logBeacon(tag, CommonUtils.getAppendString("w, ", formatMessage(message, args)));
    }

    @Override
    public void w(Throwable t, String tag, String message, Object... args) {
        BeaconLog.logBeacon(tag, CommonUtils.getAppendString("w, ", formatMessage(message, args), CommonUtils.getStackMsg(t)));
    }

    @Override
    public void e(String tag, String message, Object... args) {
        BeaconLog.logBeacon(tag, CommonUtils.getAppendString("e, ", formatMessage(message, args)));
    }

    @Override
    public void e(Throwable t, String tag, String message, Object... args) {
        BeaconLog.logBeacon(tag, CommonUtils.getAppendString("e, ", formatMessage(message, args), CommonUtils.getStackMsg(t)));
    }

    /**
     * Calls String.format only when there are arguments, so a bare message such as "battery 100%"
     * is returned as is instead of throwing on the stray percent sign. With "rssi=%d" and {-60} it
     * gives "rssi=-60". A null message stays null.
     */
    private static String formatMessage(String message, Object... args) {
        if (message != null && args != null && args.length != 0) {
            return String.format(message, args);
        } else {
            return message;
        }
    }
    
}
