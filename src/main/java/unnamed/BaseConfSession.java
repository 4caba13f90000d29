/*
 * Shared base for conference sessions, owning the state machine, the listener lists and the audio
 * side of a call. The constructor registers for push events and takes a reference on the
 * AudioDeviceSwitcher. release undoes both, restores the audio mode saved by setAudioEnabled and
 * gives up the focus it requested, so each session must pair them. setConfState notifies state
 * listeners, switches the audio mode on Running, and arms or cancels the timer that ends an
 * unanswered incoming call. Push events for the same conference id become setMode calls or
 * lock-status updates.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.audio.ConfAudioProcess;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.pnf.dex2jar4;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会话基类，音频焦点与音频设备切换相关逻辑放置在这里
 */
public abstract class BaseConfSession implements IConfSession, ConfPushEventDispatcher.ConfPushEventHandler {

    /**
     * Copy-on-write lists let callbacks add or remove listeners while a notification loop is
     * iterating, without a ConcurrentModificationException.
     */
    protected List<ConfStateListener> stateListeners = new CopyOnWriteArrayList(new LinkedList());
    protected List<IntPairCallback> memberListeners = new CopyOnWriteArrayList(new LinkedList());
    protected List<ConfCallback> sessionListeners = new CopyOnWriteArrayList(new LinkedList());
    protected List<IntCallback> eventListeners = new CopyOnWriteArrayList(new LinkedList());

    protected ConfState state = ConfState.Init;

    private PropertyStore resources = new PropertyStore();

    private AudioDeviceSwitcher.SwitchRef deviceSwitchRef;

    // 来电状态超时后结束会话
    private Runnable incomingTimeout = new Runnable() {
        @Override
        public final void run() {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            // The state is checked again when the timer fires, so a session that has already left
            // Incoming is not ended.
            if (BaseConfSession.this.getState() == ConfState.Incoming) {
                BaseConfSession.this.setConfListener(ResultCode.of(2));
            }
        }
    };

    protected ConfAudioProcess audioProcess;

    public BaseConfSession() {
        audioProcess = new ConfAudioProcess(ConfEngine.EngineHolder.getInstance().getContext());
        ConfPushEventDispatcher.getInstance().addPushEventHandler(this);
        AudioDeviceSwitcher switcher = AudioDeviceSwitcher.SwitcherHolder.getInstance();
        // This is checked before adding, so only the session that takes the first reference starts
        // automatic switching. A second concurrent session finds one ref, adds its own and leaves
        // the switcher as it is.
        boolean empty = switcher.switchRefs.isEmpty();
        AudioDeviceSwitcher.SwitchRef ref = switcher.new SwitchRef();
        switcher.switchRefs.add(ref);
        DDLog.d("AudioDeviceSwitcher", "requireAutoSwitch, current ref count: " + switcher.switchRefs.size());
        // 第一个引用时开启自动切换
        if (empty) {
            switcher.startAutoSwitch();
        }
        // Kept so that release removes exactly this session's reference.
        deviceSwitchRef = ref;
    }

