/*
 * Key listener on the search field. Enter with a non-blank keyword hides the soft keyboard and
 * consumes the key. Delete on an empty field with at least one selection removes the last avatar
 * from the strip, so backspace peels selections off one by one.
 */
package com.alibaba.android.user.contact.activities;

import android.view.KeyEvent;
import android.view.View;

import unnamed.AppUtils;

final class TowerSelectActivity$9 implements View.OnKeyListener {
    final TowerSelectActivity activity;

    TowerSelectActivity$9(TowerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean processed = false;
        // The keyword is refreshed on every key event, including key-up, before the checks run.
        activity.searchKeyword = activity.searchEditText.getText().toString().trim();
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN
                && activity.searchKeyword.length() > 0) {
            AppUtils.hideSoftInput(activity, activity.searchEditText);
            processed = true;
        } else if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && activity.searchKeyword.length() == 0 && activity.selectionManager.getSelectedIdentities().size() > 0) {
            activity.avatarScroller.removeLastItem();
        }
        // Delete is never consumed, so the field still receives it after the avatar is removed.
        return processed;
    }
}
