package unnamed;

import com.alibaba.android.dingtalkim.imtools.aggregation.AggregationType;

public final class AggregationFactory {

    /**
     * create a aggregation based on type
     * @return a aggregation object, or null for other types
     */
    public static Aggregation createAggregation(AggregationType type) {
        // Only these three types produce an instance. Any other type returns null, so callers must
        // check, as initAggregations does.
        if (type == AggregationType.Shopping) {
            return new ShoppingAggregation();
        } else if (type == AggregationType.CampusStudent) {
            return new CampusStudentAggregation();
        } else if (type == AggregationType.CampusHr) {
            return new CampusHrAggregation();
        }
        return null;
    }

}
