/*
 * Defines the contract for one conference session. It lets callers query ids, info, state and
 * media types and create, join, start, end, fetch and reconnect the session. It also covers
 * sending commands, looking up and managing members, attaching a renderer and reaching the
 * per-area service controllers. Callers observe the session through listener and callback
 * registrations. ConfState lists the lifecycle stages from Init through Ended.
 */
package com.alibaba.android.mozisdk.conf;

import android.support.annotation.NonNull;

import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;

import java.util.List;

import unnamed.BaseService;
import unnamed.CalleeList;
import unnamed.CapturerService;
import unnamed.ConfBusinessService;
import unnamed.ConfLockService;
import unnamed.ConfMediaService;
import unnamed.ConfRenderService;
import unnamed.FrameListener;
import unnamed.MediaState;
import unnamed.PropertyStore;
import unnamed.Predicate;
import unnamed.ConfResultCallback;
import unnamed.ResultCode;
import unnamed.ScreencastService;
import unnamed.SessionReceiver;
import unnamed.StreamSubscriptionService;

public interface IConfSession {
    /**
     * Lifecycle stages. ConfStateListener receives both the old and the new stage on each
     * transition.
     */
    enum ConfState {
        Init,
        Creating,
        Incoming,
        Joining,
        Calling,
        Running,
        Ended;
    }

    /**
     * onMemberStateChanged passes the member's StateChangeEvent, so a listener can read which
     * field changed and its cause.
     */
    interface MemberListener {
        void onMemberAdded(ConfMember member);

        void onMemberRemoved(ConfMember member);

        void onMemberStateChanged(ConfMember.StateChangeEvent event);
    }

    interface ConfStateListener {
        void onStateChanged(ConfState oldState, ConfState newState);
    }

    interface IntPairCallback {
        void onValues(int first, int second);
    }

    interface IntCallback {
        void onValue(int value);
    }

    interface ConfCallback {
        void onCallback();
    }

    //Session基本信息
    String getConfId();

    String getConfCode();

    ConfInfo getConfInfo();

    ConfState getState();

    AudioType getAudioType();

    ConfType getConfType();

    void setAutoJoin(boolean autoJoin);

    void setSilent(boolean silent);

    void setVideoMuted(boolean muted);

    void setAudioEnabled(boolean enabled);

    void setScreenSharing(boolean sharing);

    /**
     * Takes the same StateCause enum that members carry on their state events.
     */
    void setEnabled(boolean enabled, ConfMember.StateCause cause);

    void setMuted(boolean muted, ConfMember.StateCause cause);

    //本地配置
    PropertyStore getLocalExtension();

    //会议
    boolean isStarted();

    void createConf(CreateConfRequest request, ConfResultCallback callback);

    void joinConf(JoinConfRequest request, ConfResultCallback callback);

    void startSession();

    void endSession();

    void fetch(ConfResultCallback callback);

    void reconnect();

    void sendCommand(ConfCommand command);

    /**
     * This overload reports the command's result through the callback; the other form takes none.
     */
    void sendCommand(ConfCommand command, ConfResultCallback callback);

    //主持人信息
    boolean isHost();

    void setLimit(int limit);

    //成员相关操作
    void sendRequest(CalleeList callees, ConfResultCallback callback);

    int getUserCount();

    void operateMember(ConfMember member, ConfResultCallback callback);

    void updateMember(ConfMember member, FrameListener listener);

    void removeMember(ConfMember member, FrameListener listener);

    ConfMember getSelfMember();

    ConfMember getHostMember();

    ConfMember getFocusMember();

    /**
     * Looks up a member by uid. findMemberBy returns one member matching the predicate, and
     * filterMembers returns every match as a list.
     */
    ConfMember findMember(String uid);

    ConfMember findMemberBy(Predicate<ConfMember> predicate);

    /**
     * Maps a stream back to the member it belongs to.
     */
    ConfMember findMemberByStream(ConfStream stream);

    List<ConfMember> filterMembers(Predicate<ConfMember> predicate);

    //渲染
    void setRender(IConfRender render, ConfResultCallback callback);

    IConfRender getRender();

    //埋点
    ConfLockService getStatistics();

    ConfBusinessService getAudioController();

    @NonNull
    ConfMediaService getVideoController();

    @NonNull
    CapturerService getShareController();

    @NonNull
    StreamSubscriptionService getRoomController();

    @NonNull
    ConfRenderService getRecordController();

    @NonNull
    ScreencastService getSubtitleController();

    @NonNull
    MediaState getMessageController();

    void setEventListener(SessionReceiver receiver);

    void setConfListener(ResultCode listener);

    <T extends BaseService> T getExtension(Class<T> serviceClass);

    void setMode(int mode);

    boolean updateAttendState(ConfMember.AttendState attendState, int subCode);

    /**
     * Listeners and callbacks are registered here and removed through the matching remove methods
     * below.
     */
    void addStateListener(ConfStateListener listener);

    void addMemberListener(MemberListener listener);

    void addCallback(ConfCallback callback);

    void addIntCallback(IntCallback callback);

    void addIntPairCallback(IntPairCallback callback);

    void removeStateListener(ConfStateListener listener);

    void removeMemberListener(MemberListener listener);

    void removeCallback(ConfCallback callback);

    void removeIntPairCallback(IntPairCallback callback);
}
