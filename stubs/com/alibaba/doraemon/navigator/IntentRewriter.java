// Stand-in for the app framework Doraemon's hook that fills or changes a navigation's intent.
package com.alibaba.doraemon.navigator;

import android.content.Intent;

public interface IntentRewriter {

    /** Returns the intent to start (the given one, changed, or another); null cancels the navigation. */
    Intent onIntentRewrite(Intent intent);
}
