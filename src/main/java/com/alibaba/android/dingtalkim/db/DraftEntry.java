package com.alibaba.android.dingtalkim.db;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

/**
 * Table of saved drafts: one row per business type and id, so saving again replaces the row; ext holds
 * the draft's extra attributes.
 */
@DBTable(name = "tb_draft")
public class DraftEntry extends BaseTableEntry {

    @DBColumn(name = "bizId", sort = 1, uniqueIndexName = "draft_biz:2")
    public String bizId;
    @DBColumn(name = "bizType", sort = 2, uniqueIndexName = "draft_biz:1")
    public String bizType;
    @DBColumn(name = "content", sort = 3)
    public String content;
    @DBColumn(name = "time", sort = 4)
    public long time;
    @DBColumn(name = "ext", sort = 5)
    public String ext;
}
