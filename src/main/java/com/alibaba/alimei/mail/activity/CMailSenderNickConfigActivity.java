/*
 * Edits the sender nickname of the mail account named by the intent's account_name extra. On
 * start, accounts that ValidationUtils reports as local load their self contact from local
 * storage, then try the server when the local read returns null or fails. Other accounts read
 * nickName from the account service. Saving also takes one of two paths: local accounts become the
 * default account, and then updateUserSelf runs and its outcome arrives later as a
 * "basic_UpdateUserSelf" event handled by eventListener. Other accounts call updateDisplayName and
 * finish from its callback. Callbacks check UiUtils.isAlive before acting and change views only
 * inside runOnUiThread.
 */
package com.alibaba.alimei.mail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.alimei.contact.ContactSDK;
import com.alibaba.alimei.contact.model.UserSelfContactModel;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.UserAccountModel;

import unnamed.MailAccountApi;
import com.alibaba.android.rimet.R;
import unnamed.AuthStorage;
import unnamed.UiUtils;
import unnamed.Logger2;
import unnamed.NickHelper;
import unnamed.ResultCallback;
import unnamed.SyncEventListener;
import unnamed.SyncEventMessage;
import unnamed.ValidationUtils;

public class CMailSenderNickConfigActivity extends MailBaseActivity {

    private static final String LOG_TAG = "CMailSenderNickConfigActivity";

