package unnamed;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.ShareInfo;


/** Shares to QQ Zone: the content goes to the QQ Zone app. */
public class QQZoneShareUnit extends BaseShareUnitImpl {
    static final String PACKAGE = "com.qzone";

    public QQZoneShareUnit(Context context, String title, ShareCallback listener) {
        super(context, title, listener);
    }

    @Override
    protected void doShare(ShareInfo info) {
        sendTo(PACKAGE, info);
    }
}
