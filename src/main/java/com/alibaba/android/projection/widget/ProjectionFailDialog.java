/*
 * Builds a centered, untitled dialog with a feedback link and two buttons. The button actions are
 * read once in onCreate, so they must be set before the dialog is first shown. A button with no
 * action gets a listener that dismisses this dialog.
 */
package com.alibaba.android.projection.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.android.rimet.R;

import unnamed.DismissOnClickListener;
import unnamed.FeedbackClickListener;

/**
 * Shown when a projection could not start for no known reason: the user may close it, check the
 * wifi settings, or send feedback.
 */
public class ProjectionFailDialog extends DDDialog {
    /**
     * Held for the feedback link's listener, which is given this activity together with the
     * dialog.
     */
    private final Activity activity;
    public Runnable negativeAction;
    public Runnable positiveAction;

    public ProjectionFailDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_focus_dialog_fail);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        findViewById(R.id.feedback_link).setOnClickListener(new FeedbackClickListener(activity, this));
        findViewById(R.id.cancel_btn).setOnClickListener(actionOrDismiss(negativeAction));
        findViewById(R.id.sure_btn).setOnClickListener(actionOrDismiss(positiveAction));
    }

    /**
     * With an action, the click only runs it, and the dialog stays open unless the action
     * dismisses it.
     */
    private View.OnClickListener actionOrDismiss(final Runnable action) {
        if (action == null) {
            return new DismissOnClickListener(this);
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        };
    }
}
