/*
 * Holds one conference participant's state on top of a UserAgent identity: attendance, publish and
 * subscribe state, camera, mic, speaking, role, orientation and recording. Each setter that
 * changes a value calls notifyState, which builds one StateChangeEvent and passes it synchronously
 * to each registered listener. Setting an unchanged value fires nothing. hasVideoStream combines
 * several of these states to decide whether video from the member is available. Equality and hash
 * code use only the uid, so members with the same uid match in collections whatever their state.
 */
package com.alibaba.android.mozisdk.conf;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pnf.dex2jar1;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PropertyStore;
import unnamed.ConfStringUtils;

/**
 * 会议成员
 */
public class ConfMember implements Serializable {
    private static final long   serialVersionUID    = -292550034100214391L;
    private boolean             mSelf;
    /**
     * Camera and mic start as open, so the first setCameraOpen(false) or setMicOpen(false) fires
     * an event.
     */
    private boolean             mCameraOpen         = true;
    private boolean             mMicOpen            = true;
    private boolean             mScreenSharing;
    private boolean             mRecording;
    private int                 mRole;
    private int                 mSubCode;
    private String              mSubDesc;
    private AttendState         mAttendState        = AttendState.Default;
    private SubscribeState      mSubscribeState     = SubscribeState.NotSubscribe;
    private PublishState mPublishState       = PublishState.NotPublish;
    private Orientation         mOrientationState   = Orientation.Unknown;
    private boolean             mSpeaking;
    private long                mJoinTime;
    private UserAgent mAgent;
    /**
     * A copy-on-write list lets a listener add or remove listeners during a notification without
     * disturbing the iteration in progress.
     */
    private List<StateChangeListener> mStateChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Local key-value data attached to the member; changing it fires no state event.
     */
    private PropertyStore       mLocalExtension     = new PropertyStore();

    public ConfMember(@NonNull UserAgent userAgent, boolean self) {
        this.mAgent = userAgent;
        this.mSelf = self;
    }

    /**
     * Creates a new UserAgent from the uid. For the local member it also sets a fixed uidDomain
     * value.
     */
    public ConfMember(String uid, boolean self) {
        this.mAgent = new UserAgent(uid);
        this.mSelf = self;
        if (this.mSelf) {
            this.mAgent.uidDomain = "DingTalk";
        }
    }

    public ConfMember(String uid) {
        this(uid, false);
    }

    public void setSessionId(String sessionId) {
        // TextUtils.equals treats two nulls as equal, so replacing null with null fires nothing.
        if (!TextUtils.equals(sessionId, this.mAgent.participantId)) {
            this.mAgent.participantId = sessionId;
            this.notifyState(StateType.SessionId);
        }

    }

    public String getSessionId() {
        return this.mAgent.participantId;
    }

    /**
     * Device id and device type write straight to the agent and never notify listeners.
     */
    public void setDeviceId(String deviceId) {
        this.mAgent.deviceId = deviceId;
    }

    public String getDeviceId() {
        return this.mAgent.deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.mAgent.deviceType = deviceType;
    }

    public String getDeviceType() {
        return this.mAgent.deviceType;
    }

    @NonNull
    public UserAgent getAgent() {
        return this.mAgent;
    }

    public boolean isExternalUser() {
        return this.mAgent != null && this.mAgent.isExternalUser();
    }

    /**
     * Video support depends only on the agent's user-type check. A member that fails it never
     * reports a video stream.
     */
    public boolean isSupportVideo() {
        return this.mAgent.isDingtalkUser();
    }

    public void setJoinTime(long joinTime) {
        this.mJoinTime = joinTime;
    }

    public long getJoinTime() {
        dex2jar1.record(dex2jar1.check() ? 1 : 0);
        return this.mJoinTime;
    }

    /**
     * Role is a bit field: value 2 marks host and value 1 marks creator, so role 3 is both host
     * and creator.
     */
    public boolean isHost() {
        return (this.mRole & 2) != 0;

    }

    public boolean isCreator() {
        return (this.mRole & 1) != 0;
    }

    public void setRole(int role) {
        if (this.mRole != role) {
            this.mRole = role;
            this.notifyState(StateType.Role);
        }

    }

    public int getRole() {
        return this.mRole;
    }

    public boolean isSelf() {
        return this.mSelf;
    }

