package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;

/** A conversation that shows a running live, and that live. */
public final class LiveSessionItem {
    public String conversationId;
    public String conversationName;
    public LivePlayObject playObject;
}
