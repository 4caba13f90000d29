package com.alibaba.lightapp.runtime.monitor;

import java.util.Map;

import unnamed.Logger4;

/** The web runtime's alarms: a code, a level and its details go to the monitoring log. */
public final class AlarmManager {
    private static final AlarmManager INSTANCE = new AlarmManager();

    private AlarmManager() {
    }

    public static AlarmManager getInstance() {
        return INSTANCE;
    }

    public void warn(int code, int level, Map<String, String> details) {
        Logger4.log("lightapp", "AlarmManager", "alarm " + code + " level " + level + " " + details);
    }
}
