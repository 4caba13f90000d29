// Stand-in for the database library's BaseTableEntry: the base of table entry classes.
package com.alibaba.bee.impl.table;

import android.database.Cursor;

import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;

import java.lang.reflect.Field;

public class BaseTableEntry implements TableEntry {

    /** The column names of the entry class, in column order. */
    public static String[] getColumnNames(Class<?> entryClass) {
        return DatabaseUtils.getColumnNames(entryClass);
    }

    /** Binds the entry's column values to the statement's parameters, in column order from 1 (as the insert and replace statements list them). */
    public void bindArgs(SQLiteStatement statement) {
        int index = 1;
        for (ColumnType column : DatabaseUtils.getTableInfo(getClass()).getColumnTypes()) {
            column.fieldConverter.bindArg(statement, index++, column.getFieldValue(this));
        }
    }

    /** Sets the column fields from the cursor's current row, by column name; columns the cursor lacks are left as they are. */
    public void fillWithCursor(Cursor cursor) {
        try {
            for (ColumnType column : DatabaseUtils.getTableInfo(getClass()).getColumnTypes()) {
                int index = cursor.getColumnIndex(column.name);
                if (index >= 0) {
                    setField(column.field, cursor, index);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setField(Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            // a NULL leaves a primitive field at its default
            if (!type.isPrimitive()) {
                field.set(this, null);
            }
        } else if (type == long.class || type == Long.class) {
            field.set(this, cursor.getLong(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(this, cursor.getInt(index));
        } else if (type == short.class || type == Short.class) {
            field.set(this, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(this, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(this, cursor.getLong(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(this, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(this, cursor.getFloat(index));
        } else if (type == byte[].class) {
            field.set(this, cursor.getBlob(index));
        } else {
            field.set(this, cursor.getString(index));
        }
    }
}
