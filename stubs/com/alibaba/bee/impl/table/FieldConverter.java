// Stand-in for the database library's field converter: binds a field's value to a statement by the field's type.
package com.alibaba.bee.impl.table;

import com.alibaba.bee.SQLiteStatement;

public final class FieldConverter {

    /** The SQLite type that the column is declared with. */
    final String sqlType;

    private FieldConverter(String sqlType) {
        this.sqlType = sqlType;
    }

    static FieldConverter of(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class || type == Short.class
                || type == Byte.class || type == Boolean.class) {
            return new FieldConverter("INTEGER");
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return new FieldConverter("REAL");
        }
        if (type == byte[].class) {
            return new FieldConverter("BLOB");
        }
        return new FieldConverter("TEXT");
    }

    public void bindArg(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else {
            statement.bindString(index, value.toString());
        }
    }
}
