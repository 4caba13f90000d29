/*
 * Picks the UrlInfo with the smallest level from a list, or null when there is none.
 */
package unnamed;

import com.taobao.taolive.sdk.model.common.UrlInfo;

import java.util.ArrayList;

public final class UrlInfoSelector {
    /**
     * 选择 level 最低的地址
     */
    public static UrlInfo selectLowestLevel(ArrayList<UrlInfo> urlInfos) {
        if (urlInfos == null || urlInfos.size() == 0) {
            return null;
        }

        UrlInfo selectUrlInfo = null;

        for (UrlInfo urlInfo : urlInfos) {
            if (urlInfo == null) {
                continue;
            }

            // Strict less-than keeps the earliest entry on ties, and null entries are skipped.
            // Levels 2, 0, 0 yield the first level-0 item, and a list holding only nulls yields
            // null.
            if (selectUrlInfo == null || urlInfo.level < selectUrlInfo.level) {
                selectUrlInfo = urlInfo;
            }
        }

        return selectUrlInfo;
    }
}
