// Stand-in for the database library's DBColumn: a field stored as a column; sort orders the columns, and
// uniqueIndexName ("index:position") puts the column into a unique index.
package com.alibaba.bee.impl.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DBColumn {
    String name();

    int sort() default 0;

    boolean nullable() default true;

    String uniqueIndexName() default "";
}
