/*
 * Debounces search input. Each edit cancels any pending run of the activity's searchRunnable and
 * schedules it again, so the search runs only once typing pauses.
 */
package com.alibaba.android.user.contact.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class TowerSelectActivity$12 implements TextWatcher {
    final TowerSelectActivity activity;

    TowerSelectActivity$12(TowerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.handler.removeCallbacks(activity.searchRunnable);
        // The delay is 500 ms. Typing "abc" quickly posts three times, but only the last post
        // survives, so the search runs once, half a second after the "c".
        activity.handler.postDelayed(activity.searchRunnable, 500);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.searchEditText.getText().toString().length() == 0) {
        }
    }
}
