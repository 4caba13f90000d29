/*
 * Last step of the batch display-name lookup: passes the finished name map, or an error, straight
 * to the caller's callback stored in BatchDisplayNameConversationCallback, two parent levels up.
 * Errors are also logged at debug level.
 */
package com.alibaba.android.user.impl;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import java.util.Map;

import unnamed.ContactLogger;

final class BatchDisplayNameSchemeCallback implements Callback {
    final BatchDisplayNameListCallback parent;

    BatchDisplayNameSchemeCallback(BatchDisplayNameListCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        Map nameMap = (Map) data;
        this.parent.parent.callback.onSuccess(nameMap);
    }

    @Override
    public final void onException(String s, String s1) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.parent.parent.callback.onException(s, s1);
        ContactLogger.debug("ContactInterfaceImpl", "batchGetDisplayName IMInterface getNameScheme onException s = ", new Object[]{s, ", s1 = ", s1});
    }
}
