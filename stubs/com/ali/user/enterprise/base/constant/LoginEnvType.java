// Stand-in for the enterprise sign-in SDK's LoginEnvType: which server environment the SDK signs in against.
package com.ali.user.enterprise.base.constant;

public enum LoginEnvType {
    ONLINE(0), PRE(1), DAILY(2);

    private final int sdkEnvType;

    LoginEnvType(int sdkEnvType) {
        this.sdkEnvType = sdkEnvType;
    }

    public int getSdkEnvType() {
        return sdkEnvType;
    }
}
