// Stand-in for the IM SDK's PushModel: a sync push (its header and its package).
package com.alibaba.wukong.auth;

public class PushModel {
    /** The kind of the push: 0 normal, 1 too long, 2 too long again; and whether more follows. */
    public static class Header {
        public Integer objectType;
        public Boolean reconnect;
        public Boolean hasMore;
    }

    public Header header;
    public PushPackageModel packageModel;
}
