/*
 * Shows one working status taken from the intent as a serialized object and lets the user make it
 * current through the ownness service. It also opens a reply editor, whose result replaces the
 * reply text shown. A successful set closes the screen, a failure shows the error code and reason,
 * and a missing status just closes the screen.
 */
package com.alibaba.android.user.personstatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.ownness.OwnnessBriefObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.idl.services.OwnnessIService;

import unnamed.AppUtils;
import unnamed.LoadListener;
import unnamed.ServiceLocator;

/** One working status of the list: the user makes it his current status here, or edits its auto reply. */
public class WorkingStatusDetailActivity extends UserBaseActivity {
    /**
     * Null when the intent carries no serialized status under the expected key; every use below
     * checks for that.
     */
    OwnnessBriefObject ownness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_status_detail);
        ownness = (OwnnessBriefObject) getIntent().getSerializableExtra("intent_key_working_status");
        ((TextView) findViewById(R.id.tv_working_status_name)).setText(ownness != null ? ownness.name : null);
        findViewById(R.id.tv_working_status_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkingStatusDetailActivity.this, WorkingStatusEditReplyContentActivity.class);
                intent.putExtra("intent_key_working_status_key", ownness != null ? ownness.uniqueKey : null);
                // Request code 1 is matched in onActivityResult to take the edited reply text
                // back.
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.btn_working_status_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrent();
            }
        });
    }

    void setCurrent() {
        if (ownness == null) {
            finish();
            return;
        }
        // The loading dialog is dismissed in both the success and the failure branch of the
        // callback, so it never stays up.
        showLoadingDialog();
        ServiceLocator.get(OwnnessIService.class).setCurrentOwnness(ownness.uniqueKey, new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                dismissLoadingDialog();
                // The screen closes only after the server accepts the change, so a failed call
                // leaves it open to try again.
                finish();
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                dismissLoadingDialog();
                AppUtils.showError(code, reason);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, another request code, or a result without data leaves the shown reply
        // text unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ((TextView) findViewById(R.id.tv_working_status_reply))
                    .setText(data.getCharSequenceExtra("intent_key_auto_reply_text"));
        }
    }
}
