/*
 * Settings screen for a mail account's dingtalk id. onCreate validates the account name from the
 * intent and chooses between an id editor and a default-sender view. When editing is allowed, a
 * save menu item leads through a validation check and a confirmation dialog to submitDingtalkId,
 * whose result goes to CMailDingtalkSettingsActivity$6. The reset button opens a confirmation
 * dialog whose positive button runs resetAccount, which chains the login model fetch, account
 * removal and re-login through the $3 callbacks. dingtalkId is shared state: the text watcher
 * writes it, and the save and submit paths read it.
 */
package com.alibaba.alimei.mail.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar1;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.InputValidator;
import unnamed.Logger2;
import unnamed.MailDispatchManager;
import unnamed.MailLoginHelper;
import unnamed.AppStringUtils;

public class CMailDingtalkSettingsActivity extends MailBaseActivity implements View.OnClickListener {
    private boolean dingtalkIdEditable;
    private View dingtalkIdSettingLayout;
    private View defaultSenderLayout;
    private TextView emailView;
    EditText dingtalkAccountEdit;
    private View resetButton;
    String accountName;
    TextView doneResultView;
    /**
     * Lowercased, trimmed text of the id field, kept in sync by CMailDingtalkSettingsActivity$4.
     * It starts empty, matching the empty suffix preview set in onCreate.
     */
    String dingtalkId = "";
    MenuItem saveMenuItem;

    static void resetAccount(CMailDingtalkSettingsActivity activity) {
        activity.showLoadingDialog(R.string.dt_cmail_reseting, false);
        MailDispatchManager.getInstance().getLoginModel(new CMailDingtalkSettingsActivity$3(activity));
    }

    static void submitDingtalkId(CMailDingtalkSettingsActivity activity) {
        // With no network the id is not sent and no loading dialog is shown.
        if (!AppUtils.isNetworkAvailable((Context) activity)) {
            AppUtils.showToast(R.string.dt_cmail_network_error);
        } else {
            activity.showLoadingDialog();
            CMailDingtalkSettingsActivity$6 callback = new CMailDingtalkSettingsActivity$6(activity);
            // The callback is wrapped through CallbackProxyFactory, together with this activity,
            // before it is handed to applyNewDingtalkId.
            AsyncCallback proxy = CallbackProxyFactory.getInstance().newCallback(callback, AsyncCallback.class, activity);
            ContactInterface.getInstance().applyNewDingtalkId(activity.dingtalkId, proxy);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean check = true;
        super.onCreate(savedInstanceState);
        this.accountName = getIntent().getStringExtra("account_name");
        // An empty or invalid account name ends the activity before any layout is set.
        if (TextUtils.isEmpty(this.accountName) || !MailLoginHelper.isValidAccount(this.accountName)) {
            check = false;
        }
        if (!check) {
            Logger2.log("CMailDingtalkSettingsActivity", AppStringUtils.concat("initArgs fail, accountName: ", this.accountName));
            finish();
            return;
        }
        setContentView(R.layout.activity_cmail_dingtalk_setting);
        this.emailView = (TextView) findViewById(R.id.email);
        this.defaultSenderLayout = findViewById(R.id.default_sender_layout);
        this.dingtalkIdSettingLayout = findViewById(R.id.dingtalk_id_setting);
        this.dingtalkAccountEdit = (EditText) findViewById(R.id.et_dingtalk_account);
        this.doneResultView = (TextView) findViewById(R.id.tv_done_result);
        this.doneResultView.setText(getString(R.string.dt_cmail_dingtalk_suffix, new Object[]{""}));
        this.resetButton = findViewById(R.id.reset_btn);
        this.emailView.setText(this.accountName);
        UserProfileExtensionObject profile = UserAccountManager.getInstance().getUserProfile();
        // check is still true here, because an invalid account returned earlier, so it is reused
        // for the editable test. Example: a profile that allows the change, paired with an account
        // not ending in @dingtalk.com, gives false.
        if (profile == null || !profile.mAllowChangeDingTalkId || !this.accountName.endsWith("@dingtalk.com")) {
            check = false;
        }
        this.dingtalkIdEditable = check;
        if (this.dingtalkIdEditable) {
            // Visibility 8 is View.GONE and 0 is View.VISIBLE, so exactly one of the two layouts
            // shows.
            this.defaultSenderLayout.setVisibility(8);
            this.dingtalkIdSettingLayout.setVisibility(0);
        } else {
            this.defaultSenderLayout.setVisibility(0);
            this.dingtalkIdSettingLayout.setVisibility(8);
        }
        this.resetButton.setOnClickListener(this);
        this.dingtalkAccountEdit.addTextChangedListener(new CMailDingtalkSettingsActivity$4(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.dingtalkIdEditable) {
            this.saveMenuItem = menu.add(0, 0, 0, getString(R.string.dt_mail_save));
            // The item starts disabled, and the text watcher enables it once the id is non-empty.
            // Show-as-action 2 keeps it always in the action bar.
            this.saveMenuItem.setEnabled(false);
            this.saveMenuItem.setShowAsAction(2);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Item id 0 is the save item added in onCreateOptionsMenu.
        if (item != null && item.getItemId() == 0) {
            // The id is checked before any confirmation is shown; an id that fails the check only
            // gets a toast.
            if (!InputValidator.isValidId(this.dingtalkId)) {
                AppUtils.showToast(R.string.and_dingtalk_account_check);
            } else {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                builder.setMessage(getString(R.string.and_dingtalk_account_confirm, new Object[]{this.dingtalkId}));
                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton(R.string.sure, new CMailDingtalkSettingsActivity$5(this));
                builder.create().show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        int viewId = v.getId();
        if (R.id.reset_btn == viewId) {
            DDAppCompatAlertDialog.Builder builder1 = new DDAppCompatAlertDialog.Builder(this);
            builder1.setMessage(R.string.alm_cmail_mail_account_reset_tips);
            builder1.setCancelable(true);
            builder1.setPositiveButton(R.string.alm_cmail_mail_account_reset_confirm,
                    new CMailDingtalkSettingsActivity$1(this, builder1));
            builder1.setNegativeButton(R.string.cancel, new CMailDingtalkSettingsActivity$2(this, builder1));
            builder1.show();
        }
    }
}
