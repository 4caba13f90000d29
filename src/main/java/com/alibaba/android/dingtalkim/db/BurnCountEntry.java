package com.alibaba.android.dingtalkim.db;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

/**
 * Table of burn-after-reading messages not yet burnt: one row per message, with its content, its
 * burn type and how many reads remain.
 */
@DBTable(name = "tb_burn_count")
public class BurnCountEntry extends BaseTableEntry {

    @DBColumn(name = "messageId", sort = 1, uniqueIndexName = "burn_message:1")
    public long burnMessageId;
    @DBColumn(name = "messageContent", sort = 2)
    public String burnMessageContent;
    @DBColumn(name = "burnType", sort = 3)
    public int burnType;
    @DBColumn(name = "remain", sort = 4)
    public long remain;
}
