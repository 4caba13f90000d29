package com.alibaba.android.user.personstatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.user.UserBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.AutoReplyResult;
import unnamed.CallbackProxyFactory;
import unnamed.CollectionUtils;
import unnamed.AsyncCallback;
import unnamed.IntentUtils;
import unnamed.ContactLogger;
import unnamed.ReplyEditPresenter;
import unnamed.ReplyEditPresenterImpl;
import unnamed.ReplyTextItem;
import unnamed.AppStringUtils;

public class WorkingStatusEditReplyContentActivity extends UserBaseActivity {

    private BroadcastReceiver contactReceiver;
    private String workingStatusKey;
    private String autoReplyId;
    private CharSequence originalText;
    private EmojiconEditText inputEditText;
    @SuppressLint("UseSparseArrays")
    private Map<Long, String> atUidMap = new HashMap<>();
    private boolean addMode;
    private ReplyEditPresenter presenter = new ReplyEditPresenterImpl();
    private ArrayList<UserIdentityObject> selectedUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_status_edit_reply_content);
        workingStatusKey = getIntent().getStringExtra("intent_key_working_status_key");
        addMode = getIntent().getBooleanExtra("intent_key_working_status_add", false);
        autoReplyId = getIntent().getStringExtra("intent_key_auto_reply_id");
        originalText = getIntent().getCharSequenceExtra("intent_key_auto_reply_text");
        Serializable atMapSerializable = getIntent().getSerializableExtra("intent_key_auto_reply_at_uid");
        if (atMapSerializable instanceof Map) {
            atUidMap.putAll((Map) atMapSerializable);
        }
        final TextView tvAt = (TextView) findViewById(R.id.iftv_at);
        inputEditText = (EmojiconEditText) findViewById(R.id.input_view);
        // 剔除autoReplyId为null的用例
        if (!TextUtils.isEmpty(autoReplyId) && !TextUtils.isEmpty(originalText)) {
            inputEditText.setText(originalText);
            inputEditText.setSelection(inputEditText.getText().length());
        }
        inputEditText.addTextChangedListener(new TextWatcher() {

            String atName;
            int atStart;
            int atEnd;
            boolean matched;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (after == 0) {
                    matched = false;
                    if (charSequence == null) return;
                    if (start >= charSequence.length()) return;
                    // 符号往前挪to @
                    if (charSequence.charAt(start) == '\u0007') {
                        for (int atSymbolIndex = start - 1; atSymbolIndex >= 0; atSymbolIndex--) {
                            if (charSequence.charAt(atSymbolIndex) == '@') {
                                atName = charSequence.subSequence(atSymbolIndex + 1, start).toString();
                                matched = atUidMap.containsValue(atName);
                                if (matched) {
                                    // 保存位置
                                    atStart = atSymbolIndex;
                                    atEnd = start;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                String replaceStr = charSequence.toString();
                String subInsertStr = replaceStr.substring(start, start + count);
                // 添加@符号的时候才触发
                if (before == 0 && subInsertStr.endsWith("@")) {

                    ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
                    if (selectedUsers != null) {
                        builder.setSelectedIdentities(selectedUsers);
                    }
                    ContactChooseRequest request = builder.setChooseMode(0)
                            .setCheckMode(0)
                            .setTitle(getString(R.string.dt_title_select_to_at))
                            .setActivityIdentify("identity_choose_member")
                            .setMultiSelect(true)
                            .setShowOrg(false)
                            .setChooseMode(1)
                            .setNeedConfirm(true)
                            .setMaxCount(5).request;
                    ContactInterface.getInstance().startChoose(WorkingStatusEditReplyContentActivity.this, request);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (matched) {
                    s.delete(atStart, atEnd);
                }
            }
        });
        tvAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
                if (selectedUsers != null) {
                    builder.setSelectedIdentities(selectedUsers);
                }
                ContactChooseRequest request = builder.setChooseMode(0)
                        .setCheckMode(0)
                        .setTitle(getString(R.string.dt_title_select_to_at))
                        .setActivityIdentify("identity_choose_member")
                        .setMultiSelect(true)
                        .setShowOrg(false)
                        .setChooseMode(1)
                        .setNeedConfirm(true)
                        .setMaxCount(5).request;
                ContactInterface.getInstance().startChoose(WorkingStatusEditReplyContentActivity.this, request);
            }
        });

        contactReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String identify = IntentUtils.getStringExtra(intent, "activity_identify");
                if ("identity_choose_member".equals(identify)) {
                    // 联系人选中后接收intent
                    ArrayList<UserIdentityObject> previousUsers = selectedUsers;
                    selectedUsers = IntentUtils.getArrayListExtra(intent, "choose_user_identities");
                    if (!CollectionUtils.isEmpty(selectedUsers)) {
                        ArrayList<UserIdentityObject> newUsers = new ArrayList<>();
                        for (UserIdentityObject entity : selectedUsers) {
                            if (entity != null && !containsUser(previousUsers, entity)) {
                                newUsers.add(entity);
                            }
                        }
                        // 计算加入@之后字符串的长度
                        int insertLen = 0;
                        for (UserIdentityObject entity : newUsers) {
                            if (entity != null && entity.nick != null) {
                                insertLen += entity.nick.length();
                            }
                        }

                        if (insertLen + inputEditText.getText().length() > 500) {
                            DtToastTool.show(getString(R.string.dt_ownness_auto_reply_limit), 0);
                        } else {
                            for (UserIdentityObject entity : newUsers) {
                                if (entity != null && entity.nick != null) {
                                    atUidMap.put(entity.uid, entity.nick);
                                    int selectionStart = inputEditText.getSelectionStart();
                                    if (selectionStart > 0 && inputEditText.getText().charAt(selectionStart - 1) == '@') {
                                        inputEditText.getText().delete(selectionStart - 1, selectionStart);
                                    }
                                    SpannableString spannableString = new SpannableString(AppStringUtils.concat(new String[]{"@", entity.nick, "\u0007"}));
                                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(WorkingStatusEditReplyContentActivity.this, R.color.ui_common_blue1_color)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    inputEditText.getText().insert(inputEditText.getSelectionStart(), spannableString);
                                }
                            }
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_selected_contacts_result");
        filter.addAction("com.workapp.choose.people.from.contact");
        LocalBroadcastManager.getInstance(this).registerReceiver(contactReceiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, 0, R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            if (TextUtils.isEmpty(inputEditText.getText())) {
                DtToastTool.show(getString(R.string.dt_ownness_reply_placeholder), 0);
                return true;
            } else if (TextUtils.equals(originalText, inputEditText.getText())) {
                finish();
                return true;
            } else if (TextUtils.isEmpty(workingStatusKey)) {
                setResultAndFinish(autoReplyId, inputEditText.getText());
            } else {
                final ReplyTextItem replyText = new ReplyTextItem();
                if (!TextUtils.isEmpty(autoReplyId))
                    replyText.id = autoReplyId;
                replyText.text = inputEditText.getText();
                replyText.custom = true;
                replyText.atUidMap = atUidMap;
                AsyncCallback callback = CallbackProxyFactory.create(new AsyncCallback() {
                    @Override
                    public void onDataReceived(Object o) {
                        AutoReplyResult result = (AutoReplyResult) o;
                        dismissLoadingDialog();
                        if (result != null) {
                            setResultAndFinish(result.autoReplyId, replyText.text);
                        }
                    }

                    @Override
                    public void onProgress(Object o, int progress) {

                    }

                    @Override
                    public void onException(String code, String reason) {
                        dismissLoadingDialog();
                        ContactLogger.logError("updateAutoReplyText() error, code: %s, reason: %s", code, reason);
                        AppUtils.showError(code, reason);
                    }
                }, AsyncCallback.class, this);
                presenter.updateAutoReplyText(workingStatusKey, replyText, callback);
                showLoadingDialog();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (contactReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(contactReceiver);
        }
        super.onDestroy();
    }

    private static boolean containsUser(ArrayList<UserIdentityObject> users, UserIdentityObject user) {
        if (users == null) return false;
        for (UserIdentityObject u : users) {
            if (u != null && u.uid == user.uid) return true;
        }
        return false;
    }

    final void setResultAndFinish(@NonNull String autoReplyId, @NonNull CharSequence autoReplyText) {
        Intent intent = new Intent();
        intent.putExtra("intent_key_working_status_add", addMode);
        intent.putExtra("intent_key_auto_reply_id", autoReplyId);
        intent.putExtra("intent_key_auto_reply_text", autoReplyText);
        intent.putExtra("intent_key_auto_reply_at_uid", (HashMap) atUidMap);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
