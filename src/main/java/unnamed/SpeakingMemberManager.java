/*
 * Tracks which conference members are currently speaking. init hooks a listener onto the client's
 * ActiveStreamDetector. Each report of active stream ids is mapped through the session's stream
 * registry to members whose microphone is open. The result is diffed against the previous list to
 * flip each member's speaking flag, then stored and pushed to registered listeners. release
 * detaches the detector listener. The speaking list is replaced, not changed in place, on each
 * update, and listener registration is synchronized on the manager.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;

import java.util.LinkedList;
import java.util.List;

public final class SpeakingMemberManager extends ConfService implements MemberListService {

    private MoziConfSession session;
    private MoziClient client;
    /**
     * Replaced on every update; getMembers and the listeners receive this same list object.
     */
    private List<ConfMember> speakingMembers = new LinkedList<>();
    private List<MemberListService.MemberListListener> listeners = new LinkedList<>();

    public SpeakingMemberManager(@NonNull MoziConfSession session, @NonNull MoziClient client) {
        super();
        this.session = session;
        this.client = client;
    }

    @Override
    public void init() {
        super.init();
        // When no detector is found, no listener is set and the speaking list stays empty.
        ActiveStreamDetector streamDetector = ObjectCasts.castTo(client.components.get(ActiveStreamDetector.class), ActiveStreamDetector.class);
        if (streamDetector != null) {
            // Assigning the field replaces any listener already set on the detector.
            streamDetector.activeStreamListener = new ActiveStreamDetector.ActiveStreamListener() {
                @Override
                public void onActiveStreamsChanged(final List<String> activeStreams) {
                    // The detector callback only captures the stream ids; mapping, diffing and
                    // notifying run inside a Runnable posted through HandlerProvider.
                    HandlerProvider.post(new Runnable() {
                        @Override
                        public void run() {
                            List<ConfMember> members = new LinkedList<>();
                            if (!CollectionUtils3.isEmpty(activeStreams)) {
                                for (String activeStream : activeStreams) {
                                    ConfStream stream = session.streamRegistry.streams.get(activeStream);
                                    // Unknown stream ids, streams without a member and members
                                    // with a closed mic are dropped, so a member counts as
                                    // speaking only while its mic is open.
                                    ConfMember member = stream == null ? null : session.findMemberByStream(stream);
                                    if (member != null && member.isMicOpen()) {
                                        members.add(member);
                                    }
                                }
                            }
                            // The callbacks set speaking to true for each member reported added
                            // and to false for each member reported removed, skipping null
                            // entries.
                            ListDiffer.diff(speakingMembers, members, new ListDiffer.DiffCallback<ConfMember>() {
                                @Override
                                public void onAdded(List<ConfMember> members) {
                                    if (!CollectionUtils3.isEmpty(members)) {
                                        for (ConfMember member : members) {
                                            if (member != null) {
                                                member.setSpeaking(true);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onRemoved(List<ConfMember> members) {
                                    if (!CollectionUtils3.isEmpty(members)) {
                                        for (ConfMember member : members) {
                                            if (member != null) {
                                                member.setSpeaking(false);
                                            }
                                        }
                                    }
                                }
                            });
                            // Stored after the diff, so the next report is compared against this
                            // list.
                            speakingMembers = members;
                            notifyListeners(members);
                        }
                    });
                }
            };
        }
    }

    @Override
    public void release() {
        super.release();
        // Clearing the detector's listener stops later stream reports from reaching this manager.
        ActiveStreamDetector streamDetector = ObjectCasts.castTo(client.components.get(ActiveStreamDetector.class), ActiveStreamDetector.class);
        if (streamDetector != null) {
            streamDetector.activeStreamListener = null;
        }
    }

    /**
     * Holds the manager's lock during callbacks, so listeners cannot be added or removed while
     * they are being notified.
     */
    private void notifyListeners(List<ConfMember> activeMembers) {
        synchronized (this) {
            for (MemberListListener listener : listeners) {
                if (listener != null) {
                    listener.onMembersChanged(activeMembers);
                }
            }
        }
    }

    @Override
    public synchronized void addListener(MemberListListener listener) {
        // Null and already-registered listeners are ignored, so each listener is called once per
        // update.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void removeListener(MemberListListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns the list stored by the last update, or the initial empty list before any report.
     */
    @Override
    public List<ConfMember> getMembers() {
        return speakingMembers;
    }

}
