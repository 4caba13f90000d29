/*
 * Receives the result of deleting one conference record. Both paths do nothing once the activity
 * is no longer alive. On success, the record is dropped from allRecords by its key and the list is
 * rebuilt. On failure, the record is put back into displayRecords and the list is re-sorted newest
 * first and redrawn. The record header's visibility is then adjusted and the error is shown.
 */
package com.alibaba.android.teleconf.fragment;

import com.alibaba.android.teleconf.data.TeleConfRecordObject;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import java.util.Collections;

import unnamed.AppUtils;
import unnamed.FavoritesManager;

final class TeleConfHomeRecordFragment$20 implements Callback {
    final TeleConfRecordObject item;
    final TeleConfHomeRecordFragment fragment;

    TeleConfHomeRecordFragment$20(TeleConfHomeRecordFragment $outer, TeleConfRecordObject teleConfRecordObject) {
        this.fragment = $outer;
        this.item = teleConfRecordObject;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.fragment.getActivity())) {
            // allRecords is keyed by recordKey, and updateRecordList rebuilds the shown list from
            // it.
            this.fragment.allRecords.remove(this.item.recordItem.recordKey);
            this.fragment.updateRecordList();
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.fragment.getActivity()) && this.fragment.displayRecords != null) {
            // Put the record back since it could not be removed
            this.fragment.displayRecords.add(this.item);
            // Sorting after the add places the restored record back at its time-ordered position,
            // not at the end.
            Collections.sort(this.fragment.displayRecords, new TeleConfHomeRecordFragment$20$1(this));
            this.fragment.updateRecordList();
            int dataSize = this.fragment.displayRecords.size();
            // With two or more rows the header is shown. Otherwise it is hidden only when
            // favorites cannot fill it and the list is empty or holds just an info header.
            if (dataSize > 1) {
                this.fragment.recordHeader.setVisibility(0);
            } else {
                boolean headerEnabled = FavoritesManager.getInstance().headerEnabled;
                boolean haveFavorites = false;
                if (this.fragment.favoriteUsers != null && this.fragment.favoriteUsers.size() > 0) {
                    haveFavorites = true;
                }
                // For example, with header favorites on and two favorite users, one remaining row
                // leaves the header as it was.
                if ((!headerEnabled || !haveFavorites) && (dataSize == 0 || (this.fragment.displayRecords.get(0) != null && TeleConfRecordObject.InfoItemType.InfoHeader == this.fragment.displayRecords.get(0).infoType))) {
                    this.fragment.recordHeader.setVisibility(8);
                }
            }
            AppUtils.showError(code, reason);
        }
    }
}
