/*
 * One row of the builder's lookup table: container type, business type and key, a URL or app id, a
 * title and an icon.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;

public final class TrackEntry {
    int containerType;
    int bizType;
    String bizKey;
    String[] keyParams;
    String url;
    String title;
    int iconRes;
    boolean useRawTitle;

    /**
     * Empty keys are ignored. For example, "&id&corpId" gives keyParams ["id","corpId"]; any other
     * key leaves keyParams null.
     */
    public final void setBizKey(String bizKey) {
        if (!TextUtils.isEmpty(bizKey)) {
            this.bizKey = bizKey;
            String[] bizKeys;
            keyParams = null;
            if (bizKey.startsWith("&")) {
                bizKeys = bizKey.split("&");
                if (bizKeys.length > 1) {
                    keyParams =  Arrays.copyOfRange(bizKeys, 1, bizKeys.length);
                }
            }
        }
    }
}
