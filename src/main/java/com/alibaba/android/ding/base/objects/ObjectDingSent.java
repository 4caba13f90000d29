package com.alibaba.android.ding.base.objects;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.DataListenerHolder;
import unnamed.DingReceivedSend;
import unnamed.InvitationSilentModify;

/**
 * A ding that the user sent: its content (text or a voice message), how it reaches its receivers,
 * its send state, and the state of its delivery, whose changes are told to the status listeners.
 */
public class ObjectDingSent extends ObjectDing {

    /** Where the delivery of a sent ding stands. */
    public enum StatusDing {
        Sending(0), Sent(1), Failed(2), Completed(3);

        private final int value;

        StatusDing(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static StatusDing valueOf(int value) {
            for (StatusDing status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return Sending;
        }
    }

    /** A voice message's loudness curve and its length. */
    public static class AudioExtra implements java.io.Serializable {
        public List<Integer> volumes = new ArrayList<>();
        public long duration;
    }

    /** Keeps the delivery state and tells the listeners of each change. */
    public final class StatusTracker implements java.io.Serializable {
        private StatusDing status = StatusDing.Sending;

        public StatusDing getStatus() {
            return status;
        }

        /** Sets the state; the listeners hear it when it changed, or always when force is set. */
        public void updateStatus(StatusDing newStatus, boolean force) {
            boolean changed = newStatus != ObjectDingSent.this.status.getAndSet(newStatus);
            status = newStatus;
            if (changed || force) {
                for (DataListenerHolder.Listener<StatusDing> listener : statusListeners) {
                    listener.onDataChanged(newStatus);
                }
            }
        }
    }

    /** 1: a text ding, 2: a voice ding. */
    public int contentType;
    public String audioUrl;
    public String audioMediaId;
    public String audioFileName;
    public AudioExtra audioExtra;
    public int pushId;
    /** The envelope id of the push that last changed the ding's confirmations (0: none). */
    public int notifyMode;
    public int meetingType;
    private transient List<DataListenerHolder.Listener<StatusDing>> statusListeners = new CopyOnWriteArrayList<>();
    public transient StatusTracker statusTracker = new StatusTracker();
    /** The delivery state as last listed by the server. */
    public transient AtomicReference<StatusDing> status = new AtomicReference<>(StatusDing.Sending);
    /** Who has read the ding, as the server lists it. */
    public transient AtomicReference<Object> readInfo = new AtomicReference<>();

    public ObjectDingSent() {
        identity = ObjectDing.Identity.Sender;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        statusListeners = new CopyOnWriteArrayList<>();
        statusTracker = new StatusTracker();
        status = new AtomicReference<>(StatusDing.Sending);
        readInfo = new AtomicReference<>();
    }

    public ObjectDingSent(InvitationSilentModify model) {
        this();
        fillFrom(model);
    }

    /** A sent ding as the server lists it, with its readers, count and delivery state. */
    public ObjectDingSent(DingReceivedSend sent) {
        this(sent == null ? null : sent.ding);
        if (sent != null) {
            readInfo.set(sent.readInfo);
            if (sent.count != null) {
                setCount(sent.count);
            }
            if (sent.status != null) {
                status.set(StatusDing.valueOf(sent.status));
            }
        }
    }

    /** The number of receivers that have not confirmed yet. */
    public void setCount(int count) {
        setUnconfirmedCount(count);
    }

    public static ObjectDingSent createText(String text) {
        ObjectDingSent ding = new ObjectDingSent();
        ding.contentType = 1;
        ding.content = text;
        return ding;
    }

    public static ObjectDingSent createAudio(String url, String mediaId, String fileName, AudioExtra extra) {
        ObjectDingSent ding = new ObjectDingSent();
        ding.contentType = 2;
        ding.audioUrl = url;
        ding.audioMediaId = mediaId;
        ding.audioFileName = fileName;
        ding.audioExtra = extra;
        return ding;
    }

    @Override
    public ObjectDing copy() {
        ObjectDingSent copy = (ObjectDingSent) super.copy();
        copy.contentType = contentType;
        copy.audioUrl = audioUrl;
        copy.audioMediaId = audioMediaId;
        copy.audioFileName = audioFileName;
        copy.audioExtra = audioExtra;
        copy.pushId = pushId;
        copy.notifyMode = notifyMode;
        copy.meetingType = meetingType;
        copy.status.set(status.get());
        copy.readInfo.set(readInfo.get());
        return copy;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public void addStatusListener(DataListenerHolder.Listener<StatusDing> listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeStatusListener(DataListenerHolder.Listener<StatusDing> listener) {
        statusListeners.remove(listener);
    }
}
