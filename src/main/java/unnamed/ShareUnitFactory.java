/*
 * Builds a new list of share units for a context and share type, in a fixed order: the in-app
 * friend unit first unless the type excludes it, then the outside targets. A null context or type,
 * kNoShare and kShareStyleCustom all give an empty list. The units keyed to wx_appid, qq_appid and
 * sina_appid are added only when that string resource is non-empty. SMS, open-in-browser and the
 * system share unit are added for every type that gets past kJust2DD.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.dingtalk.share.share.DingDingFriendShareUnit;
import com.alibaba.dingtalk.share.share.OpenInBrowserUnit;
import com.alibaba.dingtalk.share.share.QQFriendShareUnit;
import com.alibaba.dingtalk.share.share.SinaWeiboShareUnit;
import com.alibaba.dingtalk.share.share.SmsShareUnit;
import com.alibaba.dingtalk.share.share.SystemShareUnit;
import com.alibaba.dingtalk.share.share.WeixinFriendShareUnit;
import com.alibaba.dingtalk.share.share.WeixinGroupShareUnit;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * The targets of a share sheet by its share type: the app's own conversations only (kJust2DD),
 * the outside apps only (kShareAppExceptDD), both (kAllShareType), or none.
 */
public final class ShareUnitFactory {

    private ShareUnitFactory() {
    }

    public static List<BaseShareUnit> createShareUnits(Context context, ShareReverseInterface.ShareType type) {
        List<BaseShareUnit> units = new ArrayList<>();
        if (context == null || type == null || type == ShareReverseInterface.ShareType.kNoShare
                || type == ShareReverseInterface.ShareType.kShareStyleCustom) {
            return units;
        }
        // Every remaining type except kShareAppExceptDD gets the in-app unit; kAllShareType, for
        // example, gets it and then goes on to the outside units.
        if (type != ShareReverseInterface.ShareType.kShareAppExceptDD) {
            units.add(new DingDingFriendShareUnit(context));
        }
        // kJust2DD ends with the single in-app unit.
        if (type == ShareReverseInterface.ShareType.kJust2DD) {
            return units;
        }
        // An empty id leaves that app's units out of the sheet; the two wx units are added or
        // skipped together.
        if (!TextUtils.isEmpty(context.getString(R.string.wx_appid))) {
            units.add(new WeixinFriendShareUnit(context));
            units.add(new WeixinGroupShareUnit(context));
        }
        if (!TextUtils.isEmpty(context.getString(R.string.qq_appid))) {
            units.add(new QQFriendShareUnit(context));
        }
        if (!TextUtils.isEmpty(context.getString(R.string.sina_appid))) {
            units.add(new SinaWeiboShareUnit(context));
        }
        units.add(new SmsShareUnit(context));
        units.add(new OpenInBrowserUnit(context));
        units.add(new SystemShareUnit(context, context.getString(R.string.share_unit_system)));
        return units;
    }
}
