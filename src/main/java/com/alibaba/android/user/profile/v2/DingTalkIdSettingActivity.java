/*
 * Screen for choosing a new account id. A text watcher lower-cases and trims the input, mirrors it
 * into dingTalkId and a suffix preview, and enables saving only for non-empty text. Saving
 * validates the id and asks for confirmation, then applyNewDingTalkId checks the network, starts a
 * statistics trace, shows a loading dialog and calls the user service. On success the cached
 * profile is updated and saved on a background thread, a local broadcast carries the new id, and
 * the screen closes. On failure an error is shown and the trace is marked failed.
 */
package com.alibaba.android.user.profile.v2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.idl.services.UserIService;
import com.pnf.dex2jar1;

import unnamed.UserAccountManager;
import unnamed.AccountTextUtils;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.ContactStatistics;
import unnamed.LoadListener;
import unnamed.ContactLogger;
import unnamed.ServiceLocator;
import android.support.v4.content.LocalBroadcastManager;

public class DingTalkIdSettingActivity extends UserBaseActivity {
    EditText accountInput;
    /**
     * Created in onCreateOptionsMenu, so it can still be null when the text watcher first runs,
     * which is why the watcher checks for null.
     */
    Button saveButton;
    TextView suffixText;
    /**
     * Holds the current normalized input. It starts empty so the preview and validation have a
     * non-null value before any typing.
     */
    String dingTalkId = "";

