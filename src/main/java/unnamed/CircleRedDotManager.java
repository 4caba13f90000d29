/*
 * Drives the circle red dot on a RedDotDisplay. refresh checks whether circles are supported,
 * starts the unread-count query once, and asks for an avatar dot only while no number is shown.
 * The constructor registers a local broadcast receiver, so callers must call unregisterReceiver
 * when they are done. Because the count and avatar callbacks share the same display, a shown
 * number keeps the avatar from appearing.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;

public final class CircleRedDotManager {

    private Context context = AppContextHolder.getInstance().getContext();

    /**
     * Only the clear-latest action does anything here, although three actions are registered. With
     * the default display, showImage(null, null) hides the dot only when an avatar is the thing
     * being shown.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("User_On_Clear_Latest_Red_Dot")) {
                display.showImage(null, null);
                return;
            }
        }
    };

    /**
     * Non-null once a count query has started, so refresh calls queryCount only once. It is
     * cleared when circles become unsupported, so the next supported refresh queries again.
     */
    private ValueCallback2<Integer> countListener;

    // 小红点显示
    RedDotDisplay display;

    public CircleRedDotManager() {
        display = new DefaultRedDotDisplay();
        IntentFilter filter = new IntentFilter("circle_on_receive_notice_num");
        filter.addAction("circle_on_clear_notice_num");
        filter.addAction("User_On_Clear_Latest_Red_Dot");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public final void refresh(final Activity activity) {
        CircleInterface.obtain().refresh();

        // When circles are unsupported, both the avatar and the number are cleared and the count
        // listener is dropped.
        if (!CircleInterface.obtain().isSupported()) {
            display.showImage(null, null);
            display.showRedNum(0);
            countListener = null;
            return;
        }

        if (countListener == null) {
            countListener = new ValueCallback2() {
                @Override
                public final void onResult(Object obj) {
                    Integer num = (Integer) obj;
                    // Support is checked again when the count arrives, since it may have changed
                    // after the query began.
                    if (CircleInterface.obtain().isSupported()) {
                        display.showRedNum(NumberUtils.toInt(num, 0));
                    }
                }
            };
            CircleInterface.obtain().queryCount(activity, countListener);
        }
        
        // 未显示数字时，请求头像红点
        if (!display.isRedNumShown()) {
            // Runs on every refresh while no number shows. The callback checks both conditions
            // again because a number may have appeared in the meantime, and failures are ignored.
            CircleInterface.obtain().authorize(activity, new CircleInterface.AuthListener() {
                @Override
                public final void onSuccess(String nick, String mediaId) {
                    if (display.isRedNumShown()) {// 已显示数字，忽略
                        return;
                    }
                    if (!CircleInterface.obtain().isSupported()) {
                        return;
                    }
                    display.showImage(nick, mediaId);
                }

                @Override
                public final void onFailure(String code, String message) {

                }
            });
        }
    }
    
    /**
     * This is the only place the receiver registered in the constructor is removed.
     */
    public final void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

}
