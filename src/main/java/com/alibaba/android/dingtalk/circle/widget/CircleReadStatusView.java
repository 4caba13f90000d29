/*
 * A small compound view that shows read or unread state as a background-coloured circle plus a
 * text label, inflated from a layout. Only the two-argument constructor inflates the layout. A
 * view built with the one-argument constructor therefore has null children, and setStatus does
 * nothing on it.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;

public class CircleReadStatusView extends LinearLayout {

    private View circleView;
    private TextView statusText;

    public CircleReadStatusView(Context context) {
        super(context);
    }

    public CircleReadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.circle_read_status_layout, this);
        circleView = findViewById(R.id.circle_read_status_circle);
        statusText = (TextView) findViewById(R.id.circle_read_status_text);
    }

    public void setStatus(boolean isRead) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        // If either child is missing, the call is ignored without any error.
        if (circleView != null && statusText != null) {
            // The background and the label always change together, choosing either the read pair
            // or the unread pair.
            if (isRead) {
                circleView.setBackgroundResource(R.drawable.circle_mustsee_status_read);
                statusText.setText(R.string.dt_circle_read);
            } else {
                circleView.setBackgroundResource(R.drawable.circle_mustsee_status_unread);
                statusText.setText(R.string.dt_circle_unread);
            }
        }
    }
}
