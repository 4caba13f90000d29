/*
 * Receives every callback from the video conference SDK for one projection session and turns them
 * into log lines, alarm reports and calls on a single OnVideoProjectionListener. The owner fills
 * the public fields before joining: conf, userInfo, projectionListener, and the host and guest
 * uids that onJoin and onLeave compare against. The joining, joined and leaving flags track the
 * session: onJoinChatSuccess sets joined and clears joining, both leave callbacks clear joined and
 * leaving, and a join that succeeds while leaving is set is undone at once. Finish codes normally
 * reach the listener through postCode on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.alibaba.android.teleconf.operation.TeleConfAlarmHelper;
import com.alibaba.android.teleconf.presenters.manger.VideoConfContract;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceOperationResultModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceStatusModel;
import com.alibaba.dingtalk.telebase.listener.OnVideoProjectionListener;
import com.alivc.live.conf.AlivcVideoConf;
import com.alivc.live.conf.AlivcVideoConfCallbackListener;
import com.alivc.live.conf.AlivcVideoConfCollectStatusListener;
import com.alivc.live.conf.AlivcVideoConfConstants;
import com.alivc.live.conf.AlivcVideoConfError;
import com.alivc.live.conf.AlivcVideoConfListener;
import com.alivc.live.conf.AlivcVideoConfNotifyListener;
import com.alivc.live.conf.AlivcVideoConfParticipantInfo;
import com.alivc.live.conf.AlivcVideoConfParticipantStatus;
import com.alivc.live.conf.AlivcVideoConfUserInfo;
import com.pnf.dex2jar6;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoConfEventHandler implements AlivcVideoConfCallbackListener, AlivcVideoConfCollectStatusListener, AlivcVideoConfListener, AlivcVideoConfNotifyListener {
    /**
     * Taken from ConfProjection's simple name rather than this class, so every log line written
     * here appears under that class's tag.
     */
    private static final String TAG = ConfProjection.class.getSimpleName();

    /**
     * SDK instance that this handler calls leaveChat and getCurrentParticipantsStatus on;
     * onKickOut only notifies the listener while this is non-null.
     */
    public AlivcVideoConf conf;
    /**
     * Supplies the conference id for the status report sent after a successful join; when null,
     * that report is skipped entirely.
     */
    public AlivcVideoConfUserInfo userInfo;
    /**
     * Receives onReady, onStop, onFinish and onAddRemoteProjection; each use is null-checked, so
     * with no listener these signals are dropped without error.
     */
    public OnVideoProjectionListener projectionListener;

    /**
     * Not read or written by any method in this class.
     */
    public Activity activity;

    /**
     * Compared against the parsed user id in onJoin and onLeave; because a parsed id of 0 is
     * rejected first, a uid left at 0 never matches anyone.
     */
    public long hostUid;
    public long guestUid;

    /**
     * Set outside this class; onJoinChatSuccess checks it to abandon a join, and both leave
     * callbacks clear it.
     */
    public boolean leaving = false;
    /**
     * Cleared on join success and failure but never set here, so the caller sets it before
     * starting a join.
     */
    public boolean joining = false;
    public boolean joined = false;

    /**
     * Not changed by any method here; the two states below start as UNKNOWN and only onJoin moves
     * them to CONNECTED, with nothing here moving them back.
     */
    public boolean screenSharing = false;
    public TeleVideoMemberObject.State hostState = TeleVideoMemberObject.State.USER_STATE_UNKNOWN;
    public TeleVideoMemberObject.State guestState = TeleVideoMemberObject.State.USER_STATE_UNKNOWN;

    @Override
    public void onJoinChatSuccess(AlivcVideoConf alivcVideoConf) {
        /* 加入视频会议成功。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // A leave was requested while the join was still in flight, so the fresh session is left
        // at once and the listener is finished with -1; joined and joining are left untouched and
        // the later leave callback clears joined and leaving.
        if (leaving) {
            ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"join video conf when leaving "}));
            if (conf != null) {
                conf.leaveChat();
            }
            if (projectionListener != null) {
                projectionListener.onFinish(-1);
            }
        } else {
            ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"join the video conf success "}));
            // Marks the session as joined before asking for participants, so flags are consistent
            // when the participant callbacks arrive.
            joined = true;
            joining = false;
            if (conf != null) {
                // The answer arrives asynchronously through onGetCurrentParticipantsStatusSuccess
                // or onGetCurrentParticipantsStatusFailure.
                conf.getCurrentParticipantsStatus();
            }
            if (userInfo != null) {
                // Reports status 1 for the current user in this conference to the server; the
                // outcome is only logged, and a failure does not undo the join.
                VideoConferenceStatusModel visible = new VideoConferenceStatusModel();
                visible.conferenceId = userInfo.getConferenceId();
                visible.uid = UserAccountManager.getInstance().getCurrentUid();
                visible.status = 1;
                ConferenceStatusUpdater.updateStatus(visible, new ConferenceCallbacks.RequestCallback<VideoConferenceOperationResultModel>() {
                    @Override
                    public final void onSuccess(VideoConferenceOperationResultModel operationResultModel) {
                        dex2jar6.b(dex2jar6.a() ? 1 : 0);
                        // A null result model produces no log line, and neither callback changes
                        // any state of this handler.
                        if (operationResultModel != null) {
                            ConfLogger.info(TAG, "Join conf succ");
                        }
                    }

                    @Override
                    public final void onException(String errCode, String errReason, Throwable throwable) {
                        dex2jar6.b(dex2jar6.a() ? 1 : 0);
                        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"Join conf fail ", errCode, ",", errReason}));
                    }
                });
            }
        }
    }

    @Override
    public void onPublishScreenShareSuccess(AlivcVideoConf alivcVideoConf) {
    }

    @Override
    public void onPublishScreenShareFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError) {
    }

    @Override
    public void onUnPublishScreenShareSuccess(AlivcVideoConf alivcVideoConf) {
    }

    @Override
    public void onUnPublishScreenShareFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError) {
    }

    @Override
    public void onJoinChatFailure(final AlivcVideoConf alivcVideoConf, AlivcVideoConfError errorCode) {
        /* 加入视频会议失败。errorCode为失败的原因。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // Logs the error, counts the failure under the statistics key shown below, resets both
        // join flags, posts ERR_JoinFail to the listener and raises a join alarm, in that order.
        String errLog = AppStringUtils.concat(new String[]{"join the video conf fail ", errorCode.toString()});
        ConfLogger.info(TAG, errLog);
        CallbackProxyFactory.getStatistics().ctrlClicked(null, "videoconf_conf_join_fail", null);
        joined = false;
        joining = false;
        // Posted rather than called directly, so onFinish runs on the main thread after this SDK
        // callback has returned.
        postCode(VideoConfContract.VideoConfError.ERR_JoinFail.value());
        TeleConfAlarmHelper.reportSdkFailure(TeleConfAlarmHelper.AlarmType.TYPE_VIDEO_JOIN_FAIL, errorCode, null);
    }

    @Override
    public void onLeaveChatSuccess(AlivcVideoConf alivcVideoConf) {
        /* 离开视频会议成功。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, "Leave chat success");
        // A successful leave only resets the flags and notifies nobody, whereas a failed leave
        // below also posts ERR_LeaveFail to the listener.
        joined = false;
        leaving = false;
    }

    @Override
    public void onLeaveChatFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError) {
        /* 离开视频会议失败。alivcVideoConfError为失败的原因。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        String errLog = AppStringUtils.concat(new String[]{"Leave chat fail ", alivcVideoConfError.toString()});
        ConfLogger.info(TAG, errLog);
        // Flags are reset even though the leave failed, so the handler treats the session as ended
        // either way.
        joined = false;
        leaving = false;
        postCode(VideoConfContract.VideoConfError.ERR_LeaveFail.value());
    }

    @Override
    public void onPublishSuccess(AlivcVideoConf alivcVideoConf, String streamId) {
        /* 发布音视频流成功。streamId为被发布的音视频流的ID。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"Publish success ", streamId}));
    }

    @Override
    public void onPublishFailure(final AlivcVideoConf alivcVideoConf, AlivcVideoConfError errorCode, String streamId) {
        /* 发布音视频流失败。errorCode为失败的原因。streamId为发布未成功的音视频流ID。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        String errLog = AppStringUtils.concat("Publish audio/video  fail ", errorCode.toString(), ",", streamId);
        ConfLogger.info(TAG, errLog);
        // Publish failures raise an alarm but never reach the listener, so the session carries on
        // without the local stream.
        TeleConfAlarmHelper.reportSdkFailure(TeleConfAlarmHelper.AlarmType.TYPE_VIDEO_PUBLISH_FAIL, errorCode, null);
    }

    @Override
    public void onUnpublishSuccess(AlivcVideoConf alivcVideoConf, String streamId) {
        /* 取消发布音视频流成功。streamId为被取消发布的音视频流的ID。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        String errLog = AppStringUtils.concat(new String[]{"Unpublish audio/video  success ", streamId});
        ConfLogger.info(TAG, errLog);
    }

    @Override
    public void onUnpublishFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError, String streamId) {
        /* 取消发布音视频流失败。alivcVideoConfError为失败的原因。streamId为未被取消发布的音视频流ID。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        String errLog = AppStringUtils.concat("Unpublish audio/video  fail ", alivcVideoConfError.toString(), ",", streamId);
        ConfLogger.info(TAG, errLog);
    }

    @Override
    public void onSubscribeRenderReady(AlivcVideoConf alivcVideoConf, String userId, String streamId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType videoType) {
    }

    @Override
    public void onFirstFramereceived(AlivcVideoConf alivcVideoConf, String userId, String streamId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType streamType, int time) {
        /* 第一帧数据到达。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // Logs the user, the stream type (an empty string when it is null) and the time value the
        // SDK reports for the first frame.
        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"(", userId, ")", "Fir frame ready : ",
                streamType != null ? streamType.toString() : "",
                ", cost ", String.valueOf(time)}));
    }

    @Override
    public void onFirstPacketSent(AlivcVideoConf alivcVideoConf, String userId, String streamId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType streamType, int time) {
        /* 第一个数据包发送。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, "onFirstPacketSent");
    }

    @Override
    public void onFirstPacketReceived(AlivcVideoConf alivcVideoConf, String userId, String streamId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType streamType, int time) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, "onFirstPacketReceived");
    }

    @Override
    public void onSubscribeSuccess(AlivcVideoConf alivcVideoConf, String userId, String streamId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType videoType) {
        /* 订阅音视频流成功。streamId为被订阅的音视频流的ID。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // Only logs; a failed subscribe in the next callback produces no log, alarm or listener
        // call.
        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"(", userId, ")", "Subscribe suc : ", videoType != null ? videoType.toString() : ""}));
    }

    @Override
    public void onSubscribeFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError, String userId, String streamId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType videoType) {

    }

    @Override
    public void onUnsubscribeSuccess(AlivcVideoConf alivcVideoConf, String userId, String streamId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType videoType) {
        /* 取消订阅音视频流成功。streamId为被取消订阅的音视频流的ID。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"Unsubscribe user ", userId, " success"}));
    }

    @Override
    public void onUnsubscribeFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError, String userId, String streamId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType videoType) {
        /* 取消订阅音视频流失败。streamId为未被取消订阅的音视频流ID。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        String errLog = AppStringUtils.concat("unsubscribe audio/video  fail ", alivcVideoConfError.toString(), ",", streamId);
        ConfLogger.info(TAG, errLog);
    }

    @Override
    public void onPublishScreenShareSuccess(AlivcVideoConf alivcVideoConf, String streamId) {
    }

    @Override
    public void onPublishScreenShareFailure(final AlivcVideoConf alivcVideoConf, AlivcVideoConfError errorCode, String streamId) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // Only this overload that carries a streamId reacts to a screen share failure: it logs and
        // posts 20001 to the listener's onFinish on the main thread.
        String errLog = AppStringUtils.concat("onPublishScreenShareFailure  fail ", errorCode.toString(), ",", streamId);
        ConfLogger.info(TAG, errLog);
        postCode(20001);
    }

    @Override
    public void onUnPublishScreenShareSuccess(AlivcVideoConf alivcVideoConf, String streamId) {

    }

    @Override
    public void onUnPublishScreenShareFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError errorCode, String streamId) {

    }

    @Override
    public void onGetCurrentParticipantsStatusSuccess(AlivcVideoConf alivcVideoConf, AlivcVideoConfParticipantStatus[] participantStatusArr) {
        /* 获取视频会议当前参会者状态成功。 */
        if (participantStatusArr != null && participantStatusArr.length == 0) {

        }
    }

    @Override
    public void onGetCurrentParticipantsStatusFailure(final AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError) {
        /* 获取视频会议当前参会者状态失败。alivcVideoConfError为失败的原因。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // A null error is ignored without logging.
        if (alivcVideoConfError != null) {
            ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"Get Participants ", alivcVideoConfError.toString()}));
        }
    }

    @Override
    public SurfaceView getViewForPublish(AlivcVideoConf alivcVideoConf) {
        // Both view providers return null, so this handler supplies no SurfaceView for publishing
        // or subscribing.
        return null;
    }

    @Override
    public SurfaceView getViewForSubscribe(AlivcVideoConf alivcVideoConf) {
        return null;
    }

    @Override
    public void releaseViewWhenUnpublish(AlivcVideoConf alivcVideoConf, SurfaceView surfaceView) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // Only logs; the SurfaceView passed in is not touched here.
        ConfLogger.info(TAG, "release view when unpublish");
    }

    @Override
    public void releaseViewWhenUnsubscribe(AlivcVideoConf alivcVideoConf, SurfaceView surfaceView) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, "release view when unsubscribe");
    }

    @Override
    public void onJoin(AlivcVideoConf alivcVideoConf, String userId) {
        /* 有人员加入当前视频会议。userId是加入视频会议的人员。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"User ", userId, " join the conference"}));
        // The id string is parsed to a long with 0 as fallback; for example "12345" equal to
        // hostUid marks the host CONNECTED and calls onReady, equal to guestUid marks the guest
        // CONNECTED and sends 200 through dispatchCode, and a non-numeric id becomes 0 and is
        // ignored. If hostUid equals guestUid, the host branch wins.
        long uid = NumberUtils.valueOrDefault(userId, 0L);
        if (uid != 0) {
            if (uid == hostUid) {
                hostState = TeleVideoMemberObject.State.USER_STATE_CONNECTED;
                if (projectionListener != null) {
                    projectionListener.onReady();
                }
            } else if (uid == guestUid) {
                guestState = TeleVideoMemberObject.State.USER_STATE_CONNECTED;
                dispatchCode(200);
            }
        }
    }

    /**
     * Unlike postCode, calls the listener directly on whatever thread invoked it, which for onJoin
     * is the SDK callback thread.
     */
    public final void dispatchCode(int code) {
        if (projectionListener != null) {
            projectionListener.onAddRemoteProjection(code);
        }
    }

    @Override
    public void onLeave(final AlivcVideoConf alivcVideoConf, String userId) {
        /* 有人员离开当前视频会议。userId是离开视频会议的人员。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"User ", userId, " leave the conference"}));
        // An empty id is only logged; otherwise only the host leaving stops the projection, a
        // guest leaving has no effect, and neither state field is reset.
        if (TextUtils.isEmpty(userId)) {
            ConfLogger.info(TAG, "Invalid user when leaved ");
        } else {
            long uid = NumberUtils.valueOrDefault(userId, 0L);
            if (uid != 0 && uid == hostUid) {
                if (projectionListener != null) {
                    projectionListener.onStop();
                }
            }
        }
    }

    @Override
    public void onCompleted(AlivcVideoConf alivcVideoConf) {
        /* 视频会议结束。 */
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"The conference completed"}));
        // A finished conference posts 200 through postCode, so the listener's onFinish runs on the
        // main thread.
        postCode(200);
    }

    /* 在主线程中把结果码通知给监听者。 */
    public final void postCode(final int code) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // The listener field is read when the Runnable runs, not when it is posted, so a listener
        // replaced or cleared in between decides who receives the code.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                dex2jar6.b(dex2jar6.a() ? 1 : 0);
                if (projectionListener != null) {
                    projectionListener.onFinish(code);
                }
            }
        });
    }

    @Override
    public void onPublish(AlivcVideoConf alivcVideoConf, AlivcVideoConfParticipantInfo[] alivcVideoConfPublisherInfoArr) {
        /* someone publish */
        if (conf != null) {
            if (alivcVideoConfPublisherInfoArr != null && alivcVideoConfPublisherInfoArr.length <= 0) {

            }
        }
    }

    @Override
    public void onUnPublish(AlivcVideoConf alivcVideoConf, String userId) {
        /* someone un publish*/
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // This and the following callbacks for unpublish, subscribe, mute and unmute only log and
        // change no state.
        ConfLogger.info(TAG, "some one unpublish " + userId);
    }

    @Override
    public void onSubscribe(AlivcVideoConf alivcVideoConf, String userId) {
        /* someone subscribe me*/
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"User ", userId, " subscribe me"}));
    }

    @Override
    public void onUnSubscribe(AlivcVideoConf alivcVideoConf, String userId) {
        /* someone un subscribe me*/
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"User ", userId, " unsubscribe me"}));
    }

    @Override
    public void onMute(AlivcVideoConf alivcVideoConf, AlivcVideoConfConstants.AlivcVideoConfMediaMode alivcVideoConfMediaMode, String userId) {
        /* someone be mute*/
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"User ", userId, " muted"}));
    }

    @Override
    public void onUnMute(AlivcVideoConf alivcVideoConf, AlivcVideoConfConstants.AlivcVideoConfMediaMode alivcVideoConfMediaMode, String userId) {
        /* someone be un mute*/
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"User ", userId, " unmuted"}));
    }

    @Override
    public void onMuteAll(AlivcVideoConf alivcVideoConf, AlivcVideoConfConstants.AlivcVideoConfMediaMode alivcVideoConfMediaMode, String[] strings) {
        /* mute all*/
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"all muted"}));
    }

    @Override
    public void onUnMuteAll(AlivcVideoConf alivcVideoConf, AlivcVideoConfConstants.AlivcVideoConfMediaMode alivcVideoConfMediaMode, String[] strings) {
        /* un mute all*/
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"all unmuted"}));
    }

    @Override
    public void onMainPresenter(AlivcVideoConf alivcVideoConf, String s) {
    }

    @Override
    public void onKickOut(AlivcVideoConf alivcVideoConf) {
        /* kicked out */
        if (conf != null) {
            // A kick-out stops the projection the same way the host leaving does, but joined and
            // the other flags are left as they were.
            if (projectionListener != null) {
                projectionListener.onStop();
            }
        }
    }

    @Override
    public void onCollectStatusInfo(String s, ArrayList<HashMap<String, String>> arrayList) {

    }

    @Override
    public void onSystemError(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // System errors are logged and alarmed only; they never reach the listener, unlike the
        // server error handled in onSDKError.
        if (alivcVideoConfError != null) {
            ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"onSystemError ", alivcVideoConfError.toString()}));
            TeleConfAlarmHelper.reportSdkError(alivcVideoConfError, null);
        }
    }

    @Override
    public void onSDKError(final AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        if (alivcVideoConfError != null) {
            String errMsg = AppStringUtils.concat(new String[]{"SDK internal err: ", alivcVideoConfError.toString()});
            ConfLogger.info(TAG, errMsg);
            // Only the server error reaches the listener, and it does so on the SDK's calling
            // thread rather than through postCode. Every non-null error is still sent to
            // TeleConfAlarmHelper.
            if (alivcVideoConfError == AlivcVideoConfError.AlivcVideoConf_Server_Error) {
                if (projectionListener != null) {
                    projectionListener.onFinish(VideoConfContract.VideoConfError.ERR_ServerError.value());
                }
            }
            TeleConfAlarmHelper.reportSdkError(alivcVideoConfError, null);
        }
    }
}
