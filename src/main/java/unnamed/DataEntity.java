package unnamed;

import com.alibaba.bee.impl.table.BaseTableEntry;

/**
 * A row of one of the app's database tables: a subclass's column fields are the row's values,
 * read and written by the table data sources.
 */
public class DataEntity extends BaseTableEntry {
}
