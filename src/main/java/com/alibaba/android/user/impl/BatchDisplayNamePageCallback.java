/*
 * Continues the batch display-name loop after one user's name has been resolved. It stores the
 * name in the shared map under the uid as a string. It then calls
 * ContactInterfaceImpl.access$18000 again with page + 1 and the same map, conversation, owner,
 * list, scheme and callback, so each step hands the growing map to the next. An error ends the
 * loop and is passed to the callback.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import java.util.List;
import java.util.Map;

import unnamed.NameResult;

final class BatchDisplayNamePageCallback implements Callback {
    final ContactInterfaceImpl impl;
    /**
     * One map instance is handed from step to step, so the names collect across all pages.
     */
    final Map map;
    /**
     * Uid whose name this step resolved; its string form is the map key, so uid 42 is stored under
     * "42".
     */
    final long uid;
    final int page;
    final String conversationId;
    final long ownerId;
    final List uids;
    final DingtalkBaseConsts.NAME_SCHEME scheme;
    final Callback callback;

    BatchDisplayNamePageCallback(ContactInterfaceImpl impl, Map map, long uid, int page, String conversationId, long ownerId, List uids, DingtalkBaseConsts.NAME_SCHEME scheme, Callback callback) {
        this.impl = impl;
        this.map = map;
        this.uid = uid;
        this.page = page;
        this.conversationId = conversationId;
        this.ownerId = ownerId;
        this.uids = uids;
        this.scheme = scheme;
        this.callback = callback;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        NameResult result = (NameResult) data;
        // record this user's name, then go on with the next one
        if (result != null && result.isValid() && this.map != null) {
            // Reached only for a valid result and a non-null map; otherwise this uid gets no
            // entry, but the loop still advances.
            this.map.put(String.valueOf(this.uid), result.name);
        }
        // Page 2 leads to a call with page 3; the same callback is passed along unchanged each
        // time.
        ContactInterfaceImpl.access$18000(this.impl, this.map, this.page + 1, this.conversationId, this.ownerId, this.uids, this.scheme, this.callback);
    }

    @Override
    public final void onException(String code, String reason) {
        // With no callback the error is dropped and nothing further is called.
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
