package unnamed;

import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;

/** Opens a space file in the online editor. */
public final class OnlineEditOpener {
    public void open(Context context, DentryModel dentry) {
        AccountUtils.open(context, dentry.getSpaceId(), dentry.getServerId(), dentry.getName(), dentry.getExtension(),
                true, false, null);
    }
}
