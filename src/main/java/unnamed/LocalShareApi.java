/*
 * Static wrappers around the meeting-room service found through ServiceLocator, each turning one
 * service call's LoadListener into the app's AsyncCallback. Each method looks the service up again
 * on every call. When the service is missing, calcShareUid reports SERVICE_UNAVAILABLE_ERR, and
 * every other method returns without calling its callback. Success hands the service result on
 * unchanged, except in fetchVideoDeviceList, which converts chat records to user profiles. Errors
 * pass on only the code and the description and drop the Throwable. reportShareIndication is the
 * only call given a TimeoutFilter, using the shared 3000 ms timeout.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.projection.idl.service.MeetingRoomIService;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地共享API
 */
public class LocalShareApi {

    /**
     * Timeout set on the TimeoutFilter in reportShareIndication; no other call in this class uses
     * it.
     */
    private static long timeoutMs = 3000L;

    /**
     * Tag sent with each Logger4 "focus" entry written in this class.
     */
    private static String logTag = LocalShareApi.class.getName();

    /**
     * Creates a local share session. A null listener still sends the request but throws the
     * outcome away; a missing service sends nothing and never answers.
     */
    public static void startLocalShare(final LocalShareCreateModel model, final AsyncCallback<LocalShareCreateResult> listener) {
        MeetingRoomIService service = ServiceLocator.get(MeetingRoomIService.class);
        // Looked up on every call, so a service registered later is picked up by the next call.
        if (service != null) {
            service.LocalShareCreate(model,new LoadListener<LocalShareCreateResult>(){

                @Override
                public final void onLoadSuccess(LocalShareCreateResult o) {
                    LocalShareCreateResult result = o;
                    if (listener != null) {
                        listener.onDataReceived(result);
                    }
                }

                @Override
                public final void onException(String errorCode, String errorDescription, Throwable cause) {
                    if (listener != null) {
                        listener.onException(errorCode, errorDescription);
                    }
                }
            });
        }
    }

    /**
     * Same flow as startLocalShare for a remote share, and it also answers with
     * LocalShareCreateResult.
     */
    public static void startRemoteShare(final RemoteShareCreateModel model, final AsyncCallback<LocalShareCreateResult> listener) {
        MeetingRoomIService service = ServiceLocator.get(MeetingRoomIService.class);
        if (service != null) {
            service.RemoteShareCreate(model, new LoadListener<LocalShareCreateResult>() {
                @Override
                public final void onLoadSuccess(LocalShareCreateResult o) {
                    LocalShareCreateResult result = o;
                    if (listener != null) {
                        listener.onDataReceived(result);
                    }
                }

                @Override
                public final void onException(String errorCode, String errorDescription, Throwable cause) {
                    if (listener != null) {
                        listener.onException(errorCode, errorDescription);
                    }
                }
            });
        }
    }

    /**
     * Ends a share. As with the create calls, a missing service means neither callback method
     * runs, so a caller waiting on the callback gets no answer.
     */
    public static void terminateShare(final ShareTerminateModel model, final AsyncCallback<ShareTerminateResult> listener) {
        MeetingRoomIService service = ServiceLocator.get(MeetingRoomIService.class);
        if (service != null) {
            service.ShareTerminate(model, new LoadListener<ShareTerminateResult>() {
                @Override
                public final void onLoadSuccess(ShareTerminateResult o) {
                    ShareTerminateResult result = o;
                    if (listener != null) {
                        listener.onDataReceived(result);
                    }
                }

                @Override
                public final void onException(String errorCode, String errorDescription, Throwable cause) {
                    if (listener != null) {
                        listener.onException(errorCode, errorDescription);
                    }
                }
            });
        }
    }

