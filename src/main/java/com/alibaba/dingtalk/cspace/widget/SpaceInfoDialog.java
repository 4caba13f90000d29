package com.alibaba.dingtalk.cspace.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A file's details, one line each: its name, creator, size, last change and folder. A line with
 * no text is hidden; a tap outside closes the dialog.
 */
public class SpaceInfoDialog extends Dialog {
    public final TextView titleView;
    public final TextView creatorView;
    public final TextView sizeView;
    public final TextView modifyTimeView;
    public final TextView pathView;

    public SpaceInfoDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        titleView = line(content, 18);
        creatorView = line(content, 14);
        sizeView = line(content, 14);
        modifyTimeView = line(content, 14);
        pathView = line(content, 14);
        setContentView(content);
        setCanceledOnTouchOutside(true);
    }

    private static TextView line(LinearLayout parent, int textSizeSp) {
        TextView view = new TextView(parent.getContext());
        view.setTextSize(textSizeSp);
        view.setPadding(0, 8, 0, 8);
        parent.addView(view);
        return view;
    }

    /** Shows the text in the view, or hides the view when there is none. */
    public static void bindText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
