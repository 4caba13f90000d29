/*
 * Refreshes the CSpace session token for the signed-in account and stores it as the account's host
 * auth. A token request goes out through the fetcher's tokenApi, wrapped in
 * ConversationSpaceIdFetcher$18 around a callback. On data, parsing and storage run on a named
 * background task, and the outcome reaches the listener on the main thread through
 * notifyTokenResult. On an exception, a toast is shown and the listener receives the raw code and
 * message. The listener is never called when the uid check fails.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.alimei.framework.db.HostAuth;
import com.alibaba.alimei.restfulapi.auth.AuthInfo;
import com.pnf.dex2jar8;

import org.json.JSONException;
import org.json.JSONObject;

public final class CSpaceTokenRefresher {
    public static long lastTokenTime = 0;

    public static void refreshToken(final String uid, final SimpleCallback listener) {
        // The uid must be non-empty and equal the current account name. Otherwise nothing is
        // requested and no callback fires.
        if (!TextUtils.isEmpty(uid) && TextUtils.equals(uid, AccountUtils.getAccountName())) {
            AsyncCallback<String> aliNoteJsCallback = new AsyncCallback<String>() {

                @Override
                public final void onDataReceived(final String data) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    // An empty response fails at once, without starting the background task.
                    if (TextUtils.isEmpty(data)) {
                        Logger2.log("CSpace", "CSpaceTokenRefreshUtil", ErrorFormatter.format("storeNewToken", "tokeninfo", "tokeninfo empty", null));
                        CSpaceTokenRefresher.notifyTokenResult(false, listener);
                        return;
                    }
                    // Parsing and database writes run on the "spaceStoreTokenInfo" task, off the
                    // callback thread. Each result is then posted back to the main thread.
                    AppUtils.createTask("spaceStoreTokenInfo").start(new Runnable() {


                        @Override
                        public final void run() {
                            dex2jar8.b(dex2jar8.a() ? 1 : 0);
                            String sessionId = "";
                            long expireTime = 0;
                            try {
                                JSONObject json = new JSONObject(data);
                                // Missing keys fall back to defaults: a missing sessionId becomes
                                // "" and fails below, while a missing expireTime stores 0.
                                sessionId = json.optString("sessionId", "");
                                expireTime = json.optLong("expireTime", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Logger2.log("CSpace", "CSpaceTokenRefreshUtil", ErrorFormatter.format("storeNewToken", "jsonexception", e.getMessage(), null));
                                CSpaceTokenRefresher.notifyTokenResult(false, listener);
                                return;
                            }
                            if (TextUtils.isEmpty(sessionId)) {
                                CSpaceTokenRefresher.notifyTokenResult(false, listener);
                                return;
                            }
                            // The session id becomes the access token, and no refresh token is
                            // kept.
                            AuthInfo authInfo = new AuthInfo();
                            authInfo.accessToken = sessionId;
                            authInfo.expiredTime = expireTime;
                            authInfo.refreshToken = null;
                            // The returned auth is cast to HostAuth, and its login is set to the
                            // account name before it is inserted for that account.
                            HostAuth storeAuth = (HostAuth) AuthStorage.getInstance().storeAuth(AccountUtils.getAccountName(), authInfo);
                            storeAuth.login = AccountUtils.getAccountName();
                            FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class).insertAccountWithHostAuth(AccountUtils.getAccountName(), false, storeAuth);
                            CSpaceTokenRefresher.notifyTokenResult(true, listener);
                        }
                    });
                }

                @Override
                public final void onProgress(String data, int progress) {
                }

                @Override
                public final void onException(final String code, final String message) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    // Posted to the main handler because it shows a toast and calls the listener.
                    MainHandler.getInstance().post(new Runnable() {


                        @Override
                        public final void run() {
                            dex2jar8.b(dex2jar8.a() ? 1 : 0);
                            Logger2.log("CSpace", "CSpaceTokenRefreshUtil", ErrorFormatter.format("getTokenFromThroughLwp", code, message, null));
                            String toastMessage = message;
                            // A timeout code swaps the server text for the localized 408 message.
                            // An empty message falls back to the server-busy string.
                            if (TextUtils.equals(code, ErrorCodes.TIMEOUT_CODE)) {
                                toastMessage = AppContextHolder.getInstance().getContext().getString(R.string.and_lwp_error_408);
                            }
                            if (TextUtils.isEmpty(toastMessage)) {
                                toastMessage = AppContextHolder.getInstance().getContext().getString(R.string.dt_cspace_server_busy_respone_error);
                            }
                            AppUtils.showToast(toastMessage);
                            // A null listener still gets the toast. The listener receives the
                            // original code and message, not the toast text.
                            if (listener != null) {
                                listener.onException(code, message);
                            }
                        }
                    });
                }
            };
            // The request starts here. Every later step runs from the callbacks above.
            ConversationSpaceIdFetcher fetcher = ConversationSpaceIdFetcher.getInstance();
            ConversationSpaceIdFetcher$18 helper = new ConversationSpaceIdFetcher$18(fetcher, aliNoteJsCallback);
            fetcher.tokenApi.getToken(helper);
        }
    }

    /**
     * A null callback makes this a no-op. Success passes null data, and failure passes a null code
     * with the localized token-error string.
     */
    static void notifyTokenResult(final boolean isSuccess, final SimpleCallback simpleCallback) {
        if (simpleCallback != null) {
            MainHandler.getInstance().post(new Runnable() {


                @Override
                public final void run() {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    if (isSuccess) {
                        simpleCallback.onSuccess(null);
                    } else {
                        simpleCallback.onException(null, AppContextHolder.getInstance().getContext().getString(R.string.dt_cspace_login_token_error));
                    }
                }
            });
        }
    }
}
