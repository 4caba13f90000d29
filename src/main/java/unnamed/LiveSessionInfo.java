/*
 * A process-wide holder for the current live session: conversation id, session key, url data,
 * member ids and the play object. The uuid, rotation and link-mic flags are derived from the play
 * object. Other classes write the fields directly. A full player reset nulls them and empties
 * memberIds but keeps this instance.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.pnf.dex2jar2;
import com.taobao.taolive.sdk.model.common.UrlInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveSessionInfo {
    private static volatile LiveSessionInfo instance;
    String sessionKey;
    public UrlInfo urlInfo;
    public List<Long> memberIds;
    public LivePlayObject playObject;
    public String conversationId;
    /** The url that plays now; loadPlayUrl switches only when the chosen url differs. */
    public String playUrl;

    private LiveSessionInfo() {
        // Built empty rather than null, so callers can add or clear members without a null check.
        this.memberIds = new ArrayList<Long>();
    }

    public static LiveSessionInfo getInstance() {
        if (instance == null) {
            synchronized (LiveSessionInfo.class) {
                if (instance == null) {
                    instance = new LiveSessionInfo();
                }
            }
        }
        return instance;
    }

    public final String getUuid() {
        // Null while no play object is set, so ids and requests built from it then carry null.
        return this.playObject == null ? null : this.playObject.uuid;
    }

    public final boolean isLiveRotated() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Only the value 1 counts as rotated.
        return this.playObject != null && this.playObject.liveRotation == 1;
    }

    public final boolean isLinkMicEnabled() {
        return this.playObject != null && this.playObject.isEnabledLinkMic();
    }
}
