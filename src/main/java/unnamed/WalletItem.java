/*
 * Turns wallet entries, ads and section titles into one row type whose type field tells a list
 * what each row is: 0 for an entry, 1 for an ad, 2 for a title. Each factory copies only the
 * fields its source provides and leaves the rest null or false.
 */
package unnamed;

import com.alibaba.android.dingtalk.redpackets.models.DingWalletAdsObject;
import com.alibaba.android.dingtalk.redpackets.models.DingWalletEntryObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 钱包页面用 用来处理返回而来的列表信息
 *
 */
public final class WalletItem {
    /**
     * 广告信息
     */
    private static final int TYPE_AD = 1;
    /**
     * 每一条钱包入口信息
     */
    private static final int TYPE_ITEM = 0;
    /**
     * Section header row; only title is set.
     */
    private static final int TYPE_TITLE = 2;

    public String bizType;
    public String linkUrl;
    public String content;
    public String comment;
    public String title;
    /**
     * Only fromEntries sets this, and always to false; nothing here sets it true.
     */
    public boolean flagged;
    public int type;
    public String logoMediaId;

    /**
     * Never returns null. A null or empty input gives an empty list, and null entries are skipped,
     * so [a, null, b] gives two items; content stays null.
     */
    public static List<WalletItem> fromEntries(List<DingWalletEntryObject> entries) {
        List items = new ArrayList();
        if (entries != null && !entries.isEmpty()) {
            Iterator iterator = entries.iterator();

            while (iterator.hasNext()) {
                DingWalletEntryObject entry = (DingWalletEntryObject) iterator.next();
                if (entry != null) {
                    WalletItem item = new WalletItem();
                    item.type = TYPE_ITEM;
                    item.title = entry.title;
                    item.comment = entry.comment;
                    item.logoMediaId = entry.logoMediaId;
                    item.linkUrl = entry.linkUrl;
                    item.bizType = entry.bizType;
                    item.flagged = false;
                    items.add(item);
                }
            }
        }

        return items;
    }

    /**
     * 将钱包上面广告信息转换为对象列表
     *
     * @param ads
     * @return
     */
    public static List<WalletItem> fromAds(List<DingWalletAdsObject> ads) {
        // Follows the same rules as fromEntries, but ads carry content instead of comment and
        // bizType, which stay null.
        List<WalletItem> items = new ArrayList();
        if (ads != null && !ads.isEmpty()) {
            Iterator iterator = ads.iterator();

            while (iterator.hasNext()) {
                DingWalletAdsObject adsEntry = (DingWalletAdsObject) iterator.next();
                if (adsEntry != null) {
                    WalletItem item = new WalletItem();
                    item.type = TYPE_AD;
                    item.title = adsEntry.title;
                    item.content = adsEntry.content;
                    item.logoMediaId = adsEntry.logoMediaId;
                    item.linkUrl = adsEntry.linkUrl;
                    items.add(item);
                }
            }
        }

        return items;
    }

    /**
     * 创建标题条目
     *
     * @param key
     * @return
     */
    public static WalletItem ofTitle(String key) {
        // Not checked for null, so a null key gives a title row whose title is null.
        WalletItem item = new WalletItem();
        item.type = TYPE_TITLE;
        item.title = key;
        return item;
    }
}
