/*
 * Builds its children in code: the picture band first, then six text lines added in order, so they
 * read top to bottom as name, title, organisation, phone, mail and address. setDataToView, or
 * setCardUser, keeps the user and fills each line from the user or its card profile through show.
 */
package com.alibaba.android.user.namecard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.CardProfileObject;
import com.alibaba.android.dingtalk.userbase.model.CardUserObject;
import com.alibaba.android.dingtalkbase.widgets.RoundedImageView;

/**
 * One name card: a picture band on top (roundedImageView, whose corners the screens set), then the
 * holder's name, title, organisation, phone, mail and address; empty lines are hidden.
 */
public class NameCardView extends LinearLayout {
    public RoundedImageView roundedImageView;
    final TextView nameText;
    final TextView titleText;
    final TextView orgText;
    final TextView telText;
    final TextView emailText;
    final TextView addressText;
    CardUserObject cardUser;

    public NameCardView(Context context) {
        this(context, null);
    }

    public NameCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        roundedImageView = new RoundedImageView(context);
        roundedImageView.setImageDrawable(new ColorDrawable(Color.rgb(0x3A, 0x8B, 0xEB)));
        roundedImageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        // The band is a fixed 48 dp high, and FIT_XY stretches its picture to fill it.
        addView(roundedImageView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        // The name line is 20 sp; every other line is 14 sp.
        nameText = addLine(20);
        titleText = addLine(14);
        orgText = addLine(14);
        telText = addLine(14);
        emailText = addLine(14);
        addressText = addLine(14);
    }

    /**
     * Converts dp to pixels using the screen density and drops the fraction. For example, 4 dp at
     * density 1.5 is 6 px, and 48 dp at density 2.0 is 96 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView addLine(int sizeSp) {
        TextView text = new TextView(getContext());
        text.setTextSize(sizeSp);
        // 12 dp at the sides, 4 dp on top and nothing below space out the stacked lines.
        text.setPadding(dp(12), dp(4), dp(12), 0);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    private static void show(TextView view, String value) {
        view.setText(value);
        // Uses GONE rather than INVISIBLE, so a hidden line takes no space and the lines below
        // move up.
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    public void setDataToView(CardUserObject user) {
        this.cardUser = user;
        // A user without a profile hides the title, organisation, mail and address lines; a null
        // user hides all six.
        CardProfileObject profile = user != null ? user.cardProfileObject : null;
        show(nameText, user != null ? user.name : null);
        show(telText, user != null ? user.tel : null);
        show(titleText, profile != null ? profile.title : null);
        show(orgText, profile != null ? profile.orgName : null);
        show(emailText, profile != null ? profile.email : null);
        show(addressText, profile != null ? profile.address : null);
    }

    /** The listener of a tap on the card's picture band and lines. */
    public void setSubViewClickListener(View.OnClickListener listener) {
        // The listener is set on the card itself and replaces any click listener set on it before.
        setOnClickListener(listener);
    }

    public void setCardUser(CardUserObject user) {
        setDataToView(user);
    }
}