    /**
     * Reads the id from the given activity when called. Without network it only logs and shows a
     * toast, so no trace is started and no dialog is shown.
     */
    static void applyNewDingTalkId(final DingTalkIdSettingActivity dingTalkIdSettingActivity) {
        if (!AppUtils.isNetworkAvailable((Context) dingTalkIdSettingActivity)) {
            ContactLogger.logUserInfo("network is not available");
            AppUtils.showToast(R.string.server_down);
            return;
        }
        ContactStatistics.getInstance();
        // Trace id used to report the outcome of the update request.
        final String traceId = ContactStatistics.createTraceId("user_info_update", "dingNumber");
        // The trace is opened before the request, and the listener below closes it with either
        // succeed or fail.
        ContactStatistics.getInstance().start(traceId);
        dingTalkIdSettingActivity.showLoadingDialog();
        ServiceLocator.get(UserIService.class).applyNewDingtalkId(dingTalkIdSettingActivity.dingTalkId, new LoadListener() {
            @Override
            public final void onLoadSuccess(Object result) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                ContactLogger.logUserInfo("applyNewDingtalkId success");
                dingTalkIdSettingActivity.dismissLoadingDialog();
                Intent intent = new Intent("com.workapp.did.set.dingtalk.id");
                intent.putExtra("dingtalk_id", dingTalkIdSettingActivity.dingTalkId);
                // The cached profile may be null. In that case nothing is updated or persisted,
                // but the broadcast and finish still happen.
                final UserProfileExtensionObject profile = UserAccountManager.getInstance().getUserProfile();
                if (profile != null) {
                    profile.dingTalkId = intent.getStringExtra("dingtalk_id");
                    // The in-memory profile marks the id as no longer changeable before it is
                    // stored and saved.
                    profile.mAllowChangeDingTalkId = false;
                    UserAccountManager.getInstance().setUserProfile(profile);
                    // The save runs on a background thread named after the listener's class. The
                    // in-memory copy has already been set by then, so readers see the new id
                    // before the save completes.
                    AppUtils.asyncThread(getClass().getName()).start(new Runnable() {
                        @Override
                        public final void run() {
                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                            UserAccountManager.getInstance().saveUserProfile(profile, profile.uid);
                        }
                    });
                }
                ContactStatistics.getInstance().succeed(traceId);
                // The broadcast stays within the app process and carries the new id under the
                // "dingtalk_id" extra.
                LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                dingTalkIdSettingActivity.finish();
            }

            @Override
            public final void onException(String code, String reason, Throwable cause) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                ContactLogger.logUserInfo("applyNewDingtalkId error:%s,%s", new Object[]{code, reason});
                dingTalkIdSettingActivity.dismissLoadingDialog();
                AppUtils.showError(code, reason);
                // Failures are recorded with the fixed code "10000" plus the service code. The
                // screen stays open, so the user can correct the id and save again.
                ContactStatistics.getInstance().fail(traceId, "10000", code);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(bundle);
        setContentView(R.layout.activity_dingtalk_account);
        this.mActionBar.setTitle(getString(R.string.dingtalk_account_label, new Object[]{getString(R.string.app_name)}));
        this.accountInput = (EditText) findViewById(R.id.et_dingtalk_account);
        this.accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // The id is kept lower-case and trimmed; the field is rewritten when normalization changed it.
                String newText = editable.toString().toLowerCase().trim();
                if (saveButton != null) {
                    // Whitespace-only input trims to empty, so it disables saving in the same way
                    // as an empty field.
                    if (newText == null || newText.length() <= 0) {
                        saveButton.setEnabled(false);
                    } else {
                        saveButton.setEnabled(true);
                    }
                }
                // setText re-enters afterTextChanged, but on that pass the text already equals
                // dingTalkId, so this branch is skipped and the recursion stops. For example,
                // typing "Ab " stores "ab", rewrites the field to "ab" and places the cursor at
                // its end.
                if (newText != null && !newText.equals(dingTalkId)) {
                    dingTalkId = newText;
                    accountInput.setText(dingTalkId);
                    accountInput.setSelection(dingTalkId.length());
                    suffixText.setText(getString(R.string.dingtalk_account_suffix, new Object[]{dingTalkId}));
                }
            }
        });
        this.suffixText = (TextView) findViewById(R.id.tv_done_result);
        // The first preview is built from the empty initial id.
        this.suffixText.setText(getString(R.string.dingtalk_account_suffix, new Object[]{this.dingTalkId}));
        this.accountInput.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (menu != null) {
            View actionView = LayoutInflater.from(this).inflate(R.layout.actbar_button, null);
            // The button lives in a custom action view, so its clicks reach its own listener
            // instead of onOptionsItemSelected. Both paths end in saveDingTalkId.
            this.saveButton = (Button) actionView.findViewById(R.id.btn_ok);
            this.saveButton.setText(R.string.save);
            // The button stays disabled until the watcher sees non-empty text.
            this.saveButton.setEnabled(false);
            this.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DingTalkIdSettingActivity.this.saveDingTalkId();
                }
            });
            // Item id 1 is the id that onOptionsItemSelected matches.
            MenuItem menuItem = menu.add(0, 1, 0, R.string.save);
            menuItem.setActionView(actionView);
            // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS.
            menuItem.setShowAsAction(2);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (menuItem != null && menuItem.getItemId() == 1) {
            saveDingTalkId();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Validates the current normalized id with isValidDingTalkId. An invalid id shows a toast and
     * stops. A valid one opens a confirmation dialog that shows the id, and only its positive
     * button sends the request.
     */
    private void saveDingTalkId() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ContactLogger.logUserInfo("click save");
        if (!AccountTextUtils.isValidDingTalkId(this.dingTalkId)) {
            ContactLogger.logUserInfo("invalid dingtalkid");
            AppUtils.showToast(R.string.dingtalk_account_check);
            return;
        }
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setMessage(getString(R.string.dingtalk_account_confirm, new Object[]{this.dingTalkId}));
        // A null listener means cancel just closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                ContactLogger.logUserInfo("click ok");
                // The call is written through the instance but resolves to the static method, with
                // this activity passed as the argument.
                DingTalkIdSettingActivity.this.applyNewDingTalkId(DingTalkIdSettingActivity.this);
            }
        });
        builder.create().show();
    }
}
