/*
 * Runs two independent analytics steps, each gated by the running mode and a config flag, so one
 * run may do both, either or neither.
 */
package unnamed;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.pnf.dex2jar9;
import com.ut.mini.UTAnalytics;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class UtLogTask implements Runnable {
    final OAHostPushHandler outer;

    UtLogTask(OAHostPushHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // Needs exactly release mode and "open_ut_log", which defaults to false, so without that
        // config nothing in this block runs.
        if (Doraemon.getRunningMode() == Doraemon.MODE_RELEASE && MainModuleInterface.getInstance().getConfigBoolean("general", "open_ut_log", false)) {
            Logger4.log("ut", null, "ut log");
            Tracer.record(new Date(System.currentTimeMillis()), 0, String.valueOf(AppContextHolder.getInstance().account.getCurrentUid()), "ut");
            Map<String, String> params = new HashMap();
            params.put("UT", "UT CheckIn");
            MainModuleInterface.getInstance().reportEvent("+UZ6M0FS3mjWCABWsrVM2WQcLmHmCLnqQob+zshrjGnducqI1rF42QDzUCWoLDeFiOeLuUUJFLv5qSnTDU4iQlLCk7vuQTDXVYViQXg6982wPPHnEbj49gSKIfYJYZ2lMmsQhkQegyabLg0vtbsec9BkduOUh3WJs2rYA/pRNjs=", params);
        }
        // Unlike the check above, this only excludes debug mode, and "ut_force_upload" defaults to
        // true, so local hits are dispatched unless config turns it off.
        if (Doraemon.getRunningMode() != Doraemon.MODE_DEBUG && MainModuleInterface.getInstance().getConfigBoolean("general", "ut_force_upload", true)) {
            UTAnalytics.getInstance().dispatchLocalHits();
            Logger4.log("ut", null, "ut force upload");
        }
    }
}
