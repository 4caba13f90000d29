/*
 * An incoming-call session that, when its config flag is on, starts the incoming service, as a
 * foreground service from Android O onward. Whether or not the flag is on, it schedules finish for
 * the absolute timeout time. The session cannot be dismissed. It reports itself disabled when the
 * flag is off and blocked when RecordParams finds it unavailable, and its intent opens a fixed app
 * page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.alibaba.android.teleconf.service.incoming.TeleXpnIncomingService;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.pnf.dex2jar6;

public final class XpnIncomingSession extends ConfSession {
    private String message;
    /**
     * An absolute wall-clock time in milliseconds, not a duration; start subtracts the current
     * time from it.
     */
    private long timeout;
    private boolean xpnEnabled;

    public XpnIncomingSession(String message, long timeout) {
        this.message = message;
        this.timeout = timeout;
        // Read once at construction, so later changes to the flag do not affect this session.
        xpnEnabled = MainModuleInterface.getInstance().getBoolean("conf", "xpn_service_enabled_v2", true);
    }

    @Override
    public final boolean isDismissible() {
        return false;
    }

    @Override
    public final boolean isDisabled() {
        return !xpnEnabled;
    }

    @Override
    public final boolean isBlocked() {
        return !RecordParams.isAvailable(AppContextHolder.getInstance().getContext());
    }

    @Override
    public final void start() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        if (xpnEnabled) {
            Context context = AppContextHolder.getInstance().getContext();

            try {
                // From Android O, a background start of a service needs startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(new Intent(context, TeleXpnIncomingService.class));
                } else {
                    context.startService(new Intent(context, TeleXpnIncomingService.class));
                }
            } catch (Throwable e) {
                TraceLog.log("tele_conf", "XpnIncomingSession", "start xpn incoming service failed: " + e.getMessage());
            }
        }

        // Ends the session once the timeout timestamp is reached
        HandlerProvider.getHandler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                XpnIncomingSession.this.finish();
            }
        }, timeout - System.currentTimeMillis());
    }

    @Override
    public final String getMessage(Context context) {
        return message;
    }

    @Override
    public final void dismiss(Context context) {
    }

    @Override
    public final Intent createIntent(Context context) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("dingtalk://qr.dingtalk.com/ding/home.html"));
        // The first flag is added only for a context that is not an Activity, since starting an
        // activity from such a context needs a new task. The second flag is added in every case.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        intent.addFlags(67108864);
        return intent;
    }
}
