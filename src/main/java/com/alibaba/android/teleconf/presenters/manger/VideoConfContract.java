/*
 * Sets the calls between the video conference screen and its presenter. The screen drives the
 * conference through Presenter: create, join, refuse or end it, members, windows, audio, camera,
 * ring and lifecycle. The presenter answers through ConfView callbacks. The member panel works
 * through MemberPresenter and ActionView, and a view that also implements DeviceStatusView
 * receives room device pushes.
 */
package com.alibaba.android.teleconf.presenters.manger;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.alibaba.android.teleconf.data.TeleVideoUserWindowObject;
import com.alibaba.android.teleconf.data.VideoConfInviteObject;
import com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction;
import com.alibaba.android.teleconf.presenters.conf.ConfContract.RingType;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConfFocusPushModel;

import java.util.List;

/** What the video conference screen and its presenter call on each other. */
public interface VideoConfContract {

    /** Error codes that the presenter hands to {@link ConfView#onError(int)}. */
    enum VideoConfError {
        /**
         * Codes start at 1: value() gives the number passed to onError, not ordinal(), so
         * ERR_JoinFail is 1 while its ordinal is 0.
         */
        ERR_JoinFail(1),
        ERR_LeaveFail(2),
        ERR_PublishFail(3),
        ERR_ServerError(4);

        private final int value;

        VideoConfError(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    interface Presenter {
        void init(int maxNumber, int videoType, int bizType, VideoConfInviteObject objectForVideoConf, String convId);

        void initDefaultMembers(List<UserIdentityObject> inviteMembers);

        void setPreviewHandled(boolean startPreview);

        List<TeleVideoUserWindowObject> getWindowObjects();

        /**
         * Windows are addressed by an int index here, in getWindow and removeWindow, and as the
         * position in ConfView callbacks.
         */
        TeleVideoUserWindowObject setMainWindow(int windowIndex);

        TeleVideoUserWindowObject getMainWindow();

        int getMainWindowIndex();

        TeleVideoUserWindowObject getWindow(int index);

        void removeWindow(int index);

        void createConference();

        void joinConference(boolean audioOnly, boolean notifyAccept);

        void refuseConference(boolean notify);

        void endConference(boolean hasEnd);

        void startPreviewIfNeeded();

        void chooseMembers();

        /**
         * recall is the same flag that MemberPresenter.recallMembers takes with the same list
         * type.
         */
        void addMembers(List<TeleVideoMemberObject> members, boolean recall);

        void kickMember(TeleVideoMemberObject requestMember);

        void muteAll(boolean mute);

        void muteMember(TeleVideoMemberObject requestMember, boolean mute);

        void watchOrPublish(TeleVideoUserWindowObject windowObject, boolean audioOnly);

        void stopWatch(TeleVideoUserWindowObject windowObject, boolean exceptShareMedia);

        /**
         * There is no setter for the microphone, so a caller that needs a given state checks
         * isMicMuted before toggling; the camera has enableCamera for that.
         */
        void toggleMic();

        boolean isMicMuted();

        void toggleSpeaker();

        void enableCamera(boolean enable);

        boolean isCameraEnabled();

        void switchCamera();

        void setCameraPermissionGranted(boolean enabled);

        boolean isCameraPermissionGranted();

        boolean isSpeakerOn();

        void startRing(RingType type);

        void stopRing();

        boolean isRinging();

        void adjustVolume(boolean onVol);

        void onResume();

        void onPause();

        void destroy();
    }

    /** The member panel's side of a presenter. */
    interface MemberPresenter {
        List<TeleVideoMemberObject> getMembers();

        TeleVideoUserWindowObject getWindow(int pos);

        void muteMember(TeleVideoMemberObject member, boolean mute);

        void recallMembers(List<TeleVideoMemberObject> members, boolean recall);

        void setAllMuted(boolean mute);

        void kickMember(TeleVideoMemberObject member);

        /** Ends the conference; with hasEnd for everyone. */
        void endConf(boolean hasEnd);
    }

    interface ConfView {
        Activity getActivity();

        void setPresenter(Presenter presenter);

        void onConfStarting();

        void onConfJoined(String conferenceId);

        void onConfEnded(String message, boolean byOther);

        void onConfEvent(ConfAction action, int index, Object extra);

        /**
         * One overload reports the member position a result concerns; the other reports only
         * success or failure.
         */
        void onConfResult(ConfAction action, int position);

        void onConfResult(ConfAction action, boolean result);

        void onCallTimeout(List<Integer> positions);

        /**
         * code is a VideoConfError value, e.g. 3 for a publish failure.
         */
        void onError(int code);

        void onPublished();

        void onSubscribed(TeleVideoUserWindowObject window, int position);

        void refreshWindow(TeleVideoUserWindowObject window, int position);

        void showToast(String code, String message);

        void onHeadsetPlugged();

        void onHeadsetUnplugged(boolean apiRoute);

        void onNetworkChanged(boolean connected);

        void onPhoneStateChanged(boolean inCall);
    }

    /** A conference view that also shows the state of the room's devices. */
    interface DeviceStatusView {
        void onDeviceStatusChanged(VideoConfFocusPushModel pushModel);
    }

    /** The screen that hosts the member panel. */
    interface ActionView {
        /**
         * The panel reaches the conference actions through the MemberPresenter, without the full
         * Presenter.
         */
        Activity getActivity();

        MemberPresenter getPresenter();

        void closePanel();

        void openControl();

        void onAddMember();
    }
}
