package unnamed;

/**
 * Monitor that only writes each counter or alarm commit to the log, tagged with the kind of
 * commit.
 */
public final class AppMonitorImpl implements AppMonitor {
    @Override
    public final void commitCounter(String arg, String arg2, String arg3, double arg4) {
        LogUtil.info("DDDXAppMonitorImpl", new Object[]{"counter_commit", arg, arg2, arg3, (Double) arg4});
    }

    @Override
    public final void commitAlarmSuccess(String arg, String arg2, String arg3) {
        LogUtil.info("DDDXAppMonitorImpl", new Object[]{"alarm_commitSuccess", arg, arg2, arg3});
    }

    @Override
    public final void commitAlarmFail(String arg, String arg2, String arg3, String arg4, String arg5) {
        LogUtil.info("DDDXAppMonitorImpl", new Object[]{"alarm_commitFail", arg, arg2, arg3, arg4, arg5});
    }
}
