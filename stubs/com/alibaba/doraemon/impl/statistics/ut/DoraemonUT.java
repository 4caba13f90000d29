// Stand-in for the app framework Doraemon's user-tracking helper: page and click events, kept by the statistics artifact.
package com.alibaba.doraemon.impl.statistics.ut;

import android.os.Bundle;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.Map;

public class DoraemonUT {

    private static void record(String kind, Object... values) {
        Statistics statistics = (Statistics) Doraemon.getArtifact(Doraemon.ARTIFACT_STATISTICS);
        if (statistics != null) {
            statistics.record(kind, values);
        }
    }

    /** A click on {@code view} named {@code name}, with properties and its spm code. */
    /** A click: the first argument is the clicked view or the page's name (both only identify the source). */
    public static void uploadClickProps(Object view, String name, Map<String, String> properties, String spm) {
        record("utClick", name, properties, spm);
    }

    public static void uploadClickPropsWithSpmD(View view, String name, Map<String, String> properties, String spmD) {
        record("utClick", name, properties, spmD);
    }

    public static void customEvent(Object page, String event, Map<String, String> properties) {
        record("utCustom", page == null ? null : page.getClass().getSimpleName(), event, properties);
    }

    public static void trackPageEnter(Object page, String pageName, Bundle extras) {
        trackPageEnter(page, pageName, extras, false);
    }

    public static void trackPageEnter(Object page, String pageName, Bundle extras, boolean fragment) {
        record("utPageEnter", pageName, fragment);
    }

    public static void updatePageSpmCnt(Object page, String spmCnt, Map<String, String> args) {
        record("utPageSpm", page == null ? null : page.getClass().getSimpleName(), spmCnt, args);
    }
}
