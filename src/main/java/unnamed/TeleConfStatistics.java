/*
 * Reports an alert metric for each incoming call, recording whether the app was in the foreground
 * and whether an XPN alert was seen near the call time. The private constructor runs once through
 * InstanceHolder and registers the tele_conf/tele_alert point with three dimensions and two
 * measures. reportAlert then fills in values under the same names. The names are built by
 * dimensionName and measureName, so registration and reporting use identical strings.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class TeleConfStatistics {

    private TeleConfStatistics() {
        // If the STATISTICS artifact is unavailable, registration is skipped, but reportAlert
        // still commits through CallbackProxyFactory.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(dimensionName("biz"));
            dimensionSet.addDimension(dimensionName("foreground"));
            dimensionSet.addDimension(dimensionName("xpn_alert"));

            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure(measureName("foreground"));
            measureSet.addMeasure(measureName("xpn_alert"));

            statistics.register("tele_conf", "tele_alert", dimensionSet, measureSet);
        }
    }

    public final void reportAlert(String biz) {
        // True when any recorded alert start lies within 35 seconds either side of now.
        boolean xpnAlert = XpnAlertManager.getInstance().isAlertedRecently(AppUtils.now());
        boolean foreground = !RecordParams.isInBackground();

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue(dimensionName("biz"), biz);
        // Each flag is sent twice: as a "1"/"0" dimension string and as a 1/0 measure. For
        // example, foreground gives dimension_foreground="1" and measure_foreground=1.
        dimensionValueSet.setValue(dimensionName("xpn_alert"), flagValue(xpnAlert));
        dimensionValueSet.setValue(dimensionName("foreground"), flagValue(foreground));

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue(measureName("xpn_alert"), xpnAlert ? 1 : 0);
        measureValueSet.setValue(measureName("foreground"), foreground ? 1 : 0);

        CallbackProxyFactory.getInstance().commit("tele_conf", "tele_alert", dimensionValueSet,
            measureValueSet);
    }

    private static String flagValue(boolean flag) {
        return flag ? "1" : "0";
    }

    private static String dimensionName(String identity) {
        return "dimension_" + identity;
    }

    private static String measureName(String identity) {
        return "measure_" + identity;
    }

    static final class InstanceHolder {
        /**
         * The instance is created when the holder class is first accessed, so registration runs
         * once per class loader.
         */
        static final TeleConfStatistics INSTANCE = new TeleConfStatistics();

        private InstanceHolder() {
        }
    }
}
