// Stand-in for the enterprise sign-in SDK's DefaultAppProvider: what the app tells the SDK about itself.
package com.ali.user.enterprise.base.provider;

import android.content.Context;

public class DefaultAppProvider {

    private Context context;
    private int envType;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setEnvType(int envType) {
        this.envType = envType;
    }

    public String getAppkey() {
        return "";
    }

    public int getSite() {
        return 0;
    }
}
