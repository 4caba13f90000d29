package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.google.gson.Gson;

/**
 * The live this device takes part in now. As a viewer: liveActive while a live plays (start/end).
 * As the anchor: the conversation and live being streamed, whether the stream runs, the link-mic
 * state (0 none, 1 calling, 2 linked) and its peer. The settings chosen for each live (by its
 * uuid) are kept in preferences, so a resumed live gets them back.
 */
public final class LiveSession {
    private static final String PREFS = "live_settings";
    private static final LiveSession INSTANCE = new LiveSession();
    private static final Gson GSON = new Gson();

    public String cid;
    public LiveInfoObject liveInfo;
    public boolean liveActive;
    public boolean liveRunning;
    public int linkMicState;
    public String peerUserId;
    public boolean fpsWarningShown;

    private LiveSession() {
    }

    public static LiveSession getInstance() {
        return INSTANCE;
    }

    /** A live starts playing on this device. */
    public void start() {
        liveActive = true;
    }

    /** The live that played here ended or was closed. */
    public void end() {
        liveActive = false;
    }

    /** The uuid of the anchor's live; null without one. */
    public String getUuid() {
        return liveInfo == null ? null : liveInfo.liveUuid;
    }

    public void setLiveInfo(String cid, LiveInfoObject liveInfo) {
        this.cid = cid;
        this.liveInfo = liveInfo;
    }

    /** As setLiveInfo; an empty cid keeps the conversation that is set. */
    public void updateLiveInfo(String cid, LiveInfoObject liveInfo) {
        if (!TextUtils.isEmpty(cid)) {
            this.cid = cid;
        }
        this.liveInfo = liveInfo;
    }

    /** The push engine of the anchor's live, made by createEngine and kept while the live runs. */
    public LivePushEngine engine;
    /** Whether the live shows as a small float view while its screen is closed. */
    public boolean floatViewShown;

    /** The anchor's push engine: the running one, else a new one with the given codec and link-mic settings. */
    public LivePushEngine createEngine(boolean hwCodeEnabled, boolean linkMicEnabled) {
        if (engine == null) {
            engine = new LivePushEngine(hwCodeEnabled, true, linkMicEnabled);
        }
        return engine;
    }

    /** The anchor left the live's screen while it runs: the live goes on in the float view. */
    public void showFloatView() {
        floatViewShown = liveRunning;
    }

    /** The live's screen is back: no float view. */
    public void hideFloatView() {
        floatViewShown = false;
    }

    /** Forgets the anchor's live. */
    public void clearSession() {
        cid = null;
        liveInfo = null;
        liveRunning = false;
        linkMicState = 0;
        peerUserId = null;
        fpsWarningShown = false;
        floatViewShown = false;
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }

    /** The anchor's screen is gone: the live's state goes too, and nothing plays here any more. */
    public void releaseSession() {
        clearSession();
        liveActive = false;
    }

    public SettingObject loadSetting(String liveUuid) {
        if (TextUtils.isEmpty(liveUuid)) {
            return null;
        }
        String json = prefs().getString(liveUuid, null);
        return json == null ? null : GSON.fromJson(json, SettingObject.class);
    }

    public void updateSetting(String liveUuid, SettingObject setting) {
        if (TextUtils.isEmpty(liveUuid) || setting == null) {
            return;
        }
        prefs().edit().putString(liveUuid, GSON.toJson(setting)).apply();
    }

    public void deleteSetting(String liveUuid) {
        if (!TextUtils.isEmpty(liveUuid)) {
            prefs().edit().remove(liveUuid).apply();
        }
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
