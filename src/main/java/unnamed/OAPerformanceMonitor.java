/*
 * Reports how long OA data operations take to a Statistics artifact. Each public method names one
 * monitor point and calls reportCost. The first report registers all four points with the same
 * dimensions and measure, guarded by a static flag. Each report then commits one value set
 * carrying the cost both as a dimension string and as a measure, and in debug running mode it is
 * also logged.
 */
package unnamed;

import android.util.Log;

import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

/**
 * 性能埋点
 */
public final class OAPerformanceMonitor {

    /**
     * Fetched once when the class loads; every report goes through this instance.
     */
    private static Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
    /**
     * Becomes true after the first reportCost call registers the four monitor points.
     */
    private static boolean registered = false;

    /**
     * 从本地获取OA数据
     */
    public static void reportGetDataFromLocal(long costTime) {
        reportCost("getDataFromLocal", costTime);
    }

    /**
     * 本地存储OA数据
     */
    public static void reportSaveDataToLocal(long costTime) {
        reportCost("saveDataToLocal", costTime);
    }

    /**
     * 远程拉OA数据耗时
     */
    public static void reportFetchOAData(long costTime) {
        reportCost("fetchOAData", costTime);
    }

    /**
     * 按orgId远程拉OA数据耗时
     */
    public static void reportFetchOADataByOrgId(long costTime) {
        reportCost("fetchOAData_orgId", costTime);
    }

    private static void reportCost(String monitorPoint, long costTime) {
        if (!registered) {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("co");
            dimensionSet.addDimension("k_range");

            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure("c_v");

            // All four points are registered up front, so a new monitor point needs its own
            // register line here before its report method commits.
            statistics.register("oa", "getDataFromLocal", dimensionSet, measureSet, true);
            statistics.register("oa", "saveDataToLocal", dimensionSet, measureSet, true);
            statistics.register("oa", "fetchOAData", dimensionSet, measureSet, true);
            statistics.register("oa", "fetchOAData_orgId", dimensionSet, measureSet, true);

            registered = true;
        }

        DimensionValueSet dimensionValue = DimensionValueSet.create();
        dimensionValue.setValue("co", "main");
        // The cost also goes in as the k_range dimension string, so 125 becomes "125", alongside
        // the numeric c_v measure.
        dimensionValue.setValue("k_range", String.valueOf(costTime));
        // is_db is "1" or "0" from isDbMode at the moment of the report.
        dimensionValue.setValue("is_db", OAInterface.getInstance().isDbMode() ? "1" : "0");

        MeasureValueSet measureValue = MeasureValueSet.create();
        measureValue.setValue("c_v", MeasureValue.create(costTime));

        // 仅在调试模式下输出埋点详情
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            String monitorLog = AppStringUtils.concat(new String[]{"monitorPoint:", monitorPoint, buildMonitorDetail(dimensionValue, measureValue)});
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                Log.e("OALogUtil", monitorLog);
            }
        }
        statistics.commit("oa", monitorPoint, dimensionValue, measureValue);
    }

    /**
     * Flattens both value sets into key:value; pairs, such as co:main;k_range:125; followed by the
     * measure, in the maps' iteration order. Any exception yields an empty string.
     */
    private static String buildMonitorDetail(DimensionValueSet dimensionValueSet, MeasureValueSet measureValueSet) {
        String monitorDetail = "";
        try {
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();

            // 维度
            if (dimensionValueSet != null) {
                Map<String, String> map = dimensionValueSet.getMap();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (entry != null) {
                        sb.append(entry.getKey()).append(":").append(entry.getValue()).append(";");
                    }
                }
            }

            if (measureValueSet != null) {
                Map<String, MeasureValue> map = measureValueSet.getMap();
                for (Map.Entry<String, MeasureValue> entry : map.entrySet()) {
                    if (entry != null) {
                        MeasureValue value = entry.getValue();
                        // A null measure is printed as the text null.
                        sb.append(entry.getKey()).append(":").append(value == null ? "null" : String.valueOf(value.getValue())).append(";");
                    }
                }
            }

            monitorDetail = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return monitorDetail;
    }
}
