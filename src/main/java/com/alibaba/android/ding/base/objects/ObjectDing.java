/*
 * Holds one ding's server state in protected fields, filled from the server model by fillFrom or
 * from another copy by updateFrom, and read and changed by screens through getters and setters.
 * Each status enum maps to an int code, and its valueOf falls back to a default constant for an
 * unknown code. Only the unconfirmed count notifies: setUnconfirmedCount tells the registered
 * listeners when the number changes, and updateFrom goes through it so a refresh reaches them.
 * equals and hashCode use dingId alone, while sorting uses send time and then id.
 */
package com.alibaba.android.ding.base.objects;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.DataListenerHolder;

/**
 * An urgent notice (a "ding") as this device holds it: who sent it and to whom, when, its content
 * extras, and the states the notice screens and the data center read and change (confirmation,
 * operation, finish, send and invitation states, and the receivers' confirmed and unconfirmed
 * counts, whose changes are told to the listeners). Dings sort newest first.
 */
public class ObjectDing implements Serializable, Comparable<ObjectDing> {

    /** The user's role in a ding. */
    public enum Identity {
        Unknown(0), Sender(1), Receiver(2), Both(3);

        private final int value;

        Identity(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans the four constants; a code outside 0 to 3, for example 7, gives Unknown instead of
         * throwing.
         */
        public static Identity valueOf(int value) {
            for (Identity identity : values()) {
                if (identity.value == value) {
                    return identity;
                }
            }
            return Unknown;
        }
    }

    /** Whether the user has confirmed (read) a ding, and through which channel. */
    public enum ConfirmationStatus {
        Unconfirmed(0), ConfirmedFromApp(1), ConfirmedFromSms(2), ConfirmedFromCall(3);

        private final int value;

        ConfirmationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown code such as 9 reads as Unconfirmed, so isConfirmed then returns false.
         */
        public static ConfirmationStatus valueOf(int value) {
            for (ConfirmationStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return Unconfirmed;
        }
    }

    /** Whether a ding is in the lists, in the recycle bin, or cleared from it for good. */
    public enum DingOperationStatus {
        NORMAL(0), DELETED(1), CLEARED(2);

        private final int value;

        DingOperationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown code reads as NORMAL.
         */
        public static DingOperationStatus valueOf(int value) {
            for (DingOperationStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return NORMAL;
        }
    }

    /** A task ding's finish state. */
    public enum FinishStatus {
        UNFINISHED(0), FINISHED(1);

        private final int value;

        FinishStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static FinishStatus valueOf(int value) {
            // Only 1 means FINISHED; every other value, including 2 or -1, reads as UNFINISHED.
            return value == 1 ? FINISHED : UNFINISHED;
        }
    }

    /** How a ding reaches its receivers: in the app, by text message or by phone call. */
    public enum TypeNotification {
        APP(1), SMS(2), CALL(3);

        private final int value;