    /**
     * For the local member only the camera flag counts. A remote member needs Active attendance, a
     * published video source and a subscription that has not failed. For example, a remote member
     * that is Active with CameraPublish, camera closed and Subscribed gives false; switching
     * publish to ScreenPublished makes it true.
     */
    public boolean hasVideoStream() {
        dex2jar1.record(dex2jar1.check() ? 1 : 0);
        boolean bVideoIn;
        if (this.isSupportVideo()) {
            if (this.isSelf()) {
                bVideoIn = this.isCameraOpen();
            } else {
                // && binds tighter than ||, so a screen publish counts even with the camera
                // closed.
                boolean publishedVideo = this.getPublishState() == PublishState.CameraPublish && this.isCameraOpen() || this.getPublishState() == PublishState.ScreenPublished;
                // NotSubscribe still passes; only SubscribeFailed blocks video.
                bVideoIn = this.getAttendState() == AttendState.Active && publishedVideo && this.getSubscribeState() != SubscribeState.SubscribeFailed;
            }
        } else {
            bVideoIn = false;
        }

        return bVideoIn;
    }

    public String getUid() {
        return this.mAgent.userId;
    }

    public int getSubCode() {
        return this.mSubCode;
    }

    public String getSubDesc() {
        return this.mSubDesc;
    }

    public void setSubscribeState(SubscribeState subscribeState) {
        if (this.mSubscribeState != subscribeState) {
            this.mSubscribeState = subscribeState;
            this.notifyState(StateType.Subscribe);
        }

    }

    public void setOrientationState(Orientation orientationState) {
        if (this.mOrientationState != orientationState) {
            this.mOrientationState = orientationState;
            this.notifyState(StateType.Orientation);
        }

    }

    public Orientation getOrientationState() {
        return this.mOrientationState;
    }

    public SubscribeState getSubscribeState() {
        return this.mSubscribeState;
    }

    public PublishState getPublishState() {
        return this.mPublishState;
    }

    public void setPublishState(PublishState publishState) {
        if (this.mPublishState != publishState) {
            this.mPublishState = publishState;
            this.notifyState(StateType.Publish);
        }

    }

    public void setCameraOpen(boolean open) {
        this.setCameraOpen(open, StateCause.Unknown);
    }

    /**
     * The cause travels on the event so listeners can tell who changed the camera. The
     * one-argument overload passes Unknown.
     */
    public void setCameraOpen(boolean open, StateCause cause) {
        if (this.mCameraOpen != open) {
            this.mCameraOpen = open;
            this.notifyState(StateType.Camera, cause);
        }

    }

    public boolean isCameraOpen() {
        return this.mCameraOpen;
    }

    public void setMicOpen(boolean open) {
        this.setMicOpen(open, StateCause.Unknown);
    }

    public void setMicOpen(boolean open, StateCause cause) {
        if (this.mMicOpen != open) {
            this.mMicOpen = open;
            this.notifyState(StateType.Mic, cause);
        }

        // Closing the mic always clears speaking, even when the mic was already closed. The Mic
        // event fires before the Speaking event, and Speaking fires only if it was true.
        if (!open) {
            this.setSpeaking(false);
        }

    }

    public boolean isMicOpen() {
        return this.mMicOpen;
    }

    public void setAttendState(AttendState attendState) {
        if (this.mAttendState != attendState) {
            this.mAttendState = attendState;
            this.notifyState(StateType.Attend);
        }

    }

    /**
     * Returns true when the state or subCode changed. A new attend state fires Attend; the same
     * state with a new subCode fires AttendSubStatus. For example, Active/0 to Active/5 fires
     * AttendSubStatus and returns true. When neither changes, subDesc is neither stored nor
     * reported.
     */
    public boolean setAttendState(AttendState attendState, int subCode, String subDesc) {
        dex2jar1.record(dex2jar1.check() ? 1 : 0);
        boolean isNotify;
        boolean isStateChange;
        isNotify = false;
        if (this.mAttendState != attendState || this.mSubCode != subCode) {
            isNotify = true;
            isStateChange = this.mAttendState != attendState;
            this.mAttendState = attendState;
            this.mSubCode = subCode;
            this.mSubDesc = subDesc;
            this.notifyState(isStateChange ? StateType.Attend : StateType.AttendSubStatus);
        }

        return isNotify;
    }

    public AttendState getAttendState() {
        return this.mAttendState;
    }

    public void setSpeaking(boolean speaking) {
        if (this.mSpeaking != speaking) {
            this.mSpeaking = speaking;
            this.notifyState(StateType.Speaking);
        }

    }

    public boolean isSpeaking() {
        return this.mSpeaking;
    }

    public boolean isRecording() {
        return this.mRecording;
    }

