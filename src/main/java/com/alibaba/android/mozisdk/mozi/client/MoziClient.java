package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.LocalStream;
import owt.conference.ConferenceClient;
import unnamed.ActiveStreamDetector;
import unnamed.ConfParticipantListener;
import unnamed.ErrorInfo;
import unnamed.MainThreadCallbacks;
import unnamed.NamedItem;
import unnamed.Participant;
import unnamed.RemoteStreamSubscription;
import unnamed.ConfResultCallback;
import unnamed.BeanRegistry;
import unnamed.StreamListener;
import unnamed.StreamSink;

/**
 * One device's connection to a conference room on the media server: its participants and their
 * streams, the streams this device publishes, and the capturers that feed them. The room is named
 * by the token unless the config (JSON text) names it with "conferenceId"; the config may also give
 * this device's "participantId".
 */
public class MoziClient {

    /** The streams a session listens to, and where subscribed remote streams go. */
    public static final class StreamController {
        public final List<StreamListener> listeners = new CopyOnWriteArrayList<>();
        private StreamSink sink;

        public StreamSink getSink() {
            return sink;
        }

        public void setSink(StreamSink sink) {
            this.sink = sink;
        }
    }

    public final Context context;
    public final List<ConfParticipantListener> listeners = new CopyOnWriteArrayList<>();
    public final StreamController streamController = new StreamController();
    public final ConferenceClient conference = new ConferenceClient();
    public final Map<Class, Object> components = new HashMap<>();
    /** The capturers of this device by source name ("camera", "screen-cast"). */
    public final Map<String, MoziCapturer> capturers = new LinkedHashMap<>();

    private final Map<String, Participant> participants = new LinkedHashMap<>();
    private final Map<String, RemoteStreamSubscription> remoteStreams = new LinkedHashMap<>();
    private final Map<String, LocalStream> published = new LinkedHashMap<>();
    private Participant self;
    private String conferenceId;

    /** The GL context that every render of the conference draws with. */
    private static final org.webrtc.mozi.EglBase ROOT_EGL = org.webrtc.mozi.EglBase.create();

    public static org.webrtc.mozi.EglBase.Context getEglContext() {
        return ROOT_EGL.getEglBaseContext();
    }

    public MoziClient(Context context) {
        this.context = context;
        components.put(ActiveStreamDetector.class, new ActiveStreamDetector());
    }

    public synchronized boolean isConnected() {
        return conference.getInfo() != null;
    }

    /** Enters the room of the token; the callback hears the result on the main thread. */
    public void join(String token, String config, ConfResultCallback callback) {
        if (TextUtils.isEmpty(token)) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("no token"));
            return;
        }
        synchronized (this) {
            JSONObject room = conference.join(token, config);
            conferenceId = room.optString("conferenceId", token);
            NamedItem selfItem = BeanRegistry.get(NamedItem.class);
            String uid = selfItem == null ? "" : selfItem.getTitle();
            String pid = room.optString("participantId", UUID.randomUUID().toString());
            self = new Participant(pid, uid);
            participants.clear();
            participants.put(pid, self);
        }
        MainThreadCallbacks.postResult(callback, (Object) null);
    }

    public synchronized String getConferenceId() {
        return conferenceId;
    }

    public synchronized Participant getSelfParticipant() {
        return self;
    }

    public synchronized String getSelfParticipantId() {
        return self == null ? null : self.id;
    }

    public synchronized List<Participant> getParticipants() {
        return new ArrayList<>(participants.values());
    }

    public synchronized Participant getParticipant(String participantId) {
        return participantId == null ? null : participants.get(participantId);
    }

    /** The participant of the user; with a session id, only the one of that session. */
    public synchronized Participant findParticipant(String uid, String sessionId) {
        for (Participant participant : participants.values()) {
            if (TextUtils.equals(participant.userId, uid)
                && (sessionId == null || TextUtils.equals(participant.id, sessionId))) {
                return participant;
            }
        }
        return null;
    }

    public synchronized List<RemoteStreamSubscription> getStreams(Participant participant) {
        List<RemoteStreamSubscription> result = new ArrayList<>();
        if (participant != null) {
            for (RemoteStreamSubscription stream : remoteStreams.values()) {
                if (TextUtils.equals(stream.getOrigin(), participant.id)) {
                    result.add(stream);
                }
            }
        }
        return result;
    }

    public synchronized RemoteStreamSubscription getStream(Participant participant) {
        List<RemoteStreamSubscription> streams = getStreams(participant);
        return streams.isEmpty() ? null : streams.get(0);
    }

    /** Publishes a local stream of the given source into the room. */
    public void publish(String source, LocalStream stream, ConfResultCallback callback) {
        synchronized (this) {
            if (!isConnected()) {
                MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("not connected"));
                return;
            }
            published.put(source, stream);
        }
        MainThreadCallbacks.postResult(callback, (Object) null);
    }

    public synchronized boolean isPublished(String source) {
        return published.containsKey(source);
    }

    public synchronized LocalStream getPublished(String source) {
        return published.get(source);
    }

    public synchronized void unpublish(String source) {
        published.remove(source);
    }

    public synchronized void unpublish() {
        published.clear();
    }
}
