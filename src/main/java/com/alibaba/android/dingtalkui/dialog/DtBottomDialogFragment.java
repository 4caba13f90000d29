/*
 * Base class for bottom-sheet dialog fragments. Subclasses build the content view; this class
 * places it in a BottomSheetDialog, draws the sheet background, and caps both the peek height and
 * the content height at 60% of the screen height. It forwards cancel and dismiss events to
 * listeners that subclasses set, and it clears the window background in onStart so only the
 * sheet's own drawable shows.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import unnamed.ColorUtils;
import com.alibaba.android.rimet.R;

public abstract class DtBottomDialogFragment extends BottomSheetDialogFragment {
    protected DialogInterface.OnCancelListener cancelListener;
    protected DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (null != cancelListener) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != dismissListener) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        getContext();

        View contentView = createContentView(dialog);
        dialog.setContentView(contentView);

        // setContentView wraps the content, so its parent is the sheet container that
        // BottomSheetBehavior controls; the background goes on that container, not on the content.
        View bottomSheet = (View) contentView.getParent();
        if (Build.VERSION.SDK_INT >= 16) {
            bottomSheet.setBackground(ColorUtils.getDrawable(getContext(), R.drawable._ui_private_bg_bottom_sheet_dialog));
        }

        if (null != bottomSheet) {
            // The peek height is 60% of the display height; for example, a 2000 px display gives
            // 1200 px visible before dragging.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight((int) (getResources().getDisplayMetrics().heightPixels * .6f));
        }

        if (null != contentView) {
            // Measuring with UNSPECIFIED specs gives the content's full natural height,
            // unconstrained by the screen.
            final int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            contentView.measure(specWidth, specHeight);
            int height = contentView.getMeasuredHeight();

            int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * .6f);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            // The content is capped at the same 60%: on a 2000 px screen, a 900 px measured height
            // stays 900 px and a 1500 px one is cut to 1200 px.
            layoutParams.height = Math.min(maxHeight, height);
            contentView.setLayoutParams(layoutParams);
        }

        return dialog;
    }

    /**
     * Called once per onCreateDialog with the new dialog; it must not return null, since its
     * parent and layout params are used directly.
     */
    @NonNull
    abstract View createContentView(Dialog dialog);
}
