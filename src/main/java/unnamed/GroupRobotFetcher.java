/*
 * Builds a group's robot info in two chained asynchronous steps. First it asks BotManager for the
 * conversation's bot limit, then it lists the group's bots, and RobotCountCallback combines both
 * results into a GroupRobotInfo for the listener. Both callbacks are wrapped through the event
 * butler with the given activity. No request is made when the activity is null, the conversation
 * id is empty or the listener is null.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.GroupRobotInfo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.pnf.dex2jar4;

public final class GroupRobotFetcher {
  public static void fetchGroupRobotInfo(String conversationId, Activity activity, AsyncCallback<GroupRobotInfo> listener) {
    if (activity != null && !TextUtils.isEmpty(conversationId)) {
      if (listener != null) {
        BotManager.getInstance().getBotLimit(conversationId, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
          public final void onProgress(Object obj, int i) {
          }

          public final void onDataReceived(Object obj) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            // A null limit falls back to 0 through the default passed to NumberUtils.toInt.
            int robotCount = NumberUtils.toInt((Integer) obj, 0);
            AsyncCallback dataCallback = listener;
            Activity currentActivity = activity;
            String currentConversationId = conversationId;
            // The captured values are the method's own arguments, so this check repeats the one
            // made before the first request was sent.
            if (dataCallback != null && currentActivity != null && !TextUtils.isEmpty(currentConversationId)) {
              RobotCountCallback robotCountCallback = new RobotCountCallback(dataCallback, robotCount);
              BotManager.getInstance().listGroupBots(currentConversationId, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(robotCountCallback, AsyncCallback.class, currentActivity));
            }
          }

          public final void onException(String code, String reason) {
            // A failure of the limit request goes straight to the listener, and the bot list is
            // never requested.
            listener.onException(code, reason);
          }
        }, AsyncCallback.class, activity));
      }
    }
  }
}
