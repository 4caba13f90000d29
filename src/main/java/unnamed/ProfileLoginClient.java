/*
 * Wraps LoginIService calls for callers that want AsyncCallback results. Each tracked method first
 * checks its inputs, then names a statistic "/logini/" plus the method name in the
 * "user_import_rpc" category. It builds a LoadListener that closes that statistic and forwards the
 * outcome, calls startRequest, and only then calls the service. loginByFaceId and logout skip
 * statistics and report through ErrorNotifier instead. Callers obtain the single instance through
 * getInstance; all methods share its loginService.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.FaceIdInitObject;
import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;
import com.alibaba.android.dingtalk.userbase.model.UpstreamTokenObject;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.pnf.dex2jar7;

/**
 * Process-wide client for LoginIService calls. Most calls are recorded in ContactStatistics, and
 * every result or error goes on to a AsyncCallback.
 */
public class ProfileLoginClient {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ProfileLoginClient instance = null;
    /**
     * Looked up once in the constructor through ServiceLocator; every method below, and the
     * Runnables that receive this client, call through it.
     */
    public LoginIService loginService;

    private ProfileLoginClient() {
        loginService = ServiceLocator.getService(LoginIService.class);
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * class lock, stops two threads that both saw null from each building a client.
     */
    public static ProfileLoginClient getInstance() {
        if (instance == null) {
            synchronized (ProfileLoginClient.class) {
                if (instance == null) {
                    instance = new ProfileLoginClient();
                }
            }
        }
        return instance;
    }

    /**
     * Requests an auth sign for platform and type and delivers the String result; a null callback
     * is tolerated on every path.
     */
    public final void getAuthSign(String platform, int type, AsyncCallback<String> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // An empty or null platform is rejected on the calling thread, before any statistic is
        // created, so nothing is left open in ContactStatistics.
        if (TextUtils.isEmpty(platform)) {
            if (callback != null) {
                callback.onException("err_parameter", "Bad request param.");
            }
            return;
        }
        // Yields "/logini/getAuthSign", the name under which this call is tracked.
        String statisticName = new StringBuilder("/logini/").append("getAuthSign").toString();
        String statisticId = ContactStatistics.getInstance().createStatisticId("user_import_rpc", statisticName);
        // The listener captures statisticId so that success calls finishRequest and failure calls
        // failRequest on the same entry that is started below.
        LoadListener<String> loadListener = new LoadListener() {
            @Override
            public final void onLoadSuccess(Object result) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                String authSign = (String) result;
                ContactStatistics.getInstance().finishRequest(statisticId);
                if (callback != null) {
                    callback.onDataReceived(authSign);
                }
            }

            @Override
            public final void onException(String err, String reason, Throwable cause) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                ContactStatistics.getInstance().failRequest(statisticId, null, err);
                if (callback != null) {
                    callback.onException(err, reason);
                }
            }
        };
        // The start is recorded before the service call, so it always comes before the listener's
        // finish or failure for this id.
        ContactStatistics.getInstance().startRequest(statisticId);
        this.loginService.getAuthSign(platform, type, loadListener);
    }

    /**
     * Checks a phone number with a 2000 ms timeout and turns the response into a PhoneCheckResult.
     * A null callback makes the method return without sending any request, which is why the
     * listener below can call the callback without null checks.
     */
    public final void checkPhoneNumber(String countryCode, String phoneNumber, AsyncCallback<PhoneCheckResult> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        if (callback == null) {
            return;
        }
        // Plus signs are stripped, so "+86" becomes "86". A countryCode of just "+" becomes "" and
        // is rejected by the next check.
        if (countryCode != null) {
            countryCode = countryCode.replaceAll("\\+", "");
        }
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phoneNumber)) {
            // Bad input is reported by posting to MainHandler, so the error arrives later rather
            // than during this call.
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    callback.onException("err_parameter", "Bad request param.");
                }
            });
            return;
        }
        String statisticName = new StringBuilder("/logini/").append("checkPhoneNumber").toString();
        String statisticId = ContactStatistics.getInstance().createStatisticId("user_import_rpc", statisticName);
        TimeoutFilter requestFilter = new TimeoutFilter();
        // The TimeoutFilter is attached to the listener before the request is sent, setting a 2000
        // ms limit for this call.
        requestFilter.timeoutMs = 2000;
        ApiCallback2<PhoneCheckResponse> loadListener = new LoadListener() {
            @Override
            public final void onLoadSuccess(Object result) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                PhoneCheckResponse phoneCheckResponse = (PhoneCheckResponse) result;
                ContactStatistics.getInstance().finishRequest(statisticId);
                AsyncCallback phoneCheckCallback = callback;
                PhoneCheckResult phoneCheckResult = null;
                // A null response is delivered as a null PhoneCheckResult instead of failing.
                if (phoneCheckResponse != null) {
                    phoneCheckResult = new PhoneCheckResult();
                    // statusCode is converted with NumberUtils.toInt, using 0 as the fallback
                    // value; verifyInfo is copied unchanged.
                    phoneCheckResult.statusCode = NumberUtils.toInt(phoneCheckResponse.statusCode, 0);
                    phoneCheckResult.verifyInfo = phoneCheckResponse.verifyInfo;
                }
                phoneCheckCallback.onDataReceived(phoneCheckResult);
            }

            @Override
            public final void onException(String err, String reason, Throwable cause) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                ContactStatistics.getInstance().failRequest(statisticId, null, err);
                callback.onException(err, reason);
            }
        };
        ContactStatistics.getInstance().startRequest(statisticId);
        loadListener.addBeforeFiler(requestFilter);
        // The country code and number pass through a PhoneObject and are then copied field by
        // field into the CheckPhoneRequest that is actually sent.
        PhoneObject phoneObject = new PhoneObject();
        phoneObject.countryCode = countryCode;
        phoneObject.phoneNumber = phoneNumber;
        LoginIService loginIService = this.loginService;
        CheckPhoneRequest checkPhoneRequest = new CheckPhoneRequest();
        checkPhoneRequest.countryCode = phoneObject.countryCode;
        checkPhoneRequest.phoneNumber = phoneObject.phoneNumber;
        loginIService.checkPhoneNumber(checkPhoneRequest, loadListener);
    }

    /**
     * Fetches a face id with no input checks; the response is converted by FaceIdObject.fromIdl
     * before delivery, and a null callback is tolerated.
     */
    public final void getFaceId(AsyncCallback<FaceIdObject> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        String statisticName = new StringBuilder("/logini/").append("getFaceId").toString();
        String statisticId = ContactStatistics.getInstance().createStatisticId("user_import_rpc", statisticName);
        ApiCallback2<FaceIdResponse> loadListener = new LoadListener() {
            @Override
            public final void onLoadSuccess(Object result) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                FaceIdResponse response = (FaceIdResponse) result;
                ContactStatistics.getInstance().finishRequest(statisticId);
                if (callback != null) {
                    callback.onDataReceived(FaceIdObject.fromIdl(response));
                }
            }

            @Override
            public final void onException(String err, String reason, Throwable cause) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                ContactStatistics.getInstance().failRequest(statisticId, null, err);
                if (callback != null) {
                    callback.onException(err, reason);
                }
            }
        };
        ContactStatistics.getInstance().startRequest(statisticId);
        this.loginService.getFaceId(loadListener);
    }

    /**
     * Starts a face-id flow by passing mobile, metaInfo, action and version to the service
     * unchecked. The response is converted with FaceIdInitObject.fromIdl, and the call is tracked
     * like the others.
     */
    public final void faceIdInit(String mobile, String metaInfo, int action, int version, AsyncCallback<FaceIdInitObject> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        String statisticName = new StringBuilder("/logini/").append("faceIdInit").toString();
        String statisticId = ContactStatistics.getInstance().createStatisticId("user_import_rpc", statisticName);
        ApiCallback2<FaceIdInitResponse> loadListener = new LoadListener() {
            @Override
            public final void onLoadSuccess(Object result) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                FaceIdInitResponse response = (FaceIdInitResponse) result;
                ContactStatistics.getInstance().finishRequest(statisticId);
                if (callback != null) {
                    callback.onDataReceived(FaceIdInitObject.fromIdl(response));
                }
            }

            @Override
            public final void onException(String err, String reason, Throwable cause) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                ContactStatistics.getInstance().failRequest(statisticId, null, err);
                if (callback != null) {
                    callback.onException(err, reason);
                }
            }
        };
        ContactStatistics.getInstance().startRequest(statisticId);
        this.loginService.faceIdInit(mobile, metaInfo, action, version, loadListener);
    }

    /**
     * Fetches an upstream token for countryCode and phone, and stamps the combined mobile string
     * onto the returned object.
     */
    public final void getUpstreamToken(String countryCode, String phone, AsyncCallback<UpstreamTokenObject> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // The early error is posted to MainHandler only when a callback exists to receive it.
        if ((TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phone)) && callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    callback.onException("err_parameter", "Bad request param.");
                }
            });
            return;
        }
        String statisticName = new StringBuilder("/logini/").append("getUpstreamToken").toString();
        String statisticId = ContactStatistics.getInstance().createStatisticId("user_import_rpc", statisticName);
        // The mobile string is built from countryCode, "-" and phone through TextFormatter.concat;
        // the same value is sent to the service and later set as yourPhoneNumber.
        final String mobile = TextFormatter.concat(countryCode, "-", phone);
        LoadListener<UpstreamTokenResponse> loadListener = new LoadListener() {
            @Override
            public final void onLoadSuccess(Object result) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                UpstreamTokenResponse response = (UpstreamTokenResponse) result;
                ContactStatistics.getInstance().finishRequest(statisticId);
                if (callback != null) {
                    UpstreamTokenObject object = UpstreamTokenObject.fromIdl(response);
                    // fromIdl may return null, and in that case null is delivered without setting
                    // the phone number.
                    if (object != null) {
                        object.yourPhoneNumber = mobile;
                    }
                    callback.onDataReceived(object);
                }
            }

            @Override
            public final void onException(String err, String reason, Throwable cause) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                ContactStatistics.getInstance().failRequest(statisticId, null, err);
                if (callback != null) {
                    callback.onException(err, reason);
                }
            }
        };
        ContactStatistics.getInstance().startRequest(statisticId);
        this.loginService.getUpstreamToken(mobile, loadListener);
    }

    /**
     * Logs in with a face-verification id. It has no statistics tracking, and every outcome goes
     * through ErrorNotifier.
     */
    public final void loginByFaceId(String mobile, String tempCode, String zimId, int version, AsyncCallback<IdentifyResult> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // An empty zimId is reported with an empty error code and the localized invalid-parameter
        // message, and no request is made.
        if (TextUtils.isEmpty(zimId)) {
            ErrorNotifier.notifyError(callback, "", AppContextHolder.getInstance().getContext().getString(R.string.dt_user_common_error_param_invalid));
            return;
        }
        ApiCallback2<IdentifyResult> loadListener = new LoadListener() {
            @Override
            public final void onLoadSuccess(Object result) {
                IdentifyResult identifyResult = (IdentifyResult) result;
                ErrorNotifier.notifySuccess(callback, identifyResult);
            }

            @Override
            public final void onException(String err, String reason, Throwable cause) {
                ErrorNotifier.notifyError(callback, err, reason);
            }
        };
        // The mobile and tempCode are nested in an IdentifyModel inside the FaceLoginModel,
        // alongside zimId and version.
        IdentifyModel identifyModel = new IdentifyModel();
        identifyModel.mobile = mobile;
        identifyModel.tempCode = tempCode;
        FaceLoginModel faceLoginModel = new FaceLoginModel();
        faceLoginModel.identifyModel = identifyModel;
        faceLoginModel.zimId = zimId;
        faceLoginModel.version = version;
        // The SecureModel carries two device ids, one from the no-argument lookup and one from the
        // context-based lookup.
        SecureModel secureModel = new SecureModel();
        secureModel.deviceId = DeviceIdProvider.getDeviceId();
        secureModel.secondaryDeviceId = DeviceIdProvider.getDeviceId(AppContextHolder.getInstance().getContext());
        // The DeviceInfo is built only to copy its model and osVersion into the SecureModel; it is
        // not sent itself.
        DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE, DeviceIdProvider.getDeviceId(AppContextHolder.getInstance().getContext()));
        secureModel.deviceModel = deviceInfo.model;
        secureModel.osVersion = deviceInfo.osVersion;
        this.loginService.loginByFaceIdV2(faceLoginModel, secureModel, loadListener);
    }

    /**
     * Logs out the given device token, reporting through ErrorNotifier with no statistics
     * tracking.
     */
    public final void logout(String deviceToken, AsyncCallback<Void> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // An empty or null deviceToken counts as success with a null result, so no service call is
        // made.
        if (TextUtils.isEmpty(deviceToken)) {
            ErrorNotifier.notifySuccess(callback, null);
            return;
        }
        LogoutModel logoutModel = new LogoutModel();
        logoutModel.deviceToken = deviceToken;
        ApiCallback2<Void> loadListener = new LoadListener() {
            @Override
            public final void onLoadSuccess(Object data) {
                Void result = (Void) data;
                ErrorNotifier.notifySuccess(callback, result);
            }

            @Override
            public final void onException(String err, String reason, Throwable cause) {
                ErrorNotifier.notifyError(callback, err, reason);
            }
        };
        // The LogoutModel holds only the device token.
        this.loginService.logout(logoutModel, loadListener);
    }
}
