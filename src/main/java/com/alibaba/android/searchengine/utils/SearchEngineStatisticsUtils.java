/*
 * Registers two duration monitors under one shared monitor point when the class loads, one for
 * search indexing and one for table work, and exposes start and end calls that time each of them.
 * It also reads a SQLite log level from a cloud setting into a static field and writes formatted
 * log lines through the shared logger. To time a step, call measureIndex or measureTable with
 * Start and then with End on the same point, so that both calls use the same point and cost
 * measure.
 */
package com.alibaba.android.searchengine.utils;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import unnamed.Logger4;
import unnamed.NumberUtils;

public final class SearchEngineStatisticsUtils {
    private static final String MONITOR_POINT = "SearchEngine";
    private static final String INDEX_MONITOR = "search_index";
    private static final String TABLE_MONITOR = "search_table";
    private static final String COST = "cost";
    /**
     * Fetched once at class load; the static block below and every timing call use this instance.
     */
    private static Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");

    static {
        // Each monitor gets its own measure set holding one cost measure limited to 1 to 10000.
        // The same measure name is used for both, so the start and end calls refer to it by name.
        MeasureSet measureSet = MeasureSet.create();
        Measure measure = new Measure(COST);
        measure.setRange(1.0D, 10000.0D);
        measureSet.addMeasure(measure);
        statistics.register(MONITOR_POINT, INDEX_MONITOR, measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(COST);
        measure.setRange(1.0D, 10000.0D);
        measureSet.addMeasure(measure);
        statistics.register(MONITOR_POINT, TABLE_MONITOR, measureSet);
    }

    public static boolean debugLogEnabled = true;
    /**
     * Holds the level that loadLogLevel accepts, from -1 to 2. It stays 2 until a valid cloud
     * value arrives.
     */
    public static int sqliteLogLevel = 2;

    /**
     * 从配置读取数据库日志Level
     */
    public static void loadLogLevel() {
        final CloudSetting setting = IMEngine.getIMService(CloudSettingService.class).getCloudSetting("dt_function", "cloud_setting_search_sqlite3_log_level");
        if (setting == null) {
            return;
        }
        final String level = setting.getValue();
        if (TextUtils.isEmpty(level)) {
            return;
        }
        // Parsed with 0 as the fallback value. A setting such as "5" parses but fails the range
        // check below, so the old level is kept.
        final int levelInt = NumberUtils.toInt(level, 0);
        if (levelInt >= -1 && levelInt <= 2) {
            sqliteLogLevel = levelInt;
        }
    }

    public static void measureIndex(final MeasureType measureType) {
        recordDuration(INDEX_MONITOR, measureType);
    }

    public static void measureTable(final MeasureType measureType) {
        recordDuration(TABLE_MONITOR, measureType);
    }

    /**
     * Start and End map to the start and end duration calls on the given point; any other value,
     * including null, records nothing.
     */
    private static void recordDuration(final String pointName, final MeasureType measureType) {
        if (measureType == MeasureType.Start) {
            statistics.startDurationStatistics(MONITOR_POINT, pointName, COST);
        } else if (measureType == MeasureType.End) {
            statistics.endDurationStatistics(MONITOR_POINT, pointName, COST);
        }
    }

    /**
     * 打印日志；调试模式下还会格式化一次日志内容，但结果不会被使用
     */
    public static void logDebug(String format, Object... args) {
        logMessage(format, args);
        boolean debug = debugLogEnabled;
        if (debug && Doraemon.getRunningMode() == Doraemon.MODE_DEBUG && !TextUtils.isEmpty(format)) {
            String.format(format, args);
        }
    }

    /**
     * 打印日志
     *
     * @param format : 日志内容
     */
    public static void logMessage(String format, Object... args) {
        if (TextUtils.isEmpty(format)) {
            return;
        }
        // The format is known to be non-empty here. A placeholder without a matching argument
        // makes String.format throw instead of logging.
        String message = String.format(format, args);
        Logger4.log(MONITOR_POINT, MONITOR_POINT, message);
    }

    public enum MeasureType {
        Start,
        End,
    }
}
