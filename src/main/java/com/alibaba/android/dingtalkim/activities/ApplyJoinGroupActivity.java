/*
 * Lets the user send a request to join a group conversation, with an editable message. The intent
 * supplies the conversation, the inviter id, a QR code key and an origin; without a conversation
 * the screen closes at once. The editor is prefilled with a format string followed by the current
 * user's nick, cut to 50 characters. The send item calls ConversationService.applyJoinGroup: on
 * success it sets RESULT_OK, shows a toast and finishes; on failure it shows an error toast and
 * stays open.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.AppUtils;
import unnamed.IntentUtils;
import com.alibaba.android.rimet.R;

public class ApplyJoinGroupActivity extends IMBaseActivity {
    private final int requestType = 1;
    private EditText messageEditor;
    private Conversation conversation;
    private long inviterId;
    private String qrcodeKey;
    private int origin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_apply_join_group_activity);

        conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        // Defaults to 0 when no inviter is given and is passed to applyJoinGroup unchanged.
        inviterId = getIntent().getLongExtra("inviter_id", 0l);
        qrcodeKey = getIntent().getStringExtra("qrcode_key");
        // Read through IntentUtils with a default of 0, and forwarded as the request origin.
        origin = IntentUtils.getIntExtra(getIntent(), "origin", 0);
        if (conversation == null) {
            finish();
        } else {
            messageEditor = (EditText) findViewById(R.id.apply_text_editor);
            // Prefilled only when a current user is known; otherwise the editor keeps whatever the
            // layout defines.
            if (ContactInterface.getInstance() != null && ContactInterface.getInstance().getCurrentUser() != null) {
                String defaultMessage = getString(R.string.dt_im_join_group_apply_message_fmt)
                        + ContactInterface.getInstance().getCurrentUser().nick;
                // Caps the prefill at 50 characters, e.g. a 62-character prefix plus nick keeps
                // only its first 50.
                if (defaultMessage.length() > 50) {
                    defaultMessage = defaultMessage.substring(0, 50);
                }
                messageEditor.setText(defaultMessage);
                // Puts the cursor at the end so the user can extend the prefilled text.
                messageEditor.setSelection(defaultMessage.length());
            }
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard on every path that closes the screen, including after a successful
        // send.
        AppUtils.hideSoftInput(this, messageEditor);
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id that onOptionsItemSelected matches to send the request.
        menu.add(Menu.NONE, 1, 0, R.string.dt_im_join_group_apply_message_send)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case 1:
            // Only a null Editable is excluded, so empty text is still sent.
            if (conversation != null && messageEditor.getText() != null) {
                showLoadingDialog();
                IMEngine.getIMService(ConversationService.class)
                        .applyJoinGroup(conversation.conversationId(), messageEditor.getText().toString(), inviterId, origin, qrcodeKey,
                                ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(
                                        new Callback() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                dismissLoadingDialog();
                                                // The result is set before finish so the calling
                                                // screen receives RESULT_OK.
                                                setResult(RESULT_OK);
                                                AppUtils.showToast(R.string.dt_im_join_group_apply_request_did_sent);
                                                finish();
                                            }

                                            @Override
                                            public void onException(String s, String s1) {
                                                // On failure the screen stays open with the text
                                                // intact, so the user can send again.
                                                dismissLoadingDialog();
                                                AppUtils.showErrorToast(s, s1);
                                            }

                                            @Override
                                            public void onProgress(Object o, int i) {
                                            }
                                        }, Callback.class, ApplyJoinGroupActivity.this));
            }
            break;
        }
        // Super is called for every item, including the handled send item, and its return value is
        // what gets returned.
        return super.onOptionsItemSelected(item);
    }

}
