/*
 * Orders conference records by begin time, largest first, for the fragment's record lists.
 */
package com.alibaba.android.teleconf.fragment;

import com.alibaba.android.teleconf.data.TeleConfRecordObject;
import com.pnf.dex2jar1;

import java.util.Comparator;

final class TeleConfHomeRecordFragment$29 implements Comparator {
    final TeleConfHomeRecordFragment fragment;

    TeleConfHomeRecordFragment$29(TeleConfHomeRecordFragment $outer) {
        this.fragment = $outer;
    }

    // Newest records first
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        TeleConfRecordObject lhs = (TeleConfRecordObject) obj;
        TeleConfRecordObject rhs = (TeleConfRecordObject) obj2;
        // Times 500 and 300 give -1, so 500 comes first. Equal times give 0 and keep their
        // relative order in a stable sort.
        return lhs.recordItem.beginTime > rhs.recordItem.beginTime ? -1 : lhs.recordItem.beginTime == rhs.recordItem.beginTime ? 0 : 1;
    }
}
