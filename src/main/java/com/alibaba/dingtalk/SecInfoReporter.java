/*
 * Sends the given string to the UT analytics default tracker as a custom hit, stored in a property
 * that has the same name as the event.
 */
package com.alibaba.dingtalk;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class SecInfoReporter {
    public static void report(String secInfo) {
        {
            new StringBuilder("[+] start to send UT data: ").append(secInfo);
            UTHitBuilders.UTCustomHitBuilder hitBuilder = new UTHitBuilders.UTCustomHitBuilder("ut_dt_sec_info");
            // The concatenation turns a null secInfo into the text null.
            hitBuilder.setProperty("ut_dt_sec_info", "" + secInfo);
            UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
        }
    }
}
