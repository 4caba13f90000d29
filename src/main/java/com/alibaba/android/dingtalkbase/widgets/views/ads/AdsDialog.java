/*
 * A Dialog whose public fields are read once, in onCreate, which builds a vertical layout in code:
 * a picture, a title and a text, then the buttons, then a close button. A drawable resource wins
 * over a media id, which is loaded through the ImageMagician artifact from Doraemon. A non-empty
 * buttonText selects the single-button form with an optional cancel button; otherwise the left and
 * right buttons each appear only when their text is non-empty.
 */
package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/**
 * An ads or guide dialog: a picture (a media id or a drawable), a title, a text, and either one button or
 * a left and a right one, with a close button. The fields are set before show().
 */
public class AdsDialog extends Dialog {
    public String mediaId;
    public int imageRes;
    public String title;
    public String content;
    public String buttonText;
    public String leftButtonText;
    public String rightButtonText;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;
    public View.OnClickListener leftButtonListener;
    public View.OnClickListener rightButtonListener;
    public View.OnClickListener closeListener;

    public AdsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        // imageRes 0 means none; with neither a resource nor a media id, the ImageView is added
        // empty.
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        } else if (!TextUtils.isEmpty(mediaId)) {
            ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(image, mediaId, null);
        }
        root.addView(image);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        root.addView(contentView);
        // The single-button form wins: the left and right fields are ignored whenever buttonText
        // is non-empty.
        if (!TextUtils.isEmpty(buttonText)) {
            root.addView(button(buttonText, confirmListener));
            if (cancelListener != null) {
                root.addView(button(context.getString(android.R.string.cancel), cancelListener));
            }
        } else {
            if (!TextUtils.isEmpty(leftButtonText)) {
                root.addView(button(leftButtonText, leftButtonListener));
            }
            if (!TextUtils.isEmpty(rightButtonText)) {
                root.addView(button(rightButtonText, rightButtonListener));
            }
        }
        // The close button uses closeListener, else cancelListener, and with neither it falls back
        // to dismissing.
        root.addView(button("\u00d7", closeListener != null ? closeListener : cancelListener));
        setContentView(root);
    }

    private Button button(String text, final View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button here is made by this method, so any button without a listener
                // dismisses the dialog.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }
}
