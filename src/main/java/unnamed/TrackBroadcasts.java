/*
 * Sends in-process broadcasts through LocalBroadcastManager, so only receivers registered in this
 * app get them; every method returns without sending when the context is null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Track broadcast sender
 */
public final class TrackBroadcasts {

    public static void sendFinishBroadcast(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("action_finish_track_activity");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendResetCleanBars(Context context, long valid){
        if (context == null){
            return;
        }
        Intent resetIntent = new Intent("action_reset_clean_bars");
        // The caller's value travels under "intent_key_tick" for receivers to read.
        resetIntent.putExtra("intent_key_tick", valid);
        LocalBroadcastManager.getInstance(context).sendBroadcast(resetIntent);
    }

    public static void sendHomeTabClicked(Context context){
        if(context==null){
            return;
        }
        Intent intent = new Intent("com.workapp.HOMETAB_CLICKED");
        LocalBroadcastManager lbm= LocalBroadcastManager.getInstance(context);
        // The payload is the conversation tab's view id, marking which home tab counts as clicked.
        intent.putExtra("tabID", R.id.tab_conversation);
        lbm.sendBroadcast(intent);
    }
}
