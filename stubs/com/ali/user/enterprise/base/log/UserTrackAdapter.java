// Stand-in for the enterprise sign-in SDK's UserTrackAdapter: its tracking events, sent through the user-tracking
// stand-in.
package com.ali.user.enterprise.base.log;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public final class UserTrackAdapter {

    private UserTrackAdapter() {
    }

    public static void sendUT(String event) {
        UTAnalytics.getInstance().getDefaultTracker().send(new UTHitBuilders.UTCustomHitBuilder(event).build());
    }
}
