// Stand-in for the database library's table description: an entry class's table name and columns, read from
// its annotations.
package com.alibaba.bee.impl.table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class TableInfo {

    private final String tableName;
    private final ColumnType[] columnTypes;

    public TableInfo(Class<?> entryClass) {
        DBTable table = entryClass.getAnnotation(DBTable.class);
        this.tableName = table != null ? table.name() : null;
        List<ColumnType> columns = new ArrayList<ColumnType>();
        for (Class<?> c = entryClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                DBColumn column = field.getAnnotation(DBColumn.class);
                if (column != null) {
                    columns.add(new ColumnType(field, column));
                }
            }
        }
        Collections.sort(columns, new Comparator<ColumnType>() {
            @Override
            public int compare(ColumnType a, ColumnType b) {
                return a.sort < b.sort ? -1 : (a.sort == b.sort ? 0 : 1);
            }
        });
        this.columnTypes = columns.toArray(new ColumnType[0]);
    }

    public String getTableName() {
        return tableName;
    }

    public ColumnType[] getColumnTypes() {
        return columnTypes;
    }

    /** The unique indexes: index name to its column names, in their positions. */
    public Map<String, List<String>> getUniqueIndexes() {
        Map<String, TreeMap<Integer, String>> indexes = new LinkedHashMap<String, TreeMap<Integer, String>>();
        for (ColumnType column : columnTypes) {
            String spec = column.uniqueIndexName;
            if (spec == null || spec.length() == 0) {
                continue;
            }
            int colon = spec.lastIndexOf(':');
            String index = colon < 0 ? spec : spec.substring(0, colon);
            int position = 0;
            if (colon >= 0) {
                try {
                    position = Integer.parseInt(spec.substring(colon + 1).trim());
                } catch (NumberFormatException ignored) {
                    // no position: after the others
                    position = Integer.MAX_VALUE;
                }
            }
            TreeMap<Integer, String> columns = indexes.get(index);
            if (columns == null) {
                columns = new TreeMap<Integer, String>();
                indexes.put(index, columns);
            }
            while (columns.containsKey(position)) {
                position++;
            }
            columns.put(position, column.name);
        }
        Map<String, List<String>> result = new LinkedHashMap<String, List<String>>();
        for (Map.Entry<String, TreeMap<Integer, String>> e : indexes.entrySet()) {
            result.put(e.getKey(), new ArrayList<String>(e.getValue().values()));
        }
        return result;
    }
}
