package unnamed;

import android.database.Cursor;

import com.alibaba.bee.impl.table.BaseTableEntry;

/** Fills a table entry's column fields from the cursor's current row. */
public final class CursorBinder {
    private CursorBinder() {
    }

    public static void bind(Cursor cursor, Object entry) {
        ((BaseTableEntry) entry).fillWithCursor(cursor);
    }
}
