package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Whether the device is busy with a phone call, during which conference controls wait. */
public final class ConfStateUtils {
    private ConfStateUtils() {
    }

    public static boolean isBusy() {
        TelephonyManager telephony = (TelephonyManager) AppContextHolder.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }
}
