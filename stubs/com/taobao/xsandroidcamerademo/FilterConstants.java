// Stand-in for the beauty library's pixel format constants.
package com.taobao.xsandroidcamerademo;

public final class FilterConstants {
    public static final int Format_RGBA = 1;
    public static final int Format_NV21 = 2;

    private FilterConstants() {
    }
}
