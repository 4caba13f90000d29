package unnamed;

/** Takes the alarms that a monitor point raises. */
public interface MonitorAlarmSink {

    void alarmMonitor(String domain, String monitorPointer, String errCode, String errMsg);
}