    /**
     * The same KeyedCounts type carries both the query and the answer; the result is handed on as
     * received.
     */
    public static void queryUsersStatus(final KeyedCounts statusModel, final AsyncCallback<KeyedCounts> listener) {
        MeetingRoomIService service = ServiceLocator.get(MeetingRoomIService.class);
        if (service != null) {
            service.queryMeetingUsersStatus(statusModel, new LoadListener<KeyedCounts>() {
                @Override
                public void onLoadSuccess(KeyedCounts o) {
                    KeyedCounts result = o;
                    if (listener != null) {
                        listener.onDataReceived(result);
                    }
                }

                @Override
                public void onException(String errorCode, String errorReason, Throwable e) {
                    if (listener != null) {
                        listener.onException(errorCode, errorReason);
                    }
                }
            });
        }
    }

    /**
     * Reports a share status indication, and unlike the other calls here it limits the request
     * with a timeout filter.
     */
    public static void reportShareIndication(ShareIndicationModel indicationModel, final AsyncCallback<ShareIndicationResult> listener) {
        MeetingRoomIService service = ServiceLocator.get(MeetingRoomIService.class);
        if (service != null) {
            LoadListener loadListener = new LoadListener<ShareIndicationResult>() {

                @Override
                public final void onLoadSuccess(ShareIndicationResult o) {
                    ShareIndicationResult result = o;
                    if (listener != null) {
                        listener.onDataReceived(result);
                    }
                }

                @Override
                public final void onException(String errorCode, String errorDescription, Throwable cause) {
                    if (listener != null) {
                        listener.onException(errorCode, errorDescription);
                    }
                }
            };
            // The filter carries timeoutMs (3000 ms) and is added as a before-filter before the
            // request goes out, so it is on the listener before the service first uses it.
            TimeoutFilter filter = new TimeoutFilter();
            filter.timeoutMs = LocalShareApi.timeoutMs;
            loadListener.addBeforeFiler(filter);
            service.localShareStatusIndicationV2(indicationModel, loadListener);
        }
    }

