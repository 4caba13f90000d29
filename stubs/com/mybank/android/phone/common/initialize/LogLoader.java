// Stand-in for the bank SDK's LogLoader: the last start-up task; the SDK logs to Android's log, which needs no setup.
package com.mybank.android.phone.common.initialize;

import android.content.Context;

public class LogLoader implements Runnable {

    public LogLoader(Context context) {
    }

    @Override
    public void run() {
    }
}
