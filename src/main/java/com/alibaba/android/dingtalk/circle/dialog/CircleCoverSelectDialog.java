/*
 * Dialog offering an album option for picking a cover image. A tap on the album button asks the
 * main module to open the album for one image, with cropping and without preview, returning to the
 * host activity under request code 513. The dialog then dismisses.
 */
package com.alibaba.android.dingtalk.circle.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;

public class CircleCoverSelectDialog extends DDDialog implements View.OnClickListener {
    private Activity activity;
    private View albumButton;

    public CircleCoverSelectDialog(Context context) {
        super(context);
        // Only an Activity context is kept, because openAlbum is handed this field; any other
        // context leaves activity null.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_cover_select_dialog);

        albumButton = findViewById(R.id.circle_dialog_photo_from_album);
        albumButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == albumButton) {
            // The album opens only if AppUtils.isActivityValid accepts the stored activity.
            if (AppUtils.isActivityValid(this.activity)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("album_single", true);
                bundle.putBoolean("album_need_crop", true);
                bundle.putBoolean("album_need_preview", false);
                bundle.putBoolean("is_start_for_result", true);
                MainModuleInterface.getInstance().openAlbum(this.activity, 513, bundle);
            }
            // The dialog dismisses whether or not the album was opened.
            dismiss();
        }
    }
}
