package com.alibaba.android.dingtalkbase.utils;


import com.alibaba.android.dingtalkbase.utils.RegionUtils.Region;

import com.alibaba.android.dingtalkbase.utils.RegionUtils.Region;

import android.app.Application;
import android.content.Context;

public class RegionUtils {

    public static Object loadRegion(Application application) {
        return null;
    }

    public static Region loadRegions(Context context) {
        return null;
    }

    public static Object parseRegions(Context context) {
        return null;
    }

    public static class Region {
    public String code;
        public String displayName;
        public boolean key;
        public Object list;

        public void addSubsidiary(Region region) {
        }

        public boolean list() {
            return false;
        }
    }

    public static void a(Object object, String key) {
    }

    public static void getRegionName(Object object, String key) {
    }

    public static String getRegionKey(Object object, String key, String key2, String key3) {
        return key3;
    }

    public static RegionUtils.Region a(Context context) {
        return null;
    }
}
