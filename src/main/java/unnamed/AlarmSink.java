package unnamed;

/** Takes the alarms of a monitor point: ordinary ones, and those of the app's core. */
public interface AlarmSink {

    void alarm(String domain, String monitorPoint, String errorCode, String errorMsg);

    void coreAlarm(String domain, String monitorPoint, String errorCode, String errorMsg);
}
