/*
 * Orders conference records by begin time, largest first, for the re-sort done when a delete
 * fails.
 */
package com.alibaba.android.teleconf.fragment;

import com.alibaba.android.teleconf.data.TeleConfRecordObject;
import com.pnf.dex2jar1;

import java.util.Comparator;

final class TeleConfHomeRecordFragment$20$1 implements Comparator {
    final TeleConfHomeRecordFragment$20 outer;

    TeleConfHomeRecordFragment$20$1(TeleConfHomeRecordFragment$20 $outer) {
        this.outer = $outer;
    }

    // Newest records first
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        TeleConfRecordObject lhs = (TeleConfRecordObject) obj;
        TeleConfRecordObject rhs = (TeleConfRecordObject) obj2;
        // With begin times 200 and 100, this gives -1, so 200 sorts ahead; equal times give 0.
        // Records with a null recordItem are not handled.
        return lhs.recordItem.beginTime > rhs.recordItem.beginTime ? -1 : lhs.recordItem.beginTime == rhs.recordItem.beginTime ? 0 : 1;
    }
}
