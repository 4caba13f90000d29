// Stand-in for the live SDK's "like" sender of a live room (its server can't be had): it counts the likes sent
// here and remembers that this user liked.
package com.taobao.taolive.sdk.ui.component;

import android.content.Context;
import android.view.ViewStub;

public class FavorFrame {
    private final Context context;
    private long liveId;
    private long bizCount;
    private int sent;
    private boolean meDoFavor;

    public FavorFrame(Context context) {
        this.context = context;
    }

    public void onCreateView(ViewStub stub) {
    }

    public void addFavor(long liveId) {
        this.liveId = liveId;
    }

    public void initBizCount(long count) {
        bizCount = count;
    }

    public void sendFavor(String liveUuid, boolean fastClick) {
        sent++;
        meDoFavor = true;
    }

    public boolean isMeDoFavor() {
        return meDoFavor;
    }

    public long getCount() {
        return bizCount + sent;
    }

    /** The room is gone: the likes of this room are forgotten. */
    public void onDestroy() {
        sent = 0;
        meDoFavor = false;
    }
}
