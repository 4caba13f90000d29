package unnamed;

/** Where the template engine reports its counts and its alarms (a success or a failure with its code and text). */
public interface AppMonitor {
    void commitCounter(String module, String point, String arg, double value);

    void commitAlarmSuccess(String module, String point, String arg);

    void commitAlarmFail(String module, String point, String arg, String errorCode, String errorMessage);
}
