/*
 * Track data source for a biz_type range given at construction, with the start included and the
 * end excluded. It turns each stored entry into a MessageTrackModel and passes null entries
 * through as null.
 */
package unnamed;

import com.pnf.dex2jar6;

public final class RangeTrackDataSource extends BaseTrackDataSource {
    private int bizTypeRangeEnd;
    private int bizTypeRangeStart;

    @Override
    protected final TrackModel toModel(TrackTaskEntry entry) {
        if (entry == null) {
            return null;
        }
        MessageTrackModel model = new MessageTrackModel();
        model.copyFromEntry(entry);
        return model;
    }

    public RangeTrackDataSource(int bizTypeRangeStartIncluded, int bizTypeRangeEndExcluded) {
        this.bizTypeRangeStart = bizTypeRangeStartIncluded;
        this.bizTypeRangeEnd = bizTypeRangeEndExcluded;
    }

    @Override
    protected final String getBizTypeWhere() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // E.g. bounds 100 and 200 give "(biz_type >=100 AND  biz_type<200)".
        return AppStringUtils.concat("(", TrackTaskEntry.COLUMN_BIZ_TYPE, " >=", String.valueOf(this.bizTypeRangeStart), " AND  ", TrackTaskEntry.COLUMN_BIZ_TYPE, "<", String.valueOf(this.bizTypeRangeEnd), ")");
    }
}
