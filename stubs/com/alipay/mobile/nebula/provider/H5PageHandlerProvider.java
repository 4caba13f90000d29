// Stand-in for the web container's H5PageHandlerProvider: the host may take over a page's exit.
package com.alipay.mobile.nebula.provider;

import android.app.Activity;

public interface H5PageHandlerProvider {

    /** Whether the host handled the exit of the page. */
    boolean handlerPageExit(Object page, Activity activity);
}
