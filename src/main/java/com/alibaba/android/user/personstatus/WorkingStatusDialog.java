/*
 * Bottom sheet dialog that, when hidden, records its window animation style and swaps in another;
 * the next show restores the recorded style 500 ms later.
 */
package com.alibaba.android.user.personstatus;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;

import com.alibaba.android.rimet.R;
import unnamed.MainHandler;

/**
 * class for showing working status dialog
 */
public class WorkingStatusDialog extends BottomSheetDialog {

    /**
     * Stays 0 until hide() runs, so a show before any hide restores nothing.
     */
    private int savedWindowAnimations;

    public WorkingStatusDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();

        // reset animation style if needed
        if (savedWindowAnimations > 0) {
            // The 500 ms delay keeps the swapped style in effect for the show that has just
            // started.
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getWindow() != null) {
                        getWindow().setWindowAnimations(savedWindowAnimations);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void hide() {
        super.hide();

        // save animation style of dialog window
        if (getWindow() != null) {
            savedWindowAnimations = getWindow().getAttributes().windowAnimations;
            getWindow().setWindowAnimations(R.style.WorkStatusDialogTheme2);
        }
    }
}
