package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings a started live to the conversations the anchor picked when starting it: once the stream
 * connects, the live of conversation {@code cid} is shared to {@code cids} (ConversationSync$1).
 */
public final class ConversationSync {
    public final Activity activity;
    public final String cid;
    public final String liveUuid;
    public final List<String> cids;

    public ConversationSync(Activity activity, String cid, String liveUuid, List<String> cids) {
        this.activity = activity;
        this.cid = cid;
        this.liveUuid = liveUuid;
        this.cids = cids == null ? new ArrayList<String>() : new ArrayList<String>(cids);
    }
}