        TypeNotification(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Where sending a ding stands. */
    public enum SendStatus {
        Sending(0), Sent(1), Failed(2);

        private final int value;

        SendStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown code reads as Sending.
         */
        public static SendStatus valueOf(int value) {
            for (SendStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return Sending;
        }
    }

    /** A meeting invitation's answer. */
    public enum InvitationStatus {
        NONE(0), ACCEPTED(1), DECLINED(2), PENDING(3);

        private final int value;

        InvitationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown code reads as NONE.
         */
        public static InvitationStatus valueOf(int value) {
            for (InvitationStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return NONE;
        }
    }

    /** Hears that a ding list changed: the dings kept in order, then the others. */
    public interface DataSetListener {
        void onDataSetChanged(List<ObjectDing> orderlyData, List<ObjectDing> orderlessData);
    }

    protected String dingId;
    protected String senderId;
    protected long creatorUid;
    protected long ownerUid;
    protected long sendAt;
    /**
     * Kept non-null by setReceiverUids, which swaps a null for an empty list.
     */
    protected List<Long> receiverUids = new ArrayList<>();
    protected String extra;
    /** The ding's text. */
    public String content;
    /** A task's deadline (ms), 0 when it has none. */
    public long deadline;
    protected Object invitation;
    protected InvitationStatus invitationStatus = InvitationStatus.NONE;
    protected Identity identity = Identity.Unknown;
    protected ConfirmationStatus confirmationStatus = ConfirmationStatus.Unconfirmed;
    protected DingOperationStatus operationStatus = DingOperationStatus.NORMAL;
    protected FinishStatus finishStatus = FinishStatus.UNFINISHED;
    protected FinishStatus otherFinishStatus = FinishStatus.UNFINISHED;
    /** 1: running, 3: finished (ended by its sender). */
    protected int dingStatus = 1;
    protected int unconfirmedCount;
    protected int confirmedCount;
    protected int positiveStatusCount;
    protected int unResponseStatusCount;
    protected boolean focused;
    protected int subTaskCount;
    /** What the ding is: 0 a plain ding, 1 a task, 2 a meeting (an invitation), 3 a sub-task. */
    protected int bizType;
    protected SendStatus sendStatus = SendStatus.Sending;

    public Map<String, String> extension = new HashMap<>();
    public int tag;
    public List<Object> receivers = new ArrayList<>();
    /** The receivers who confirmed the ding, and those who have not, as last asked of the server. */
    public List<Long> confirmedUids = new ArrayList<>();
    public List<Long> unconfirmedUids = new ArrayList<>();
    /**
     * Transient and rebuilt in readObject; copy shares the held object instead of cloning it.
     */
    public transient AtomicReference<Object> bizObjectHolder = new AtomicReference<>();
    /**
     * CopyOnWriteArrayList lets setUnconfirmedCount loop over the listeners while one of them adds
     * or removes listeners from inside its callback, without ConcurrentModificationException. It
     * is transient, so listeners are never serialized.
     */
    private transient List<DataListenerHolder.Listener<Integer>> unconfirmedCountListeners = new CopyOnWriteArrayList<>();

    public ObjectDing() {
    }

    public ObjectDing(String dingId) {
        this.dingId = dingId;
    }

    /**
     * Default deserialization leaves transient fields null; recreating both here keeps
     * addUnconfirmedCountListener, setUnconfirmedCount and copy from throwing NullPointerException
     * on a read-back ding.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        bizObjectHolder = new AtomicReference<>();
        unconfirmedCountListeners = new CopyOnWriteArrayList<>();
    }

    /** Takes the ding's content and states from the server's copy. */
    protected void fillFrom(unnamed.InvitationSilentModify m) {
        // A null model leaves the ding unchanged.
        if (m == null) {
            return;
        }
        // The explicit null check matters because String.valueOf on a null object returns the text
        // "null"; a missing id becomes a real null instead.
        dingId = m.dingId == null ? null : String.valueOf(m.dingId);
        senderId = m.senderId == null ? null : String.valueOf(m.senderId);
        creatorUid = m.creatorUid == null ? 0L : m.creatorUid;
        ownerUid = m.ownerUid == null ? 0L : m.ownerUid;
        sendAt = m.sendAt == null ? 0L : m.sendAt;
        content = m.content;
        deadline = m.deadline == null ? 0L : m.deadline;
        // The server's list is copied, so later changes to the model do not reach this ding; a
        // null list becomes an empty one.
        setReceiverUids(m.receiverUids == null ? null : new ArrayList<>(m.receiverUids));
        // Identity is always replaced (a missing value becomes 0, which reads as Unknown), while
        // each status and count below keeps its current value when the model leaves it null.
        identity = Identity.valueOf(m.identityType == null ? 0 : m.identityType);
        if (m.confirmStatus != null) {
            confirmationStatus = ConfirmationStatus.valueOf(m.confirmStatus);
        }
        if (m.finishStatus != null) {
            finishStatus = FinishStatus.valueOf(m.finishStatus);
        }
        if (m.unconfirmedCount != null) {
            // Written directly to the field, so unlike setUnconfirmedCount no listener hears this
            // change.
            unconfirmedCount = m.unconfirmedCount;
        }
        if (m.confirmedCount != null) {
            confirmedCount = m.confirmedCount;
        }
        if (m.dingStatus != null) {
            dingStatus = m.dingStatus;
        }
        if (m.bizType != null) {
            bizType = m.bizType;
        }
    }

    public String getDingId() {
        return dingId;
    }

    public void setDingId(String dingId) {
        this.dingId = dingId;
    }

    /**
     * Returns the same value as getDingId.
     */
    public String getDingIdString() {
        return dingId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public long getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(long ownerUid) {
        this.ownerUid = ownerUid;
    }

    public long getSendAt() {
        return sendAt;
    }

    public void setSendAt(long sendAt) {
        this.sendAt = sendAt;
    }

    public List<Long> getReceiverUids() {
        return receiverUids;
    }

    public void setReceiverUids(List<Long> receiverUids) {
        // A null becomes a new empty list; any other list is kept as the same reference, not
        // copied.
        this.receiverUids = receiverUids == null ? new ArrayList<Long>() : receiverUids;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtension(Map<String, String> extension) {
        // A null becomes a new empty map; any other map is kept as the same reference.
        this.extension = extension == null ? new HashMap<String, String>() : extension;
    }

    /** Adds the entries to the extension; a null value takes its key out. */
    public void updateExtras(Map<String, String> extras) {
        if (extras == null) {
            return;
        }
        for (Map.Entry<String, String> e : extras.entrySet()) {
            // A null value removes the key instead of storing null; for example {a=1, b=null}
            // applied to {b=2, c=3} gives {a=1, c=3}.
            if (e.getValue() == null) {
                extension.remove(e.getKey());
            } else {
                extension.put(e.getKey(), e.getValue());
            }
        }
    }

    public Object getInvitation() {
        return invitation;
    }

    public void setInvitation(Object invitation) {
        this.invitation = invitation;
    }

    public InvitationStatus getInvitationStatus() {
        return invitationStatus;
    }

    public void setInvitationStatus(InvitationStatus invitationStatus) {
        this.invitationStatus = invitationStatus;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public ConfirmationStatus getConfirmationStatus() {
        return confirmationStatus;
    }

    public void setConfirmationStatus(ConfirmationStatus confirmationStatus) {
        this.confirmationStatus = confirmationStatus;
    }

    public boolean isConfirmed() {
        // A null status counts as unconfirmed; any of the three confirmed channels counts as
        // confirmed.
        return confirmationStatus != null && confirmationStatus != ConfirmationStatus.Unconfirmed;
    }

    /** Confirming marks the ding read in the app; undoing it makes it unconfirmed again. */
    public void setConfirmed(boolean confirmed) {
        // Always sets ConfirmedFromApp, so passing true on a ding confirmed by SMS or call
        // replaces that channel with the app.
        confirmationStatus = confirmed ? ConfirmationStatus.ConfirmedFromApp : ConfirmationStatus.Unconfirmed;
    }

    public DingOperationStatus getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(DingOperationStatus operationStatus) {
        this.operationStatus = operationStatus;
    }

    public int getOperationStatusCode() {
        // A null status reports NORMAL's code, 0.
        return operationStatus == null ? DingOperationStatus.NORMAL.getValue() : operationStatus.getValue();
    }

    public void setOperationStatusCode(int code) {
        // An unknown code is stored as NORMAL.
        this.operationStatus = DingOperationStatus.valueOf(code);
    }

    public FinishStatus getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(FinishStatus finishStatus) {
        this.finishStatus = finishStatus;
    }

    public FinishStatus getOtherFinishStatus() {
        return otherFinishStatus;
    }

    public void setOtherFinishStatus(FinishStatus otherFinishStatus) {
        this.otherFinishStatus = otherFinishStatus;
    }

    public int getDingStatus() {
        return dingStatus;
    }

    public void setDingStatus(int dingStatus) {
        this.dingStatus = dingStatus;
    }

    public int getUnconfirmedCount() {
        return unconfirmedCount;
    }

    /** A changed count is told to the listeners. */
    public void setUnconfirmedCount(int count) {
        // An equal count returns early, so setting the same value twice notifies only once.
        if (unconfirmedCount == count) {
            return;
        }
        unconfirmedCount = count;
        // Listeners run on the caller's thread, in the order they were added, with the new count.
        for (DataListenerHolder.Listener<Integer> listener : unconfirmedCountListeners) {
            listener.onDataChanged(count);
        }
    }

    public int getConfirmedCount() {
        return confirmedCount;
    }

    public void setConfirmedCount(int confirmedCount) {
        this.confirmedCount = confirmedCount;
    }

    public int getPositiveStatusCount() {
        return positiveStatusCount;
    }

    public void setPositiveStatusCount(int positiveStatusCount) {
        this.positiveStatusCount = positiveStatusCount;
    }

    public int getUnResponseStatusCount() {
        return unResponseStatusCount;
    }

    public void setUnResponseStatusCount(int unResponseStatusCount) {
        this.unResponseStatusCount = unResponseStatusCount;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getSubTaskCount() {
        return subTaskCount;
    }

    public void setSubTaskCount(int subTaskCount) {
        this.subTaskCount = subTaskCount;
    }

    public SendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void addUnconfirmedCountListener(DataListenerHolder.Listener<Integer> listener) {
        // A listener already present (by equals) is not added again, so it hears each change once;
        // null is ignored.
        if (listener != null && !unconfirmedCountListeners.contains(listener)) {
            unconfirmedCountListeners.add(listener);
        }
    }

    public void removeUnconfirmedCountListener(DataListenerHolder.Listener<Integer> listener) {
        unconfirmedCountListeners.remove(listener);
    }

    /** Takes the other copy's content and states (a newer copy of the same ding); the listeners stay. */
    /**
     * A separate copy of the ding with the same content and states (a saved copy, as a store keeps
     * it): changing one does not change the other.
     */
    public ObjectDing copy() {
        ObjectDing copy;
        try {
            // Reflection makes the copy the same subclass as this ding; this needs an accessible
            // no-argument constructor, and any failure falls back to a plain ObjectDing, which
            // loses the subclass and its fields.
            copy = getClass().newInstance();
        } catch (Exception e) {
            copy = new ObjectDing();
        }
        // Set here because updateFrom never copies dingId.
        copy.dingId = dingId;
        // The copy's listener list is new and empty, so the count change inside updateFrom
        // notifies nobody, and this ding's listeners do not carry over.
        copy.updateFrom(this);
        // updateFrom left the copy sharing this ding's map and lists; fresh ones replace them here
        // so later changes to either ding do not reach the other. The entries and the invitation
        // are still shared objects.
        copy.extension = new HashMap<>(extension);
        copy.receivers = new ArrayList<>(receivers);
        copy.receiverUids = new ArrayList<>(receiverUids);
        copy.confirmedUids = new ArrayList<>(confirmedUids);
        copy.unconfirmedUids = new ArrayList<>(unconfirmedUids);
        // The held biz object is shared, not cloned.
        copy.bizObjectHolder.set(bizObjectHolder.get());
        return copy;
    }

    /**
     * Takes every field except dingId, confirmedUids, unconfirmedUids and bizObjectHolder, and
     * keeps this ding's listeners. The receiver ids, extension and receivers are taken by
     * reference, so afterwards both dings share those collections unless the caller replaces them,
     * as copy does.
     */
    public void updateFrom(ObjectDing other) {
        if (other == null) {
            return;
        }
        senderId = other.senderId;
        creatorUid = other.creatorUid;
        ownerUid = other.ownerUid;
        sendAt = other.sendAt;
        setReceiverUids(other.receiverUids);
        extra = other.extra;
        content = other.content;
        deadline = other.deadline;
        setExtension(other.extension);
        invitation = other.invitation;
        invitationStatus = other.invitationStatus;
        identity = other.identity;
        confirmationStatus = other.confirmationStatus;
        operationStatus = other.operationStatus;
        finishStatus = other.finishStatus;
        otherFinishStatus = other.otherFinishStatus;
        dingStatus = other.dingStatus;
        confirmedCount = other.confirmedCount;
        positiveStatusCount = other.positiveStatusCount;
        unResponseStatusCount = other.unResponseStatusCount;
        tag = other.tag;
        focused = other.focused;
        subTaskCount = other.subTaskCount;
        bizType = other.bizType;
        sendStatus = other.sendStatus;
        receivers = other.receivers;
        // Done last and through the setter, so this ding's listeners hear the new count only after
        // every other field has been updated; an unchanged count notifies no one.
        setUnconfirmedCount(other.unconfirmedCount);
    }

    /** Newest first; dings sent at the same time by id. */
    @Override
    public int compareTo(ObjectDing other) {
        // A larger sendAt sorts first, so a ding sent at 200 comes before one sent at 100.
        // Comparing instead of subtracting avoids a long overflow flipping the sign.
        if (sendAt != other.sendAt) {
            return sendAt > other.sendAt ? -1 : 1;
        }
        // A null id sorts as the empty string, ahead of any id at the same time. Ids compare as
        // text, so "10" sorts before "9".
        String a = dingId == null ? "" : dingId;
        String b = other.dingId == null ? "" : other.dingId;
        return a.compareTo(b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A ding without an id equals only itself. Two dings with the same id are equal whatever
        // their other fields are, which matches hashCode.
        if (!(o instanceof ObjectDing) || dingId == null) {
            return false;
        }
        return dingId.equals(((ObjectDing) o).dingId);
    }

    @Override
    public int hashCode() {
        return dingId == null ? 0 : dingId.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectDing{" + dingId + ", sendAt=" + sendAt + ", " + operationStatus + ", " + confirmationStatus + '}';
    }
}
