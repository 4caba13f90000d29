/*
 * Static wrappers around ServerCodeIService, turning each call's LoadListener into an
 * AsyncCallback. Each method looks the service up on every call and hands on either the result
 * unchanged or the error code and description. Both share-info queries add a TimeoutFilter with
 * the shared 3000 ms timeout before sending. Unlike LocalShareApi, each method here reports a
 * missing service as SERVICE_UNAVAILABLE_ERR instead of staying silent. sendVerificationCode also
 * rejects a blank code with PARAMETER_ERR.
 */
package unnamed;

import com.alibaba.android.projection.idl.service.ServerCodeIService;

import java.util.List;

/**
 * 投屏码相关IService封装
 */
public class ServerCodeApi {

    /**
     * Timeout set on the TimeoutFilter of queryShareInfo and queryShareInfoByVerificationCode.
     */
    private static long timeoutMs = 3000L;

    private static String logTag = ServerCodeApi.class.getName();

    /**
     * This is the only error path in the class that also logs the cause message, and only when a
     * Throwable is given. With no service it calls listener.onException without a null check, so
     * listener must be non-null there.
     */
    public static void queryShareInfo(TagMessage queryShareInfoParam, final AsyncCallback<ShareInfoResult> listener) {
        ServerCodeIService service = ServiceLocator.get(ServerCodeIService.class);
        if (service != null) {
            LoadListener loadListener = new LoadListener<ShareInfoResult>() {

                @Override
                public final void onLoadSuccess(ShareInfoResult o) {
                    ShareInfoResult result = o;
                    if (listener != null) {
                        listener.onDataReceived(result);
                    }
                }

                @Override
                public final void onException(String errorCode, String errorDescription, Throwable cause) {
                    if (listener != null) {
                        listener.onException(errorCode, errorDescription);
                    }
                    if (cause != null) {
                        Logger4.log("focus", ServerCodeApi.logTag, "onException: " + cause.getMessage());
                    }
                }
            };
            // The filter is added before the request is sent, so it is on the listener from the
            // first callback.
            TimeoutFilter filter = new TimeoutFilter();
            filter.timeoutMs = ServerCodeApi.timeoutMs;
            loadListener.addBeforeFiler(filter);
            service.queryShareInfo(queryShareInfoParam, loadListener);
        } else {
            listener.onException("SERVICE_UNAVAILABLE_ERR", "service null");
        }
    }

    /**
     * 查询所有设备
     * @param listener  接口回调
     */
    public static void queryAllDevices(final AsyncCallback<List<GroupList>> listener) {
        // Lists all devices. Each path checks listener for null, so passing null is allowed and
        // just drops the outcome.
        ServerCodeIService service = ServiceLocator.get(ServerCodeIService.class);
        if (service != null) {
            service.queryAllDevices(new LoadListener<List<GroupList>>() {
                @Override
                public void onLoadSuccess(List<GroupList> groupLists) {
                    if (listener != null) {
                        listener.onDataReceived(groupLists);
                    }
                }

                @Override
                public void onException(String errorCode, String errorDescription, Throwable cause) {
                    if (listener != null) {
                        listener.onException(errorCode, errorDescription);
                    }
                }
            });
        } else if (listener != null) {
            listener.onException("SERVICE_UNAVAILABLE_ERR", "service null");
        }
    }

    /**
     * A code that TextFormatter.isBlank flags is rejected with PARAMETER_ERR before the service is
     * looked up. listener is used without a null check on both error paths, while the service
     * callbacks check it.
     */
    public static void sendVerificationCode(String verificationCode, final AsyncCallback<Void> listener) {
        if (!TextFormatter.isBlank(verificationCode)) {
            ServerCodeIService service = ServiceLocator.get(ServerCodeIService.class);
            if (service != null) {
                service.sendVerificationCode(verificationCode, new LoadListener<Void>(){

                    @Override
                    public void onLoadSuccess(Void o) {
                        if (listener != null) {
                            // A Void value can only be null, so this call only signals completion.
                            listener.onDataReceived(o);
                        }
                    }

                    @Override
                    public void onException(String errorCode, String errorDescription, Throwable cause) {
                        if (listener != null) {
                            listener.onException(errorCode, errorDescription);
                        }
                    }
                });
            } else {
                listener.onException("SERVICE_UNAVAILABLE_ERR", "service null");
            }
        } else {
            listener.onException("PARAMETER_ERR", "param empty");
        }
    }

    /**
     * Same timeout-filtered flow as queryShareInfo, but it answers with DevShareInfo, reports a
     * missing service only when listener is non-null, and does not log the cause.
     */
    public static void queryShareInfoByVerificationCode(TagMessage queryShareInfoParam, final AsyncCallback<DevShareInfo> listener) {
        ServerCodeIService service = ServiceLocator.get(ServerCodeIService.class);
        if (service != null) {
            LoadListener loadListener = new LoadListener<DevShareInfo>() {

                @Override
                public final void onLoadSuccess(DevShareInfo o) {
                    DevShareInfo result = o;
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
            TimeoutFilter filter = new TimeoutFilter();
            filter.timeoutMs = ServerCodeApi.timeoutMs;
            loadListener.addBeforeFiler(filter);
            service.queryShareInfoByVerificationCode(queryShareInfoParam, loadListener);
        } else if (listener != null) {
            listener.onException("SERVICE_UNAVAILABLE_ERR", "service null");
        }
    }
}
