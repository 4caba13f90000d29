/*
 * Sends a group's member count and a total time as one stat to a monitor under module im, through
 * one shared instance. Each call picks the v2 point for version 2 and the original point for any
 * other version. It registers that point the first time it is used, then commits the two values as
 * dimension strings with an empty measure set.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 群内成员状态上报
 */
public class MemberStatReporter {

    /**
     * Guards one-time registration of the original point: only the first commitStat call for it
     * that passes the input checks registers it.
     */
    private AtomicBoolean registered = new AtomicBoolean();

    /**
     * Guards one-time registration of the v2 point in the same way.
     */
    private AtomicBoolean registeredV2 = new AtomicBoolean();

    private static volatile MemberStatReporter instance;

    private MemberStatReporter() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null. The
     * volatile field makes the constructed instance visible to other threads.
     */
    public static MemberStatReporter getInstance() {
        if (instance == null) {
            synchronized (MemberStatReporter.class) {
                if (instance == null) {
                    instance = new MemberStatReporter();
                }
            }
        }
        return instance;
    }

    private static final String MONITOR_MODULE = "im";
    private static final String MONITOR_POINT_MEMBER = "conv_mem";
    private static final String MONITOR_POINT_MEMBER_V2 = "conv_mem_v2";

    /**
     * Every call is logged, including those then rejected because memCount or totalTime is zero or
     * negative. For example, version 3 goes to conv_mem, the same point as version 1.
     */
    public final void commitStat(int memCount, long totalTime, int version) {
        ChatLogger.log("MemberStat", "MemberStat commitStat, memCount=" + memCount + ", totalTime=" + totalTime + ", version=" + version);
        if (memCount <= 0 || totalTime <= 0) {
            return;
        }

        // Registration runs once per instance for each point, on the first call for that point.
        if ((version == 2 ? registeredV2 : registered).compareAndSet(false, true)) {
            DimensionSet dimensions = DimensionSet.create();
            dimensions.addDimension("memCount");
            dimensions.addDimension("totalTime");
            MeasureSet measures = MeasureSet.create();
            // This switch must pick the same point as the flag chosen above, or a point could be
            // committed without having been registered.
            switch (version) {
                case 2:
                    StatMonitor.getInstance().register(MONITOR_MODULE, MONITOR_POINT_MEMBER_V2, dimensions, measures, true);
                    break;
                default:
                    StatMonitor.getInstance().register(MONITOR_MODULE, MONITOR_POINT_MEMBER, dimensions, measures, true);
                    break;
            }
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("memCount", String.valueOf(memCount));
        dimensionValueSet.setValue("totalTime", String.valueOf(totalTime));
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        switch (version) {
            case 2:
                StatMonitor.getInstance().commit(MONITOR_MODULE, MONITOR_POINT_MEMBER_V2, dimensionValueSet, measureValueSet);
                break;
            default:
                StatMonitor.getInstance().commit(MONITOR_MODULE, MONITOR_POINT_MEMBER, dimensionValueSet, measureValueSet);
                break;
        }
    }

}
