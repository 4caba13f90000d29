/*
 * Track data source limited to rows whose biz_type equals 1, turning each stored entry into a
 * ConversationTrackModel and passing null entries through as null.
 */
package unnamed;

import com.pnf.dex2jar6;

public final class FixedTypeTrackDataSource extends BaseTrackDataSource {
    @Override
    protected final TrackModel toModel(TrackTaskEntry entry) {
        if (entry == null) {
            return null;
        }
        ConversationTrackModel model = new ConversationTrackModel();
        model.copyFromEntry(entry);
        return model;
    }

    @Override
    protected final String getBizTypeWhere() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        return AppStringUtils.concat(TrackTaskEntry.COLUMN_BIZ_TYPE, " = ", "1");
    }
}
