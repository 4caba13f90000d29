/*
 * Builds a centered, untitled dialog from its public fields, which onCreate copies into the views
 * once, so they must be set before the dialog is first shown; later changes do not reach the
 * views. The icon, extra line and button label are optional, and each button runs its Runnable or,
 * when that is null, dismisses the dialog.
 */
package com.alibaba.android.projection.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.android.rimet.R;

/**
 * Tells why a projection failed (wifi isolation, another wifi, a wrong cast code) and offers the
 * fix; the fields are read when the dialog is first shown.
 */
public class ProjectionDetailFailDialog extends DDDialog {
    public String titleText;
    public String tipsText;
    public String extraText;
    public String buttonText;
    public Drawable icon;
    public Runnable negativeAction;
    public Runnable positiveAction;

    public ProjectionDetailFailDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_focus_dialog_detail_fail);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        ImageView iconView = (ImageView) findViewById(R.id.top_image);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            // Without an icon the image view is removed from the layout rather than left blank.
            iconView.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.fail_title)).setText(titleText);
        ((TextView) findViewById(R.id.fail_tips)).setText(tipsText);
        // The extra line is shown only for non-empty text; otherwise its view keeps the visibility
        // the layout gives it.
        if (!TextUtils.isEmpty(extraText)) {
            TextView extraView = (TextView) findViewById(R.id.wifi_tips);
            extraView.setText(extraText);
            extraView.setVisibility(View.VISIBLE);
        }
        TextView sureButton = (TextView) findViewById(R.id.sure_btn);
        // An empty button text keeps the label the layout gives the confirm button.
        if (!TextUtils.isEmpty(buttonText)) {
            sureButton.setText(buttonText);
        }
        sureButton.setOnClickListener(run(positiveAction));
        findViewById(R.id.cancel_btn).setOnClickListener(run(negativeAction));
    }

    /**
     * A given action replaces dismissal, so it must close the dialog itself if the dialog should
     * go away.
     */
    private View.OnClickListener run(final Runnable action) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.run();
                } else {
                    dismiss();
                }
            }
        };
    }
}
