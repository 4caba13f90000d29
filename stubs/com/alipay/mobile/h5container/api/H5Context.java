// Stand-in for the web container's H5Context: the Android context a page runs in.
package com.alipay.mobile.h5container.api;

import android.app.Activity;
import android.content.Context;

public class H5Context {

    private final Context context;

    public H5Context(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }
}
