/*
 * Robolectric test of how SearchEngineStatisticsUtils.loadLogLevel copies the SQLite log level
 * from a cloud setting into the static sqliteLogLevel; levelAfter writes the setting, reloads it
 * and returns the field.
 */
package com.alibaba.android.searchengine.utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchEngineStatisticsUtilsTest {

    private static int levelAfter(String value) {
        IMEngine.getIMService(CloudSettingService.class).updateSetting("dt_function",
                "cloud_setting_search_sqlite3_log_level", value, CloudSetting.EffectScopeType.ALL, null);
        SearchEngineStatisticsUtils.loadLogLevel();
        return SearchEngineStatisticsUtils.sqliteLogLevel;
    }

    @Test
    public void logLevelComesFromTheCloudSettingWithinItsRange() {
        // Starting from 2 shows that each load replaced the field. "-1" is kept, "5" gives -1, and
        // a non-number or an empty string gives 0.
        SearchEngineStatisticsUtils.sqliteLogLevel = 2;
        assertEquals(-1, levelAfter("-1"));
        assertEquals(-1, levelAfter("5"));
        assertEquals(0, levelAfter("verbose"));
        assertEquals(0, levelAfter(""));
    }
}
