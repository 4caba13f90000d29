/*
 * Drives a login screen that signs users in through a third-party authorization. The view hands
 * clicks to its presenter and exposes callbacks for auth results, SMS token requests, registration
 * prompts and navigation. onAlipayAuthResult exchanges the auth ticket for a user profile. It then
 * sets up the session, registers a push-event listener, starts background sync, and on the main
 * thread routes either to the home page or to LoginResultHelper, depending on profile completeness
 * and the first organization's auth state. Async callbacks are wrapped by CallbackProxyFactory
 * with the activity. setPresenter must run before any method that calls the presenter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/**
 * Holds the hosting activity and the presenter. statisticId ties every ContactStatistics call made
 * here to one login attempt.
 */
public final class AlipayLoginView implements AlipayLoginContract.View {

    /**
     * Stays null until setPresenter is called, and onAlipayLoginClick, registerWithThirdParty and
     * requestRegisterToken all dereference it.
     */
    private AlipayLoginContract.Presenter presenter;
    /**
     * Non-null at construction. Used for dialogs, string lookups, navigation and as the lifetime
     * owner passed to CallbackProxyFactory.
     */
    DingtalkBaseActivity activity;

    @Override
    public final void setPresenter(BasePresenter presenter) {
        // The cast fails with ClassCastException for a BasePresenter that is not an
        // AlipayLoginContract.Presenter. The null check is applied to the cast result.
        this.presenter = Preconditions.checkNotNull((AlipayLoginContract.Presenter) presenter);
    }

    /**
     * Passed unchanged to startLogin, the step "4" start, success and failure calls,
     * loginSucceeded and loginAborted. It may be null, since the constructor does not check it.
     */
    String statisticId;

    public AlipayLoginView(DingtalkBaseActivity activity, String statisticId) {
        this.activity = Preconditions.checkNotNull(activity);
        this.statisticId = statisticId;
    }

    /**
     * The startLogin statistic is recorded before the presenter check, so it is logged even when
     * no presenter is set. The click event is tracked only after startAlipayAuth returns.
     */
    public final void onAlipayLoginClick() {
        ContactStatistics.getInstance().startLogin(this.statisticId);
        Preconditions.checkNotNull(presenter);
        presenter.startAlipayAuth();
        ContactLogger.trackEvent("login_alipay_click");
    }

    @Override
    public final void onAuthFailed() {
        // Shows a toast without checking isActivityAlive and leaves the login statistics
        // untouched.
        AppUtils.showToast(R.string.dt_user_alipay_auth_fail);
        ContactLogger.trackEvent("login_alipay_authorize_failed");
    }

    @Override
    public final void onAuthConfirm() {
        ContactLogger.trackEvent("login_alipay_authorize_confirm");
    }

    /**
     * Shows or hides the given entry view according to the "AlipayLogin" feature switch, queried
     * asynchronously. The view keeps its current visibility until the answer arrives. A null view
     * is only logged.
     */
    public final void showAlipayEntry(View view) {
        if (null == view) {
            ContactLogger.log(TAG, "null == view");
        } else {
            // The callback captures the view. onException hides it only while the activity is
            // alive, but onDataReceived changes visibility without that check.
            AsyncCallback<Boolean> callback = new AsyncCallback<Boolean>() {

                                                                         @Override
                                                                         public final void onProgress(Boolean data, int progress) {

                                                                         }

                                                                         @Override
                                                                         public final void onException(String errorCode, String errorMsg) {
                                                                             ContactLogger.log(TAG, errorCode, errorMsg);
                                                                             if (isActivityAlive()) {
                                                                                 view.setVisibility(View.GONE);
                                                                             }
                                                                         }

                                                                         @Override
                                                                         public final void onDataReceived(Boolean aBoolean) {
                                                                             // Only a true switch value shows the entry, and
                                                                             // false is passed as the default for the conversion.
                                                                             if (NumberUtils.toBoolean(aBoolean, false)) {
                                                                                 view.setVisibility(View.VISIBLE);
                                                                                 // Once the entry is visible, a local broadcast tells
                                                                                 // in-process receivers registered for this action.
                                                                                 LocalBroadcastManager.getInstance(activity).sendBroadcast(
                                                                                         new Intent("action_user_alipay_login_entry"));
                                                                             } else {
                                                                                 view.setVisibility(View.GONE);
                                                                             }
                                                                         }
                                                                     };
            // Without an activity the raw callback is used unwrapped. Otherwise it is bound to the
            // activity through CallbackProxyFactory.
            if (this.activity != null) {
                callback = CallbackProxyFactory.wrap(callback, AsyncCallback.class, this.activity);
            }
            FeatureSwitchManager.getInstance().querySwitch("AlipayLogin", callback);
        }
    }

