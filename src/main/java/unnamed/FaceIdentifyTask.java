/*
 * Runs face-based identity verification as three chained asynchronous stages, each timed as a
 * numbered statistics step under the task's traceId. startIdentify gets device meta info from the
 * chosen ZIM SDK generation and sends it with the mobile to faceIdInit. The init callback checks
 * the returned zimId and runs the face SDK's verify with it. A successful verify passes the same
 * zimId to loginByFaceId, which hands the server result to onLoginSuccess. Each failure branch
 * calls resultListener.onFailed with a code and message, and zimVersion picks the SDK generation
 * at both the meta-info and the verify stage.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.FaceIdInitObject;
import com.alibaba.android.dingtalk.userbase.zim.ZimVersion;
import com.alibaba.android.user.identify.tasks.IdentifyBaseTask;
import com.alipay.mobile.security.zim_zoloz.api.ZIMCallback;
import com.alipay.mobile.security.zim_zoloz.api.ZIMFacade;
import com.alipay.mobile.security.zim_zoloz.api.ZIMFacadeBuilder;
import com.alipay.mobile.security.zim_zoloz.api.ZIMResponse;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.mybank.android.phone.common.utils.VerifyIdentityUtils;
import com.pnf.dex2jar7;

public final class FaceIdentifyTask extends IdentifyBaseTask {
    private final int verifyType = 5;
    /**
     * Chosen once when the task is built; the same value picks the SDK for meta info and verify
     * and is sent as a version code to both faceIdInit and loginByFaceId, so the server calls and
     * the SDK in use agree.
     */
    ZimVersion zimVersion = ZimVersions.getZimVersion();

    public FaceIdentifyTask(Activity activity, String identityType) {
        super(activity, identityType);
    }

    @Override
    public final String getIdentifyType() {
        return "face";
    }

    @Override
    protected final boolean isSupported() {
        // Face verification is reported as available on every device; no capability check is made
        // here.
        return true;
    }

    @Override
    protected final void startIdentify(IdentifyBaseTask.RequestValues requestValues) {
        dex2jar7.mark(dex2jar7.check() ? 1 : 0);
        // The base call runs before any use of traceId, mobile, action and tempCode below, which
        // this class reads but never sets itself.
        super.startIdentify(requestValues);
        // Opens the statistics trace with the ZIM version code; step 1 then covers the faceIdInit
        // server call.
        ContactStatistics.getInstance().start(this.traceId, 1, String.valueOf(ZimVersions.getVersionCode(this.zimVersion)));
        ContactStatistics.getInstance().stepBegin(this.traceId, "1");
        String metaInfo;
        // V2 uses the zim_zoloz facade and any other version uses the older zim package, matching
        // the branch taken later inside the init callback.
        if (this.zimVersion == ZimVersion.V2) {
            metaInfo = ZIMFacade.getMetaInfos(this.activity);
        } else {
            metaInfo = com.alipay.mobile.security.zim.api.ZIMFacade.getMetaInfos(this.activity);
        }
        // The callback is wrapped together with the activity before it is handed to
        // ProfileLoginClient.
        AsyncCallback initCallback = CallbackProxyFactory.wrap(new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                dex2jar7.mark(dex2jar7.check() ? 1 : 0);
                FaceIdInitObject initObject = (FaceIdInitObject) data;
                // Step 1 is marked successful as soon as any response arrives, even one the checks
                // below reject; those rejections reach only the listener.
                ContactStatistics.getInstance().stepSuccess(FaceIdentifyTask.this.traceId, "1");
                // A null body fails with an empty code; a nonzero status or empty zimId fails with
                // the status as code, so status 3 is reported as "3". Only status 0 with a
                // non-empty zimId goes on to verification.
                if (initObject == null) {
                    FaceIdentifyTask.this.resultListener.onFailed("", "faceIdInit result is null");
                } else if (initObject.status != 0 || TextUtils.isEmpty(initObject.zimId)) {
                    FaceIdentifyTask.this.resultListener.onFailed(String.valueOf(initObject.status), "faceIdInit result is invalid");
                } else {
                    final String zimId = initObject.zimId;
                    // Non-V2 versions use the older zim API, whose callback returns nothing, and
                    // return early; V2 goes on past this block with the zoloz API, whose callback
                    // returns a boolean.
                    if (FaceIdentifyTask.this.zimVersion != ZimVersion.V2) {
                        Logger.log("FaceIdentify", AppStringUtils.concat(new String[]{"verifyByFaceSdk, action=", FaceIdentifyTask.this.action}), new Object[0]);
                        ContactStatistics.getInstance().stepBegin(FaceIdentifyTask.this.traceId, "2");
                        // The verify SDK is set up before each verification with two host hooks:
                        // links open in the app's web view, and the user id is the current uid as
                        // a string.
                        VerifySdk.initialize(FaceIdentifyTask.this.activity, "APP_KEY_PLACEHOLDER", new HostDependencies() {
                            @Override
                            public final void openUrl(Context context, String url) {
                                dex2jar7.mark(dex2jar7.check() ? 1 : 0);
                                WebViewInterface.getInstance().openUrl(context, url, null);
                            }

                            @Override
                            public final String getUserID() {
                                dex2jar7.mark(dex2jar7.check() ? 1 : 0);
                                // Concatenating with an empty string turns the numeric uid into
                                // its string form.
                                return "" + UserAccountManager.getInstance().getCurrentUid();
                            }
                        });
                        VerifyIdentityUtils.preVerifyAlipay(FaceIdentifyTask.this.activity);
                        // A fresh facade is made for this single verification and released in its
                        // callback.
                        final com.alipay.mobile.security.zim.api.ZIMFacade facade = com.alipay.mobile.security.zim.api.ZIMFacadeBuilder.create(FaceIdentifyTask.this.activity);
                        facade.verify(zimId, null, new com.alipay.mobile.security.zim.api.ZIMCallback() {
                            @Override
                            public final void response(com.alipay.mobile.security.zim.api.ZIMResponse zimResponse) {
                                dex2jar7.mark(dex2jar7.check() ? 1 : 0);
                                // Destroyed first, on every outcome, since the facade serves only
                                // this one verify call.
                                facade.destroy();
                                // A null response and code 1003 are both recorded in statistics as
                                // 10001; 1003 reports 10001 to the listener with the cancel-tip
                                // text, a null response reports an empty code. Other codes except
                                // 1000 pass through, so 1005 is reported as "1005" with the
                                // face-failure text.
                                if (zimResponse == null) {
                                    ContactStatistics.getInstance().stepFail(FaceIdentifyTask.this.traceId, "2", "10001");
                                    FaceIdentifyTask.this.resultListener.onFailed("", "ZIMResponse result is null");
                                } else if (zimResponse.code == 1003) {
                                    ContactStatistics.getInstance().stepFail(FaceIdentifyTask.this.traceId, "2", "10001");
                                    FaceIdentifyTask.this.resultListener.onFailed("10001", AppContextHolder.getInstance().getContext().getString(R.string.dt_identify_cancel_tip));
                                } else if (zimResponse.code != 1000) {
                                    ContactStatistics.getInstance().stepFail(FaceIdentifyTask.this.traceId, "2", String.valueOf(zimResponse.code));
                                    FaceIdentifyTask.this.resultListener.onFailed(String.valueOf(zimResponse.code), AppContextHolder.getInstance().getContext().getString(R.string.dt_login_facebox_fail));
                                } else {
                                    ContactStatistics.getInstance().stepSuccess(FaceIdentifyTask.this.traceId, "2");
                                    // Step 2 succeeded; the zimId from init is reused as the login
                                    // credential.
                                    loginByFaceId(zimId);
                                }
                            }
                        });
                        // Stops here so the V2 sequence below does not also run.
                        return;
                    }
                    // Same sequence as the older branch, logged under a different message and
                    // using the zoloz facade and callback types.
                    Logger.log("FaceIdentify", AppStringUtils.concat(new String[]{"verifyByFaceSdkV2, action=", FaceIdentifyTask.this.action}), new Object[0]);
                    ContactStatistics.getInstance().stepBegin(FaceIdentifyTask.this.traceId, "2");
                    VerifySdk.initialize(FaceIdentifyTask.this.activity, "APP_KEY_PLACEHOLDER", new HostDependencies() {
                        @Override
                        public final void openUrl(Context context, String url) {
                            dex2jar7.mark(dex2jar7.check() ? 1 : 0);
                            WebViewInterface.getInstance().openUrl(context, url, null);
                        }

                        @Override
                        public final String getUserID() {
                            dex2jar7.mark(dex2jar7.check() ? 1 : 0);
                            return "" + UserAccountManager.getInstance().getCurrentUid();
                        }
                    });
                    VerifyIdentityUtils.preVerifyAlipay(FaceIdentifyTask.this.activity);
                    final ZIMFacade facade = ZIMFacadeBuilder.create(FaceIdentifyTask.this.activity);
                    facade.verify(zimId, null, new ZIMCallback() {
                        @Override
                        public final boolean response(ZIMResponse zimResponse) {
                            dex2jar7.mark(dex2jar7.check() ? 1 : 0);
                            facade.destroy();
                            // Same outcome mapping as the older branch; returns true only for code
                            // 1000 after login has started, and false from every failure branch.
                            if (zimResponse == null) {
                                ContactStatistics.getInstance().stepFail(FaceIdentifyTask.this.traceId, "2", "10001");
                                FaceIdentifyTask.this.resultListener.onFailed("", "ZIMResponse result is null");
                                return false;
                            } else if (zimResponse.code == 1003) {
                                ContactStatistics.getInstance().stepFail(FaceIdentifyTask.this.traceId, "2", "10001");
                                FaceIdentifyTask.this.resultListener.onFailed("10001", AppContextHolder.getInstance().getContext().getString(R.string.dt_identify_cancel_tip));
                                return false;
                            } else if (zimResponse.code != 1000) {
                                ContactStatistics.getInstance().stepFail(FaceIdentifyTask.this.traceId, "2", String.valueOf(zimResponse.code));
                                FaceIdentifyTask.this.resultListener.onFailed(String.valueOf(zimResponse.code), AppContextHolder.getInstance().getContext().getString(R.string.dt_login_facebox_fail));
                                return false;
                            } else {
                                ContactStatistics.getInstance().stepSuccess(FaceIdentifyTask.this.traceId, "2");
                                loginByFaceId(zimId);
                                return true;
                            }
                        }
                    });
                }
            }

            // Progress updates are ignored.
            @Override
            public final void onProgress(Object obj, int i) {
            }

            @Override
            public final void onException(String errorCode, String errorMsg) {
                dex2jar7.mark(dex2jar7.check() ? 1 : 0);
                // A server error from faceIdInit fails step 1 and forwards the server's code and
                // message unchanged.
                ContactStatistics.getInstance().stepFail(FaceIdentifyTask.this.traceId, "1", errorCode);
                FaceIdentifyTask.this.resultListener.onFailed(errorCode, errorMsg);
            }
        }, AsyncCallback.class, this.activity);
        // Sends the mobile, meta info, verify type 5 and ZIM version code; the chain continues
        // only from initCallback.
        ProfileLoginClient.getInstance().faceIdInit(this.mobile, metaInfo, 5, ZimVersions.getVersionCode(this.zimVersion), initCallback);
    }

    /**
     * Final stage: exchanges the verified zimId, with the mobile and the base task's tempCode, for
     * a login result under statistics step 4.
     */
    private void loginByFaceId(String zimId) {
        ContactStatistics.getInstance().stepBegin(this.traceId, "4");
        AsyncCallback loginCallback = CallbackProxyFactory.wrap(new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                dex2jar7.mark(dex2jar7.check() ? 1 : 0);
                IdentifyResult result = (IdentifyResult) data;
                ContactStatistics.getInstance().stepSuccess(FaceIdentifyTask.this.traceId, "4");
                // The result body goes straight to onLoginSuccess in the base task.
                FaceIdentifyTask.this.onLoginSuccess(result);
            }

            @Override
            public final void onProgress(Object obj, int i) {
            }

            @Override
            public final void onException(String errorCode, String errorMsg) {
                dex2jar7.mark(dex2jar7.check() ? 1 : 0);
                // Login errors fail step 4 and reach the listener as received.
                ContactStatistics.getInstance().stepFail(FaceIdentifyTask.this.traceId, "4", errorCode);
                FaceIdentifyTask.this.resultListener.onFailed(errorCode, errorMsg);
            }
        }, AsyncCallback.class, this.activity);
        ProfileLoginClient.getInstance().loginByFaceId(this.mobile, this.tempCode, zimId, ZimVersions.getVersionCode(this.zimVersion), loginCallback);
    }
}
