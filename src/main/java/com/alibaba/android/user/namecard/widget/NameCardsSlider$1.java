package com.alibaba.android.user.namecard.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import unnamed.UserNavigator;

/** A tap on a card of the slider opens the editor of the user's own card. */
final class NameCardsSlider$1 implements View.OnClickListener {
    final NameCardsSlider slider;

    NameCardsSlider$1(NameCardsSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void onClick(View v) {
        Context context = slider.getContext();
        if (context instanceof Activity) {
            UserNavigator.nav2NameCardEditPage((Activity) context);
        }
    }
}
