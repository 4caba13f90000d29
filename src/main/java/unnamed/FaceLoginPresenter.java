/*
 * Runs face sign-in against the server and the ZIM face SDK as a chain of asynchronous callbacks.
 * requestFaceToken asks the server for a zimId, and verifyFaceBox or verifyFaceBoxV2, picked by
 * zimVersion, runs the on-device face check. checkFaceId can then confirm the result with the
 * server, and loginWithCredentials exchanges the zimId for a login. Each stage marks a numbered
 * step in ContactStatistics under statisticId, and server results arrive through proxies created
 * with the activity. loadFaceId stores the server's face-id setting in a preference, and getFaceId
 * reads that preference back without a network call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.FaceIdInitObject;
import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.zim.ZimVersion;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.settings.CloudSetting;
import com.alipay.mobile.security.zim.api.ZIMCallback;
import com.alipay.mobile.security.zim.api.ZIMFacadeBuilder;
import com.alipay.mobile.security.zim.api.ZIMResponse;
import com.alipay.mobile.security.zim_zoloz.api.ZIMFacade;
import com.mybank.android.phone.common.utils.VerifyIdentityUtils;
import com.pnf.dex2jar7;
import com.taobao.dp.DeviceSecuritySDK;

public final class FaceLoginPresenter implements FaceLoginContract.View2 {
    /**
     * Both constructors require this to be non-null; it is the SDK context, the owner of loading
     * dialogs, and the activity passed to every CallbackProxyFactory.create call.
     */
    DingtalkBaseActivity activity;
    /**
     * Every statistics step is reported under this id; it stays null when the one-argument
     * constructor is used.
     */
    String statisticId;
    // Set while a face verification is running, so that it is not launched twice.
    boolean verifying = false;
    /**
     * Chosen once at construction. V2 selects the zoloz facade and the loginByFaceId RPC; any
     * other value selects the older facade and faceIdLogin.
     */
    ZimVersion zimVersion;

    // Actions 0, 4 and 5 pass the verified id on directly; all others are checked on the server first.
    static void checkFaceId(FaceLoginPresenter presenter, int faceType, String token, AsyncCallback callback) {
        // Example: faceType 3 fails all three comparisons, so its token goes to the checkFaceId
        // RPC and reaches callback only through FaceCheckCallback.
        if (faceType != 0 && faceType != 4 && faceType != 5) {
            ContactStatistics.getInstance().stepBegin(presenter.statisticId, "3");
            ContactLogger.log("FaceLoginPresenter", "checkFaceId", new Object[0]);
            // The caller's callback is wrapped twice: FaceCheckCallback adds the step-3
            // statistics, then the proxy binds it to the activity before the RPC callback receives
            // it.
            AsyncCallback proxy = CallbackProxyFactory.create(new FaceCheckCallback(presenter, callback, token), AsyncCallback.class, presenter.activity);
            ProfileLoginClient client = ProfileLoginClient.getInstance();
            // The same SDK version code that went to faceIdInit is sent with the check.
            int versionCode = ZimVersions.getVersionCode(presenter.zimVersion);
            ContactStatistics.getInstance();
            String apiName = ContactStatistics.apiName("user_import_rpc", "/logini/checkFaceId");
            ProfileLoginClient$5 rpcCallback = new ProfileLoginClient$5(client, apiName, proxy);
            // Marks the API start before the call, under the same name given to
            // ProfileLoginClient$5.
            ContactStatistics.getInstance().apiBegin(apiName);
            client.loginService.checkFaceId(token, faceType, versionCode, rpcCallback);
        } else {
            // No server round trip happens here: the token itself is passed on as the verified id.
            callback.onDataReceived(token);
        }
    }

    /**
     * Leaves statisticId null, so every statistics call from this presenter receives a null id.
     */
    public FaceLoginPresenter(DingtalkBaseActivity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        this.zimVersion = ZimVersions.getZimVersion();
    }

    /**
     * The statistic id given here tags every step from requestFaceToken through
     * loginWithCredentials.
     */
    public FaceLoginPresenter(DingtalkBaseActivity activity, String statisticId) {
        this.activity = Preconditions.checkNotNull(activity);
        this.statisticId = statisticId;
        this.zimVersion = ZimVersions.getZimVersion();
    }

    @Override
    public final void start() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void requestFaceToken(String mobile, int faceType, final AsyncCallback<String> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // A null callback makes the whole call a no-op, so no statistics run starts and no dialog
        // appears. Otherwise a run is started, tagged with the SDK version code, and step 1 covers
        // the faceIdInit request.
        if (callback != null) {
            ContactStatistics.getInstance().start(this.statisticId, 1, String.valueOf(ZimVersions.getVersionCode(this.zimVersion)));
            ContactStatistics.getInstance().stepBegin(this.statisticId, "1");
            ContactLogger.log("FaceLoginPresenter", "getVerifyResult", new Object[0]);
            // Meta info is taken from the same SDK generation that verifyFaceBox or
            // verifyFaceBoxV2 will later use, because both choices switch on zimVersion.
            String metaInfos = this.zimVersion == ZimVersion.V2 ? ZIMFacade.getMetaInfos(this.activity) : com.alipay.mobile.security.zim.api.ZIMFacade.getMetaInfos(this.activity);
            AsyncCallback<FaceIdInitObject> resultListener = new AsyncCallback<FaceIdInitObject>() {

                @Override
                public final void onDataReceived(FaceIdInitObject faceIdInitObject) {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    FaceIdInitObject faceIdInitObject2 = faceIdInitObject;
                    // The loading dialog shown before the request is dismissed on both outcomes.
                    if (FaceLoginPresenter.this.activity != null) {
                        FaceLoginPresenter.this.activity.dismissLoadingDialog();
                    }
                    ContactStatistics.getInstance().stepSuccess(FaceLoginPresenter.this.statisticId, "1");
                    ContactLogger.log("FaceLoginPresenter", JsonUtils.toJson(faceIdInitObject2), new Object[0]);
                    // A null result is reported with an empty code and a localized fetch-failed
                    // message as the reason.
                    if (faceIdInitObject2 == null) {
                        callback.onException("", AppContextHolder.getInstance().getContext().getString(R.string.dt_user_common_error_data_fetch_failed));
                    } else if (faceIdInitObject2.status != 0 || TextUtils.isEmpty(faceIdInitObject2.zimId)) {
                        String zimId = faceIdInitObject2.zimId;
                        // Only one case keeps the zimId as the reason: faceType 3 with status 32
                        // and a zimId present. Example: faceType 3, status 32, zimId "z1" gives
                        // onException("32", "z1"); the same result with faceType 2 gives
                        // onException("32", null).
                        if (3 != faceType || 32 != faceIdInitObject2.status || TextUtils.isEmpty(zimId)) {
                            callback.onException(String.valueOf(faceIdInitObject2.status), null);
                        } else {
                            callback.onException(String.valueOf(faceIdInitObject2.status), zimId);
                        }
                    } else if (FaceLoginPresenter.this.zimVersion == ZimVersion.V2) {
                        FaceLoginPresenter.this.verifyFaceBoxV2(faceType, faceIdInitObject2.zimId, callback);
                    } else {
                        FaceLoginPresenter.this.verifyFaceBox(faceType, faceIdInitObject2.zimId, callback);
                    }
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    if (FaceLoginPresenter.this.activity != null) {
                        FaceLoginPresenter.this.activity.dismissLoadingDialog();
                    }
                    // Step 1 fails with the RPC's code, and the code and reason are forwarded
                    // unchanged.
                    ContactStatistics.getInstance().stepFail(FaceLoginPresenter.this.statisticId, "1", code);
                    ContactLogger.log("FaceLoginPresenter", AppStringUtils.concat("code:", code, ", reason:", reason), new Object[0]);
                    callback.onException(code, reason);
                }

                @Override
                public final void onProgress(FaceIdInitObject faceIdInitObject, int i) {
                }
            };
            if (this.activity != null) {
                this.activity.showLoadingDialogDelay(300);
            }
            AsyncCallback proxy = CallbackProxyFactory.create(resultListener, AsyncCallback.class, this.activity);
            // The answer arrives on resultListener through the proxy; the SDK version code travels
            // with the request.
            ProfileLoginClient.getInstance().faceIdInit(mobile, metaInfos, faceType, ZimVersions.getVersionCode(this.zimVersion), proxy);
        }
    }

    @Override
    public final void submitFaceImage(int faceType, String token, AsyncCallback<String> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // Skips faceIdInit and starts the face check directly on a token the caller already has. A
        // null callback makes this a no-op, and no statistics run is started here.
        if (callback != null) {
            ContactLogger.log("FaceLoginPresenter", "getVerifyResult_V2", new Object[0]);
            if (this.zimVersion == ZimVersion.V2) {
                verifyFaceBoxV2(faceType, token, callback);
            } else {
                verifyFaceBox(faceType, token, callback);
            }
        }
    }

    @Override
    public final void loadFaceId(final AsyncCallback<FaceIdObject> listener) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // A null listener makes this a no-op. Otherwise the server's face-id setting is fetched
        // and stored before listener is told.
        if (listener != null) {
            ContactLogger.log("FaceLoginPresenter", "getFaceId", new Object[0]);
            AsyncCallback proxy = CallbackProxyFactory.create(new AsyncCallback<FaceIdObject>() {

                @Override
                public final void onDataReceived(FaceIdObject faceIdObject) {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    FaceIdObject faceIdObject2 = faceIdObject;
                    // A null answer skips both storing and the face-login user update, but it
                    // still clears FaceIdCache and reaches listener as null.
                    if (faceIdObject2 != null) {
                        ContactLogger.log("FaceLoginPresenter", JsonUtils.toJson(faceIdObject2), new Object[0]);
                        if (faceIdObject2 != null) {
                            try {
                                // The same JSON goes to the cloud setting dt_user/faceid and to
                                // the local preference that getFaceId reads. Any failure here is
                                // only logged and does not stop the flow.
                                String jSONString = JSONObject.toJSONString(faceIdObject2);
                                ContactLogger.log("FaceLoginPresenter", "saveStatus2CloudSetting:" + jSONString, new Object[0]);
                                CloudSettingManager.getInstance().setSetting("dt_user", "faceid", jSONString, CloudSetting.EffectScopeType.ALL);
                                PreferenceStore.putString("pref_user_cloud_setting_face_login_key", jSONString);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ContactLogger.log("FaceLoginPresenter", e.getMessage(), new Object[0]);
                            }
                        }
                        // The face-login user is set to the current user key when the setting is
                        // enabled and to the empty string otherwise, so a disabled setting clears
                        // any earlier user.
                        FriendUtils.init();
                        if (faceIdObject2.enabled) {
                            FriendUtils.setFaceLoginUser(AppKeyProvider.getUserKey());
                        } else {
                            FriendUtils.setFaceLoginUser("");
                        }
                    }
                    // Runs on every successful reply, including a null one, before listener is
                    // called.
                    FaceIdCache.clear();
                    listener.onDataReceived(faceIdObject2);
                }

                @Override
                public final void onProgress(FaceIdObject faceIdObject, int i) {
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    ContactLogger.log("FaceLoginPresenter", AppStringUtils.concat("code:", code, ", reason:", reason), new Object[0]);
                    // A failure skips storing entirely and leaves the saved setting as it was.
                    listener.onException(code, reason);
                }
            }, AsyncCallback.class, this.activity);
            ProfileLoginClient.getInstance().getFaceId(proxy);
        }
    }

    /**
     * Runs the older ZIM facade's face check on token. The order is: initialize the verify SDK
     * with host hooks, run the identity pre-check, apply the launch guard, and only then create
     * the facade. Response code 1000 records step 2 as passed and moves on to checkFaceId; any
     * other result ends the chain with an error.
     */
    public void verifyFaceBox(final int faceType, final String token, final AsyncCallback<String> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ContactLogger.log("FaceLoginPresenter", "verifyFacebox", new Object[0]);
        ContactStatistics.getInstance().stepBegin(this.statisticId, "2");
        // The host hooks let the SDK open pages in the app's web view and read the current uid as
        // a string.
        VerifySdk.initialize(this.activity, "YOUR_APP_KEY", new HostDependencies() {

            @Override
            public final void openUrl(Context context, String url) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                WebViewInterface.getInstance().openUrl(context, url, null);
            }

            @Override
            public final String getUserID() {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                return "" + UserAccountManager.getInstance().getUid();
            }
        });
        VerifyIdentityUtils.preVerifyAlipay(this.activity);
        // The guard is on unless the switch is explicitly set to false.
        boolean avoidMultiLaunch = SwitchConfigManager.getInstance().getBoolean("f_contacts_login_by_face_avoid_multi_launch", true);
        if (avoidMultiLaunch) {
            // A second launch while a check is running is refused with code 2001. Step 2 is still
            // recorded as a success on this path, not as a failure.
            if (this.verifying) {
                ContactStatistics.getInstance().stepSuccess(this.statisticId, "2");
                callback.onException("2001", null);
                ContactLogger.log("FaceLoginPresenter", "the face login is in use", new Object[0]);
                return;
            }
            this.verifying = true;
            // The flag clears itself after 2000 ms even if the SDK has not answered. Example: a
            // call at 0 ms sets it, a call at 1500 ms gets 2001, and a call at 2100 ms runs again.
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    FaceLoginPresenter.this.verifying = false;
                }
            }, 2000);
        }
        // Each check builds its own facade, and the response handler destroys it.
        final com.alipay.mobile.security.zim.api.ZIMFacade create = ZIMFacadeBuilder.create(this.activity);
        create.verify(token, null, new ZIMCallback() {
            @Override
            public final void response(ZIMResponse zIMResponse) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                String errorCode;
                // The flag is cleared on every answer, so a finished check allows a new one at
                // once.
                FaceLoginPresenter.this.verifying = false;
                if (create != null) {
                    create.destroy();
                }
                if (zIMResponse != null) {
                    ContactLogger.log("FaceLoginPresenter", AppStringUtils.concat("code:", String.valueOf(zIMResponse.code), ", reason:", zIMResponse.reason), new Object[0]);
                }
                // Only code 1000 counts as success. A null response becomes code 1101, and any
                // other code is passed on as text; for example, 1003 becomes "1003".
                if (zIMResponse == null || 1000 != zIMResponse.code) {
                    if (zIMResponse == null) {
                        errorCode = "1101";
                    } else {
                        errorCode = String.valueOf(zIMResponse.code);
                    }
                    ContactStatistics.getInstance().stepFail(FaceLoginPresenter.this.statisticId, "2", errorCode);
                    // Nothing runs after a failure, so step 3 is never begun.
                    callback.onException(errorCode, null);
                    return;
                }
                ContactStatistics.getInstance().stepSuccess(FaceLoginPresenter.this.statisticId, "2");
                // The token just checked on the device goes to checkFaceId, which decides by
                // faceType whether the server confirms it.
                FaceLoginPresenter.checkFaceId(FaceLoginPresenter.this, faceType, token, callback);
            }
        });
    }

    /**
     * Runs the same sequence as verifyFaceBox, but with the zoloz facade, whose callback also
     * returns a boolean.
     */
    public void verifyFaceBoxV2(final int faceType, final String token, final AsyncCallback<String> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ContactLogger.log("FaceLoginPresenter", "verifyFaceboxV2", new Object[0]);
        ContactStatistics.getInstance().stepBegin(this.statisticId, "2");
        VerifySdk.initialize(this.activity, "YOUR_APP_KEY", new HostDependencies() {

            @Override
            public final void openUrl(Context context, String url) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                WebViewInterface.getInstance().openUrl(context, url, null);
            }

            @Override
            public final String getUserID() {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                return "" + UserAccountManager.getInstance().getUid();
            }
        });
        VerifyIdentityUtils.preVerifyAlipay(this.activity);
        boolean avoidMultiLaunch = SwitchConfigManager.getInstance().getBoolean("f_contacts_login_by_face_avoid_multi_launch", true);
        if (avoidMultiLaunch) {
            if (this.verifying) {
                ContactStatistics.getInstance().stepSuccess(this.statisticId, "2");
                callback.onException("2001", null);
                ContactLogger.log("FaceLoginPresenter", "the face login is in use", new Object[0]);
                return;
            }
            this.verifying = true;
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    FaceLoginPresenter.this.verifying = false;
                }
            }, 2000);
        }
        // The facade is created after the guard, so a refused launch never builds one.
        final ZIMFacade create = com.alipay.mobile.security.zim_zoloz.api.ZIMFacadeBuilder.create(this.activity);
        create.verify(token, null, new com.alipay.mobile.security.zim_zoloz.api.ZIMCallback() {
            @Override
            public final boolean response(com.alipay.mobile.security.zim_zoloz.api.ZIMResponse zIMResponse) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                String errorCode;
                // Stays true only when the response has code 1000 and the chain has moved on to
                // checkFaceId.
                boolean success = true;
                FaceLoginPresenter.this.verifying = false;
                if (create != null) {
                    create.destroy();
                }
                if (zIMResponse != null) {
                    ContactLogger.log("FaceLoginPresenter", AppStringUtils.concat("code:", String.valueOf(zIMResponse.code), ", reason:", zIMResponse.reason), new Object[0]);
                }
                if (zIMResponse != null && 1000 == zIMResponse.code) {
                    ContactStatistics.getInstance().stepSuccess(FaceLoginPresenter.this.statisticId, "2");
                    FaceLoginPresenter.checkFaceId(FaceLoginPresenter.this, faceType, token, callback);
                } else {
                    if (zIMResponse == null) {
                        // Uses the same error mapping as verifyFaceBox: a null response gives
                        // 1101, and any other code passes through as text.
                        errorCode = "1101";
                    } else {
                        errorCode = String.valueOf(zIMResponse.code);
                    }
                    ContactStatistics.getInstance().stepFail(FaceLoginPresenter.this.statisticId, "2", errorCode);
                    callback.onException(errorCode, null);
                    success = false;
                }
                return success;
            }
        });
    }

    @Override
    public final void loginWithCredentials(final String mobile, String zimId, String appKey, String tmpCode, final AsyncCallback<UserProfileExtensionObject> listener) {
        // A null listener makes this a no-op. Step 4 covers the login RPC, whose IdentifyResult
        // goes through WukongLoginCallback before listener hears of success.
        if (listener != null) {
            ContactStatistics.getInstance().stepBegin(this.statisticId, "4");
            ContactLogger.log("FaceLoginPresenter", "getLoginResult", new Object[0]);
            AsyncCallback proxy = CallbackProxyFactory.create(new AsyncCallback<IdentifyResult>() {
                @Override
                public final void onDataReceived(IdentifyResult identifyResult) {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    IdentifyResult identifyResult2 = identifyResult;
                    // Step 4 counts as a success whenever the RPC answers, even if the answer is
                    // rejected below.
                    ContactStatistics.getInstance().stepSuccess(FaceLoginPresenter.this.statisticId, "4");
                    // For a null result, the whole statistics run is failed with 402 and the
                    // listener gets 1102.
                    if (identifyResult2 == null) {
                        ContactLogger.log("FaceLoginPresenter", "dt login suc. result null", new Object[0]);
                        ContactStatistics.getInstance().fail(FaceLoginPresenter.this.statisticId, "402", "");
                        listener.onException("1102", null);
                    } else if (!TextUtils.isEmpty(identifyResult2.errorReason)) {
                        listener.onException("1103", identifyResult2.errorReason);
                    } else {
                        // Step 10 is recorded under the fixed id face_login, not under
                        // statisticId.
                        ContactStatistics.getInstance().stepBegin("face_login", "10");
                        ContactLogger.log("FaceLoginPresenter", "dt login suc", new Object[0]);
                        WukongLoginCallback wukongLoginCallback = new WukongLoginCallback(FaceLoginPresenter.this, identifyResult2, mobile, listener);
                        // The IDP step runs only when idpFlag reads as true and the realm is not
                        // yet logged in; WukongLoginCallback then continues after it. In every
                        // other case the callback runs at once with null, which it ignores.
                        if (NumberUtils.toBoolean(identifyResult2.idpFlag, false) && !RealmManager.Holder.INSTANCE.realmLoggedIn) {
                            ContactLogger.log("realm", "faceLogin::identifyIDPBeforeAuth", new Object[0]);
                            RealmManager.Holder.INSTANCE.identifyIDPBeforeAuth(FaceLoginPresenter.this.statisticId, mobile, identifyResult2, true, wukongLoginCallback);
                        } else {
                            wukongLoginCallback.onDataReceived(null);
                        }
                    }
                }

                @Override
                public final void onProgress(IdentifyResult identifyResult, int i) {
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    ContactLogger.log("FaceLoginPresenter", AppStringUtils.concat("code:", code, ", reason:", reason), new Object[0]);
                    ContactStatistics.getInstance().stepFail(FaceLoginPresenter.this.statisticId, "4", code);
                    // Only the code is forwarded; the reason is replaced with null.
                    listener.onException(code, null);
                }
            }, AsyncCallback.class, this.activity);
            // The V2 path logs in through loginByFaceId with tmpCode, zimId and the SDK version.
            // appKey, the simulator token and the device details below are not sent on this path.
            if (this.zimVersion == ZimVersion.V2) {
                ProfileLoginClient.getInstance().loginByFaceId(mobile, tmpCode, zimId, this.zimVersion.getVersion(), proxy);
                return;
            }
            Context applicationContext = this.activity.getApplicationContext();
            boolean isSimulator = LoginUtils.isSimulator(applicationContext);
            // The older path sends a token built from whether the device looks like a simulator.
            String token = LoginUtils.buildSimulatorToken(applicationContext, isSimulator);
            ProfileLoginClient client = ProfileLoginClient.getInstance();
            ContactStatistics.getInstance();
            String apiName = ContactStatistics.apiName("user_import_rpc", "/logini/faceIdLogin");
            ProfileLoginClient$4 rpcCallback = new ProfileLoginClient$4(client, apiName, proxy);
            ContactStatistics.getInstance().apiBegin(apiName);
            // The extension carries client info, plus the scene "login" when that switch is on.
            LoginExtension extension = new LoginExtension();
            extension.clientInfo = ClientInfoProvider.get();
            if (LoginSwitches.isSceneEnabled()) {
                extension.scene = "login";
            }
            // Device info combines the model, the OS release and a device security token, is left
            // null in its first field, and is encoded for the request.
            DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE,
                    DeviceSecuritySDK.getInstance(AppContextHolder.getInstance().getContext()).getSecurityToken());
            // The answer reaches rpcCallback, which was built around proxy and the apiName marked
            // above.
            client.loginService.faceIdLogin(mobile, zimId, appKey, token, deviceInfo.encode(), extension, tmpCode, rpcCallback);
        }
    }

    @Override
    public final FaceIdObject getFaceId() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        FaceIdObject faceIdObject;
        String faceLoginSetting = PreferenceStore.getString("pref_user_cloud_setting_face_login_key", "");
        ContactLogger.log("FaceLoginPresenter", "getStatusFromCloudSetting:" + faceLoginSetting, new Object[0]);
        if (TextUtils.isEmpty(faceLoginSetting)) {
            faceIdObject = null;
        } else {
            faceIdObject = new FaceIdObject();
            faceIdObject.enabled = false;
            try {
                JSONObject parseObject = JSONObject.parseObject(faceLoginSetting);
                // Missing keys read as false and 0 rather than failing.
                faceIdObject.enabled = parseObject.getBooleanValue("enabled");
                faceIdObject.type = parseObject.getIntValue("type");
            } catch (Exception e) {
                e.printStackTrace();
                ContactLogger.log("FaceLoginPresenter", e.getMessage(), new Object[0]);
            }
        }
        return faceIdObject;
    }
}
