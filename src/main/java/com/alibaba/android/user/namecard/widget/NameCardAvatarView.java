/*
 * Stacks an ImageView over a single-line TextView in a vertical, horizontally centred layout.
 * Callers load the picture into the exposed image view and set the holder through setCardUser,
 * which also fills in the name.
 */
package com.alibaba.android.user.namecard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.CardUserObject;

/** One card holder in an exchange room: the avatar, with the holder's name below it. */
public class NameCardAvatarView extends LinearLayout {
    public ImageView avatarView;
    private final TextView nameView;
    private CardUserObject cardUser;

    public NameCardAvatarView(Context context) {
        this(context, null);
    }

    public NameCardAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        avatarView = new ImageView(context);
        // A solid colour shows until a picture is set.
        avatarView.setImageDrawable(new ColorDrawable(Color.rgb(0x3A, 0x8B, 0xEB)));
        // Both children have zero height with weights 2 and 1, so the avatar gets two thirds of
        // the height and the name one third.
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 2f));
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        nameView.setSingleLine(true);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setCardUser(CardUserObject user) {
        cardUser = user;
        // A null user clears the name text.
        nameView.setText(user != null ? user.name : null);
    }

    public CardUserObject getCardUserObject() {
        return cardUser;
    }

    /**
     * Returns the same view as the public avatarView field.
     */
    public ImageView getAvatarImageView() {
        return avatarView;
    }
}
