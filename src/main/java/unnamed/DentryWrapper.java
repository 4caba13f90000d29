package unnamed;

import com.alibaba.dingtalk.cspace.model.CsDentry;

/** The entry behind a row of a folder list. */
public class DentryWrapper {
    public final CsDentry dentry;

    public DentryWrapper(CsDentry dentry) {
        this.dentry = dentry;
    }
}
