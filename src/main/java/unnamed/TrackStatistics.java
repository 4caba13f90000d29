/*
 * Records whether a clicked track item got a response, as the track/click_check statistic.
 * biz_type is the dimension and has_response is a measure of 1.0 or 0.0. The metric is registered
 * once per process before the first commit.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * 性能数据服务
 *
 */
public final class TrackStatistics {
    private static boolean registered = false;

    // 注册性能打点
    private static synchronized void registerClickCheckMetric() {
        // The flag is read and set under the class lock, so concurrent first commits register only
        // once.
        if (!registered) {
            final Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            // dimension set
            DimensionSet s1 = DimensionSet.create();
            s1.addDimension("biz_type");
            // measure set
            MeasureSet s2 = MeasureSet.create();
            s2.addMeasure("has_response");
            // monitor point
            statistics.register("track", "click_check", s1, s2, true);
            // 注册完成
            registered = true;
        }
    }

    /**
     * A null model records nothing. Registration is called before every commit but acts only the
     * first time.
     */
    public static void commitClickCheck(TrackModel model, boolean hasResponse) {
        if (model != null) {
            // 注册打点
            registerClickCheckMetric();
            final Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            // dimension value set
            DimensionValueSet v1 = DimensionValueSet.create();
            v1.setValue("biz_type", String.valueOf(model.bizType));
            // measure value set
            MeasureValueSet v2 = MeasureValueSet.create();
            v2.setValue("has_response", MeasureValue.create(hasResponse ? 1.0 : 0.0));
            // dispatch commit
            statistics.commit("track", "click_check", v1, v2);
        }
    }
}
