/*
 * Condenses a PushModel into three flags and a size so it can be logged; a null model gives all
 * false and a size of 0.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.auth.PushModel;
import com.alibaba.wukong.auth.PushModelUtils;

// summary of a sync push model
public class SyncPushObject {
    public boolean isTooLong2;
    public boolean isReconnect;
    public boolean hasMore;
    public int size;

    public static SyncPushObject fromModel(PushModel model) {
        final SyncPushObject object = new SyncPushObject();

        if (model != null) {
            // Object type 2 marks TooLong2, the same value SyncService treats as
            // TYPE_TOO_LONG_TWO.
            object.isTooLong2 = PushModelUtils.getType(model) == 2;
            object.isReconnect = PushModelUtils.isReconnect(model);
            object.hasMore = PushModelUtils.hasMore(model);
            object.size = PushModelUtils.getSize(model);
        }

        return object;
    }

    @Override
    public String toString() {
        // Prints the four fields in braces, e.g. {isTooLong2=false, isReconnect=true,
        // hasMore=false, size=3}.
        return "{isTooLong2=" + isTooLong2 +
                ", isReconnect=" + isReconnect +
                ", hasMore=" + hasMore +
                ", size=" + size + "}";
    }
}
