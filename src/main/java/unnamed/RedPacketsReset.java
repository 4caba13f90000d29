package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.redpackets.models.RedPacketReplyConfigObject;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The red packets' per-user state: the quick-reply config and its texts cached by version, and the
 * default replies. reset() drops it (sign-out).
 */
public final class RedPacketsReset {
    private static final RedPacketsReset INSTANCE = new RedPacketsReset();
    private static volatile RedPacketReplyConfigObject config;

    public final List<String> defaultGrabbedTexts;
    public final List<String> defaultMissedTexts;
    public final Map<Integer, com.alibaba.android.dingtalk.redpackets.models.RedPacketReplyTextObject> textsByVersion = new ConcurrentHashMap<>();

    private RedPacketsReset() {
        Context context = AppContextHolder.getInstance().getApplication();
        if (context != null) {
            defaultGrabbedTexts = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.redpackets_quick_reply_grabbed)));
            defaultMissedTexts = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.redpackets_quick_reply_missed)));
        } else {
            defaultGrabbedTexts = new ArrayList<>();
            defaultMissedTexts = new ArrayList<>();
        }
    }

    public static RedPacketsReset getInstance() {
        return INSTANCE;
    }

    /** The quick-reply config the server gave last; null before any. */
    public static RedPacketReplyConfigObject getConfig() {
        return config;
    }

    /** Keeps the config, and its texts under its version. */
    public void cacheConfig(RedPacketReplyConfigObject value) {
        config = value;
        if (value != null && value.mTexts != null) {
            textsByVersion.put(value.mVersion, value.mTexts);
        }
    }

    /** Drops the config and the cached texts. */
    public static void reset() {
        config = null;
        INSTANCE.textsByVersion.clear();
    }
}
