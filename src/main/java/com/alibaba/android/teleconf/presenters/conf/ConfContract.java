package com.alibaba.android.teleconf.presenters.conf;

/** Shared names of the conference screens: what happened to a member, and which ring plays. */
public interface ConfContract {

    enum ConfAction {
        ACTION_CREATE_CONF,
        ACTION_JOIN_CONF,
        ACTION_LEAVE_CONF,
        ACTION_ADD_MEM,
        ACTION_RECALL_MEM,
        ACTION_KICK_MEM,
        ACTION_MUTE_MEM,
        ACTION_UNMUTE_MEM,
        ACTION_MUTE_ALL,
        ACTION_UNMUTE_ALL,
        ACTION_OPEN_CAM,
        ACTION_CLOSE_CAM,
        ACTION_STATE_CHANGE
    }

    /** Where this side of a conference stands. */
    enum ConfState {
        STATE_CALLING,
        STATE_CALLED,
        STATE_JOINING,
        STATE_RUNNING,
        STATE_ENDED
    }

    enum RingType {
        RING_INCOMING,
        RING_CALLING
    }
}
