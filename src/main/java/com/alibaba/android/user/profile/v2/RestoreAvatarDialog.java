/*
 * Builds the confirmation content in code inside the constructor. It is a vertical layout with a
 * message and one button, padded by 16dp. The caller attaches the restore action with
 * setOnRestoreClickListener before showing the dialog.
 */
package com.alibaba.android.user.profile.v2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/** Asks whether to go back to the default avatar: a message and a restore button; back or a tap outside cancels. */
public class RestoreAvatarDialog extends Dialog {
    final Button restoreButton;

    public RestoreAvatarDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels, for example 32 px at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText(R.string.profile_restore_avatar_tip);
        content.addView(message);
        restoreButton = new Button(context);
        restoreButton.setId(R.id.btn_restore_avatar);
        restoreButton.setText(R.string.profile_restore_avatar);
        content.addView(restoreButton);
        setContentView(content);
        // A tap outside the dialog cancels it without running the restore listener.
        setCanceledOnTouchOutside(true);
    }

    public void setOnRestoreClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener; the button does not dismiss the dialog on its own.
        restoreButton.setOnClickListener(listener);
    }
}
