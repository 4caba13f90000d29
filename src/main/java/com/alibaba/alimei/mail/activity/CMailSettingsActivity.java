/*
 * Builds and runs the mail settings screen. onCreate wires every row: it looks up the mail
 * conversation in the background to enable pinning and notification controls, requests mail status
 * for the organizations the user administers, and fills the account rows through
 * refreshMailEntries. Taps on most rows go through one shared clickListener, which picks an action
 * by comparing the tapped view with stored view fields, so those fields must be assigned before a
 * tap arrives. Notification state is shared by toggleMailNotice, updateMailNotice and onPause
 * through the notificationState field and a stored preference, and onPause passes the last chosen
 * state to the cloud setting service. The account callbacks close the screen once no primary
 * account remains and otherwise rebuild the account rows.
 */
package com.alibaba.alimei.mail.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.api.SettingApi;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkbase.widgets.views.SingleItemView;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AccountManager;
import unnamed.MailAccountApi;
import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.AppRecordStore;
import unnamed.CallbackProxyFactory;
import unnamed.ClickGuard;
import unnamed.ConversationTopHelper;
import unnamed.AsyncCallback;
import unnamed.HardwareUtils;
import unnamed.InnerPicSettings;
import unnamed.Logger2;
import unnamed.MailAccountManager;
import unnamed.MailLoginHelper;
import unnamed.MailRouter;
import unnamed.MailRpcService;
import unnamed.MailShortcutHelper;
import unnamed.MailTracker;
import unnamed.NumberUtils;
import unnamed.OrgMailAdapter;
import unnamed.OrgMailStatus;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.ResultCallback;
import unnamed.SdkLogger;
import unnamed.ShortcutUtils;
import unnamed.ValidationUtils;

/**
 * A settings screen built on MailBaseActivity. It overrides the base account callbacks to keep the
 * account rows current, and it uses the base loading dialog, action bar and isDestroyed check.
 */
public class CMailSettingsActivity extends MailBaseActivity {
    /**
     * Action codes passed to performAccountAction. The value 1 opens the nickname page and 2 opens
     * the signature page for the chosen address.
     */
    private final int nickType = 1;
    private final int signType = 2;
    private View nickLayout;
    private View signLayout;
    private View helpRedDot;
    private TextView signRedDot;
    private View mailRedDot;
    private View orgMailLayout;
    TextView orgMailDesc;
    private View orgMailDivider;
    /**
     * Created on the first pin tap and reused on later taps. Both pin callbacks dismiss it, and
     * onDestroy dismisses it again if it is still showing.
     */
    DDProgressDialog progressDialog;
    /**
     * Set only by the conversation lookup in onCreate and null until that callback succeeds. The
     * notification and pin code null-check it before each use.
     */
    Conversation conversation;
    private boolean initialized = true;
    View stickyContainer = null;
    ToggleButton stickyToggle = null;
    private ToggleButton desktopStickyToggle = null;
    ToggleButton conversationToggle = null;
    private View desktopStickyContainer = null;
    private View notificationLayout = null;
    private View folderNotificationLayout = null;
    private ToggleButton mailNoticeToggle = null;
    private View mailNoticeAccess = null;
    private View dividerView = null;
    /**
     * Null until toggleMailNotice first runs. After that it holds "00" or "01", and onPause sends
     * it on every pause from then on.
     */
    private String notificationState;
    private TextView primaryMail;
    private TextView primaryMailDesc;
    private TextView agentMail;
    private TextView agentMailDesc;
    private View primaryMailLayout;
    private View agentMailLayout;
    private TextView addMail;
    private View addMailLine;
    private View agentMailLine;
    private LinearLayout containerLayout = null;
    private MenuItem helpMenuItem;
    private ToggleButton spareToggle = null;
    private LinearLayout accountHelpLayout = null;
    private SingleItemView upgradeItem = null;
    private SingleItemView otherItem = null;
    private TextView subscribeRedDot = null;
    private View subscribeItem = null;
    /**
     * Both flags default to true when no preference is stored, which means the item's dot is
     * shown. A tap sets both the flag and its preference to false, so the dot stays hidden on
     * later visits.
     */
    private boolean upgradeNew = false;
    private boolean otherNew = false;

