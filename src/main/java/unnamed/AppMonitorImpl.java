/*
 * Implements AppMonitor by logging only: every counter or alarm commit becomes one LogUtil.info
 * call tagged "DDDXAppMonitorImpl", whose array starts with an event label and then holds the
 * call's arguments in order, with the counter value boxed as Double.
 */
package unnamed;

public final class AppMonitorImpl implements AppMonitor {
    @Override
    public final void commitCounter(String module, String point, String arg, double value) {
        LogUtil.info("DDDXAppMonitorImpl", new Object[]{"counter_commit", module, point, arg, (Double) value});
    }

    @Override
    public final void commitAlarmSuccess(String module, String point, String arg) {
        LogUtil.info("DDDXAppMonitorImpl", new Object[]{"alarm_commitSuccess", module, point, arg});
    }

    @Override
    public final void commitAlarmFail(String module, String point, String arg, String errorCode, String errorMessage) {
        LogUtil.info("DDDXAppMonitorImpl", new Object[]{"alarm_commitFail", module, point, arg, errorCode, errorMessage});
    }
}
