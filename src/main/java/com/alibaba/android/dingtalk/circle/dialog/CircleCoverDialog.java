/*
 * Dialog with one tappable entry that opens the cover list screen for a result. Any click first
 * dismisses the dialog; a click on R.id.text then starts CoverListActivity from the owning
 * activity with request code 512, so that activity's onActivityResult receives the choice.
 */
package com.alibaba.android.dingtalk.circle.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalk.circle.activity.CoverListActivity;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;

import com.alibaba.android.rimet.R;

/**
 * 选择封面背景的通用Dialog
 */
public class CircleCoverDialog extends DDDialog implements View.OnClickListener {
    private Activity activity;

    public CircleCoverDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_change_cover_dialog);

        // Only this view gets the click listener.
        findViewById(R.id.text).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.text) {
            this.activity.startActivityForResult(new Intent(this.activity, CoverListActivity.class), 512);
        }
    }
}