    /**
     * Requests an SMS token for the "register" purpose, then opens the verify page carrying the
     * token, the ticket and the phone fields. A loading dialog covers the request.
     */
    @Override
    public final void registerWithThirdParty(String ticket, final String phoneCountryCode, final String phoneNumber) {
        // This dialog is dismissed in both onDataReceived and onException, but only while the
        // activity is alive.
        this.activity.showLoadingDialog();
        AsyncCallback<String> callback = new AsyncCallback<String>() {
            @Override
            public void onDataReceived(String token) {
                if (isActivityAlive()) {
                    activity.dismissLoadingDialog();
                    // An empty token is only logged, and navigation to the verify page still goes
                    // ahead with it.
                    if (TextUtils.isEmpty(token)) {
                        ContactLogger.log(TAG, "token is empty");
                    }
                    if (isActivityAlive()) {
                        // Passes a null message and a null final argument, so the verify page gets
                        // no hint text here, unlike requestRegisterToken.
                        UserNavigator.navToVerifyPage(activity, null, token, ticket, phoneNumber, phoneCountryCode, null);
                    }
                }
            }

            @Override
            public void onProgress(String data, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                ContactLogger.log(TAG, errorCode, errorMsg);
                if (isActivityAlive()) {
                    activity.dismissLoadingDialog();
                    AppUtils.showToastMessage(errorMsg);
                }
            }
        };
        AsyncCallback<String> dataCallback = CallbackProxyFactory.wrap(callback, AsyncCallback.class, this.activity);
        this.presenter.requestSmsToken(phoneCountryCode, phoneNumber, "register", dataCallback);
    }

    /**
     * Same SMS token request as registerWithThirdParty, but it shows no loading dialog and sends
     * no ticket. Instead the verify page gets the "need verify" message from resources.
     */
    @Override
    public final void requestRegisterToken(final String phoneCountryCode, final String phoneNumber) {

        AsyncCallback<String> callback = new AsyncCallback<String>() {
            @Override
            public void onDataReceived(String token) {
                // An empty token is only logged, and the verify page is still opened with it.
                if (TextUtils.isEmpty(token)) {
                    ContactLogger.log(TAG, "token is empty");
                }
                if (isActivityAlive()) {
                    String message = activity.getString(R.string.login_verify_sms_need_verify);
                    UserNavigator.navToVerifyPage(activity, message, token, null, phoneNumber, phoneCountryCode, null);
                }
            }

            @Override
            public void onProgress(String data, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                ContactLogger.log(TAG, errorCode, errorMsg);
                if (isActivityAlive()) {
                    AppUtils.showToastMessage(errorMsg);
                }
            }
        };
        AsyncCallback<String> dataCallback = CallbackProxyFactory.wrap(callback, AsyncCallback.class, this.activity);
        this.presenter.requestSmsToken(phoneCountryCode, phoneNumber,
                "register", dataCallback);
    }

    /**
     * Opens the verify-contact page through the Navigator artifact. VerifyContactRewriter carries
     * the country code, phone number and tmpCode to that page. A null activity is logged and
     * nothing is opened.
     */
    @Override
    public final void navToVerifyContact(String tmpCode, String phoneCountryCode, String phoneNumber) {
        DingtalkBaseActivity currentActivity = this.activity;
        if (currentActivity == null) {
            ContactLogger.log("UserNavigator", "navToVerifyContactPage, activity == null");
        } else {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(currentActivity)
                    .to("https://qr.portal.example/login_verify_contact.html",
                            new UserNavigator.VerifyContactRewriter(phoneCountryCode, phoneNumber, tmpCode));
        }
    }

