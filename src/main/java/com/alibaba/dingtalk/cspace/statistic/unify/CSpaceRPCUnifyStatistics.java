package com.alibaba.dingtalk.cspace.statistic.unify;

public class CSpaceRPCUnifyStatistics {

    public static String a() {
        return null;
    }

    public static Object getInstance() {
        return null;
    }
}
