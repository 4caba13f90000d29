package com.alibaba.lightapp.runtime.fastcheckin.core;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/** The fast check-in feature switches, read from the remote settings. */
public enum FCSwitchManager {
    INSTANCE;

    /** Whether the alarm clock checks that the remind's conversation still exists before opening it. */
    public boolean isAlarmClockCheckLogicOptEnable() {
        MainModuleInterface settings = MainModuleInterface.getInstance();
        return settings != null && settings.getBoolean("swork", "alarm_clock_check_logic_opt", true);
    }
}
