/*
 * Row type for the tb_track_task table, with annotations describing each column, plus converters
 * between it and TrackModel, query cursors and ContentValues. fromModel copies a model's fields
 * and stores its extras as JSON, or null when there are none. toContentValues turns an entry into
 * the values written on insert, and fromCursor reads a row back by column position. biz_type and
 * biz_key together form the unique index, and that pair is also the key used to delete a row.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;
import com.alibaba.bee.impl.table.TableEntry;

@DBTable(name = "tb_track_task")
public class TrackTaskEntry implements TableEntry {
    static final String COLUMN_BIZ_ID = "biz_id";
    static final String COLUMN_BIZ_KEY = "biz_key";
    static final String COLUMN_BIZ_TYPE = "biz_type";
    static final String COLUMN_EXTRA = "biz_ext";
    static final String COLUMN_ICON = "icon";
    static final String COLUMN_IS_DELETE = "is_delete";
    static final String COLUMN_LINK = "link";
    static final String COLUMN_PUSH_TIME = "push_time";
    static final String COLUMN_TITLE = "title";
    static final String COLUMN_VERSION = "version";
    static final String TABLE_NAME = "tb_track_task";
    /**
     * The order matters because fromCursor reads columns by index in exactly this order, so
     * biz_type must stay first, push_time seventh and biz_ext eighth.
     */
    static final String[] ALL_COLUMNS = {"biz_type", COLUMN_BIZ_KEY, COLUMN_BIZ_ID, "icon", "title", "link", "push_time", "biz_ext", "is_delete", "version"};
    @DBColumn(name = "biz_ext", sort = 8)
    public String bizExt;
    @DBColumn(name = "biz_id", sort = 3)
    public String bizId;
    /**
     * Defaults to empty rather than null, matching its non-null column.
     */
    @DBColumn(name = "biz_key", nullable = false, sort = 2, uniqueIndexName = "idx_track_key:2")
    public String bizKey = "";
    @DBColumn(name = "biz_type", nullable = false, sort = 1, uniqueIndexName = "idx_track_key:1")
    public int bizType;
    @DBColumn(name = "icon", sort = 4)
    public String icon;
    @DBColumn(name = "is_delete", sort = 9)
    public boolean isDelete;
    @DBColumn(name = "link", sort = 6)
    public String link;
    @DBColumn(name = "push_time", sort = 7)
    public long pushTime;
    @DBColumn(name = "title", sort = 5)
    public String title;
    @DBColumn(name = "version", sort = 10)
    public String version;

    static TrackTaskEntry fromModel(TrackModel model) {
        TrackTaskEntry entry = null;
        if (model != null) {
            entry = new TrackTaskEntry();
            entry.bizType = model.bizType;
            entry.bizKey = model.bizKey;
            entry.bizId = model.bizId;
            entry.icon = model.icon;
            entry.title = model.title;
            entry.link = model.link;
            entry.pushTime = model.pushTime;
            // Empty extras are stored as null, not as an empty JSON object.
            entry.bizExt = (model.extras == null || model.extras.isEmpty()) ? null : JsonUtils.toJson(model.extras);
        }
        return entry;
    }

    /**
     * Reads only the first eight columns, so is_delete and version keep their defaults of false
     * and null.
     */
    static TrackTaskEntry fromCursor(Cursor cursor) {
        TrackTaskEntry entry = null;
        if (cursor != null) {
            entry = new TrackTaskEntry();
            entry.bizType = cursor.getInt(0);
            entry.bizKey = cursor.getString(1);
            entry.bizId = cursor.getString(2);
            entry.icon = cursor.getString(3);
            entry.title = cursor.getString(4);
            entry.link = cursor.getString(5);
            entry.pushTime = cursor.getLong(6);
            entry.bizExt = cursor.getString(7);
        }
        return entry;
    }

    /**
     * Puts eight columns, and is_delete and version are not included.
     */
    static ContentValues toContentValues(TrackTaskEntry entry) {
        if (entry == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("biz_type", Integer.valueOf(entry.bizType));
        contentValues.put(COLUMN_BIZ_KEY, entry.bizKey);
        contentValues.put(COLUMN_BIZ_ID, entry.bizId);
        contentValues.put("icon", entry.icon);
        contentValues.put("title", entry.title);
        contentValues.put("link", entry.link);
        contentValues.put("push_time", Long.valueOf(entry.pushTime));
        contentValues.put(COLUMN_EXTRA, entry.bizExt);
        return contentValues;
    }
}
