package com.alibaba.android.ding.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys in the search box: back-space in an empty box takes the last chosen person out; enter
 * closes the keyboard.
 */
final class DingMembersActivity$2 implements View.OnKeyListener {
    final DingMembersActivity activity;

    DingMembersActivity$2(DingMembersActivity dingMembersActivity) {
        this.activity = dingMembersActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL && this.activity.searchEditText.getText().toString().trim().isEmpty()) {
            this.activity.selectedAvatarList.removeLastItem();
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            DingMembersActivity.hideKeyboard(this.activity, this.activity.searchEditText);
            return true;
        }
        return false;
    }
}
