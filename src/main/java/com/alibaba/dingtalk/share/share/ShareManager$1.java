/*
 * Forwards the sheet's chosen unit to the manager's complete listener and ignores the ShareInfo.
 */
package com.alibaba.dingtalk.share.share;

import com.alibaba.dingtalk.share.share.view.ShareActionBox;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;

/** The sheet's choice: the manager's complete listener hears which target took the content. */
public final class ShareManager$1 implements ShareActionBox.ActionListener {
    final ShareManager manager;

    public ShareManager$1(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAction(BaseShareUnit unit, ShareInfo info) {
        // The listener is read when the action fires, so one set after execute still hears it.
        if (manager.completeListener != null) {
            manager.completeListener.onShareComplete(unit);
        }
    }
}
