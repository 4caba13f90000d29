/*
 * Lets the user enter or review the IMAP and SMTP server settings of a mail account, then logs in,
 * checks or saves them depending on an entry flag in the launching Intent. onCreate fills the form
 * through fillConfigFields, using either the server extras of the Intent or, when those are absent
 * and a domain is known, agent settings fetched from CMailIService. The finish button runs
 * submitConfig, which validates the form and calls AccountManager's login, checkAgentConfig or
 * saveAgentConfig with a callback built by createLoginListener. That callback turns each result
 * into a Message for messageHandler, whose what code picks the reaction on the activity's thread:
 * navigate after a login, broadcast or open a management page after a save, toast a passed check,
 * or explain a failure and offer a retry. MailLoginTrace is started on each submit and committed
 * on login success or when the screen finishes outside flag 1.
 */
package com.alibaba.alimei.mail.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.alibaba.alimei.cmail.CMailRpcError;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.idl.service.CMailIService;
import com.alibaba.alimei.mail.utils.MailCommonProtocolUtils;
import com.alibaba.alimei.mail.utils.MailLoginTrace;
import com.alibaba.android.dingtalk.userbase.idl.AgentSettingTypeEnum;
import com.alibaba.android.dingtalk.userbase.idl.EmailAccessTypeEnum;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.SetupEditView;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.pnf.dex2jar1;

import java.security.cert.X509Certificate;

import unnamed.AccountManager;
import unnamed.AppUtils;
import unnamed.AppUtils;
import unnamed.AgentSettingModel;
import unnamed.AgentSettingsListModel;
import unnamed.AgentSettingsModel;
import unnamed.AppContextHolder;
import unnamed.AsyncCallback;
import unnamed.DoubleClickChecker;
import unnamed.EventTracker;
import unnamed.FolderDisplayerFactory;
import unnamed.LoadListener;
import unnamed.Logger2;
import unnamed.LoginErrorActionListener;
import unnamed.MailLoginHelper;
import com.alibaba.android.rimet.R;
import unnamed.ResultCallback;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;
import unnamed.ValidationUtils;

/**
 * Server-settings form whose behaviour after a result depends on configFromFlag; views used by
 * anonymous listeners are package-visible fields.
 */
