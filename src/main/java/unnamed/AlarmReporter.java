/*
 * Forwards info reports and alarms from the interfaces it implements to static helpers. reportInfo
 * hands its dimension map and measure to StatsReporter.report with the fixed first argument 3500.
 * alarm and alarmMonitor both call AlarmLogger.alarm, and coreAlarm calls AlarmLogger.coreAlarm.
 */
package unnamed;

import com.alibaba.alimei.restfulapi.robot.IARFRobot;

import java.util.Map;

public final class AlarmReporter implements AlarmSink, MonitorAlarmSink, IARFRobot {

    @Override
    public void reportInfo(Map<String, String> dimension, String measure) {
        StatsReporter.report(3500, dimension, measure);
    }

    @Override
    public void alarmMonitor(String domain, String monitorPointer, String errCode, String errMsg) {
        // Goes to the same AlarmLogger.alarm as alarm, so alarms from both interfaces end up in
        // one place.
        AlarmLogger.alarm(domain, monitorPointer, errCode, errMsg);
    }

    @Override
    public void alarm(String domain, String monitorPointer, String errCode, String errMsg) {
        AlarmLogger.alarm(domain, monitorPointer, errCode, errMsg);
    }

    @Override
    public void coreAlarm(String domain, String monitorPointer, String errCode, String errMsg) {
        AlarmLogger.coreAlarm(domain, monitorPointer, errCode, errMsg);
    }
}