    /**
     * Reference to this screen, set in onCreate and passed to UiUtils.isAlive by every async
     * callback.
     */
    Activity activity;
    private TextView accountEmail;
    EditText nickEdit;
    String accountName;
    private NickHelper helper = new NickHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alm_cmail_fragment_mail_sender_nick);

        Intent intent = getIntent();
        // A missing intent closes the screen before any view is bound; the log line still runs
        // because finish does not return early.
        if (intent == null) {
            finish();
            Logger2.log(LOG_TAG, "data error");
            return;
        }

        activity = this;

        nickEdit = (EditText)findViewById(R.id.mail_nick_edit);
        accountEmail = (TextView)findViewById(R.id.account_email);
        accountName = intent.getStringExtra("account_name");

        // An empty or missing account name closes the screen after logging, and no lookup starts.
        if (TextUtils.isEmpty(accountName)) {
            Logger2.log(LOG_TAG, "mAccountName is empty");
            finish();
        } else {
            accountEmail.setText(accountName);
            // Caps the nickname the user can enter at 150 characters.
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(150);
            nickEdit.setFilters(filters);
            if (ValidationUtils.isLocalAccount(accountName)) {
                // First lookup for local accounts reads the stored self contact without a network
                // call.
                ContactSDK.getContactApi(accountName).getUserSelfContactFromLocal(new ResultCallback<UserSelfContactModel>() {
                    @Override
                    public void onSuccess(final UserSelfContactModel model) {
                        if (UiUtils.isAlive(activity)) {
                            // A null local result falls back to the server lookup, with the same
                            // handling as the exception path below.
                            if (model == null) {
                                Logger2.log(LOG_TAG, "data == null");
                                ContactSDK.getContactApi(accountName).getUserSelfContactFromServer(new ResultCallback<UserSelfContactModel>() {
                                    @Override
                                    public void onSuccess(final UserSelfContactModel model) {
                                        if (UiUtils.isAlive(activity)) {
                                            // If the server also returns nothing there is no
                                            // nickname to edit, so the screen closes.
                                            if (model == null) {
                                                Logger2.log(LOG_TAG, "data == null");
                                                finish();
                                            } else {
                                                // View updates are posted to the UI thread. isAlive
                                                // is checked again inside because the screen may be
                                                // destroyed between the post and the run.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (UiUtils.isAlive(activity)) {
                                                            // A null name clears the field; otherwise the name
                                                            // is shown with the cursor placed after its last
                                                            // character.
                                                            if (model.name != null) {
                                                                nickEdit.setText(model.name);
                                                                nickEdit.setSelection(model.name.length());
                                                            } else {
                                                                nickEdit.setText("");
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }

                                    @Override
                                    public void onException(AlimeiSdkException alimeiSdkException) {
                                        Logger2.log(LOG_TAG, alimeiSdkException);
                                        if (UiUtils.isAlive(activity)) {
                                            finish();
                                        }
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (UiUtils.isAlive(activity)) {
                                            if (model.name != null) {
                                                nickEdit.setText(model.name);
                                                nickEdit.setSelection(model.name.length());
                                            } else {
                                                nickEdit.setText("");
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onException(AlimeiSdkException alimeiSdkException) {
                        Logger2.log(LOG_TAG, alimeiSdkException);
                        if (UiUtils.isAlive(activity)) {
                            // A failed local read also falls back to the server, and the screen
                            // closes only if that fails too or returns null.
                            ContactSDK.getContactApi(accountName).getUserSelfContactFromServer(new ResultCallback<UserSelfContactModel>() {
                                @Override
                                public void onSuccess(final UserSelfContactModel model) {
                                    if (UiUtils.isAlive(activity)) {
                                        if (model == null) {
                                            Logger2.log(LOG_TAG, "data == null");
                                            finish();
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (UiUtils.isAlive(activity)) {
                                                        if (model.name != null) {
                                                            nickEdit.setText(model.name);
                                                            nickEdit.setSelection(model.name.length());
                                                        } else {
                                                            nickEdit.setText("");
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onException(AlimeiSdkException alimeiSdkException) {
                                    Logger2.log(LOG_TAG, alimeiSdkException);
                                    if (UiUtils.isAlive(activity)) {
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                // Non-local accounts take the nickname from the account record rather than a
                // contact entry.
                MailAccountApi.getAccountService().queryAccountByName(accountName, new ResultCallback<UserAccountModel>() {
                    @Override
                    public void onSuccess(final UserAccountModel model) {
                        if (UiUtils.isAlive(activity)) {
                            // An unknown account closes the screen.
                            if (model == null) {
                                Logger2.log(LOG_TAG, "userAccountModel == null");
                                finish();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (UiUtils.isAlive(activity)) {
                                            if (model.nickName != null) {
                                                nickEdit.setText(model.nickName);
                                                nickEdit.setSelection(model.nickName.length());
                                            } else {
                                                nickEdit.setText("");
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onException(AlimeiSdkException alimeiSdkException) {
                        Logger2.log(LOG_TAG, alimeiSdkException);
                        if (UiUtils.isAlive(activity)) {
                            finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Save item with id 1, always shown in the action bar; onOptionsItemSelected matches on
        // this id.
        menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.dt_mail_save)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // The text is saved exactly as typed, untrimmed, and may be empty.
                final String nick = nickEdit.getText().toString();
                if (ValidationUtils.isLocalAccount(accountName)) {
                    delay(100L);
                    // The contact update starts only after the account has been made the default.
                    // A failure here shows an error toast and closes the screen.
                    AuthStorage.getInstance().setDefaultAccount(accountName, new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            if (UiUtils.isAlive(activity)) {
                                showLoadingDialog();
                                // The listener is registered before updateUserSelf is called, so
                                // its result event cannot be missed. The check skips registration
                                // once onDestroy has cleared the field.
                                if (eventListener != null) {
                                    MailAccountApi.getEventManager().registerListener(eventListener, new String[0]);
                                }
                                // This call gives no direct callback; success or failure comes
                                // back only through eventListener, which dismisses the loading
                                // dialog shown above.
                                ContactSDK.getContactApi(accountName).updateUserSelf(nick);
                            }
                        }

                        @Override
                        public void onException(AlimeiSdkException alimeiSdkException) {
                            Logger2.log(LOG_TAG, alimeiSdkException);
                            if (UiUtils.isAlive(activity)) {
                                UiUtils.showToast(R.string.dt_mail_op_fail);
                                finish();
                            }
                        }
                    });
                } else {
                    // The result Boolean is only logged, and any onSuccess shows the success toast
                    // and closes the screen.
                    MailAccountApi.getAccountService().updateDisplayName(accountName, nick, new ResultCallback<Boolean>() {

                        @Override
                        public void onSuccess(Boolean result) {
                            Logger2.log(LOG_TAG, "updateDisplayName, onSuccess:" + result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UiUtils.showToast(R.string.dt_mail_signature_save_success);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onException(AlimeiSdkException alimeiSdkException) {
                            Logger2.log(LOG_TAG, alimeiSdkException);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UiUtils.showToast(R.string.dt_mail_signature_save_fail);
                                    finish();
                                }
                            });
                        }
                    });
                }
                break;
            default:
                break;
        }

        // Every item, the save item included, is still passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reacts only to "basic_UpdateUserSelf" events while the screen is alive. Result codes other
     * than 1 and 2 leave the loading dialog showing and keep the listener registered.
     */
    SyncEventListener eventListener = new SyncEventListener() {

        @Override
        public void onEvent(SyncEventMessage eventMessage) {
            if (UiUtils.isAlive(activity)) {
                if ("basic_UpdateUserSelf".equals(eventMessage.action)) {
                    // result code: 1 success, 2 failure, 0 still pending
                    if (eventMessage.resultCode != 0) {
                        // Both final outcomes dismiss the dialog, unregister the listener so no
                        // further events reach it, show a toast and finish.
                        if (eventMessage.resultCode == 1) {
                            dismissLoadingDialog();
                            if (eventListener != null) {
                                MailAccountApi.getEventManager().unregisterListener(eventListener);
                            }
                            UiUtils.showToast(R.string.dt_mail_op_success);
                            finish();
                        } else if (eventMessage.resultCode == 2) {
                            dismissLoadingDialog();
                            if (eventListener != null) {
                                MailAccountApi.getEventManager().unregisterListener(eventListener);
                            }
                            UiUtils.showToast(R.string.dt_mail_op_fail);
                            finish();
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // The listener is unregistered and the field cleared on destroy, so the null checks at
        // registration and in the handler skip it afterwards.
        if (eventListener != null) {
            MailAccountApi.getEventManager().unregisterListener(eventListener);
            eventListener = null;
        }
        super.onDestroy();
    }
}
