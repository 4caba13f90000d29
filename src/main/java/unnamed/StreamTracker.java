/*
 * Listens for stream state changes of a session and reacts only to orientation changes. It copies
 * the stream's new orientation onto the member that owns the stream, as found through the session.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 处理流状态改变
 */
public final class StreamTracker implements ConfStream.StreamStateListener {
    private IConfSession session;
    public Map<String, ConfStream> streams = new ConcurrentHashMap<>();
    private List<Object> pendingEvents = Collections.synchronizedList(new LinkedList<>());

    public StreamTracker(@NonNull IConfSession session) {
        this.session = session;
    }

    /**
     * 流状态改变
     *
     * @param event 状态变化事件
     */
    @Override
    public final void onStateChanged(ConfStream.StreamStateEvent event) {
        // Events missing a stream or type are dropped; every type other than Orientation falls
        // through with no effect.
        if (event == null || event.stream == null || event.type == null) return;
        if (event.type == ConfStream.StateType.Orientation) {//流方向改变
            ConfMember confMember = session.findMemberByStream(event.stream);
            // A stream with no matching member is ignored.
            if (confMember != null) {
                confMember.setOrientationState(event.stream.orientation);
            }
        }
    }
}
