/*
 * Runs the local member's screen share. startScreenCast marks casting at once, asks the server for
 * permission through requestScreenSharing, starts the screen capturer with the projection intent
 * and publishes the stream; one shared start callback either applies the switch or rolls back the
 * flags. stopScreenCast removes the capturer, unpublishes, restores what start turned off and
 * resets the publish state. The service registers as a member listener so that another member's
 * screen publish ends the local share, and start and stop lock on the instance.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.capture.ScreenCapture;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScreencastServiceImpl extends ConfService implements ScreencastService, IConfSession.MemberListener {

    /** 屏幕共享观察者 */
    private List<ScreencastObserver> observers = new CopyOnWriteArrayList<ScreencastObserver>();

    IConfSession confSession;
    /**
     * Set at the start of startScreenCast, before the asynchronous steps finish, so a second start
     * in between is rejected; cleared by a failed start or by stop.
     */
    private boolean screenCasting;
    /**
     * Holds confSession.isStarted() taken at start; when true, success calls setEnabled(false) and
     * stop later calls setEnabled(true) and clears it.
     */
    private boolean micWasOpen;

    public ScreencastServiceImpl(@NonNull IConfSession session) {
        this.confSession = session;
        // Registering in the constructor ties member events to this instance for its whole life.
        this.confSession.addMemberListener(this);
    }

    @Override
    public void startScreenCast(final Intent intent, final ConfResultCallback callback) {
        synchronized (this) {

            DDLog.d("ScreencastServiceImpl", "start screen cast");

            // Example: a call while screenCasting is true posts failure "already screen casting"
            // and leaves the running share untouched.
            if (screenCasting) {
                MainThreadCallbacks.postFailure(callback, ErrorInfo.fromUnknown("already screen casting"));
                return;
            }

            screenCasting = true;

            // 检查当前是否开启麦克风，记录麦克风状态
            micWasOpen = confSession.isStarted();

            // Every path of the start sequence ends by posting to this callback, so the success
            // work and the flag rollback live in one place.
            final ConfResultCallback startCallback = new ConfResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (micWasOpen) {
                        // 关闭麦克风
                        confSession.setEnabled(false, ConfMember.StateCause.Other);
                    }

                    // 替换当前stream publish类型
                    ConfMember selfMember = confSession.getSelfMember();
                    if (selfMember != null) {
                        selfMember.setPublishState(ConfMember.PublishState.ScreenPublished);
                    }

                    notifyObservers(true);

                    MainThreadCallbacks.postResult(callback, null);
                }

                @Override
                public void onFailure(ErrorInfo failure) {
                    // Rolling back both flags lets a later start begin again.
                    screenCasting = false;
                    micWasOpen = false;

                    MainThreadCallbacks.postFailure(callback, failure);
                }
            };

            // This check runs after screenCasting is set, so its failure also goes through
            // startCallback, which resets the flag.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                MainThreadCallbacks.postFailure(startCallback, ErrorInfo.fromMessages("screen cast requires android L at least"));
                return;
            }

            requestScreenSharing(new ConfResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    Boolean succeeded = (Boolean) result;
                    // A null or false answer from the server counts as refused.
                    if (succeeded == null || !succeeded) {
                        MainThreadCallbacks.postFailure(startCallback, ErrorInfo.fromMessages("not allowed to publish screen share"));
                        return;
                    }

                    // A null result from the lookup or the cast ends the start with "no screen
                    // capture component".
                    ScreenCapture capturer = ObjectCasts.castTo(confSession.getShareController().getCapturer("screen-cast"), ScreenCapture.class);
                    if (capturer == null) {
                        MainThreadCallbacks.postFailure(startCallback, ErrorInfo.fromMessages("no screen capture component"));
                        return;
                    }

                    ScreenCapture.setProjectionIntent(intent);
                    capturer.startVideoCapture();

                    // The publish outcome decides whether startCallback sees success or failure.
                    confSession.getVideoController().publishStream(
                            new ConfMediaService.MediaRequest("screen-cast"),
                            new ConfResultCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    DDLog.d("ScreencastServiceImpl", "start screen cast success");
                                    MainThreadCallbacks.postResult(startCallback, null);
                                }

                                @Override
                                public void onFailure(ErrorInfo failure) {
                                    DDLog.d("ScreencastServiceImpl", "start screen cast failed, " + ErrorInfo.describe(failure));
                                    MainThreadCallbacks.postFailure(startCallback, failure);
                                }
                            });
                }

                @Override
                public void onFailure(ErrorInfo failure) {
                    DDLog.d("ScreencastServiceImpl", "request screen share rpc failed, " + ErrorInfo.describe(failure));
                    MainThreadCallbacks.postFailure(startCallback, failure);
                }
            });
        }
    }

    @Override
    public void stopScreenCast() {

        synchronized (this) {

            DDLog.d("ScreencastServiceImpl", "stop screen cast");

            // 取消发布屏幕共享视频流的操作，先停止截屏，再停止分发
            confSession.getShareController().removeCapturer("screen-cast");
            confSession.getVideoController().unpublish("screen-cast");

            // Restores only what start turned off, then clears the record so a second stop does
            // not repeat it.
            if (micWasOpen) {
                confSession.setEnabled(true, ConfMember.StateCause.Other);
                micWasOpen = false;
            }

            // 替换当前stream publish类型
            ConfMember selfMember = confSession.getSelfMember();
            if (selfMember != null) {
                selfMember.setPublishState(ConfMember.PublishState.CameraPublish);
            }

            // The flag is cleared before observers run, so isScreenCasting already reports false
            // inside their callbacks.
            screenCasting = false;
            notifyObservers(false);
        }

    }

    @Override
    public void requestScreenSharing(final ConfResultCallback<Boolean> callback) {
        // The conf id is captured once, so the failure log names the meeting the request was for.
        final String confId = confSession.getConfId();

        MoziConfAppService appService = BeanRegistry.get(MoziConfAppService.class);
        if (appService == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("no app service"));
            return;
        }

        appService.requestScreenSharing(confId, new LoggingRpcCallback() {
            @Override
            public void onSuccess(Object response) {
                Boolean isAllow = (Boolean) response;
                DDLog.d("ScreencastServiceImpl", "start screen cast");
                // The server's Boolean is passed through unchanged, including null;
                // startScreenCast treats null like false.
                MainThreadCallbacks.postResult(callback, isAllow);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, Throwable cause) {
                DDLog.error("ScreencastServiceImpl", "requestScreenSharing failed " +
                        confId + ErrorInfo.fromMessages(errorCode, errorMsg));

                MainThreadCallbacks.postFailure(callback,
                        ErrorInfo.fromMessages(errorCode, errorMsg));
            }

        });
    }

    @Override
    public boolean isScreenCasting() {
        return screenCasting;
    }

    @Override
    public void addObserver(ScreencastObserver observer) {
        if (observer == null) {
            return;
        }

        // Duplicates are ignored, so an observer is notified once per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(ScreencastObserver observer) {
        if (observer == null) {
            return;
        }

        observers.remove(observer);
    }

    private void notifyObservers(boolean isScreencasting) {
        // Calls each non-null observer in registration order.
        for (ScreencastObserver observer : observers) {
            if (observer != null) {
                observer.onScreencastChanged();
            }
        }
    }

    @Override
    public void onMemberAdded(ConfMember member) {
    }

    @Override
    public void onMemberRemoved(ConfMember member) {
    }

    @Override
    public void onMemberStateChanged(ConfMember.StateChangeEvent event) {
        // Example: while we cast, a Publish event from another member who now has ScreenPublished
        // ends our share; the same event for the local member is ignored.
        if (screenCasting && event.type == ConfMember.StateType.Publish &&
                event.member.getPublishState() == ConfMember.PublishState.ScreenPublished && !event.member.isSelf()) {
            stopScreenCast();
        }
    }

}
