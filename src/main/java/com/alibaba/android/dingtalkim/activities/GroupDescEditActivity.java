/*
 * Edits a group description: it shows the text passed in the intent and, on save, either lets an
 * optional serializable callback handle the text or returns it as an OK result and finishes. Back
 * and the home button notify the callback's onCancel before the default handling runs.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.dingtalkim.IMBaseActivity;

import java.io.Serializable;

import com.alibaba.android.rimet.R;

public class GroupDescEditActivity extends IMBaseActivity {
    private String desc;
    private GroupDescEditActionCallback editCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_desc_edit);
        desc = getIntent().getStringExtra("intent_key_group_desc");
        Serializable serializable = getIntent().getSerializableExtra("intent_key_group_desc_edit_action");
        // A missing extra or one of another type leaves editCallback null, and the plain result
        // path is used.
        if (serializable instanceof GroupDescEditActionCallback) {
            this.editCallback =(GroupDescEditActionCallback) serializable;
        }
        final EditText editText = (EditText) findViewById(R.id.group_desc_edit_text);
        if (!TextUtils.isEmpty(desc)) {
            editText.setText(desc);
            // Puts the cursor at the end of the existing text.
            editText.setSelection(desc.length());
        }
        findViewById(R.id.save_and_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the callback returns true it has handled the text, so no result is set and
                // nothing here finishes the activity.
                if (editCallback == null || !editCallback.onComplete(GroupDescEditActivity.this, editText.getText().toString())) {
                    Intent result = new Intent();
                    result.putExtra("intent_key_group_desc",editText.getText().toString());
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (editCallback != null) {
            // Runs before super so the callback is told of the cancel before the activity closes.
            editCallback.onCancel(this);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (editCallback != null) {
                    editCallback.onCancel(this);
                    break;
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Serializable so an implementation can be passed as an intent extra; onComplete returning
     * true means it handled the save itself.
     */
    public interface GroupDescEditActionCallback extends Serializable {
        boolean onComplete(Activity activity, String text);

        void onCancel(Activity activity);
    }
}
