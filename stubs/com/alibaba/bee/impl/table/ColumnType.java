// Stand-in for the database library's ColumnType: one @DBColumn field of an entry class.
package com.alibaba.bee.impl.table;

import java.lang.reflect.Field;

public final class ColumnType {

    public final String name;
    public final Field field;
    public final boolean nullable;
    public final int sort;
    public final String uniqueIndexName;
    public final FieldConverter fieldConverter;

    ColumnType(Field field, DBColumn column) {
        this.name = column.name();
        this.field = field;
        this.nullable = column.nullable();
        this.sort = column.sort();
        this.uniqueIndexName = column.uniqueIndexName();
        this.fieldConverter = FieldConverter.of(field.getType());
        field.setAccessible(true);
    }

    public Object getFieldValue(Object entry) {
        try {
            return field.get(entry);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The column's definition in CREATE TABLE. */
    public String definition() {
        return name + " " + fieldConverter.sqlType + (nullable ? "" : " NOT NULL");
    }
}
