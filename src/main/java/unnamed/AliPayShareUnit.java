package unnamed;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

/** Shares to a friend (type 0) or the timeline of the payment app: the content goes to that app. */
public class AliPayShareUnit extends BaseShareUnitImpl {
    public static final int TYPE_FRIEND = 0;
    public static final int TYPE_TIMELINE = 1;

    public final int type;

    public AliPayShareUnit(Context context, int type) {
        this(context, type, context.getString(type == TYPE_TIMELINE ? R.string.share_unit_alipay_timeline : R.string.share_unit_alipay));
    }

    public AliPayShareUnit(Context context, int type, String title) {
        super(context, title, null);
        this.type = type;
    }

    @Override
    protected void doShare(ShareInfo info) {
        sendTo(AlipayApiHolder.PACKAGE, info);
    }
}