    /**
     * A null reqModel is ignored and no callback runs. CodecTypeManager uses this call for the
     * encode mode; the result's own resultCode is not checked here and is left to the caller.
     */
    public static void fetchConfig(ConfigRequestModel reqModel, final AsyncCallback<ConfigResultModel> listener) {

        if (reqModel != null) {
            MeetingRoomIService service = ServiceLocator.get(MeetingRoomIService.class);
            if (service != null) {
                service.getConfig(reqModel, new LoadListener<ConfigResultModel>() {
                    @Override
                    public final void onLoadSuccess(ConfigResultModel o) {
                        ConfigResultModel result = o;
                        if (listener != null) {
                            listener.onDataReceived(result);
                        }
                    }

                    @Override
                    public final void onException(String errorCode, String errorDescription, Throwable cause) {
                        if (listener != null) {
                            listener.onException(errorCode, errorDescription);
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads video devices and returns at once, without sending a request, when listener is null,
     * which is why the callbacks below need no null check.
     */
    public static void fetchVideoDeviceList(final AsyncCallback<List<UserProfileObject>> listener) {
        if (listener != null) {
            MeetingRoomIService service = ServiceLocator.get(MeetingRoomIService.class);
            if (service != null) {
                service.getVideoDeviceResultList(new LoadListener<List<ChatRecord>>() {
                    @Override
                    public final void onLoadSuccess(List<ChatRecord> o) {
                        List<ChatRecord> recordList = o;
                        List<UserProfileObject> objects = new ArrayList<>();
                        // A null list gives an empty list, and a null record still adds a blank
                        // profile, so the output has one entry per input entry. Each field is
                        // copied: id to uid, name to nick, text to orgName, time to originalOrgId,
                        // avatar to avatarMediaId and flag to isActive2.
                        if (recordList != null) {
                            for (ChatRecord record : recordList) {
                                UserProfileObject object = new UserProfileObject();
                                if (record != null) {
                                    object.uid = NumberUtils.parseLong(record.id, 0L);
                                    object.nick = record.name;
                                    object.orgInfo = new AuthOrgObject();
                                    object.orgInfo.orgName = record.text;
                                    object.orgInfo.originalOrgId = NumberUtils.parseLong(record.time, 0L);
                                    object.avatarMediaId = record.avatar;
                                    object.isActive2 = NumberUtils.parseBoolean(record.flag, false);
                                }
                                objects.add(object);
                            }
                        }
                        // The whole converted list is logged through its toString before it is
                        // delivered.
                        Logger4.log("focus", LocalShareApi.logTag, objects.toString());
                        listener.onDataReceived(objects);
                    }


                    @Override
                    public final void onException(String code, String reason, Throwable throwable) {
                        // The error reaches the listener before it is logged.
                        listener.onException(code, reason);
                        Logger4.log("focus", LocalShareApi.logTag, DDStringBuilderProxy.getDDStringBuilder().append("code:").append(code).append("reason:").append(reason).toString());
                    }

                });
            }
        }
    }

    /**
     * Sends info for a share session. If either string is null or empty, or the service is
     * missing, nothing is sent and the callback is never called; callback itself may be null.
     */
    public static void uploadLocalShareInfo(String shareSession, String info, final AsyncCallback<Boolean> callback) {
        if (!TextUtils.isEmpty(shareSession) && !TextUtils.isEmpty(info)) {
            MeetingRoomIService service = ServiceLocator.get(MeetingRoomIService.class);
            if (service != null) {
                LocalShareInfo cfg = new LocalShareInfo();
                cfg.info = info;
                cfg.shareSession = shareSession;
                service.uploadLocalShareInfoByDingTalk(cfg, new LoadListener<Boolean>() {
                    @Override
                    public final void onLoadSuccess(final Boolean o) {
                        final Boolean result = o;
                        // String concatenation logs a null result as "null".
                        Logger4.log("focus", LocalShareApi.logTag, "uploadSdkInfo result " + result);
                        // the result is handed on to the callback
                        final AsyncCallback tmp = callback;
                        if (tmp != null) {
                            tmp.onDataReceived(result);
                        }
                    }

                    @Override
                    public final void onException(String code, String reason, Throwable throwable) {
                        final AsyncCallback tmp = callback;
                        if (tmp != null) {
                            tmp.onException(code, reason);
                        }
                        Logger4.log("focus", LocalShareApi.logTag, DDStringBuilderProxy.getDDStringBuilder().append("code:").append(code).append("reason:").append(reason).toString());
                    }
                });
            }
        }
    }

    /**
     * Asks the service for a share uid. Unlike the other methods here, it reports a null param as
     * PARAMETER_ERR and a missing service as SERVICE_UNAVAILABLE_ERR through callback, so callback
     * must be non-null on those paths, while the service callbacks below check it.
     */
    public static void calcShareUid(final ProtoRecord param, final AsyncCallback<ShareUidResult> callback) {
        if (param != null) {
            MeetingRoomIService service = ServiceLocator.get(MeetingRoomIService.class);
            if (service != null) {
                service.tryCalcShareUid(param, new LoadListener<ShareUidResult>() {
                    @Override
                    public final void onLoadSuccess(ShareUidResult record) {
                        ShareUidResult result = record;
                        // The result is logged through its toString before it is handed on.
                        Logger4.log("focus", LocalShareApi.logTag, "tryCalcShareUid result " + result);
                        final AsyncCallback tmp = callback;
                        if (tmp != null) {
                            tmp.onDataReceived(result);
                        }
                    }

                    @Override
                    public final void onException(String code, String reason, Throwable throwable) {
                        final AsyncCallback tmp = callback;
                        if (tmp != null) {
                            tmp.onException(code, reason);
                        }
                        Logger4.log("focus", LocalShareApi.logTag, DDStringBuilderProxy.getDDStringBuilder().append("code:").append(code).append("reason:").append(reason).toString());
                    }
                });
            } else {

                callback.onException("SERVICE_UNAVAILABLE_ERR", "service null");
            }
        } else {
            callback.onException("PARAMETER_ERR", "param empty");
        }
    }
}