    @Override
    public final void setAudioEnabled(boolean enabled) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        ConfAudioProcess audioProcess = this.audioProcess;
        // The current mode is saved before anything changes, so release can put it back after the
        // Running transition in setConfState has replaced it.
        audioProcess.savedMode = audioProcess.audioManager.getMode();
        // Focus state goes through the shared AudioFocusManager, so the request made here is the
        // one release abandons.
        AudioFocusManager focusManager = AudioFocusManager.getInstance(audioProcess.context);
        if (Build.VERSION.SDK_INT < 26) {
            if (focusManager.audioManager != null) {
                focusManager.audioManager.requestAudioFocus(focusManager.focusListener, 0, 1);
            }
        } else {
            // 语音通话用途的短暂焦点
            focusManager.focusRequest = new AudioFocusRequest.Builder(2).setOnAudioFocusChangeListener(focusManager.focusListener)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(2).setContentType(1).build()).build();
            // The built request stays on the shared manager, so release can pass the same object
            // to abandonAudioFocusRequest.
            if (focusManager.audioManager != null) {
                focusManager.audioManager.requestAudioFocus(focusManager.focusRequest);
            }
        }
    }

    public final void setConfState(ConfState state) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        DDLog.d("BaseConfSession", AppStringUtils.concat("switchConfState, from ", String.valueOf(this.state), " to ", String.valueOf(state)));
        // Setting the current state again does nothing: no listener calls, no mode change and no
        // timer change.
        if (this.state != state) {
            ConfState prevState = this.state;
            this.state = state;
            // Listeners are notified from a snapshot, so any added or removed during a callback
            // only take part in the next transition.
            List<ConfStateListener> listeners = new LinkedList(this.stateListeners);

            for (ConfStateListener listener : listeners) {
                if (listener != null) {
                    listener.onStateChanged(prevState, state);
                }
            }

            if (state == ConfState.Running) {
                // 切换到通话模式
                audioProcess.audioManager.setMode(3);
            }

            // Entering Incoming starts a 60000 ms (60 s) timer, and every other new state cancels
            // it. Because Incoming to Incoming returns early, at most one timeout is pending.
            if (state == ConfState.Incoming) {
                HandlerProvider.getInstance().postDelayed(incomingTimeout, 60000L);
            } else {
                HandlerProvider.getInstance().removeCallbacks(incomingTimeout);
            }
        }
    }


    // 验证当前状态是否属于下面 stages 中的某一个阶段
    protected final boolean isInState(ConfState... stages) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Linear scan that stops at the first match, and a null or empty array returns false. For
        // example, isInState(Running, Incoming) is true only in those two states.
        boolean valid = false;
        if (stages == null) {
        } else {
            ConfState[] candidates = stages;
            int count = candidates.length;
            for (int index = 0; index < count; ++index) {
                ConfState stage = candidates[index];
                if (this.state == stage) {
                    valid = true;
                    break;
                }
            }
        }
        return valid;
    }


    // 修改音频偏好
    public final void setPreferAudioType(AudioType audioType) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        ConfMember.StateCause cause = ConfMember.StateCause.Unknown;
        // audioType must be non-null, since its name is read for the log before the preference is
        // stored.
        DDLog.d("BaseConfSession", AppStringUtils.concat("setPreferAudioType, audioType: ", audioType.name(), "cause: ", cause.name()));
        // The preference is stored on the switcher, not on this session, and getAudioType reads it
        // back from there.
        AudioDeviceSwitcher.SwitcherHolder.getInstance().setPreferredType(audioType);
        for (Object listener : this.memberListeners) {
        }
    }

    @Override
    public final AudioType getAudioType() {
        return AudioDeviceSwitcher.SwitcherHolder.getInstance().getPreferredType();
    }

    @Override
    public final IConfSession.ConfState getState() {
        return this.state;
    }

    @Override
    public final void addStateListener(IConfSession.ConfStateListener stateListener) {
        // Each add method ignores null and anything already listed, so a listener registered twice
        // is still called once per event.
        if (stateListener != null && !this.stateListeners.contains(stateListener)) {
            this.stateListeners.add(stateListener);
        }

    }

    @Override
    public final void removeStateListener(IConfSession.ConfStateListener stateListener) {
        if (stateListener != null) {
            this.stateListeners.remove(stateListener);
        }

    }

    @Override
    public final void addIntCallback(IConfSession.IntCallback callback) {
        if (callback != null && !this.eventListeners.contains(callback)) {
            this.eventListeners.add(callback);
        }

    }

    @Override
    public final void addIntPairCallback(IConfSession.IntPairCallback callback) {
        if (callback != null && !this.memberListeners.contains(callback)) {
            this.memberListeners.add(callback);
        }

    }

    @Override
    public final void removeIntPairCallback(IConfSession.IntPairCallback callback) {
        if (callback != null) {
            this.memberListeners.remove(callback);
        }

    }

    @Override
    public final void addCallback(IConfSession.ConfCallback callback) {
        if (callback != null && !this.sessionListeners.contains(callback)) {
            this.sessionListeners.add(callback);
        }

    }

    @Override
    public final void removeCallback(IConfSession.ConfCallback callback) {
        if (callback != null) {
            this.sessionListeners.remove(callback);
        }

    }

    @Override
    public final PropertyStore getLocalExtension() {
        // Returns the live store rather than a copy, so changes made by callers are seen by this
        // session.
        return this.resources;
    }

    public void release() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // 解除绑定的事件通知
        ConfPushEventDispatcher.getInstance().removePushEventHandler(this);
        // 回收音频设置信息
        ConfAudioProcess audioProcess = this.audioProcess;
        // Restores the mode captured by setAudioEnabled, undoing the switch made when the session
        // reached Running.
        audioProcess.audioManager.setMode(audioProcess.savedMode);
        AudioFocusManager focusManager = AudioFocusManager.getInstance(audioProcess.context);
        if (Build.VERSION.SDK_INT < 26) {
            if (focusManager.audioManager != null) {
                focusManager.audioManager.abandonAudioFocus(focusManager.focusListener);
            }
        } else if (focusManager.focusRequest != null && focusManager.audioManager != null) {
            focusManager.audioManager.abandonAudioFocusRequest(focusManager.focusRequest);
            // Clearing the request makes a later release skip the abandon step on API 26 and
            // above.
            focusManager.focusRequest = null;
        }
        if (this.deviceSwitchRef != null) {
            AudioDeviceSwitcher.SwitchRef ref = this.deviceSwitchRef;
            AudioDeviceSwitcher switcher = AudioDeviceSwitcher.SwitcherHolder.getInstance();
            if (ref != null) {
                // Mirror of the constructor: the device monitor is stopped only when the last
                // reference is gone. Releasing one of two sessions keeps switching active.
                switcher.switchRefs.remove(ref);
                // 最后一个引用释放后停止自动切换
                if (switcher.switchRefs.isEmpty() && switcher.deviceMonitor != null) {
                    switcher.deviceMonitor.stop();
                }
                DDLog.d("AudioDeviceSwitcher", "releaseAutoSwitch, current ref count: " + switcher.switchRefs.size());
            }
        }
    }

    @Override
    public void onPushEvent(ConfPushEvent event) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (event != null) {
            // Only events whose confId matches this session act. Status 1 passes endCode to
            // setMode. Status 2 forwards the lock status only when both the model and the
            // statistics object exist.
            if (event.eventType == 3) {
                ConfPushEvent.ConfStatusPushEvent pushEvent = ObjectCasts.castTo(event, ConfPushEvent.ConfStatusPushEvent.class);
                if (pushEvent != null) {
                    if (TextUtils.equals(pushEvent.confId, this.getConfId())) {
                        DDLog.d("BaseConfSession", "receive conf push status, " + pushEvent.status);
                        if (pushEvent.status == 1) {
                            this.setMode(pushEvent.endCode);
                        } else if (pushEvent.status == 2 && pushEvent.confInfoModel != null && this.getStatistics() != null) {
                            this.getStatistics().onLockStatusChange(ConfInfo.LockStatus.valueOf(pushEvent.confInfoModel.lockStatus.intValue()));
                        }
                    }
                }
            }
            // Checked separately from type 3, not as an else branch. A stop-ring event acts only
            // while the session is still Incoming, and it passes code plus 20000 to setMode, so
            // code 5 becomes 20005.
            if (event.eventType == 4) {
                ConfPushEvent.ConfStopRingPushEvent pushEvent = ObjectCasts.castTo(event, ConfPushEvent.ConfStopRingPushEvent.class);
                if (pushEvent != null && TextUtils.equals(pushEvent.confId, this.getConfId())) {
                    DDLog.d("BaseConfSession", "receive conf push stop ring, " + pushEvent.code);
                    if (this.state == ConfState.Incoming) {
                        this.setMode(pushEvent.code + 20000);
                    }
                }
            }

        }
    }

}
