/*
 * Fills the first row's info text in SpaceAclDesView with the description that
 * Item1DescriptionCallback received, after that callback posts this runnable through MainHandler's
 * handler.
 */
package com.alibaba.dingtalk.cspace.functions.acl;

import android.text.TextUtils;

import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;

final class Item1DescriptionRunnable implements Runnable {
    final Item1DescriptionCallback callback;
    final String description;

    Item1DescriptionRunnable(Item1DescriptionCallback callback, String description) {
        this.callback = callback;
        this.description = description;
    }

    @Override
    public final void run() {
        SpaceUiUtils.setVisibility(callback.view.item1Info, 0);
        // TextUtils.isEmpty treats null and "" alike, so both show the alimei_data_error string
        // instead of a blank row.
        if (TextUtils.isEmpty(description)) {
            callback.view.item1Info.setText(callback.view.getContext().getString(R.string.alimei_data_error));
        } else {
            callback.view.item1Info.setText(description);
        }
    }
}
