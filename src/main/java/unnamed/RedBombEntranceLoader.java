/*
 * Reads the red bomb entrance from cloud settings, parses it and keeps it only inside its time
 * window, logging each outcome. The loader is a lazily created singleton, but the getter is static
 * and uses no instance state.
 */
package unnamed;

import android.text.TextUtils;

import com.aliaba.android.dingtalk.redpackets.base.models.RedBombEntrance;

public class RedBombEntranceLoader {

    private static volatile RedBombEntranceLoader instance;

    public static RedBombEntranceLoader getInstance() {
        if (instance == null) {
            synchronized (RedBombEntranceLoader.class) {
                if (instance == null) {
                    instance = new RedBombEntranceLoader();
                }
            }
        }
        return instance;
    }

    private RedBombEntranceLoader() {
    }

    /**
     * @return the red bomb entrance, or null if it is not configured, cannot be parsed or is out of its time range
     */
    public static RedBombEntrance getRedBombEntrance() {
        RedBombEntrance bombEntrance = null;
        String redBombSettings = CloudSettingManager.getInstance().getSetting("festivalRedEnvelop", "red_packet_bomb");
        if (TextUtils.isEmpty(redBombSettings)) {
            Logger4.log("redpackets", "getRedBombEntrance", "getRedBombEntrance null");
            return bombEntrance;
        }

        try {
            // A parse exception is printed and treated like a null parse, so the method returns
            // null.
            bombEntrance = GsonHelper.fromJson(AppContextHolder.getInstance().appInterface.getGson(), redBombSettings, RedBombEntrance.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bombEntrance == null) {
            Logger4.log("redpackets", "getRedBombEntrance", "getRedBombEntrance json from error");
            return bombEntrance;
        }

        boolean entranceTimeValid;
        long currentTime = AppUtils.getCurrentTime();
        // Half-open window: with startTime 100 and endTime 200, time 100 passes and time 200
        // yields null. The time comes from AppUtils.getCurrentTime, not from the server-time
        // fallback used in getFestivalEntrance.
        entranceTimeValid = (currentTime >= bombEntrance.startTime && currentTime < bombEntrance.endTime);
        if (entranceTimeValid) {
            Logger4.log("redpackets", "getRedBombEntrance", "getRedBombEntrance success");
        } else {
            bombEntrance = null;
            Logger4.log("redpackets", "getRedBombEntrance", "getRedBombEntrance not in time range");
        }
        return bombEntrance;
    }

}
