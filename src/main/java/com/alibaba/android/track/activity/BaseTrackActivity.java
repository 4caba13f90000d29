/*
 * Base screen for tracking pages. It listens on the local broadcast bus for three actions: step
 * back through the track, finish, or reset the clean bars. The receiver is registered in onCreate
 * and unregistered in onDestroy, so broadcasts reach only live instances. Going back either
 * reopens the last tracked page's link or falls back to normal back handling.
 */
package com.alibaba.android.track.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import unnamed.IntentUtils;
import unnamed.ITrackActivity;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.TrackManager;
import unnamed.TrackModel;

public class BaseTrackActivity extends DingtalkBaseActivity implements ITrackActivity {
    /**
     * One receiver instance per activity, so the object unregistered in onDestroy is the same one
     * registered in onCreate.
     */
    private BroadcastReceiver actionReceiver = new ActionReceiver();

    final class ActionReceiver extends BroadcastReceiver {
        private ActionReceiver() {
        }

        /**
         * Null intents and empty actions are ignored, and unknown actions fall through to the
         * default branch.
         */
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    switch (action) {
                        case "action_back_track_activity":
                            BaseTrackActivity.this.onBackTrack();
                            return;
                        case "action_finish_track_activity":
                            BaseTrackActivity.this.finish();
                            return;
                        case "action_reset_clean_bars":
                            IntentUtils.getLongExtra(intent, "intent_key_tick", -1L);
                            BaseTrackActivity.resetCleanBars();
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }

    public final boolean isTrackable() {
        return true;
    }

    /**
     * The filter is built after super.onCreate. LocalBroadcastManager delivers only broadcasts
     * sent inside this app process.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_back_track_activity");
        intentFilter.addAction("action_finish_track_activity");
        intentFilter.addAction("action_reset_clean_bars");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.actionReceiver, intentFilter);
    }

    protected void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from reaching an activity that is
        // being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.actionReceiver);
        super.onDestroy();
    }

    /**
     * Reached both from the back broadcast and from subclasses' back handling.
     */
    public final void onBackTrack() {
        boolean finished = false;
        TrackModel lastTrackPage = TrackManager.getInstance().getLastTrackPage();
        // The link is reopened only when the last tracked page has bizType 20000; any other type,
        // or none recorded, uses the default back behaviour.
        if (!(lastTrackPage == null || lastTrackPage.bizType != 20000)) {
            MainModuleInterface.getInterfaceImpl().openUri((Activity) this, Uri.parse(lastTrackPage.link), null);
            finished = true;
        }
        if (!finished) {
            super.onBackPressed();
        }
    }

    public static void resetCleanBars() {
    }
}