    /**
     * Shows a modal, single-button dialog saying the phone number is already registered. It has no
     * negative button, close button or title, and an outside touch does not cancel it. The button
     * dismisses the dialog and opens the account flow for that phone number.
     */
    @Override
    public final void showExistDingtalkUserDialog(final String phoneNumber) {
        ContactLogger.trackEvent("login_alipay_alert_phoneLogin");
        final CustomDialog customDialog = new CustomDialog(this.activity);
        customDialog.message = this.activity.getString(
                R.string.dt_user_mobile_already_register_tips, new Object[] { phoneNumber });
        customDialog.negativeVisible = false;
        customDialog.positiveText = this.activity.getString(R.string.dt_common_i_know);
        customDialog.closeVisible = false;
        customDialog.titleVisible = false;
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.positiveListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                // Records the switch under the "user_logout" key before AccountInterface takes
                // over with the phone number.
                Logger4.record("user_logout", "AlipayLoginView", "showExistDingtalkUserDialog nav");
                AccountInterface.getInstance().openAccountWithPhone(activity, phoneNumber, true);
            }
        };
        customDialog.show();
    }

    /**
     * Opens the sign-up page, passing the no-mobile title through SignUpRewriter. A null activity
     * is logged and nothing is opened.
     */
    @Override
    public final void navToSignUp() {
        ContactLogger.trackEvent("login_alipay_noPhone_add");
        String title = this.activity.getString(R.string.dt_user_alipay_auth_no_mobile_title);
        DingtalkBaseActivity currentActivity = this.activity;
        if (currentActivity == null) {
            ContactLogger.log("UserNavigator", "navToSignUp, activity == null");
        } else {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(currentActivity)
                    .to("https://qr.portal.example/login.html", new UserNavigator.SignUpRewriter(title));
        }
    }

    @Override
    public final void onError(String errorCode, String errorMessage) {

    }

    /**
     * Joins prefix and suffix into the ticket, starts statistics step "4", shows the loading
     * dialog and asks the profile API to log in with the ticket and identifyResult. A success
     * while the activity is alive with a non-null profile sets up the session. A null profile
     * calls finishLogin(false, ...). A result arriving after the activity is gone only marks the
     * login aborted.
     */
    @Override
    public final void onAlipayAuthResult(BindResultModel result) {
        String ticket = AppStringUtils.join(new String[] {result.prefix, result.suffix});
        final IdentifyResult identifyResult = result.identifyResult;
        ContactStatistics.getInstance().startStep(this.statisticId, "4");
        this.activity.showLoadingDialog();
        AsyncCallback<UserProfileExtensionObject> dataCallback =
                CallbackProxyFactory.wrap(new AsyncCallback<UserProfileExtensionObject>() {

                    @Override
                    public void onDataReceived(final UserProfileExtensionObject profile) {
                        // The step counts as succeeded even if the activity is gone, while
                        // loginSucceeded is recorded only when it is alive.
                        ContactStatistics.getInstance().stepSucceeded(statisticId, "4");
                        if (isActivityAlive()) {
                            ContactStatistics.getInstance().loginSucceeded(statisticId);
                            AlipayLoginView.this.activity.dismissLoadingDialog();
                            // 登陆成功
                            if (profile != null) {
                                // Shown again right after the dismissal above, so a dialog stays
                                // up through session setup until hideLoading runs in the
                                // main-thread routing or in finishLogin.
                                showLoading();
                                final Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                                if (profile != null) {
                                    // 更新currentUserID
                                    UserAccountManager.getInstance().setCurrentUid(profile.uid);
                                    AppContextHolder.getInstance().runtime.updateQuotaCenter(profile.uid);
                                    UserAccountManager.getInstance().updateProfile(profile);
                                    statistics.startOffLineSubDurationStatistics("login", "init_searcher");
                                    // Called only to create the search instance, timed between the
                                    // "init_searcher" sub-duration start and end. The return value
                                    // is discarded.
                                    SearchInterface.getInstance();
                                    statistics.endOffLineSubDurationStatistics("login", "init_searcher");
                                    Context appCotent = AppContextHolder.getInstance().getContext();
                                    // The session is initialized with the application context
                                    // taken from AppContextHolder, not with the activity.
                                    SessionInitializer.getInstance().init(appCotent);
                                    AppContextHolder.getInstance().runtime.loginSuccess();

                                    LoginRecorder.recordLogin(profile.uid);
                                    // Profile events received from now on are handed to
                                    // PushEventProcessor in a separate task. Null events are
                                    // dropped.
                                    PushEventRegistry.getInstance().register(((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<PushEvent>() {
                                        @Override
                                        public void onDataReceived(final PushEvent event) {
                                            if (null != event) {
                                                AppUtils.createTask(TAG).start(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PushEventProcessor.getInstance().process(event);
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onProgress(PushEvent id, int progress) {

                                        }

                                        @Override
                                        public void onException(String code, String info) {
                                            // The error is always logged, and the toast appears
                                            // only while the activity is alive.
                                            ContactLogger.log(TAG, code, info);
                                            if (isActivityAlive()) {
                                                AppUtils.showToastMessage(info);
                                            }
                                        }
                                    }, AsyncCallback.class, activity));
                                    // Runs as a separate task created with priority 1. Within it
                                    // the profile is saved first, then passed to the mail module,
                                    // then the unconcern and data syncs start.
                                    AppUtils.createPriorityTask(TAG, 1).start(new Runnable() {
                                        @Override
                                        public void run() {
                                            UserAccountManager.getInstance().saveProfile(profile, profile.uid);
                                            // 初始化Mail模块
                                            MailInterface mailInterface = MailInterface.getInstance();
                                            mailInterface.onProfileExtensionUpdated(profile);
                                            UnconcernService.getInstance().sync();
                                            DataSyncManager.getInstance().sync();
                                        }
                                    });
                                    // Routing on the main thread uses only the first org employee.
                                    // Incomplete data goes to finishLogin(true, null, false,
                                    // false). Complete data with no org employees goes home. A
                                    // first org with isOrgAuth goes home after a conversation
                                    // request. Otherwise finishLogin receives that org's name and
                                    // virtual-org flag.
                                    MainHandler.get().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (profile.isDataComplete) {
                                                if (profile.orgEmployees != null && profile.orgEmployees.size() > 0) {
                                                    OrgEmployeeExtensionObject orgEmployeeExtensionObject = profile.orgEmployees.get(0);
                                                    if (orgEmployeeExtensionObject.isOrgAuth) {
                                                        // The conversation request is issued and its result
                                                        // is not awaited before navigating home.
                                                        IMEngine.getIMService(ConversationService.class).listConversations(null, 0, 3);

                                                        statistics.startOffLineSubDurationStatistics("login", "to_home_activity");
                                                        //home
                                                        hideLoading();
                                                        AppContextHolder.getInstance().runtime.setAppFront();

                                                        // Home navigation follows the idle-state update,
                                                        // setAppFront and the start of the
                                                        // "to_home_activity" sub-duration.
                                                        UserUtils.updateUserStatusIdleState(true);
                                                        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(AlipayLoginView.this.activity)
                                                                .to("https://qr.portal.example/app/home.html");
                                                        ContactLogger.log(TAG, "loginWithPwd suc. org auth");
                                                    } else {
                                                        // Branches that do not go home drop the offline
                                                        // "login" statistics and end "totalTime". The home
                                                        // branches start "to_home_activity" instead.
                                                        statistics.removeOffLineDurationStatistics("login");
                                                        statistics.endDurationStatistics("DD", "login", "totalTime");
                                                        boolean isVirtualOrg = false;
                                                        if (orgEmployeeExtensionObject != null) {
                                                            // Defaults to false unless both orgDetail and its
                                                            // settingsObject are present. For example, an
                                                            // employee whose orgDetail is null gives
                                                            // isVirtualOrg false.
                                                            isVirtualOrg = orgEmployeeExtensionObject.orgDetail != null && orgEmployeeExtensionObject.orgDetail.settingsObject != null ? orgEmployeeExtensionObject.orgDetail.settingsObject.virtualOrg:false;
                                                        }
                                                        //组织没有认证
                                                        finishLogin(true, orgEmployeeExtensionObject.orgName, isVirtualOrg, profile.isDataComplete);
                                                        ContactLogger.log(TAG, "loginWithPwd suc. org not auth");
                                                    }
                                                } else {
                                                    statistics.startOffLineSubDurationStatistics("login", "to_home_activity");
                                                    hideLoading();
                                                    AppContextHolder.getInstance().runtime.setAppFront();
                                                    UserUtils.updateUserStatusIdleState(true);
                                                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(AlipayLoginView.this.activity)
                                                            .to("https://qr.portal.example/app/home.html");
                                                    ContactLogger.log(TAG, "loginWithPwd suc. person complete");
                                                }
                                            } else {
                                                statistics.removeOffLineDurationStatistics("login");
                                                statistics.endDurationStatistics("DD", "login", "totalTime");
                                                finishLogin(true, null, false, profile.isDataComplete);
                                                ContactLogger.log(TAG, "loginWithPwd suc. person not complete");
                                                ContactLogger.trackEvent("login_alipay_profileAdd_enter");
                                            }
                                        }
                                    });
                                } else {
                                    finishLogin(false, null, false, false);
                                    ContactLogger.log(TAG, "loginWithPwd suc. not register");
                                }
                                // These steps run right after the background task and the
                                // main-thread routing are scheduled, so they do not wait for
                                // either to finish.
                                IMInterface.getInstance().syncAfterLogin();
                                AccountStateManager.getInstance().setState(AccountStateManager.STATE_LOGIN);
                                // The simulator check result is attached to the
                                // "login_device_mainpage" event as is_simulator.
                                boolean isSimulator = LoginUtils.isSimulator(AlipayLoginView.this.activity);
                                ContactLogger.trackContextEvent(AlipayLoginView.this.activity, "login_device_mainpage", "is_simulator=%s", isSimulator);
                            } else {
                                // A success with a null profile is handled like an unregistered
                                // account, with isAuthed false.
                                finishLogin(false, null, false, false);
                                ContactLogger.log(TAG, "loginWithPwd suc. not register");
                            }
                        } else {
                            // The loading dialog is not dismissed on this path, since the activity
                            // is no longer alive.
                            ContactStatistics.getInstance().loginAborted(statisticId);
                        }
                    }

                    @Override
                    public void onProgress(UserProfileExtensionObject data, int progress) {

                    }

                    @Override
                    public void onException(String code, String reason) {
                        // The failure is recorded for step "4" with its code, whether or not the
                        // activity is still alive.
                        ContactStatistics.getInstance().stepFailed(statisticId, "4", code);
                        ContactLogger.log(TAG, code, reason);
                        if (!isActivityAlive()) {
                            ContactStatistics.getInstance().loginAborted(statisticId);
                        } else {
                            AlipayLoginView.this.activity.dismissLoadingDialog();
                            AppUtils.showToastMessage(reason);
                        }
                    }
                }, AsyncCallback.class, this.activity);
        UserProfileApiProvider.getApi().loginWithIdentifyResult(ticket, identifyResult, dataCallback);
    }

    @Override
    public final void showLoading() {
        // Becomes a no-op once the activity is not alive, so late callbacks can call it without
        // extra checks.
        if (AppUtils.isAlive(this.activity)) {
            this.activity.showLoadingDialog();
        }
    }

    @Override
    public final void hideLoading() {
        // Becomes a no-op once the activity is not alive. finishLogin relies on this.
        if (AppUtils.isAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
        }
    }

    @Override
    public final boolean isActivityAlive() {
        return AppUtils.isAlive(this.activity);
    }

    private static final String TAG = "AlipayLoginView";

    /**
     * Always hides loading before handing the outcome to LoginResultHelper. Callers here pass
     * isAuthed false only when no profile came back.
     */
    final void finishLogin(boolean isAuthed, String orgName, boolean isVirtualOrg, boolean isDataComplete) {
        hideLoading();
        LoginResultHelper.handleLoginResult(this.activity, isAuthed, orgName, isVirtualOrg, isDataComplete);
    }

    /**
     * A static variant that works with any Activity. Its result string is treated as a token and
     * used to open the verify page with the placeholder hint and "empty_pwd" as the last argument.
     * Liveness is checked on the given context, not on an instance field.
     */
    public static void verifyAlipayAccount(final Activity context, final String phoneCountryCode, final String phoneNumber) {
        AsyncCallback<String> callback = new AsyncCallback<String>() {
            @Override
            public void onDataReceived(String token) {
                if (TextUtils.isEmpty(token)) {
                    ContactLogger.log(TAG, "token is empty");
                }
                if (AppUtils.isAlive(context)) {
                    String hintMsg = context.getString(R.string.dt_login_code_placeholder);
                    UserNavigator.navToVerifyPage(context, hintMsg, token, null, phoneNumber, phoneCountryCode, "empty_pwd");
                }
            }

            @Override
            public void onProgress(String data, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                ContactLogger.log(TAG, errorCode, errorMsg);
                if (AppUtils.isAlive(context)) {
                    AppUtils.showToastMessage(errorMsg);
                }
            }
        };
        AsyncCallback<String> dataCallback = CallbackProxyFactory.wrap(callback, AsyncCallback.class, context);
        // The key joins country code and number with a hyphen. For example, "+1" and "5550100"
        // give "+1-5550100".
        UserProfileApiProvider.getApi().loadPageList(phoneCountryCode + "-" + phoneNumber, 17, 1, dataCallback);
    }
}
