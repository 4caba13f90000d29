/*
 * Wraps the monitoring library's register and commit calls in one shared instance. A caller
 * registers a monitor point with its dimension and measure sets, then commits dimension and
 * measure values under the same module and point names.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/** The app's door to the monitoring library: registers monitor points and commits their records. */
public final class StatMonitor {
    private static final StatMonitor INSTANCE = new StatMonitor();

    private StatMonitor() {
    }

    public static StatMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * The library's register takes measures before dimensions, the reverse of this method's order,
     * so the two are swapped here.
     */
    public void register(String module, String point, DimensionSet dimensions, MeasureSet measures, boolean commitDetail) {
        AppMonitor.register(module, point, measures, dimensions, commitDetail);
    }

    public void commit(String module, String point, DimensionValueSet dimensionValues, MeasureValueSet measureValues) {
        AppMonitor.Stat.commit(module, point, dimensionValues, measureValues);
    }
}
