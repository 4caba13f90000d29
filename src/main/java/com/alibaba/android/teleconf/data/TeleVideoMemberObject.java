package com.alibaba.android.teleconf.data;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

/** One member of a video conference: who it is, how it shows, and where it is in the call. */
public class TeleVideoMemberObject {
    private UserIdentityObject user;
    private State userState = State.USER_STATE_UNKNOWN;
    private boolean canRecall;
    private ShowType type;
    private boolean caller;
    private boolean micMuted;
    private boolean cameraMuted;
    /** A line under the member's name that tells its state (such as who holds it); null for none. */
    private String userStateDes;
    private RunState runState;

    public ShowType getType() {
        return type;
    }

    public void setType(ShowType type) {
        this.type = type;
    }

    public boolean isCaller() {
        return caller;
    }

    public void setCaller(boolean caller) {
        this.caller = caller;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public void setMicMuted(boolean micMuted) {
        this.micMuted = micMuted;
    }

    public boolean isCameraMuted() {
        return cameraMuted;
    }

    public void setCameraMuted(boolean cameraMuted) {
        this.cameraMuted = cameraMuted;
    }

    public String getUserStateDes() {
        return userStateDes;
    }

    public void setUserStateDes(String userStateDes) {
        this.userStateDes = userStateDes;
    }

    public RunState getRunState() {
        return runState;
    }

    public void setRunState(RunState runState) {
        this.runState = runState;
    }

    public UserIdentityObject getUser() {
        return user;
    }

    public void setUser(UserIdentityObject user) {
        this.user = user;
    }

    public State getUserState() {
        return userState;
    }

    public void setUserState(State userState) {
        this.userState = userState;
    }

    public boolean isCanRecall() {
        return canRecall;
    }

    public void setCanRecall(boolean canRecall) {
        this.canRecall = canRecall;
    }

    /**
     * Whether a member may move from one state to another: a member that has left, failed to join
     * or was refused can only join again; a running member can go on, hold, or leave.
     */
    public static boolean changeState(State from, State to) {
        if (from == null || to == null) {
            return false;
        }
        if (from == to) {
            return true;
        }
        switch (from) {
            case USER_STATE_LEAVED:
            case USER_STATE_JOINING_FAIL:
            case USER_STATE_REJECTED:
            case USER_STATE_BUSY:
            case USER_STATE_NO_PERMISSION:
            case USER_STATE_NO_SUPPORT:
                return to == State.USER_STATE_JOINING;
            case USER_STATE_RUNNING:
            case USER_STATE_RUNNING_AUDIO:
            case USER_STATE_RUNNING_CALL:
            case USER_STATE_RUNNING_HOLD:
                return to != State.USER_STATE_JOINING && to != State.USER_STATE_UNKNOWN;
            default:
                return true;
        }
    }

    /** The state that a member status from the server stands for: the status is the state's position. */
    public static State getUserStateByStatus(int status) {
        State[] states = State.values();
        return status >= 0 && status < states.length ? states[status] : State.USER_STATE_UNKNOWN;
    }

    /** Where a member is in a video conference. */
    public enum State {
        USER_STATE_UNKNOWN,
        USER_STATE_JOINING,
        USER_STATE_JOINING_FAIL,
        USER_STATE_CONNECTED,
        USER_STATE_RUNNING,
        USER_STATE_RUNNING_AUDIO,
        USER_STATE_RUNNING_CALL,
        USER_STATE_RUNNING_HOLD,
        USER_STATE_BUSY,
        USER_STATE_REJECTED,
        USER_STATE_NO_PERMISSION,
        USER_STATE_NO_SUPPORT,
        USER_STATE_LEAVED
    }

    public enum RunState {
        USER_RUN_STATE_VIDEO_RUN
    }

    public enum ShowType {
        OwnerType
    }
}
