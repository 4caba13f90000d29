package unnamed;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.ShareInfo;


/** A share target of the caller's own: choosing it only tells the caller's listener, which does the sharing. */
public class CustomShareUnit extends BaseShareUnitImpl {

    public CustomShareUnit(Context context, ShareCallback listener) {
        super(context, null, listener);
    }

    public CustomShareUnit(Context context, ShareCallback listener, String title) {
        super(context, title, listener);
    }

    public CustomShareUnit(Context context, ShareCallback listener, String title, int picResId) {
        super(context, title, listener);
        this.iconResId = picResId;
    }

    @Override
    protected void doShare(ShareInfo info) {
        // The listener was told in share(): it does the work.
    }
}
