/*
 * Same table mapping and bean converters as PermissionConfigEntry, with one difference: local_id
 * is tied to the unique index named by UNIQUE_ID. Once that index exists, the table can hold at
 * most one configuration row per local app id. Both converters copy localId, configMD5, publishTs
 * and permissionInfo one field at a time and return null for null input.
 */
package com.alibaba.lightapp.runtime.miniapp.permission.entry;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

import unnamed.PermissionConfigBean;

/**
 * 微应用权限配置表
 */
@DBTable(name = PermissionConfigEntryV2.TABLE_NAME)
public class PermissionConfigEntryV2 extends BaseTableEntry {

    /**
     * 本地微应用IDNO。
     */
    @DBColumn(name = "local_id", sort = 1, uniqueIndexName = PermissionConfigEntryV2.UNIQUE_ID)
    public int localId;

    /** 权限配置的md5 */
    @DBColumn(name = "config_md5", sort = 2)
    public String configMD5;

    /** 发布时间 */
    @DBColumn(name = "publish_ts", sort = 3)
    public long publishTs;

    /** API权限信息  */
    @DBColumn(name = "permission_Info", sort = 4)
    public String permissionInfo;

    public static final String TABLE_NAME = "tb_lightapp_mini_permission_config";
    /**
     * Referenced from the localId column annotation, so changing this string changes the name of
     * the index that annotation declares.
     */
    public static final String UNIQUE_ID = "idx_miniapp_permission_config_local_id";

    /**
     * The bean's int localId becomes the unique-index column, so two beans with the same localId
     * produce entries that collide on that index.
     */
    public static PermissionConfigEntryV2 toDBEntry(PermissionConfigBean bean) {
        PermissionConfigEntryV2 entry = null;
        if (bean == null) {
            entry = null;
        } else {
            entry = new PermissionConfigEntryV2();
            entry.localId = bean.localId;
            entry.configMD5 = bean.configMD5;
            entry.publishTs = bean.publishTs;
            entry.permissionInfo = bean.permissionInfo;
        }
        return entry;
    }

    public static PermissionConfigBean fromDBEntry(PermissionConfigEntryV2 entry) {
        PermissionConfigBean bean = null;
        if (entry == null) {
            bean = null;
        } else {
            bean = new PermissionConfigBean();
            bean.localId = entry.localId;
            bean.configMD5 = entry.configMD5;
            bean.publishTs = entry.publishTs;
            bean.permissionInfo = entry.permissionInfo;
        }
        return bean;
    }
}