    /**
     * Shared by clickListener, the conversation pin row and mListener, so a fast second tap on any
     * of these rows is dropped. Each handler records the tap time only after the check passes.
     */
    ClickGuard clickGuard = new ClickGuard();
    /**
     * Handles most rows by comparing the tapped view with the stored fields. Every field it
     * compares must already have been assigned by onCreate or refreshMailEntries when a tap
     * arrives.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public final void onClick(View v) {
        	if (clickGuard.isFastClick()) {
                    return;
                }
                clickGuard.lastClickTime = System.currentTimeMillis();
                if (v == nickLayout) {
                    // An empty or null list only logs a warning. With one address the current
                    // account is used directly, without a dialog. With several addresses the user
                    // picks one from the list.
                    List<String> loginMails = MailAccountManager.getInstance().getLoginMails();
                    if (loginMails == null || loginMails.isEmpty()) {
                        Logger2.warn("CMailAccountsActivity", "showMailChooseDialog loginMails.isEmpty");
                    } else if (loginMails.size() == 1) {
                        performAccountAction(nickType, AccountManager.getCurrentAccount());
                    } else {
                        DDAppCompatAlertDialog.Builder ad =
                            new DDAppCompatAlertDialog.Builder(CMailSettingsActivity.this);
                        // The login list is copied into an array so that the item callback
                        // resolves the picked index against the exact entries the dialog showed,
                        // even if the account list changes afterwards.
                        final String[] ss = new String[loginMails.size()];
                        loginMails.toArray(ss);
                        ad.setCancelable(true);
                        ad.setTitle(R.string.dt_mail_setting_choose_account);
                        ad.setItems(ss, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Drops an index that falls outside the array built when the
                                // dialog was created.
                                if (which < ss.length) {
                                    performAccountAction(nickType, ss[which]);
                                }
                            }
                        });
                        // The dialog can be cancelled by back or by a touch outside it, and either
                        // way nothing is opened.
                        ad.show().setCanceledOnTouchOutside(true);
                    }
                } else if (v == signLayout) {
                    List<String> loginMails = MailAccountManager.getInstance().getLoginMails();
                    if (loginMails == null || loginMails.isEmpty()) {
                        Logger2.warn("CMailAccountsActivity", "showMailChooseDialog loginMails.isEmpty");
                    } else if (loginMails.size() == 1) {
                        performAccountAction(signType, AccountManager.getCurrentAccount());
                    } else {
                        DDAppCompatAlertDialog.Builder ad =
                            new DDAppCompatAlertDialog.Builder(CMailSettingsActivity.this);
                        final String[] ss = new String[loginMails.size()];
                        loginMails.toArray(ss);
                        ad.setCancelable(true);
                        ad.setTitle(R.string.dt_mail_setting_choose_account);
                        ad.setItems(ss, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which < ss.length) {
                                    performAccountAction(signType, ss[which]);
                                }
                            }
                        });
                        ad.show().setCanceledOnTouchOutside(true);
                    }
                    // Runs after the dialog or page has been started, so opening the signature row
                    // marks the new signature as seen and hides its dot straight away. onCreate
                    // reads the same key to decide the dot.
                    PreferenceStore.putBoolean("pref_key_mail_new_signature", true);
                    MailTracker.track("mail_signatureV2_Entrance");
                    signRedDot.setVisibility(View.GONE);
                } else if (v == accountHelpLayout) {
                    // Opens the help page, then hides the help dot and stores that help has been
                    // seen.
                    WebViewInterface.getInstance().openUrl(CMailSettingsActivity.this, 
                            "https://help.example/router.htm?scene=dd_dy", 
                            null, false, false);
                    helpRedDot.setVisibility(View.GONE);
                    PreferenceStore.putBoolean("pref_key_has_show_account_help", true);
                } else if (v == orgMailLayout) {
                    MailTracker.track("mail_setting_orgmail_manage");
                    // orgMailLayout only receives this listener when orgList is non-empty. A size
                    // of 1 therefore opens that organization directly, and larger lists show the
                    // chooser.
                    if (orgList.size() == 1) {
                        showOrgMailDispatch(0);
                    } else {
                        showOrgMailChooser();
                    }
                    // Stored under the same key that onCreate reads, so the domain dot stays
                    // hidden on later visits once this row has been opened.
                    PreferenceStore.putBoolean("pref_key_mail_domain_manager", true);
                    mailRedDot.setVisibility(View.GONE);
                } else if (v == primaryMailLayout) {
                    // The primary address is passed to the settings page under account_name.
                    Bundle bundle = new Bundle();
                    bundle.putString("account_name", MailAccountManager.getInstance().getPrimaryMail());
                    openMailPage("/page/mail_dingtalk_setting.html", bundle);
                    MailTracker.track("mail_account_setting_addr_click");
                } else if (v == agentMailLayout) {
                    MailTracker.track("mail_account_setting_backup_click");
                    // The agent address is read back from the row's own text, which
                    // refreshMailEntries set.
                    AccountManager.openAgentMailSetting(v.getContext(), agentMail.getText().toString());
                } else if (v == addMail) {
                    MailTracker.track("mail_setting_add_account_click");
                    AccountManager.openAddAccount(v.getContext());
                } else if (v == folderNotificationLayout) {
                    MailTracker.track("mail_setting_notification_switch_click");
                    AccountManager.openNotificationSetting(v.getContext());
                } else if (v.getId() == R.id.show_inner_pic_setting) {
                    AccountManager.openInnerPicSetting(v.getContext());
        	}
        }
    };
    /**
     * The administered organizations collected in onCreate, in profile order. The chooser adapter
     * is built on this same list, so the index picked in the dialog indexes it directly.
     */
    List<OrgMailAdapter.OrgItem> orgList = new ArrayList<OrgMailAdapter.OrgItem>();

    /**
     * The same items keyed by orgId. applyOrgMailLabels uses it to attach a status description to
     * an item without scanning orgList.
     */
    AppRecordStore<OrgMailAdapter.OrgItem> orgMap = new AppRecordStore<OrgMailAdapter.OrgItem>();

    /**
     * Fetches the mail dispatch URL for one organization and opens it in a web page. An
     * out-of-range position or an empty list does nothing. When there is no network, a toast
     * appears before any loading dialog is shown, so no dialog is left open.
     */
    private void showOrgMailDispatch(final int position) {
        if (orgList != null && !orgList.isEmpty() && position < orgList.size() && position >= 0) {
            MailTracker.track("mail_org_dispatch_status");
            if (!AppUtils.isNetworkAvailable(this)) {
                AppUtils.showToast(R.string.dt_cmail_network_error);
                return;
            }
            showLoadingDialog();
            // The callback is wrapped together with the activity. Each outcome first checks that
            // the activity is still valid, then dismisses the loading dialog, then either opens
            // the URL or shows the error. An empty URL only closes the dialog.
            AsyncCallback callback = CallbackProxyFactory.wrap(new AsyncCallback() {

                    @Override
                    public void onDataReceived(Object data) {
                        String url = (String) data;
                        if (!AppUtils.isInvalid(CMailSettingsActivity.this)) {
                            dismissLoadingDialog();
                            if (!TextUtils.isEmpty(url)) {
                                WebViewInterface.getInstance().openUrl(CMailSettingsActivity.this, 
                                        url, null, false, false);
                            }
                        }
                    }

                    @Override
                    public void onProgress(Object data, int progress) {

                    }

                    @Override
                    public void onException(String errorCode, String message) {
                        if (!AppUtils.isInvalid(CMailSettingsActivity.this)) {
                            dismissLoadingDialog();
                            AppUtils.showError(errorCode, message);
                        }
                    }
                }, AsyncCallback.class, CMailSettingsActivity.this);
            // The organization is looked up by position when the call is made, so the position
            // must index the same orgList the chooser adapter showed.
            MailInterface.getInstance().getOrgMailDispatchUrl(orgList.get(position).orgId, callback);
        }
    }

