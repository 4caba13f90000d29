/*
 * Shows a loading dialog whose layout is built in code: a vertical column holding a spinner, an
 * image and a message, with bindImage showing either the image or the spinner. setMessage and
 * setImage store their values before the views exist and push them into the views once onCreate
 * has built them, so they work before or after show. The static create and show helpers set title,
 * message, cancelability and cancel listener. showDialog also refuses a missing or finishing
 * activity.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The app's loading dialog: a spinner, or an image, with a message under it. */
public class DDProgressDialog extends Dialog {
    /**
     * Kept so that onCreate can apply a message set before the views existed, and so that
     * getMessage can return it.
     */
    private CharSequence message;
    /**
     * 0 means no image, so the spinner shows instead.
     */
    private int imageRes;
    private TextView messageView;
    private ImageView imageView;
    private ProgressBar progressBar;

    public DDProgressDialog(Context context) {
        super(context);
    }

    public DDProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static DDProgressDialog create(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return create(context, 0, title, message, indeterminate, cancelable, null);
    }

    public static DDProgressDialog create(Context context, int themeResId, CharSequence title, CharSequence message, boolean indeterminate,
            boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // A theme of 0 uses the single-argument constructor and so the context's default dialog
        // theme.
        DDProgressDialog dialog = themeResId != 0 ? new DDProgressDialog(context, themeResId) : new DDProgressDialog(context);
        // A null title is skipped, leaving the dialog's default title.
        if (title != null) {
            dialog.setTitle(title);
        }
        // Safe to call before onCreate: the message is stored and applied when the views are
        // built.
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    public static DDProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        DDProgressDialog dialog = create(context, title, message, indeterminate, cancelable);
        dialog.show();
        return dialog;
    }

    /** Shows a cancelable loading dialog over the activity, unless the activity is going away. */
    public static DDProgressDialog showDialog(Activity activity, CharSequence title, CharSequence message) {
        if (activity == null || activity.isFinishing()) {
            // Callers get null here and must check for it before dismissing.
            return null;
        }
        return show(activity, title, message, true, true);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // An empty or null message hides the text view, so the column has no blank line under
            // the spinner.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public CharSequence getMessage() {
        return message;
    }

    /** Shows the image in place of the spinner; 0 brings the spinner back. */
    public void setImage(int imageRes) {
        this.imageRes = imageRes;
        // imageView is null until onCreate, which then calls bindImage with the stored value.
        if (imageView != null) {
            bindImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp converted to pixels; a density of 2.0 gives 32 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        root.addView(progressBar);
        root.addView(imageView);
        root.addView(messageView);
        setContentView(root);
        // Runs after setContentView so the views exist; it applies the image and message stored
        // before the dialog was created.
        bindImage();
        setMessage(message);
    }

    private void bindImage() {
        // With 0 the old image is left in the view but hidden by the visibility change below.
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
        imageView.setVisibility(imageRes != 0 ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(imageRes != 0 ? View.GONE : View.VISIBLE);
    }
}
