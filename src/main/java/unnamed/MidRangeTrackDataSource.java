/*
 * Track data source covering biz_type values from 2 up to but not including 31001, turning each
 * stored entry into an IconTrackModel and passing null entries through as null.
 */
package unnamed;

import com.pnf.dex2jar6;

public final class MidRangeTrackDataSource extends BaseTrackDataSource {
    @Override
    protected final TrackModel toModel(TrackTaskEntry entry) {
        if (entry == null) {
            return null;
        }
        IconTrackModel model = new IconTrackModel();
        model.copyFromEntry(entry);
        return model;
    }

    @Override
    protected final String getBizTypeWhere() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        return AppStringUtils.concat("(", TrackTaskEntry.COLUMN_BIZ_TYPE, " >= ", "2", " AND  ", TrackTaskEntry.COLUMN_BIZ_TYPE, "<", "31001", ")");
    }
}