    public void setRecording(boolean recording) {
        if (this.mRecording != recording) {
            this.mRecording = recording;
            this.notifyState(StateType.Recording);
        }

    }

    private void notifyState(StateType type) {
        this.notifyState(type, StateCause.Unknown);
    }

    /**
     * One event object is shared by all listeners for a single change. Listeners run on the
     * caller's thread while the list's monitor is held, and null entries are skipped.
     */
    private void notifyState(StateType type, StateCause cause) {
        dex2jar1.record(dex2jar1.check() ? 1 : 0);
        ConfMember.StateChangeEvent stateChangeEvent = new ConfMember.StateChangeEvent();
        stateChangeEvent.type = type;
        stateChangeEvent.cause = cause;
        stateChangeEvent.member = this;
        synchronized (this.mStateChangeListeners) {
            Iterator iterator = this.mStateChangeListeners.iterator();

            while (iterator.hasNext()) {
                ConfMember.StateChangeListener stateChangeListener = (ConfMember.StateChangeListener) iterator.next();
                if (stateChangeListener != null) {
                    stateChangeListener.onStateChanged(stateChangeEvent);
                }
            }
        }

    }

    public void addStateChangeListener(ConfMember.StateChangeListener listener) {
        dex2jar1.record(dex2jar1.check() ? 1 : 0);
        synchronized (this.mStateChangeListeners) {
            // Null and duplicate listeners are ignored, so each listener is notified at most once
            // per change.
            if (listener != null && !this.mStateChangeListeners.contains(listener)) {
                this.mStateChangeListeners.add(listener);
            }
        }

    }

    public void removeStateChangeListener(ConfMember.StateChangeListener listener) {
        dex2jar1.record(dex2jar1.check() ? 1 : 0);
        synchronized (this.mStateChangeListeners) {
            if (listener != null && this.mStateChangeListeners.contains(listener)) {
                this.mStateChangeListeners.remove(listener);
            }
        }

    }

    public PropertyStore getLocalExtension() {
        return this.mLocalExtension;
    }

    /**
     * Compares only the uid, through a null-safe string comparison. Null and objects of other
     * classes return false.
     */
    @Override
    public boolean equals(Object o) {
        dex2jar1.record(dex2jar1.check() ? 1 : 0);
        if (o != null) {
            if (this == o) {
                return true;
            }

            if (o instanceof ConfMember) {
                ConfMember member = (ConfMember) o;
                return ConfStringUtils.equalsNullSafe(member.getUid(), this.getUid());
            }
        }

        return false;
    }

    /**
     * Matches equals: the same uid gives the same hash, and a null uid hashes to 0.
     */
    @Override
    public int hashCode() {
        String uid = this.getUid();
        return uid != null ? uid.hashCode() : 0;
    }

    public interface StateChangeListener {
        void onStateChanged(ConfMember.StateChangeEvent event);
    }


    /**
     * Inner class; notifyState creates a new instance for each change, holding the member, the
     * field type and the cause.
     */
    public final class StateChangeEvent {
        public ConfMember member;
        public ConfMember.StateCause cause;
        public ConfMember.StateType type;

        public final ConfMember getMember() {
            return this.member;
        }

        public final ConfMember.StateCause getCause() {
            return this.cause;
        }

        public final ConfMember.StateType getType() {
            return this.type;
        }
    }

    public enum PublishState {
        NotPublish,
        CameraPublish,
        ScreenPublished;

        PublishState() {
        }
    }

    public enum SubscribeState {
        NotSubscribe,
        Subscribed,
        SubscribeFailed;

        SubscribeState() {
        }
    }

    public enum AttendState {
        Default(1),
        Inviting(2),
        Active(3),
        InviteFailed(4),
        Kicked(5),
        Leaved(6);

        private int mServerState;

        AttendState(int serverState) {
            this.mServerState = serverState;
        }

        /**
         * Maps a 1-based server code by position, so 3 gives Active. Out-of-range codes fall back
         * to Default rather than null.
         */
        public static AttendState fromServerState(int serverState) {
            return serverState > 0 && serverState <= values().length ? values()[serverState - 1] : Default;
        }

        public final int serverState() {
            return this.mServerState;
        }
    }

    public enum StateType {
        Attend,
        AttendSubStatus,
        Subscribe,
        Publish,
        Speaking,
        Camera,
        Mic,
        Orientation,
        SessionId,
        Role,
        Recording;

        StateType() {
        }
    }

    public enum StateCause {
        Unknown,
        Self,
        Other,
        Rule;

        StateCause() {
        }
    }
}
