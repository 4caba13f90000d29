package unnamed;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Follows the device's phone calls (a phone call makes the app busy for incoming conferences),
 * answers whether video calls are possible, and handles the call notifications' actions.
 */
public final class CallStateManager {
    /** The action of a call notification's hang-up button. */
    public static final String ACTION_END_CALL = "com.alibaba.android.teleconf.action.END_CALL";
    private static final CallStateManager INSTANCE = new CallStateManager();

    private PhoneStateListener listener;

    private CallStateManager() {
    }

    public static CallStateManager getInstance() {
        return INSTANCE;
    }

    /** Starts following the phone's call state, once. */
    public synchronized void init() {
        if (listener != null) {
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return;
        }
        listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                ConfCallState.getInstance().active = state != TelephonyManager.CALL_STATE_IDLE;
            }
        };
        try {
            manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            Logger4.log("tele_conf", "CallStateManager", "no phone state permission");
        }
    }

    /** Video calls need a camera. */
    public static boolean isVideoSupported() {
        return RecordParams.hasCamera(1) || RecordParams.hasCamera(0);
    }

    public static void clearState() {
        ConfState.getInstance().callStarted = false;
        ConfCallState.getInstance().active = false;
    }

    /** The hang-up action ends the conference in progress. */
    public static void handleIntent(Intent intent) {
        if (intent != null && ACTION_END_CALL.equals(intent.getAction())) {
            TeleConfMoziHelper.leaveCall();
        }
    }
}
