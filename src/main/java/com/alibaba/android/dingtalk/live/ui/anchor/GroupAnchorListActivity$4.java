/*
 * Handles the reply to a request that deletes one anchor, sent by deleteAnchor together with that
 * anchor's uid. On success it removes the matching entry from the adapter's list and refreshes the
 * list only if an entry was removed. Both success and failure close the loading dialog that
 * deleteAnchor opened.
 */
package com.alibaba.android.dingtalk.live.ui.anchor;

import com.alibaba.android.dingtalk.live.rpc.model.AnchorObject;
import com.alibaba.wukong.Callback;

import java.util.Iterator;

import unnamed.AppUtils;
import unnamed.Logger4;
import unnamed.AppStringUtils;

final class GroupAnchorListActivity$4 implements Callback {
    final GroupAnchorListActivity activity;
    final long uid;

    GroupAnchorListActivity$4(GroupAnchorListActivity groupAnchorListActivity, long uid) {
        this.activity = groupAnchorListActivity;
        this.uid = uid;
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onSuccess(Object obj) {
        GroupAnchorListActivity.AnchorListAdapter adapter = this.activity.adapter;
        long removedUid = this.uid;
        Iterator<AnchorObject> iterator = adapter.anchors.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            AnchorObject anchorObject = iterator.next();
            if (anchorObject != null && anchorObject.id == removedUid) {
                iterator.remove();
                removed = true;
                // Stopping at the first match is enough because addAnchors never inserts a second
                // entry with an id already in the list.
                break;
            }
        }
        if (removed) {
            adapter.notifyDataSetChanged();
        }
        this.activity.dismissLoadingDialog();
    }

    public final void onException(String code, String reason) {
        Logger4.log("live", null, AppStringUtils.concat(new String[]{"Failed delAnchors, error code=", code, ", reason=" + reason}));
        // The error is shown to the user as well as logged, and the list is left unchanged.
        AppUtils.showError(code, reason);
        this.activity.dismissLoadingDialog();
    }
}