public class MailAgentConfigActivity extends MailBaseActivity {
    /**
     * Guards the finish button against repeated taps; the click handler stamps lastClickTime on an
     * accepted tap and messageHandler sets it back to -1 whenever a result arrives.
     */
    private DoubleClickChecker clickGuard;
    private MenuItem finishMenuItem;
    ImageView advancedButton;
    private View advancedSettingView;
    LinearLayout advancedContent;
    /**
     * Entry flag from the Intent extra mail_config_from_flag, 0 when absent: 1 makes submitConfig
     * log in, 4 only checks the settings and locks the user field, every other value saves; after
     * a save, 2 and 5 add extra steps in messageHandler.
     */
    private int configFromFlag = 0;
    private Intent intent = null;
    /**
     * Mail domain from the Intent; when it is empty, fillConfigFields derives it from the account
     * address and uses it to suggest imap. and smtp. host names.
     */
    private String domain;
    /**
     * Whether MailLoginHelper treats orgId as an org mailbox; sent with orgId to login and save
     * calls, and after a save in flow 5 both decide whether the org's mail management page is
     * opened.
     */
    private boolean isOrgAccount = false;
    /**
     * Org id from mail_org_id, 0 when the extra is absent.
     */
    private long orgId = 0;
    /**
     * Set to true at each submit and passed to AccountManager.login; nothing in this class sets it
     * back to false.
     */
    private boolean loginInProgress = false;
    /**
     * Account name from the Intent; submitConfig checks it with isOAuthAccount to skip the
     * blank-field check and to send flag 1 and flag 4 OAuth accounts to the OAuth login page
     * instead.
     */
    private String mailAccountName;
    /**
     * Created by the no-argument Handler constructor while the activity is built, so messages run
     * on that thread's looper; AccountManager results and the certificate-trust retry are routed
     * through it so views are only touched there. It is set to null in onDestroy.
     */
    Handler messageHandler = new Handler() {
        public final void handleMessage(Message message) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            super.handleMessage(message);
            // Results arriving after the activity is finishing or destroyed are dropped, since
            // onDestroy may already have nulled the views used below.
            if (!AppUtils.isFinishingOrDestroyed(MailAgentConfigActivity.this)) {
                MailAgentConfigActivity.this.dismissLoadingDialog();
                // Clears the click guard's stamp so the finish button responds again after this
                // result.
                MailAgentConfigActivity.this.clickGuard.lastClickTime = -1;
                Bundle data = message.getData();
                // Only failure messages (what 4) carry a data bundle; for other codes getData
                // returns an empty Bundle and both strings are null. The key error_mgs must match
                // the one createLoginListener writes.
                String errorCode = data.getString("error_code");
                String errorMsg = data.getString("error_mgs");
                switch (message.what) {
                    // What 0 completes a login: the trace is marked successful and committed,
                    // cached mail state is cleared, the mail main screen is started and a local
                    // mail_login_success broadcast is sent before this screen closes.
                    case 0:
                        AppUtils.showToast(MailAgentConfigActivity.this.getString(R.string.and_concern_setting_success));
                        MailAgentConfigActivity activity = MailAgentConfigActivity.this;
                        MailLoginTrace.getInstance().setSuccess(true);
                        MailLoginTrace.getInstance().commit();
                        MailInterface.getInstance().onClear();
                        AccountManager.startMailMain(activity, 0, false);
                        Intent intent = new Intent("mail_login_success");
                        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                        MailAgentConfigActivity.this.finish();
                        break;
                    // What 1 follows a saved configuration; configFromFlag decides what happens
                    // next.
                    case 1:
                        AppUtils.showToast(MailAgentConfigActivity.this.getString(R.string.cspace_save_success));
                        if (MailAgentConfigActivity.this.configFromFlag != 5) {
                            // From flag 2 the saved values are read back from the form and sent as
                            // a local mail_config_update_sucess broadcast with the ports as ints.
                            if (MailAgentConfigActivity.this.configFromFlag == 2) {
                                String imapServer = MailAgentConfigActivity.this.receiverServerView.getText().toString().trim();
                                String imapPort = MailAgentConfigActivity.this.receiverPortView.getText().toString().trim();
                                boolean imapSsl = MailAgentConfigActivity.this.receiverSslToggle.isChecked();
                                String smtpServer = MailAgentConfigActivity.this.senderServerView.getText().toString().trim();
                                String smtpPort = MailAgentConfigActivity.this.senderPortView.getText().toString().trim();
                                boolean smtpSsl = MailAgentConfigActivity.this.senderSslToggle.isChecked();
                                Intent updateIntent = new Intent("mail_config_update_sucess");
                                Bundle bundle = new Bundle();
                                // If a port is not a number, Integer.valueOf throws, the catch
                                // skips the broadcast and the screen still finishes below.
                                try {
                                    bundle.putString("imap_server", imapServer);
                                    bundle.putInt("imap_port", Integer.valueOf(imapPort));
                                    bundle.putBoolean("imap_ssl", imapSsl);
                                    bundle.putString("smtp_server", smtpServer);
                                    bundle.putInt("smtp_port", Integer.valueOf(smtpPort));
                                    bundle.putBoolean("smtp_ssl", smtpSsl);
                                    updateIntent.putExtras(bundle);
                                    LocalBroadcastManager.getInstance(MailAgentConfigActivity.this).sendBroadcast(updateIntent);
                                } catch (Exception e) {
                                }
                            }
                            MailAgentConfigActivity.this.finish();
                            break;
                        } else if (MailAgentConfigActivity.this.orgId <= 0 || !MailAgentConfigActivity.this.isOrgAccount) {
                            MailAgentConfigActivity.this.finish();
                            break;
                        } else {
                            // The screen closes on both outcomes; on success a non-empty URL is
                            // opened in the web view first. Both callbacks skip everything if the
                            // activity is already destroyed.
                            ServiceLocator.getService(CMailIService.class).queryOrgEmailManageUrl(String.valueOf(MailAgentConfigActivity.this.orgId), new LoadListener() {
                                public final void onLoadSuccess(Object obj) {
                                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                    String url = (String) obj;
                                    if (!MailAgentConfigActivity.this.isDestroyed()) {
                                        if (!TextUtils.isEmpty(url)) {
                                            WebViewInterface.getInstance().openUrl(MailAgentConfigActivity.this, url, null, false, false);
                                        }
                                        MailAgentConfigActivity.this.finish();
                                    }
                                }

                                public final void onException(String code, String msg, Throwable throwable) {
                                    Logger2.log("queryOrgEmailManageUrl", code, msg);
                                    if (!MailAgentConfigActivity.this.isDestroyed()) {
                                        MailAgentConfigActivity.this.finish();
                                    }
                                }
                            });
                            break;
                        }
                    // What 2 reports a passed settings check; the trace is marked successful but
                    // not committed here, and the screen stays open.
                    case 2:
                        MailLoginTrace.getInstance().setSuccess(true);
                        AppUtils.showToast(MailAgentConfigActivity.this.getString(R.string.dt_mail_config_check_success));
                        break;
                    // What 4 is a failure from createLoginListener.onException. The connection
                    // error and the incoming and outgoing authentication errors each get a fixed
                    // toast, the two CMail codes get a toast with the server message for 3000 ms,
                    // and any other code goes to MailCommonProtocolUtils.handleLoginError with the
                    // dialog and the action listener below.
                    case 4:
                        MailLoginTrace.getInstance().setError(errorCode, errorMsg, true);
                        if (!TextUtils.equals(errorCode, SDKError.CommonAccountConnectionError.getErrorCode())) {
                            if (!TextUtils.equals(errorCode, SDKError.CommonAccountIncomingAuthError.getErrorCode())) {
                                if (!TextUtils.equals(errorCode, SDKError.CommonAccountOutgoingAuthError.getErrorCode())) {
                                    if (!TextUtils.equals(errorCode, CMailRpcError.AGENT_SETTINGS_EMPTY_ERROR.getErrorCode())) {
                                        if (!TextUtils.equals(errorCode, CMailRpcError.EMAIL_BIND_ERROR.getErrorCode())) {
                                            // The failure dialog cannot be closed with Back but
                                            // can by touching outside it, and carries the generic
                                            // login-failure title.
                                            CustomDialog customDialog = new CustomDialog(MailAgentConfigActivity.this);
                                            customDialog.cancelableOnBack = false;
                                            customDialog.setCanceledOnTouchOutside(true);
                                            customDialog.showCloseIcon = false;
                                            customDialog.title = MailAgentConfigActivity.this.getString(R.string.dt_mail_scs_login_failed);
                                            // When handleLoginError returns false the dialog is
                                            // never shown and a toast is used instead, e.g. code
                                            // E1 and message timeout give "[Code:E1] timeout";
                                            // when it returns true the dialog is shown.
                                            if (!MailCommonProtocolUtils.handleLoginError(customDialog, errorCode, errorMsg, new LoginErrorActionListener() {
                                                public final void onEditPassword() {
                                                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                                    // Input type 145 is text with the visible-password
                                                    // variation, so the user can read what is in the
                                                    // password field while correcting it; the cursor
                                                    // moves to the end and the keyboard is raised.
                                                    MailAgentConfigActivity.this.receiverPassView.getEditText().setInputType(145);
                                                    MailAgentConfigActivity.this.receiverPassView.getEditText().setSelection(MailAgentConfigActivity.this.receiverPassView.getText().length());
                                                    MailAgentConfigActivity.this.receiverPassView.getEditText().requestFocus();
                                                    AppUtils.showSoftInput(MailAgentConfigActivity.this, MailAgentConfigActivity.this.receiverPassView);
                                                }

                                                public final void onTrustCertificate() {
                                                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                                    // Takes the server certificates held by
                                                    // FolderDisplayerFactory and asks for them to be
                                                    // trusted; on success the same form is submitted
                                                    // again.
                                                    X509Certificate[] certificates = FolderDisplayerFactory.getServerCertificates();
                                                    FolderDisplayerFactory.trustCertificates(certificates, new ResultCallback() {
                                                        public final void onSuccess(Object obj) {
                                                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                                            Handler handler = MailAgentConfigActivity.this.messageHandler;
                                                            if (handler != null) {
                                                                // The retry is posted to messageHandler so
                                                                // submitConfig, which reads views and shows a
                                                                // dialog, runs on the handler's thread; once
                                                                // onDestroy has nulled the handler nothing is
                                                                // retried.
                                                                handler.post(new Runnable() {
                                                                    public final void run() {
                                                                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                                                        MailAgentConfigActivity.this.submitConfig();
                                                                    }
                                                                });
                                                            }
                                                        }

                                                        public final void onException(AlimeiSdkException exception) {
                                                            // A trust failure is only logged; the loading dialog
                                                            // is already dismissed, so the form simply stays
                                                            // editable.
                                                            Logger2.log("trustAServerCerficate", exception);
                                                        }
                                                    });
                                                }

                                                public final void onOpenUrl(String url) {
                                                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                                    EventTracker.trackEvent("mail_mailbind_normallogin_imap_click");
                                                    WebViewInterface.getInstance().openUrl(MailAgentConfigActivity.this, url, null, false, false);
                                                }

                                                // Switches both sides to the standard ports of the
                                                // chosen security level, 993 and 465 with SSL or 143
                                                // and 25 without, then resubmits at once without
                                                // another tap.
                                                public final void onChangeSecurityLevel(boolean isSsl) {
                                                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                                    super.onChangeSecurityLevel(isSsl);
                                                    Logger2.log("MailAgentConfigActivity", AppStringUtils.concat("changeConnectionSecutiryLevel ssl:", String.valueOf(isSsl)));
                                                    if (isSsl) {
                                                        MailAgentConfigActivity.this.receiverPortView.setText("993");
                                                        // When setChecked changes a toggle's state it also
                                                        // fires the listener set in onCreate, which writes
                                                        // ValidationUtils' default port for that state into
                                                        // the same field.
                                                        MailAgentConfigActivity.this.receiverSslToggle.setChecked(true);
                                                        MailAgentConfigActivity.this.senderPortView.setText("465");
                                                        MailAgentConfigActivity.this.senderSslToggle.setChecked(true);
                                                    } else {
                                                        MailAgentConfigActivity.this.receiverPortView.setText("143");
                                                        MailAgentConfigActivity.this.receiverSslToggle.setChecked(false);
                                                        MailAgentConfigActivity.this.senderPortView.setText("25");
                                                        MailAgentConfigActivity.this.senderSslToggle.setChecked(false);
                                                    }
                                                    MailAgentConfigActivity.this.submitConfig();
                                                }
                                            })) {
                                                AppUtils.showToast(AppStringUtils.concat("[Code:", errorCode, "] ", errorMsg));
                                                break;
                                            }
                                            customDialog.show();
                                            break;
                                        }
                                        // Bind error: the localized text is followed by the
                                        // server's message, shown for 3000 ms.
                                        AppUtils.showToast(AppStringUtils.concat(MailAgentConfigActivity.this.getString(R.string.dt_mail_bind_error), " ", errorMsg), 3000);
                                        break;
                                    }
                                    // Empty agent settings: the localized text is followed by the
                                    // server's message, shown for 3000 ms.
                                    AppUtils.showToast(AppStringUtils.concat(MailAgentConfigActivity.this.getString(R.string.dt_mail_agent_settings_empty), " ", errorMsg), 3000);
                                    break;
                                }
                                // Outgoing authentication failed, so the toast points at the SMTP
                                // settings.
                                AppUtils.showToast(MailAgentConfigActivity.this.getString(R.string.dt_mail_config_check_failed_stmp));
                                break;
                            }
                            // Incoming authentication failed, so the toast points at the IMAP
                            // settings.
                            AppUtils.showToast(MailAgentConfigActivity.this.getString(R.string.dt_mail_config_check_failed_imap));
                            break;
                        }
                        // The server could not be reached at all.
                        AppUtils.showToast(MailAgentConfigActivity.this.getString(R.string.dt_mail_server_connect_failed));
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * The six text fields submitConfig requires to be non-blank; the two SSL toggles are not among
     * them.
     */
    private SetupEditView[] editViews;
    private boolean pendingFlag;
    private int retryCount;
    SetupEditView receiverPassView;
    SetupEditView receiverPortView;
    private SetupEditView receiverServerView;
    ToggleButton receiverSslToggle;
    private SetupEditView receiverUserView;
    private ScrollView scrollView;
    SetupEditView senderPortView;
    private SetupEditView senderServerView;
    ToggleButton senderSslToggle;

    /**
     * Starts with no retries and a fresh click guard; views are bound later in onCreate.
     */
    public MailAgentConfigActivity() {
        this.retryCount = 0;
        this.pendingFlag = false;
        this.clickGuard = new DoubleClickChecker();
    }

    /**
     * Binds the form, reads the launch extras, fills the fields either from the Intent or from
     * server-side agent settings, then wires the SSL toggles and the advanced-section expander.
     */
    protected void onCreate(Bundle bundle) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(bundle);
        setContentView(R.layout.activity_mail_csconfig);
        this.receiverServerView = (SetupEditView) findViewById(R.id.mail_csc_receiver_server);
        this.receiverUserView = (SetupEditView) findViewById(R.id.mail_csc_receiver_user);
        this.receiverPassView = (SetupEditView) findViewById(R.id.mail_csc_receiver_pass);
        this.receiverPortView = (SetupEditView) findViewById(R.id.mail_csc_receiver_port);
        this.receiverSslToggle = (ToggleButton) findViewById(R.id.mail_csc_receiver_ssl).findViewById(R.id.toggle);
        this.senderServerView = (SetupEditView) findViewById(R.id.mail_csc_sender_server);
        this.senderPortView = (SetupEditView) findViewById(R.id.mail_csc_sender_port);
        this.senderSslToggle = (ToggleButton) findViewById(R.id.mail_csc_sender_ssl).findViewById(R.id.toggle);
        this.advancedButton = (ImageView) findViewById(R.id.mail_csc_advanced_btn);
        this.advancedContent = (LinearLayout) findViewById(R.id.mail_csc_advanced_content);
        this.advancedSettingView = findViewById(R.id.rl_advanced_setting);
        this.scrollView = (ScrollView) findViewById(R.id.scrollview);
        this.mActionBar.setTitle(R.string.dt_mail_csc_config);
        // Input type 129 is text with the password variation, so the password is masked; IME
        // option 5 is the Next action, and visibility 8 (GONE) hides the field's clear button.
        this.receiverPassView.getEditText().setInputType(129);
        this.receiverPassView.getEditText().setImeOptions(5);
        this.receiverPassView.setClearViewVisible(8);
        // Input type 2 is the number class, so both port fields open a numeric keyboard.
        this.receiverPortView.getEditText().setInputType(2);
        this.senderPortView.getEditText().setInputType(2);
        // submitConfig walks this array in order and stops at the first blank field with a single
        // toast.
        this.editViews = new SetupEditView[]{this.receiverServerView, this.receiverUserView, this.receiverPassView, this.receiverPortView, this.senderServerView, this.senderPortView};
        this.advancedButton.setSelected(false);
        this.intent = getIntent();
        if (this.intent != null) {
            // Missing extras fall back to 0 for both the org id and the entry flag.
            this.orgId = this.intent.getLongExtra("mail_org_id", 0);
            this.isOrgAccount = MailLoginHelper.isOrgMail(this.orgId);
            this.domain = this.intent.getStringExtra("domain");
            this.configFromFlag = this.intent.getIntExtra("mail_config_from_flag", 0);
        }
        // Kept final so the asynchronous settings callback below can pass the account and password
        // on to fillConfigFields.
        final String accountName = this.intent.getStringExtra("mail_account_name");
        this.mailAccountName = accountName;
        final String accountPass = this.intent.getStringExtra("account_pass");
        String imapServer = this.intent.getStringExtra("imap_server");
        // SSL defaults to true on each side and each port defaults to ValidationUtils' port for
        // that SSL setting, so an Intent carrying only host names still yields a complete form.
        boolean imapSsl = this.intent.getBooleanExtra("imap_ssl", true);
        int imapPort = this.intent.getIntExtra("imap_port", ValidationUtils.getDefaultImapPort(imapSsl));
        String smtpServer = this.intent.getStringExtra("smtp_server");
        boolean smtpSsl = this.intent.getBooleanExtra("smtp_ssl", true);
        int smtpPort = this.intent.getIntExtra("smtp_port", ValidationUtils.getDefaultSmtpPort(smtpSsl));
        // Settings are fetched only when both server extras are empty; if the domain is empty too,
        // or CMailIService cannot be found, nothing is filled and the form keeps its layout
        // defaults.
        if (TextUtils.isEmpty(imapServer) && TextUtils.isEmpty(smtpServer)) {
            if (!TextUtils.isEmpty(this.domain)) {
                CMailIService cMailIService = ServiceLocator.getService(CMailIService.class);
                if (cMailIService != null) {
                    // The response may arrive after the activity is gone, so both callbacks check
                    // isDestroyed before touching the form.
                    cMailIService.listAgentConfigV2(this.domain, this.orgId, 100, new LoadListener() {
                        public final void onLoadSuccess(Object obj) {
                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                            // Fallback values used when no qualifying model is found: SSL on both
                            // sides with ports 993 and 465 and no host, which makes
                            // fillConfigFields derive imap. and smtp. hosts from the domain.
                            int imapPort = 993;
                            int smtpPort = 465;
                            boolean imapSsl = true;
                            String imapServer = null;
                            AgentSettingsListModel listModel = (AgentSettingsListModel) obj;
                            if (!MailAgentConfigActivity.this.isDestroyed()) {
                                if (listModel != null) {
                                    // An ALIMAIL access type needs no IMAP setup here: a warning
                                    // dialog is shown, and closing it in any way finishes the
                                    // activity.
                                    if (listModel.emailAccessType == EmailAccessTypeEnum.ALIMAIL) {
                                        CustomDialog customDialog = new CustomDialog(MailAgentConfigActivity.this);
                                        customDialog.cancelableOnBack = false;
                                        customDialog.setCanceledOnTouchOutside(true);
                                        customDialog.showCloseIcon = false;
                                        customDialog.title = MailAgentConfigActivity.this.getString(R.string.dt_mail_common_warning_title);
                                        customDialog.message = MailAgentConfigActivity.this.getString(R.string.dt_mail_ali_imap_not_need);
                                        customDialog.setItems(R.array.mail_bind_warning_choose, null);
                                        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            public final void onDismiss(DialogInterface dialog) {
                                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                                MailAgentConfigActivity.this.finish();
                                            }
                                        });
                                        customDialog.show();
                                    } else if (listModel.agentSettingsModels == null || listModel.agentSettingsModels.isEmpty()) {
                                        Logger2.log("listAgentConfigV2", "agentSettingsModelList model is empty");
                                        MailAgentConfigActivity.this.fillConfigFields(null, 993, true, null, 465, true, null, null);
                                    } else {
                                        boolean smtpSsl = true;
                                        String smtpServer = null;
                                        // the first model holding more than one setting provides the servers
                                        for (AgentSettingsModel model : listModel.agentSettingsModels) {
                                            // Models that are null or hold zero or one setting are
                                            // skipped.
                                            if (model == null || model.agentSettings == null || model.agentSettings.size() <= 1) {
                                                continue;
                                            }
                                            // Within the chosen model a later IMAP or SMTP entry
                                            // overwrites an earlier one of the same type, and
                                            // entries of other types are ignored.
                                            for (AgentSettingModel setting : model.agentSettings) {
                                                if (setting != null) {
                                                    if (setting.type == AgentSettingTypeEnum.IMAP) {
                                                        imapServer = setting.host;
                                                        imapPort = setting.port;
                                                        imapSsl = setting.ssl;
                                                    } else if (setting.type == AgentSettingTypeEnum.SMTP) {
                                                        smtpServer = setting.host;
                                                        smtpPort = setting.port;
                                                        smtpSsl = setting.ssl;
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        // If no model qualifies, the fallback values from above
                                        // are used together with the account and password from the
                                        // Intent.
                                        MailAgentConfigActivity.this.fillConfigFields(imapServer, imapPort, imapSsl, smtpServer, smtpPort, smtpSsl, accountName, accountPass);
                                    }
                                } else {
                                    // A null list is only logged; the form stays unfilled.
                                    Logger2.log("listAgentConfigV2", "agentSettingsModelList is null");
                                }
                            }
                        }

                        public final void onException(String code, String msg, Throwable throwable) {
                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                            if (!MailAgentConfigActivity.this.isDestroyed()) {
                                Logger2.log("listAgentConfigV2", code, msg);
                                // A failed fetch fills the same defaults as an empty list, again
                                // without account or password.
                                MailAgentConfigActivity.this.fillConfigFields(null, 993, true, null, 465, true, null, null);
                            }
                        }
                    });
                }
            }
        } else {
            fillConfigFields(imapServer, imapPort, imapSsl, smtpServer, smtpPort, smtpSsl, accountName, accountPass);
        }
        // Flipping a toggle rewrites its port with the default for the new state, e.g. turning
        // IMAP SSL off sets the IMAP port to ValidationUtils.getDefaultImapPort(false); a custom
        // port has to be typed after choosing SSL.
        this.receiverSslToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                MailAgentConfigActivity.this.receiverPortView.setText(String.valueOf(ValidationUtils.getDefaultImapPort(isChecked)));
            }
        });
        this.senderSslToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                MailAgentConfigActivity.this.senderPortView.setText(String.valueOf(ValidationUtils.getDefaultSmtpPort(isChecked)));
            }
        });
        // The header button and the whole advanced row run the same toggle: visibility 0 is
        // VISIBLE and 8 is GONE, and the button's selected state mirrors whether the section is
        // open.
        this.advancedButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (MailAgentConfigActivity.this.advancedContent.getVisibility() == 0) {
                    MailAgentConfigActivity.this.advancedButton.setSelected(false);
                    MailAgentConfigActivity.this.advancedContent.setVisibility(8);
                    return;
                }
                MailAgentConfigActivity.this.advancedButton.setSelected(true);
                MailAgentConfigActivity.this.advancedContent.setVisibility(0);
            }
        });
        this.advancedSettingView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (MailAgentConfigActivity.this.advancedContent.getVisibility() == 0) {
                    MailAgentConfigActivity.this.advancedButton.setSelected(false);
                    MailAgentConfigActivity.this.advancedContent.setVisibility(8);
                    return;
                }
                MailAgentConfigActivity.this.advancedButton.setSelected(true);
                MailAgentConfigActivity.this.advancedContent.setVisibility(0);
            }
        });
    }

    final void fillConfigFields(String imapServer, int imapPort, boolean imapSsl, String smtpServer, int smtpPort, boolean smtpSsl, String mailAccount, String mailPass) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.receiverUserView.setText(mailAccount);
        this.receiverPassView.setText(mailPass);
        // indexOf(64) finds '@'; without one it returns -1, so substring(0) keeps the whole
        // account as the domain. The derived domain is stored in the field and reused by later
        // calls.
        if (TextUtils.isEmpty(this.domain) && !TextUtils.isEmpty(mailAccount)) {
            this.domain = mailAccount.substring(mailAccount.indexOf(64) + 1);
        }
        StringBuilder serverBuilder = new StringBuilder();
        // An empty but non-null server string is kept as given rather than replaced by a derived
        // host.
        if (imapServer == null) {
            if (!TextUtils.isEmpty(this.domain)) {
                serverBuilder.append("imap.").append(this.domain);
            }
        } else {
            serverBuilder = new StringBuilder(imapServer);
        }
        this.receiverServerView.setText(serverBuilder.toString());
        serverBuilder = new StringBuilder();
        if (smtpServer == null) {
            if (!TextUtils.isEmpty(this.domain)) {
                serverBuilder.append("smtp.").append(this.domain);
            }
        } else {
            serverBuilder = new StringBuilder(smtpServer);
        }
        this.senderServerView.setText(serverBuilder.toString());
        this.receiverPortView.setText(String.valueOf(imapPort));
        this.senderPortView.setText(String.valueOf(smtpPort));
        this.receiverSslToggle.setChecked(imapSsl);
        this.senderSslToggle.setChecked(smtpSsl);
        // The user name field is made read-only and greyed when MailLoginHelper finds an org
        // employee for the account, and also whenever the screen was opened with flag 4.
        if (!TextUtils.isEmpty(mailAccount)) {
            OrgEmployeeExtensionObject orgModel = MailLoginHelper.getOrgEmployee(mailAccount);
            if (orgModel != null) {
                this.receiverUserView.disableEdit();
                this.receiverUserView.getEditText().setTextColor(getResources().getColor(R.color.alm_cmail_color_6_3));
            }
            if (this.configFromFlag == 4) {
                this.receiverUserView.disableEdit();
                SetupEditView setupEditView = this.receiverUserView;
                setupEditView.getEditText().setTextColor(getResources().getColor(R.color.alm_cmail_color_6_3));
            }
        }
    }

    /**
     * Adds a guide item (id 2) and a FINISH item (id 0) whose action view is a custom button;
     * show-as-action 2 keeps both permanently in the bar. Taps on the button go to its own
     * listener, not to onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        MenuItem guideItem = menu.add(0, 2, 0, R.string.experience);
        guideItem.setIcon(R.drawable.ic_actbar_guide);
        guideItem.setShowAsAction(2);
        View finishView = getLayoutInflater().inflate(R.layout.actionbar_finish_button_layout, null);
        Button button = (Button) finishView.findViewById(R.id.finish);
        button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // A tap the guard counts as a double click is ignored; an accepted tap stamps the
                // time the guard checks next, and messageHandler resets it to -1 when a result
                // arrives.
                if (!MailAgentConfigActivity.this.clickGuard.isDoubleClick()) {
                    MailAgentConfigActivity.this.clickGuard.lastClickTime = System.currentTimeMillis();
                    EventTracker.trackEvent("org_management_cofiguremail_ok_click");
                    MailAgentConfigActivity.this.submitConfig();
                }
            }
        });
        this.finishMenuItem = menu.add(0, 0, 0, "FINISH");
        this.finishMenuItem.setActionView(button);
        this.finishMenuItem.setShowAsAction(2);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The guide item opens a fixed help page through MainModuleInterface and returns false; every
     * other item goes to the base class.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (menuItem.getItemId() == 2) {
            Bundle bundle = new Bundle();
            MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
            bundle.putString("url", "https://tms.example/markets/common_email_settings");
            mainModuleInterface.openWebPage(this, bundle);
            return false;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Validates and submits the form; it runs from the finish button and again from the
     * certificate-trust and security-level retries in messageHandler. Without a network it only
     * shows a toast.
     */
    final void submitConfig() {
        if (AppUtils.isNetworkAvailable(this)) {
            boolean allFilled = true;
            // Each field must be non-blank unless the account is an OAuth account, which skips the
            // blank check entirely; a null entry stops the loop without a toast.
            if (this.editViews != null) {
                for (SetupEditView setupEditView : this.editViews) {
                    if (setupEditView == null) {
                        allFilled = false;
                        break;
                    }
                    if (!MailLoginHelper.isOAuthAccount(this.mailAccountName) && TextUtils.isEmpty(setupEditView.getText().toString().trim())) {
                        AppUtils.showToast(getString(R.string.dt_mail_csc_not_null));
                        allFilled = false;
                        break;
                    }
                }
            }
            // validatePorts runs only when every field passed, so at most one error toast appears
            // per tap.
            if (allFilled && validatePorts()) {
                String incomingServer = this.receiverServerView.getText().toString().trim();
                String incomingUser = this.receiverUserView.getText().toString().trim();
                // The password is not trimmed, so leading or trailing spaces are sent as typed,
                // and the same password is used for SMTP.
                String incomingPass = this.receiverPassView.getText().toString();
                String incomingPort = this.receiverPortView.getText().toString().trim();
                boolean incomingSsl = this.receiverSslToggle.isChecked();
                String smtpServer = this.senderServerView.getText().toString().trim();
                String smtpPass = incomingPass;
                String smtpPort = this.senderPortView.getText().toString().trim();
                boolean smtpSsl = this.senderSslToggle.isChecked();
                // Same domain rule as fillConfigFields: the text after the first '@', or the whole
                // name when it has none.
                String tempDomain = incomingUser.substring(incomingUser.indexOf("@") + 1);
                // The loading dialog stays until messageHandler dismisses it, except on the OAuth
                // branches, which open the OAuth page and dismiss it at once because no callback
                // is passed there.
                showLoadingDialog(R.string.dt_mail_please_wait);
                this.loginInProgress = true;
                MailLoginTrace.getInstance().start(incomingUser);
                // Flag 1 logs in, flag 4 only checks the agent configuration and every other flag
                // saves it; flag 5 is passed to saveAgentConfig as the manage-flow marker.
                if (this.configFromFlag == 1) {
                    if (MailLoginHelper.isOAuthAccount(this.mailAccountName)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("account_name", this.mailAccountName);
                        openPage("/page/mail_oauth_login.html", bundle);
                        dismissLoadingDialog();
                    } else {
                        AccountManager.login(incomingUser, incomingPass, smtpPass, false, AccountManager.buildServerConfig(incomingServer, incomingPort, incomingSsl, smtpServer, smtpPort, smtpSsl), createLoginListener(), this.loginInProgress, this.isOrgAccount, this.orgId, tempDomain);
                    }
                } else if (this.configFromFlag == 4) {
                    if (MailLoginHelper.isOAuthAccount(this.mailAccountName)) {
                        Bundle args = new Bundle();
                        args.putString("account_name", this.mailAccountName);
                        openPage("/page/mail_oauth_login.html", args);
                        dismissLoadingDialog();
                    } else {
                        AccountManager.checkAgentConfig(incomingUser, incomingPass, incomingServer, incomingPort, incomingSsl, smtpPass, smtpServer, smtpPort, smtpSsl, false, createLoginListener());
                    }
                } else {
                    boolean fromManageFlow = this.configFromFlag == 5;
                    AccountManager.saveAgentConfig(incomingUser, incomingPass, incomingServer, incomingPort, incomingSsl, smtpPass, smtpServer, smtpPort, smtpSsl, createLoginListener(), this.isOrgAccount, this.orgId, tempDomain, fromManageFlow);
                }
            }
        } else {
            AppUtils.showToast(R.string.network_no_connection);
        }
    }

    /**
     * Checks that both ports parse into 1..65535 and that the user name is a valid address; each
     * failure shows a toast and returns false. It returns false without a toast when the activity
     * is finishing or destroyed.
     */
    private boolean validatePorts() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (AppUtils.isFinishingOrDestroyed(this)) {
            return false;
        }
        String incomingUser = this.receiverUserView.getText().toString();
        String smtpUser = this.receiverUserView.getText().toString();
        // A blank port stays 0 and so fails the range check; e.g. "70000" parses but exceeds
        // 65535, and "99a" throws and gets the same port toast.
        int receiverPort = 0;
        int senderPort = 0;
        try {
            if (!TextUtils.isEmpty(this.receiverPortView.getText().toString().trim())) {
                receiverPort = Integer.valueOf(this.receiverPortView.getText().toString());
            }
            if (!TextUtils.isEmpty(this.senderPortView.getText().toString().trim())) {
                senderPort = Integer.valueOf(this.senderPortView.getText().toString());
            }
        } catch (NumberFormatException e) {
            AppUtils.showToast(getString(R.string.dt_mail_agent_port_ban));
            return false;
        }
        if (receiverPort <= 0 || receiverPort > 65535 || senderPort <= 0 || senderPort > 65535) {
            AppUtils.showToast(getString(R.string.dt_mail_agent_port_ban));
            return false;
        }
        if (!ValidationUtils.isValidEmail(incomingUser) || !ValidationUtils.isValidEmail(smtpUser)) {
            AppUtils.showToast(getString(R.string.dt_mail_scs_invalid_address));
            return false;
        }
        return true;
    }

    /**
     * Builds the callback handed to AccountManager. Both result paths drop results once the
     * activity is finishing or destroyed and otherwise forward them to messageHandler.
     */
    private AsyncCallback<Integer> createLoginListener() {
        return new AsyncCallback() {
            public final void onProgress(Object data, int progress) {
            }

            // Failures become what 4 with the code and message under error_code and error_mgs, the
            // keys messageHandler reads back.
            public final void onException(String code, String msg) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (!AppUtils.isFinishingOrDestroyed(MailAgentConfigActivity.this)) {
                    Message obtainMessage = MailAgentConfigActivity.this.messageHandler.obtainMessage();
                    obtainMessage.what = 4;
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", code);
                    bundle.putString("error_mgs", msg);
                    obtainMessage.setData(bundle);
                    if (MailAgentConfigActivity.this.messageHandler != null) {
                        MailAgentConfigActivity.this.messageHandler.sendMessage(obtainMessage);
                    }
                }
            }

            // The Integer result becomes the message code directly; null maps to -1, which
            // messageHandler's default case ignores, as it does any code other than 0, 1, 2 and 4.
            public final void onDataReceived(Object obj) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                Integer num = (Integer) obj;
                if (!AppUtils.isFinishingOrDestroyed(MailAgentConfigActivity.this)) {
                    Message message = new Message();
                    message.what = num == null ? -1 : num.intValue();
                    MailAgentConfigActivity.this.messageHandler.sendMessage(message);
                }
            }
        };
    }

    /**
     * Commits the login trace on every close except when configFromFlag is 1.
     */
    public void finish() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.finish();
        if (this.configFromFlag != 1) {
            MailLoginTrace.getInstance().commit();
        }
    }

    /**
     * Drops the references to views, the handler, the menu item and the click guard. Late
     * callbacks check isFinishingOrDestroyed or isDestroyed first, and the failure and
     * certificate-trust paths also check the handler for null.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.receiverUserView = null;
        this.receiverPassView = null;
        this.receiverServerView = null;
        this.receiverPortView = null;
        this.receiverSslToggle = null;
        this.senderServerView = null;
        this.senderPortView = null;
        this.senderSslToggle = null;
        this.messageHandler = null;
        this.finishMenuItem = null;
        this.editViews = null;
        this.clickGuard = null;
    }
}
