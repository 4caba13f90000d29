/*
 * After each edit the activity's clear icon is refreshed first; then, only if the members fragment
 * exists, the trimmed text is passed to its filter. The other two TextWatcher callbacks do
 * nothing.
 */
package com.alibaba.android.ding.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the search box narrows the member list to the matching names. */
final class DingMembersActivity$3 implements TextWatcher {
    final DingMembersActivity activity;

    DingMembersActivity$3(DingMembersActivity dingMembersActivity) {
        this.activity = dingMembersActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.activity.updateClearIcon();
        // Before the fragment is set, typing only updates the icon; trimming means a box of spaces
        // filters as an empty one.
        if (this.activity.membersFragment != null) {
            this.activity.membersFragment.filter(s.toString().trim());
        }
    }
}
