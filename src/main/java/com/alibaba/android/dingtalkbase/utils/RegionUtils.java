package com.alibaba.android.dingtalkbase.utils;

import android.app.Application;
import android.content.Context;

public class RegionUtils {

    public static Object loadRegion(Application application) {
        return null;
    }

    public static Object loadRegions(Context context) {
        return null;
    }

    public static Object parseRegions(Context context) {
        return null;
    }

    public static class Region {
    }
}
