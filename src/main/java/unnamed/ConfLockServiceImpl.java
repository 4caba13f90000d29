/*
 * Reads and changes the conference lock state kept in the session's confInfo. updateLockStatus
 * only asks the app service to lock or unlock the room and reports the outcome. The stored status
 * changes only through onLockStatusChange, which writes the new value and calls every non-null
 * session listener when it differs from the old one.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;

/**
 * 会议上锁和解锁服务接口实现
 */
public final class ConfLockServiceImpl extends ConfService implements ConfLockService {

    private MoziConfSession session;

    public ConfLockServiceImpl(MoziConfSession session) {
        this.session = session;
        // A null session fails fast only in debug running mode; in other modes it is accepted.
        if (session == null && Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            throw new NullPointerException("confSession is null");
        }
    }

    //直接从会议信息里面得到
    @Override
    public final ConfInfo.LockStatus getLockStatus() {
        return session.confInfo == null ? null : session.confInfo.lockStatus;
    }

    /**
     * 更新状态
     */
    @Override
    public void updateLockStatus(ConfInfo.LockStatus newStatus, ConfResultCallback callback) {
        // Checks run in this order: null status, missing app service, missing confInfo. Each posts
        // a failure and returns before any request is built.
        if (newStatus == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("newStatus is null"));
            return;
        }
        DDLog.d("ConfLockServiceImpl",
                ConfStringUtils.concat("updateLockStatus: ",
                        newStatus.toString()));

        MoziConfAppService appService = BeanRegistry.get(MoziConfAppService.class);

        if (appService == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("no app service"));
            return;
        }
        ConfInfo confInfo = session.confInfo;
        if (confInfo == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("confInfo is null"));
            return;
        }
        //创建请求
        MoziRoomCommandModel commandModel = new MoziRoomCommandModel();
        commandModel.conferenceId = confInfo.url;

        // LOCK sends command type 1; every other status sends 2.
        switch (newStatus) {
            case LOCK:
                commandModel.commandType = 1;
                break;
            //unlocks
            default:
                commandModel.commandType = 2;
                break;
        }
        appService.commandRoom(commandModel, new PostLogCallback() {
            @Override
            public final void onSuccess(Object resultX) {
                //成功
                DDLog.d("ConfLockServiceImpl", "updateLockStatus success");
                // Success posts a null result and does not touch confInfo.lockStatus; the local
                // status is updated only by onLockStatusChange.
                MainThreadCallbacks.postResult(callback, null);
            }

            @Override
            public final void onException(String code, String message, Throwable exception) {
                //失败
                ErrorInfo error = ErrorInfo.fromMessages(code, message);
                DDLog.info("ConfLockServiceImpl",
                        ConfStringUtils.concat("updateLockStatus failed: ",
                                ErrorInfo.describe(error)));
                MainThreadCallbacks.postFailure(callback, error);
            }
        });
    }


    /**
     * 锁状态改变回调
     *
     * @param newStatus 新的状态
     */
    @Override
    public void onLockStatusChange(ConfInfo.LockStatus newStatus) {
        if (newStatus == null) {
            DDLog.info("ConfLockServiceImpl", "onLockStatusChange: newStatus is null");
            return;
        }
        DDLog.d("ConfLockServiceImpl", ConfStringUtils.concat("onLockStatusChange: ", newStatus.toString()));

        // Without confInfo the change is logged above and then dropped.
        if (session.confInfo != null) {
            ConfInfo.LockStatus oldStatus = session.confInfo.lockStatus;
            // The value is written even when unchanged, but listeners fire only on an actual
            // change; for example LOCK followed by LOCK notifies nobody.
            session.confInfo.lockStatus = newStatus;
            //回调
            if (newStatus != oldStatus && session.getSessionListeners() != null) {
                for (IConfSession.ConfCallback callback : session.getSessionListeners()) {
                    if (callback != null) {
                        callback.onCallback();
                    }
                }
            }
        }
    }

}
