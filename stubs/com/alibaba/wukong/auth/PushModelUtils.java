// Stand-in for the IM SDK's PushModelUtils: reads a sync push's header and package.
package com.alibaba.wukong.auth;

public final class PushModelUtils {
    private PushModelUtils() {
    }

    public static int getType(PushModel model) {
        return model == null || model.header == null || model.header.objectType == null ? 0 : model.header.objectType;
    }

    public static boolean isReconnect(PushModel model) {
        return model != null && model.header != null && Boolean.TRUE.equals(model.header.reconnect);
    }

    public static boolean hasMore(PushModel model) {
        return model != null && model.header != null && Boolean.TRUE.equals(model.header.hasMore);
    }

    /** How many items the push's package holds. */
    public static int getSize(PushModel model) {
        return model == null || model.packageModel == null || model.packageModel.data == null ? 0 : model.packageModel.data.size();
    }
}
