// Stand-in for the web container's H5Param: the page parameters' value types.
package com.alipay.mobile.h5container.api;

public final class H5Param {

    private H5Param() {
    }

    /** What the title bar's option button shows. */
    public enum OptionType {
        ICON, TEXT, MENU, NONE
    }
}
