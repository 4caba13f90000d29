// Stand-in for the database library's TableEntry: a class whose @DBColumn fields are one row of its @DBTable.
package com.alibaba.bee.impl.table;

public interface TableEntry {
}
