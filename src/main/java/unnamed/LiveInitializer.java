package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.android.dingtalk.livebase.LiveInterface;

/**
 * The live module's start: initialize() begins with no live and no cached records;
 * postInitialize() closes any live and forgets the records when the user signs out.
 */
public final class LiveInitializer {
    static BroadcastReceiver logoutReceiver;

    private LiveInitializer() {
    }

    public static void initialize() {
        LiveSession.getInstance().releaseSession();
        LiveRecordCache.getInstance().clear();
    }

    public static void postInitialize() {
        if (logoutReceiver != null) {
            return;
        }
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LiveInterface.getInstance().closeLive();
                LiveRecordCache.getInstance().clear();
            }
        };
        AppContextHolder.getContext().registerReceiver(logoutReceiver, new IntentFilter("com.workapp.user.logout"));
    }
}
