/*
 * Keeps one of three states (hidden, avatar image, or unread number) and turns show requests into
 * contact-interface calls, so a shown number blocks image requests. Each change is logged: to the
 * error log in debug mode, and to the module logger in every mode.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.doraemon.Doraemon;

public final class DefaultRedDotDisplay implements RedDotDisplay {

    private int state = 0;// 0不显示，1图片，2数字

    @Override
    public final void showImage(String nick, String mediaId) {
        // 及时隐藏
        if (TextUtils.isEmpty(nick) && TextUtils.isEmpty(mediaId)) {
            // An empty nick and mediaId mean hide, but only an image dot is hidden; a number dot
            // stays.
            if (state == 1) {
                state = 0;
                logMessage(AppStringUtils.concat("[CircleRedDot] onDisplayImage -->hideReddot"));
                ContactInterface.getInstance().hideCircleRedDot();
            }
            return;
        }
        // 如果数字显示，忽略
        if (state == 2) {
            logMessage(AppStringUtils.concat("[CircleRedDot] onDisplayImage nick:", nick, " mediaId:", mediaId, " break as num showed"));
            return;
        }
        // 显示图片
        state = 1;
        logMessage(AppStringUtils.concat("[CircleRedDot] onDisplayImage nick:", nick, " mediaId:", mediaId));
        ContactInterface.getInstance().showCircleAvatarDot(nick, mediaId);

    }

    @Override
    public final void showRedNum(int unreadNum) {
        // 及时隐藏
        if (unreadNum == 0) {
            // A zero count while an image shows keeps the avatar dot. From state 2, showRedNum(0)
            // sets state 0 and hides the dot.
            if (state == 1) {// 如果图片已显示
                logMessage(AppStringUtils.concat("[CircleRedDot] onDisplayRedNum -->hideReddot break as image showed"));
            } else {// 直接隐藏
                state = 0;
                logMessage(AppStringUtils.concat("[CircleRedDot] onDisplayRedNum -->hideReddot"));
                ContactInterface.getInstance().hideCircleRedDot();
            }
            return;
        }
        // 显示数字
        state = 2;
        logMessage(AppStringUtils.concat("[CircleRedDot] onDisplayRedNum unread:", String.valueOf(unreadNum)));
        ContactInterface.getInstance().showCircleRedNum(unreadNum);
    }

    @Override
    public final boolean isRedNumShown() {
        return state == 2;
    }

    private static void logMessage(String msg) {
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            Log.e("CircleTag", msg);
        }
        Logger4.log("Circle", "CircleTag", msg);
    }

}
