// Stand-in for the database library's BaseTableEntry: the base of table entry classes.
package com.alibaba.bee.impl.table;

import com.alibaba.bee.DatabaseUtils;

public class BaseTableEntry implements TableEntry {

    /** The column names of the entry class, in column order. */
    public static String[] getColumnNames(Class<?> entryClass) {
        return DatabaseUtils.getColumnNames(entryClass);
    }
}
