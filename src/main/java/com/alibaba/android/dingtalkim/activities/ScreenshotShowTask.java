/*
 * Closes the loading dialog and shows the finished screenshot in the activity's ScreenshotView.
 * With a null helper, only the dialog is dismissed.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.chat.screenshot.ScreenshotView;
import com.pnf.dex2jar1;

import unnamed.RealmConfigHolder;
import com.alibaba.android.rimet.R;
import unnamed.ScreenshotHelper;

final class ScreenshotShowTask implements Runnable {
    final ChatMsgActivity activity;
    final boolean editable;
    final ScreenshotHelper helper;

    ScreenshotShowTask(ChatMsgActivity activity, ScreenshotHelper screenshotHelper, boolean editable) {
        this.activity = activity;
        this.helper = screenshotHelper;
        this.editable = editable;
    }

    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.dismissLoadingDialog();
        if (this.helper != null) {
            // Finish building the screenshot before it is shown
            ScreenshotHelper pending = this.helper;
            if (pending.builder != null) {
                // Nulling the builder makes the build happen once, so running the task again
                // reuses result.
                pending.result = pending.builder.build();
                pending.builder = null;
            }
            ScreenshotView view = this.activity.screenshotView;
            ScreenshotHelper shown = this.helper;
            boolean showEditable = this.editable;
            // Each show starts unchecked, and the image comes from the helper's bitmap for that
            // unchecked state.
            view.checked = false;
            view.checkBox.setChecked(false);
            view.helper = shown;
            if (view.helper != null) {
                view.imageView.setImageBitmap(view.helper.getBitmap(view.checked));
            }
            if (view.listener != null) {
                view.listener.onShow();
            }
            view.setVisibility(0);
            view.editable = showEditable;
            // Visibility 0 is View.VISIBLE and 8 is View.GONE. The edit button is hidden only for
            // an editable view when the config forbids saving images.
            if (view.editable && !RealmConfigHolder.getInstance().canSaveImage()) {
                view.findViewById(R.id.btn_edit).setVisibility(8);
            }
        }
    }
}
