/*
 * Orders TrackModel objects newest first by pushTime, placing nulls after every non-null model.
 */
package unnamed;

import java.util.Comparator;

/**
 * 比较两个TrackModel的先后
 */
public final class TrackPageComparator implements Comparator {
    public final static TrackPageComparator sInstance = new TrackPageComparator();

    @Override
    public final int compare(Object lhs, Object rhs) {
        TrackModel leftTrackModel = (TrackModel) lhs;
        TrackModel rightpageModel = (TrackModel) rhs;
        if (leftTrackModel == null && rightpageModel == null) {
            return 0;
        }
        if (leftTrackModel == null) {
            return 1;
        }
        if (rightpageModel == null) {
            return -1;
        }
        // Descending order: pushTime 200 against 100 returns -1, so the 200 model sorts first;
        // equal times tie at 0. Arguments that are not TrackModel fail the casts above.
        if (leftTrackModel.pushTime > rightpageModel.pushTime) {
            return -1;
        } else if (leftTrackModel.pushTime == rightpageModel.pushTime) {
            return 0;
        } else {
            return 1;
        }
    }
}
