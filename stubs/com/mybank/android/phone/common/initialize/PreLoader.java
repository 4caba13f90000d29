// Stand-in for the bank SDK's PreLoader: the first start-up task; there is nothing to load before the services.
package com.mybank.android.phone.common.initialize;

import android.content.Context;

public class PreLoader implements Runnable {

    public PreLoader(Context context) {
    }

    @Override
    public void run() {
    }
}
