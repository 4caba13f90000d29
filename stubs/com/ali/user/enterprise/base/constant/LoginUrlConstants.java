// Stand-in for the enterprise sign-in SDK's LoginUrlConstants: the patterns (";"-separated) of its sign-in and
// sign-out pages; its server can't be had, so there are none.
package com.ali.user.enterprise.base.constant;

public final class LoginUrlConstants {

    private LoginUrlConstants() {
    }

    public static String getLoginUrls() {
        return "";
    }

    public static String getLogoutUrls() {
        return "";
    }
}
