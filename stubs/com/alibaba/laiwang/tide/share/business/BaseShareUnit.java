// Stand-in for the share kit's BaseShareUnit: one place to share to (a friend, the work circle, another app).
package com.alibaba.laiwang.tide.share.business;

public abstract class BaseShareUnit {
    public abstract void share(ShareInfo info);
}