    /**
     * The adapter's row index is passed straight to showOrgMailDispatch, which checks its bounds.
     */
    private void showOrgMailChooser() {
        OrgMailAdapter adapter = new OrgMailAdapter(CMailSettingsActivity.this, orgList);
        DDAppCompatAlertDialog.Builder ad = new DDAppCompatAlertDialog.Builder(CMailSettingsActivity.this);
        ad.setCancelable(true);
        ad.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int which) {
                showOrgMailDispatch(which);
            }
        });
        ad.setTitle(R.string.dt_mail_orgmail_select);
        ad.show().setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the screen is launched with guide_push set to true, the notification settings page
        // opens first with the same extras. This activity still builds its own layout underneath.
        Intent intent = getIntent();
        if(intent != null && intent.getExtras() != null && intent
                .getExtras().getBoolean("guide_push", false)) {
            openMailPage("/page/mail_notification_setting.html", intent.getExtras());
        }

        // The layout must be set before the findViewById calls below and before the conversation
        // callback can run, because both look up views in it.
        setContentView(R.layout.alm_cmail_fragment_mail_settings);
        // The callback is created through the event butler together with the activity, and the
        // getConversation call at the end of this block starts the request. The pin and
        // notification rows only become visible after the request returns a non-null conversation.
        com.alibaba.wukong.Callback<Conversation> mCallback =
            ((EventButler) com.alibaba.doraemon.Doraemon.getArtifact("EVENTBUTLER"))
                    .newCallback(new com.alibaba.wukong.Callback<Conversation>() {
                        @Override
                        public void onSuccess(Conversation unsused) {
                            Conversation conversation = unsused;
                            if (AppUtils.isInvalid(CMailSettingsActivity.this)) {
                                return;
                            }
                            CMailSettingsActivity.this.conversation = conversation;
                            if (CMailSettingsActivity.this.conversation != null) {
                                stickyToggle =
                                    (ToggleButton) findViewById(R.id.conversation_sticky_toggle);
                                // A top value above zero counts as pinned, so 0 shows the toggle
                                // off. The toggle itself is not clickable, and taps go to the
                                // container so the request can run before the state flips.
                                stickyToggle.setChecked(
                                    conversation.getTop() > 0L);
                                stickyToggle.setClickable(false);
                                stickyContainer =
                                    findViewById(R.id.rl_sticky_container);
                                stickyContainer.setVisibility(View.VISIBLE);
                                stickyContainer.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (clickGuard.isFastClick()) {
                                                return;
                                            }
                                            clickGuard.lastClickTime = System
                                                .currentTimeMillis();
                                            // Captured before the request so that both callbacks
                                            // use the state from the time of the tap. On success
                                            // the toggle is set to the opposite of this value.
                                            final boolean isChecked =
                                                stickyToggle.isChecked();

                                            final Callback<Long> mStayOnTopCallback =
                                                ((EventButler) com.alibaba.doraemon.Doraemon
                                                    .getArtifact("EVENTBUTLER"))
                                                    .newCallback(new Callback<Long>() {
                                                        @Override
                                                        public void onException(
                                                                String code,
                                                                String message) {
                                                            if (progressDialog != null
                                                                && progressDialog
                                                                    .isShowing()) {
                                                                progressDialog
                                                                    .dismiss();
                                                            }
                                                            Logger2
                                                                .logError(
                                                                    "mConversation.stayOnTop",
                                                                    code,
                                                                    message);
                                                            // A failure leaves the toggle unchanged, sets the
                                                            // recorded tap time to -1 instead of keeping the
                                                            // time of this tap, and re-enables the container
                                                            // that was disabled before the request.
                                                            clickGuard.lastClickTime = -1l;
                                                            stickyContainer.setClickable(true);
                                                            stickyContainer.setEnabled(true);
                                                        }

                                                        @Override
                                                        public void onProgress(
                                                                Long obj,
                                                                int progress) {
                                                        };

                                                        @Override
                                                        public void onSuccess(
                                                                Long result) {
                                                            if (progressDialog != null
                                                                && progressDialog
                                                                    .isShowing()) {
                                                                progressDialog
                                                                    .dismiss();
                                                            }
                                                            stickyToggle
                                                                .setChecked(!isChecked);
                                                            MailTracker.trackStayOnTop(
                                                                stickyToggle
                                                                    .isChecked());

                                                            // The success path resets the tap time and
                                                            // re-enables the container in the same way as the
                                                            // failure path, after flipping the toggle and
                                                            // recording the new pin state.
                                                            clickGuard.lastClickTime = -1l;
                                                            stickyContainer.setClickable(true);
                                                            stickyContainer.setEnabled(true);
                                                        }

                                                    },
                                                        Callback.class,
                                                        CMailSettingsActivity.this);
                                            // Disabled before the request starts so that a second
                                            // tap cannot start another request. Both callback
                                            // paths enable it again.
                                            stickyContainer
                                                .setClickable(false);
                                            stickyContainer
                                                .setEnabled(false);
                                            ConversationTopHelper.setStayOnTop(!isChecked,
                                                mStayOnTopCallback);
                                            // When pinning, that is when the toggle was off at tap
                                            // time, the conversation is also made visible.
                                            if (CMailSettingsActivity.this.conversation != null
                                                && !isChecked) {
                                                CMailSettingsActivity.this.conversation
                                                    .updateToVisible();
                                            }

                                            // The progress dialog is created once and reused. Its
                                            // dismiss and cancel listeners do nothing, so
                                            // cancelling it by touch neither stops the request nor
                                            // re-enables the container.
                                            if (progressDialog == null) {
                                                progressDialog =
                                                    DDProgressDialog.create(
                                                        CMailSettingsActivity.this,
                                                        null,
                                                        getString(R.string.loading),
                                                        true, true);
                                                progressDialog
                                                    .setOnDismissListener(
                                                        new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(
                                                                    DialogInterface unused) {
                                                            }
                                                        });
                                                progressDialog
                                                    .setOnCancelListener(
                                                        new DialogInterface.OnCancelListener() {
                                                            @Override
                                                            public void onCancel(
                                                                    DialogInterface unused) {
                                                            }
                                                        });
                                            }
                                            if (!progressDialog
                                                .isShowing()) {
                                                progressDialog.show();
                                            }
                                        }
                                    });
                                View line =
                                    findViewById(R.id.line);
                                if (line != null) {
                                    line.setVisibility(View.VISIBLE);
                                }
                                View line3 =
                                    findViewById(R.id.line3);

                                if (line3 != null) {
                                    line3.setVisibility(View.VISIBLE);
                                }
                                // The notification controls are revealed only here, after the
                                // conversation arrives, which is why onDestroy null-checks
                                // notificationLayout.
                                notificationLayout =
                                    findViewById(R.id.setting_mail_notification);

                                notificationLayout
                                    .setVisibility(View.VISIBLE);
                                mailNoticeToggle =
                                    (ToggleButton) findViewById(R.id.mailnotice_toggle);

                                mailNoticeToggle
                                    .setClickable(false);
                                mailNoticeAccess =
                                    findViewById(R.id.mailnotice_access);

                                mailNoticeAccess
                                    .setVisibility(View.VISIBLE);
                                notificationLayout
                                    .setOnClickListener(clickListener);
                                
                                // The folder notification row opens its own settings page through
                                // clickListener.
                                folderNotificationLayout = 
                                        findViewById(R.id.setting_mail_folder_notification);
                                
                                folderNotificationLayout.setVisibility(View.VISIBLE);
                                
                                folderNotificationLayout.setOnClickListener(clickListener);
                                mailNoticeToggle
                                    .setVisibility(View.VISIBLE);
                                // This listener takes the place of the clickListener set above on
                                // the same row, so a tap on the notification row runs
                                // toggleMailNotice.
                                notificationLayout
                                    .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        View v) {
                                                    toggleMailNotice();
                                                }
                                            });

                                // the stored value may be a string or, in older versions, an int
                                String value = null;
                                // If both reads throw, value stays null, and updateMailNotice
                                // treats null as on, so the toggle shows checked. Passing true
                                // also starts the cloud fetch for the stored value.
                                try {
                                	value = PreferenceStore
                                    .readString(AppContextHolder.getInstance()
                                            .getContext(),
                                        "pref_key_mail_notification");
                                } catch (Throwable t) {
                                	try {
                                	    int tmp = PreferenceStore
                                		    .readInt(AppContextHolder.getInstance()
                                            .getContext(),
                                            "pref_key_mail_notification");
					    value = String.valueOf(tmp);
                                	} catch (Throwable tt) {
                                	}
                                }
                                updateMailNotice(value, true);
                            } else {
                                Logger2.log("CMailAccountsActivity", "Get a null cmail conversation object");
                            }
                        }

                        @Override
                        public void onProgress(Conversation unused, int progress) {
                        }

                        @Override
                        public void onException(String code,
                                String message) {
                            // A failed lookup only logs, and the pin and notification rows keep
                            // whatever visibility the layout gives them.
                            Logger2.logError("Get cmail conversation object error: ", code, 
                                    message);
                        }
                    }, com.alibaba.wukong.Callback.class, this);
        IMEngine.getIMService(ConversationService.class).getConversation(
                mCallback, AccountManager.getMailConversationId(AppContextHolder.getInstance().runtime.getCurrentUid()));

        // Read once here. mListener updates both the fields and the stored preferences when a row
        // is tapped.
        upgradeNew = PreferenceStore.readBoolean(
                AppContextHolder.getInstance().getContext(), "pref_key_account_upgrade_new", true);
        otherNew = PreferenceStore.readBoolean(
                AppContextHolder.getInstance().getContext(), "pref_key_account_other_new", true);

        // A second listener for the upgrade, other and subscribe rows, sharing clickGuard with
        // clickListener. The two web rows open fixed pages and clear their dot and preference only
        // the first time they are tapped.
        View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickGuard.isFastClick()) {
                    return;
                }
                clickGuard.lastClickTime = System.currentTimeMillis();
                
                Bundle bundle = new Bundle();
                MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
                if (v == upgradeItem) {
                    bundle.putString("url", "https://tms.example/markets/app/mailupgrade?spm=0.0.0.0.zpuBbW&dd_share=false");
                    mainModuleInterface.openWebPage(CMailSettingsActivity.this, bundle);
                    if (upgradeNew) {
                        upgradeItem.setDotNoticeViewVisibility(View.GONE);
                        PreferenceStore.writeBoolean(AppContextHolder.getInstance().getContext(), 
                                "pref_key_account_upgrade_new", false);
                        upgradeNew = false;
                    }
                } else if (v == otherItem) {
                    bundle.putString("url", "https://tms.example/markets/app/mailother?spm=0.0.0.0.zpuBbW&dd_share=false");
                    MailTracker.track("mail_login_other_click");
                    mainModuleInterface.openWebPage(CMailSettingsActivity.this, bundle);
                    if (otherNew) {
                        otherItem.setDotNoticeViewVisibility(
                                View.GONE);
                        PreferenceStore.writeBoolean(
                            AppContextHolder.getInstance().getContext(),
                            "pref_key_account_other_new",
                            false);
                        otherNew = false;
                    }

                } else if (v.getId() == R.id.subscribe_item) {
                    subscribeRedDot.setVisibility(View.GONE);
                    if (HardwareUtils.isSubscribeSquareEnabled()) {
                        PreferenceStore.putBoolean("pref_key_mail_subscribe_square_first_time", false);
                    } else {
                        PreferenceStore.putBoolean("pref_key_mail_cainiao_subscribe_is_setting_frist_time", false);
                    }
                    AccountManager.openSubscribe(CMailSettingsActivity.this);
                }
            }
        };

        upgradeItem = (SingleItemView)findViewById(R.id.setting1);
        if (upgradeNew) {
            upgradeItem.setDotNoticeViewVisibility(View.VISIBLE);
        }
        upgradeItem.setOnClickListener(mListener);

        otherItem = (SingleItemView) findViewById(R.id.setting2);
        otherItem.setOnClickListener(mListener);

        subscribeRedDot = (TextView) findViewById(R.id.subscribe_item_red_dot);
        subscribeItem = findViewById(R.id.subscribe_item);
        subscribeItem.setVisibility(ContactInterface.getInstance().isSubscribeHidden() 
                ? View.GONE : View.VISIBLE);
        // In square mode the dot shows while the first-time flag is true or not yet stored.
        // Otherwise it also needs the subscription preference to be false. For example, first-time
        // true with subscribed true leaves the dot hidden.
        if (HardwareUtils.isSubscribeSquareEnabled()) {
            subscribeRedDot.setHint(getString(R.string
                    .dt_mail_knowledge_academy_guide_tip));
            if (PreferenceStore.getBoolean("pref_key_mail_subscribe_square_first_time", true)) {
                subscribeRedDot.setVisibility(View.VISIBLE);
            }
        } else {
            subscribeRedDot.setHint(getString(R.string
                  .cmail_subscribe_cainiao_express_comment));
            if (PreferenceStore.getBoolean("pref_key_mail_cainiao_subscribe_is_setting_frist_time", true)
                    && !PreferenceStore.getBoolean("pref_key_mail_cainiao_subscribe", false)) {
                subscribeRedDot.setVisibility(View.VISIBLE);
            }
        }
        subscribeItem.setOnClickListener(mListener);

        upgradeItem.setVisibility(View.GONE);
        otherItem.setVisibility(View.GONE);
        if (otherNew) {
            otherItem.setDotNoticeViewVisibility(View.VISIBLE);
        }
        // The help row gets clickListener but is hidden along with its dot, so the help branch in
        // clickListener is only reached if the row is shown again.
        accountHelpLayout = (LinearLayout)findViewById(R.id.setting0);

        helpRedDot = findViewById(R.id.help_red_hot);
        signRedDot = (TextView)findViewById(R.id.sign_red_hot);
        mailRedDot = findViewById(R.id.mail_red_hot);
        
        accountHelpLayout.setOnClickListener(clickListener);
        accountHelpLayout.setVisibility(View.GONE);
        PreferenceStore.getBoolean("pref_key_has_show_account_help", false);
        helpRedDot.setVisibility(View.GONE);
        // The signature dot shows until the signature row is tapped. When the new signature
        // feature is off, the dot shows with empty text.
        boolean hasShowSign = PreferenceStore.getBoolean("pref_key_mail_new_signature", false);
        if (hasShowSign) {
            signRedDot.setVisibility(View.GONE);
        } else {
            signRedDot.setVisibility(View.VISIBLE);
            if (!HardwareUtils.isNewSignatureEnabled()) {
                signRedDot.setText("");
            }
        }
        // The domain dot follows the same rule, keyed on whether the org mail row has ever been
        // opened.
        boolean hasShowDomain = PreferenceStore.getBoolean(
                "pref_key_mail_domain_manager", false);
        if (hasShowDomain) {
        	mailRedDot.setVisibility(View.GONE);
        } else {
        	mailRedDot.setVisibility(View.VISIBLE);
        }
        
        orgMailLayout = findViewById(R.id.org_mail_layout);
        orgMailDivider = findViewById(R.id.org_mail_divider);
        orgMailDesc = (TextView)findViewById(R.id.org_mail_desc);
        // The org mail row appears only when the profile lists at least one administered
        // organization, and otherwise the row and its divider are hidden. If the profile or its
        // list is null or empty, neither branch runs and the row keeps its layout visibility.
        UserProfileExtensionObject profileObject = ValidationUtils.getUserProfile();
        if (profileObject != null && profileObject.orgEmployees != null && profileObject.orgEmployees
                .size() != 0) {
            // Both collections are cleared before the loop so that the list and the map always
            // hold the same items.
            orgList.clear();
            orgMap.clear();
            // only organizations the user administers are listed
            for (OrgEmployeeExtensionObject orgEmployee : profileObject.orgEmployees) {
                // Role 1 entries become items with no status description. applyOrgMailLabels fills
                // the description in once the statuses arrive.
                if (orgEmployee != null && orgEmployee.role == 1) {
                    OrgMailAdapter.OrgItem at = new OrgMailAdapter.OrgItem(orgEmployee.orgId, orgEmployee.orgName, (String)null);
                    orgList.add(at);
                    orgMap.put(at.orgId, at);
                }
            }
            if (orgList.isEmpty()) {
                orgMailLayout.setVisibility(View.GONE);
                orgMailDivider.setVisibility(View.GONE);
            } else {
                orgMailLayout.setVisibility(View.VISIBLE);
                orgMailDivider.setVisibility(View.VISIBLE);
                orgMailLayout.setOnClickListener(clickListener);
                AsyncCallback callback = 
                    CallbackProxyFactory.wrap(new AsyncCallback() {
    
                    @Override
                    public void onDataReceived(Object data) {
                        // Results arrive through the wrapped callback and are applied on the UI
                        // thread. Validity is checked again inside the runnable because the
                        // activity can finish between posting the runnable and running it.
                        final List<OrgMailStatus> labels = (List<OrgMailStatus>)data;
                        if (!AppUtils.isInvalid(CMailSettingsActivity.this)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!AppUtils.isInvalid(CMailSettingsActivity.this)) {
                                        applyOrgMailLabels(labels);
                                    }
                                }
                            });
                        }
                    }
    
                    @Override
                    public void onProgress(Object p, int id) {
                        
                    }
    
                    @Override
                    public void onException(String error, String reason) {
                        if (!AppUtils.isInvalid(CMailSettingsActivity.this)) {
                            // A failure applies a null list, which applyOrgMailLabels ignores, so
                            // the description keeps its layout state.
                            final List<OrgMailStatus> labels = null;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!AppUtils.isInvalid(CMailSettingsActivity.this)) {
                                        applyOrgMailLabels(labels);
                                    }
                                }
                            });
                        }
                    }
                }, AsyncCallback.class, CMailSettingsActivity.this);
                
                MailAccountManager accountManager = MailAccountManager.getInstance();
                // When wrapping yields null, no request is sent and the org rows never receive a
                // status description.
                if (callback != null) {
                    MailAccountManager.AdminOrgListListener listener =
                            new MailAccountManager.AdminOrgListListener(accountManager, callback);
                    MailRpcService rpcService = MailRpcService.getInstance();
                    Logger2.log("MailRPC", "getMailAdminOrgList");
                    MailRpcService.RpcResultCallback rpcCallback =
                            new MailRpcService.RpcResultCallback(rpcService, "getMailAdminOrgList", listener);
                    rpcService.service.getMailAdminOrgList(rpcCallback);
                }
            }
        }
        
        // These views are assigned before refreshMailEntries runs, because it reads all of them
        // and may attach clickListener to them.
        nickLayout = findViewById(R.id.nick_layout);
        nickLayout.setOnClickListener(clickListener);
        signLayout = findViewById(R.id.sign_layout);
        signLayout.setOnClickListener(clickListener);
        findViewById(R.id.show_inner_pic_setting).setOnClickListener(clickListener);
        primaryMail = (TextView) findViewById(R.id.dingtalk_mail);
        primaryMailDesc = (TextView) findViewById(R.id.dingtalk_mail_desc);
        agentMail = (TextView) findViewById(R.id.agent_mail);
        addMail = (TextView) findViewById(R.id.add_mail);
        primaryMailLayout = findViewById(R.id.ll_dingtalk_mail);
        addMailLine = findViewById(R.id.add_mail_line);
        agentMailLayout = findViewById(R.id.agent_mail_layout);
        agentMailLine = findViewById(R.id.agent_mail_line);
        agentMailDesc = (TextView) findViewById(R.id.agent_mail_desc);

        refreshMailEntries();

        // The desktop shortcut row is offered only when the feature is enabled and the platform is
        // below Android 8.0 (O). The shortcut is removed with the legacy launcher broadcast.
        if (HardwareUtils.isShortcutEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            desktopStickyToggle =
                (ToggleButton) findViewById(R.id.desktop_sticky_toggle);
            desktopStickyToggle.setChecked(ShortcutUtils.hasShortcut(
                AppContextHolder.getInstance().getContext(), AppContextHolder.getInstance().getContext()
                    .getString(R.string.dingtalk_mail), 
                MailShortcutHelper.getShortcutIntent()));
            // The listener is attached after the initial setChecked, so restoring the current
            // state does not add or remove a shortcut.
            desktopStickyToggle
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        if (isChecked) {
                            MailShortcutHelper.addShortcut();
                        } else {
                            Intent shortcutIntent = MailShortcutHelper.getShortcutIntent();
                            String name = AppContextHolder.getInstance().getContext()
                                    .getString(R.string.dingtalk_mail);
                            Context context = AppContextHolder.getInstance().getContext();
                            // Removal sends the launcher uninstall broadcast with the same name
                            // and intent that were used to detect the shortcut. The duplicate
                            // extra is false.
                            Intent uninstallIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
                            uninstallIntent.putExtra("android.intent.extra.shortcut.NAME", name);
                            uninstallIntent.putExtra("duplicate", false);
                            uninstallIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
                            context.sendBroadcast(uninstallIntent);
                        }
                    }
                });
            desktopStickyContainer =
                findViewById(R.id.rl_sticky_desktop);
            desktopStickyContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.line4).setVisibility(View.VISIBLE);
        }

        conversationToggle =
            (ToggleButton) findViewById(R.id.mail_conversation_toggle);
        View conversationToggleLayout = findViewById(R.id.mail_conversatin_toggle_container);
        
        // shown type 0 is the conversation list, 1 the single-mail list
        int showType = 0;
        // Without a setting API the type stays 0, so the toggle shows the conversation list.
        SettingApi settingApi = MailAccountApi.getSettingApi(null);
        if (settingApi != null) {
            showType = settingApi.getShownType();
        } else {
            SdkLogger.log("CMailAccountsActivity", "obtain settingApi fail, so set mail list showType to conversation");
        }

        conversationToggle.setChecked(showType == 0);
        conversationToggle.setClickable(false);
        
        // Flips the toggle before the request and reverts it when the result is false or an
        // exception occurs. For example, going from checked to unchecked sends type 1, and a false
        // reply shows the toggle checked again with a toast. Results that arrive after the
        // activity is destroyed are ignored.
        conversationToggleLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean checked = !conversationToggle.isChecked();
                conversationToggle.setChecked(checked);
                int showType = checked ? 0 : 1;
                
                SettingApi settingApi = MailAccountApi.getSettingApi(null);
                if (settingApi != null) {
                    settingApi.setShownType(showType, new ResultCallback() {

                        @Override
                        public void onSuccess(Object object) {
                            if (isDestroyed()) {
                                               return;
                            }
                            boolean result = NumberUtils.toBoolean((Boolean) object, false);;
                            if (!result) {
                                conversationToggle.setChecked(!conversationToggle.isChecked());
                                AppUtils.showToast(R.string.set_import_errer);
                            }
                        }

                        @Override
                        public void onException(AlimeiSdkException exception) {
                            Logger2.logException("CMailAccountsActivity", exception);
                            if (!isDestroyed()) {
                                conversationToggle.setChecked(!conversationToggle.isChecked());
                                AppUtils.showToast(R.string.set_import_errer);
                            }
                        }
                    });
                } else {
                    // With no setting API the toggle has already flipped and stays flipped, and
                    // the request is only logged.
                    SdkLogger.log("CMailAccountsActivity", "setting conversation model fail for settingApi is null");
                }
            }
        });

        // Opens the download detail page through the mail router, using an app-scheme address
        // assembled from three parts.
        findViewById(R.id.mail_download_detail_toggle_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                builder.append("app://").append("qr.example").append("/mail/downladDetailConfig.html");
                MailRouter.open(CMailSettingsActivity.this, builder.toString());
            }
        });

        // Runs after the earlier visibility choice, so a restricted context hides the subscribe
        // row even if it was shown above.
        if ( ContactInterface.getInstance().isRestricted((Context) this)){
            subscribeItem.setVisibility(View.GONE);
        }
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.dt_mail_config_setting);
        }
    
        HardwareUtils.checkConfig();
    }

    /**
     * Turns each organization's mail status into row text, where status 0 means open for free and
     * any other value means bound. For example, statuses 0 and 2 tag the items open and bound, and
     * needBind becomes true, so the row reads enter-and-manage. If every status is 0 the row reads
     * open-for-free. Null or empty input leaves the description untouched.
     */
    private void applyOrgMailLabels(final List<OrgMailStatus> labels) {
        if (labels == null || labels.isEmpty()) {
            return;
        }
        String binded = getString(R.string.dt_mail_already_binded);
        String open = getString(R.string.dt_mail_open_forfree);
        String enter = getString(R.string.dt_mail_orgmail_enterandmanage);
        boolean needBind = false;
        for (OrgMailStatus ads : labels) {
            if (ads != null) {
                // needBind only ever changes from false to true, so a single non-zero status
                // anywhere decides the summary.
                needBind = ads.status.intValue() == 0 ? needBind : true;
                OrgMailAdapter.OrgItem at =
                        orgMap.get(ads.orgId.longValue(), (OrgMailAdapter.OrgItem) null);
                if (at != null) {
                    at.statusDesc = ads.status.intValue() == 0 ? open : binded;
                }
            }
        }
        orgMailDesc.setVisibility(View.VISIBLE);
        orgMailDesc.setText(needBind ? enter : open);
    }

    /**
     * Rebuilds the account rows from the account manager. It is called from onCreate and from each
     * account callback, so every branch sets the visibility of the rows it handles. Without a
     * primary account, only the current login is shown, as the agent row.
     */
    private void refreshMailEntries() {
        if (!MailAccountManager.getInstance().hasPrimaryMailAccount()) {
            primaryMailLayout.setVisibility(View.GONE);
            addMailLine.setVisibility(View.GONE);
            agentMailLine.setVisibility(View.GONE);
            addMail.setVisibility(View.GONE);
            agentMailLayout.setVisibility(View.VISIBLE);
            agentMail.setText(MailLoginHelper.getCurrentMail());
            agentMailLayout.setOnClickListener(clickListener);
    
            // The agent row's description is the organization name for the address, or the
            // personal-mail text when there is none.
            String mailOrg = ValidationUtils.getOrgName(MailLoginHelper.getCurrentMail());
            if (!TextUtils.isEmpty(mailOrg)) {
                agentMailDesc.setText(mailOrg);
            } else {
                agentMailDesc
                        .setText(R.string.dd_cmail_personal_mail);
            }
        } else {
            // When there is a primary account but no login addresses, the screen logs and closes.
            List<String> loginMails = MailAccountManager.getInstance().getLoginMails();
            if (loginMails == null || loginMails.isEmpty()) {
                Logger2.log("CMailAccountsActivity", "mails.isEmpty()");
                finish();
                return;
            }
            if (loginMails.size() > 0) {
                addMail.setVisibility(View.GONE);
                agentMailLayout.setVisibility(View.GONE);
                agentMailLine.setVisibility(View.GONE);
                addMail.setVisibility(View.GONE);
                primaryMailLayout.setVisibility(View.VISIBLE);
                primaryMail.setText(MailAccountManager.getInstance().getPrimaryMail());
    
                UserProfileExtensionObject user =
                        UserAccountManager.getInstance().getCurrentUser();
                View prefixNextIcon = findViewById(R.id.prefix_next_icon);
                primaryMailLayout.setOnClickListener(clickListener);
                primaryMailDesc.setVisibility(View.VISIBLE);
                prefixNextIcon.setVisibility(View.VISIBLE);
                // The description depends on whether the user may change the prefix. A null user
                // falls back to the personal text.
                if (user != null && user.mAllowChangeDingTalkId) {
                    primaryMailDesc
                            .setText(R.string.dt_mail_set_mail_prefix);
                } else {
                    primaryMailDesc
                            .setText(R.string.dt_mail_dingding_personal);
                }
    
                // Two or more addresses show the agent row, and exactly one shows the add-account
                // entry instead. For example, a single primary address gives the primary row plus
                // the add entry.
                if (loginMails.size() > 1) {
                    agentMailLine.setVisibility(View.VISIBLE);
                    agentMailLayout.setVisibility(View.VISIBLE);
                    agentMail.setText(MailAccountManager.getInstance().getAgentMail());
                    agentMailLayout.setOnClickListener(clickListener);
                    String mailOrg = ValidationUtils.getOrgName(MailAccountManager.getInstance().getAgentMail());
                    if (!TextUtils.isEmpty(mailOrg)) {
                        agentMailDesc.setText(mailOrg);
                    } else {
                        agentMailDesc
                                .setText(R.string.dd_cmail_personal_mail);
                    }
                } else {
                    addMail.setVisibility(View.VISIBLE);
                    addMailLine.setVisibility(View.VISIBLE);
                    addMail.setOnClickListener(clickListener);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The help item is added only for a null, empty or zh_cn locale, ignoring case. Its id 0
        // is the value that onOptionsItemSelected matches.
        Locale locale = AppContextHolder.getInstance().runtime.getLocale();
        if (locale == null 
                || TextUtils.isEmpty(locale.toString()) 
                || "zh_cn".equalsIgnoreCase(locale.toString())) {
            helpMenuItem = menu.add(Menu.NONE, 0, Menu.NONE, 
                    getString(R.string.and_title_help));
            helpMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case 0:
            MailTracker.track("mail_login_login_feedback_click");
            WebViewInterface.getInstance().openUrl(this, "https://reservation.example/assistant?from=app_mail", 
                    null, false, false);
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies a notification state string to the conversation and the toggle, calling the
     * conversation only when its current setting differs. When updateFromCloud is true, it also
     * passes a callback to the cloud setting service under the same keys that onPause uses.
     */
    protected final void updateMailNotice(String state, boolean updateFromCloud) {
        // "00", "0" and "02" mean off; "01" and any other value mean on
        boolean enable = !"01".equals(state) ? ("00".equals(state) || "0".equals(state) || "02".equals(state) ? false : true) : true;
        if (conversation != null 
                && conversation.isNotificationEnabled() != enable) {
            conversation.updateNotification(enable, null);
        }

        // The toggle always follows the derived value. For example, a null state gives enable true
        // and a checked toggle, and "02" gives an unchecked one.
        mailNoticeToggle.setChecked(enable);
        if (updateFromCloud) {
            final boolean currentMailNoticeEnable = enable;
            CloudSettingService cloudSettingService = IMEngine.getIMService(CloudSettingService.class);
            final Callback<String> callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                .newCallback(new Callback<String>() {

                    @Override
                    public void onProgress(String progress, int n) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // A non-empty result is stored and applied again with updateFromCloud
                        // false, which ends the chain after one round. An empty result or an error
                        // puts the toggle back to the state computed before the call.
                        if (!TextUtils.isEmpty(result)) {
                            PreferenceStore
                                .writeString(AppContextHolder.getInstance().getContext(),
                                  "pref_key_mail_notification", 
                                  result);
                            if (!AppUtils.isInvalid(CMailSettingsActivity.this)) {
                                updateMailNotice(result, false);
                            }
                        } else {
                            mailNoticeToggle.setChecked(currentMailNoticeEnable);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        mailNoticeToggle.setChecked(currentMailNoticeEnable);
                    }
                }, Callback.class, CMailSettingsActivity.this);
            cloudSettingService.a("dingding_mail", 
                    "xpn", callback);
        }
    }

    /**
     * Reads the toggle before changing anything. Checked means notifications are on and the tap
     * turns them off, so "00" is stored, and unchecked gives "01". The conversation receives the
     * inverse of the old toggle, the preference keeps the new state, and updateMailNotice then
     * sets the toggle without a cloud round trip.
     */
    protected final void toggleMailNotice() {
        synchronized (this) {
            final boolean enable = mailNoticeToggle.isChecked();
            notificationState = enable ? "00" : "01";

            if (conversation != null) {
                conversation.updateNotification(!enable, null);
            }
            MailTracker.track(enable ? "mail_all_notice_on" : "mail_all_notice_off");

            PreferenceStore
                    .writeString(AppContextHolder.getInstance().getContext(),
                            "pref_key_mail_notification",
                            notificationState);
            updateMailNotice(notificationState, false);
        }
    }

    /**
     * Runs only after a toggle on this screen has made notificationState non-null. The last chosen
     * state is then passed to the cloud setting service with scope ALL, and the callback only logs
     * a failure.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (notificationState != null) {
            CloudSettingService cloudSettingService = IMEngine.getIMService(CloudSettingService.class);
            Callback<CloudSetting> callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                .newCallback(new Callback<CloudSetting>() {
                    @Override
                    public void onSuccess(CloudSetting cloudSetting) {

                    }

                    @Override
                    public void onException(String code, String reason) {
                        Logger2.logError("updateString, set mail notice error", code, reason);
                    }

                    @Override
                    public void onProgress(CloudSetting o, int i) {

                    }
                }, Callback.class, CMailSettingsActivity.this);
            cloudSettingService.a("dingding_mail", "xpn", 
                    notificationState, CloudSetting.EffectScopeType.ALL, callback);
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are detached and both dialogs are closed before the base destroy runs, so no
        // dialog outlives the window.
        if (notificationLayout != null) {
            notificationLayout.setOnClickListener(null);
        }
        if (stickyContainer != null) {
            stickyContainer.setOnClickListener(null);
        }

        dismissLoadingDialog();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * All three account callbacks follow the same rule: with no primary account the screen closes,
     * and otherwise the account rows are rebuilt.
     */
    @Override
    protected final void onAccountsRefreshed() {
        if (!MailAccountManager.getInstance().hasPrimaryMailAccount()) {
            finish();
        } else {
            refreshMailEntries();
        }
    }

    @Override
    protected final void onAccountsChecked() {
        if (!MailAccountManager.getInstance().hasPrimaryMailAccount()) {
            finish();
        } else {
            refreshMailEntries();
        }
    }

    @Override
    protected final void onAccountChanged(String addr) {
        if (!MailAccountManager.getInstance().hasPrimaryMailAccount()) {
            finish();
        } else {
            refreshMailEntries();
        }
    }

    /**
     * Unknown action codes do nothing. For signatures, the tracking event distinguishes primary
     * from backup addresses, and the page that opens depends on the new signature feature. The
     * legacy page is given -1 as its extra argument.
     */
    private void performAccountAction(int actType, String mail) {
        if (actType == nickType) {
            AccountManager.openNickSetting(this, mail);
        } else if (actType == signType) {
            if (MailLoginHelper.isPrimaryMail(mail)) {
                MailTracker.track("mail_account_setting_sign_click");
            } else {
                MailTracker.track("mail_account_setting_backup_sign_click");
            }
            if (HardwareUtils.isNewSignatureEnabled()) {
                AccountManager.openSignatureSetting(this, mail);
            } else {
                AccountManager.openLegacySignatureSetting(this, mail, -1l);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Refreshed on every resume so the label matches any change made on the inner picture
        // page. Mode 1 shows Wi-Fi only, mode 2 shows never, and any other value, including 0,
        // shows all.
        TextView innerPicModeLabelView = (TextView) findViewById(R.id.show_inner_pic_setting_label);
        int innerPicMode = InnerPicSettings.getMode();
        int stringId = R.string.dt_mail_settings_show_inner_pic_all;
        if (innerPicMode == 1) {
            stringId = R.string.dt_mail_settings_show_inner_pic_wifi;
        } else if (innerPicMode == 2) {
            stringId = R.string.dt_mail_settings_show_inner_pic_never;
        }
        innerPicModeLabelView.setText(AppContextHolder.getInstance().getContext().getString(stringId));
    }
}
