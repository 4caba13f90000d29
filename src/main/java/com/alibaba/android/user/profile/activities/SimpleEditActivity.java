/*
 * Lets the user edit one line of text, seeded from the launching intent's "content" extra, and
 * returns it through an in-app local broadcast. onCreate builds the text field and a separate
 * action-bar view holding the save button. A text watcher enables that button only while the field
 * is non-empty. onCreateOptionsMenu then attaches the view to a menu item, relying on onCreate
 * having created it first. Tapping save broadcasts the text and closes the activity.
 */
package com.alibaba.android.user.profile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.user.UserBaseActivity;
import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;
import android.support.v4.content.LocalBroadcastManager;

public class SimpleEditActivity extends UserBaseActivity {
    private View actionBarView;
    Button okButton;
    EditText contentEditText;

    @Override
    protected void onCreate(Bundle bundle) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(bundle);
        setContentView(R.layout.activity_simple_edit);
        this.contentEditText = (EditText) findViewById(R.id.et_profile_input);
        this.contentEditText.setHint(R.string.modify_address_hint);
        this.contentEditText.setTextColor(getResources().getColor(R.color.text_color_dark));
        String stringExtra = getIntent().getStringExtra("content");
        EditText editText = this.contentEditText;
        // A missing or empty extra becomes "" so the field starts blank instead of being given
        // null.
        if (TextUtils.isEmpty(stringExtra)) {
            stringExtra = "";
        }
        editText.setText(stringExtra);
        this.actionBarView = LayoutInflater.from(this).inflate(R.layout.actbar_button, null);
        this.okButton = (Button) this.actionBarView.findViewById(R.id.btn_ok);
        // The watcher is attached only after setText, so a prefilled value leaves the button
        // disabled until the user edits the text.
        this.okButton.setEnabled(false);
        this.contentEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                boolean hasText;
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                Button button = SimpleEditActivity.this.okButton;
                // Any non-empty text, even only spaces, enables saving, and clearing the field
                // disables it again.
                if (TextUtils.isEmpty(s)) {
                    hasText = false;
                } else {
                    hasText = true;
                }
                button.setEnabled(hasText);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                LocalBroadcastManager instance = LocalBroadcastManager.getInstance(SimpleEditActivity.this);
                // Receivers registered with LocalBroadcastManager for this action get the text
                // under "editContent", with "userType" set to "city".
                Intent intent = new Intent("com.workapp.simple_edit");
                intent.putExtra("userType", "city");
                intent.putExtra("editContent", SimpleEditActivity.this.contentEditText.getText().toString());
                instance.sendBroadcast(intent);
                SimpleEditActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The null check skips adding the save item if the menu is built before onCreate has
        // inflated the action-bar view.
        if (this.actionBarView != null) {
            MenuItem add = menu.add(0, 1, 0, R.string.save);
            add.setActionView(this.actionBarView);
            // 2 is SHOW_AS_ACTION_ALWAYS, which keeps the button in the action bar rather than
            // moving it to the overflow menu.
            add.setShowAsAction(2);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
