/*
 * Maps one row of the mini-app permission configuration table onto public fields through the
 * DBTable and DBColumn annotations, with sort fixing column order from local_id to
 * permission_Info. The two static converters copy the same four fields between this entry and
 * PermissionConfigBean in either direction. Each converter returns null for null input rather than
 * an empty object. No unique index is declared here, unlike PermissionConfigEntryV2, which names
 * the same table.
 */
package com.alibaba.lightapp.runtime.miniapp.permission.entry;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

import unnamed.PermissionConfigBean;

/**
 * 微应用权限配置表
 */
@DBTable(name = PermissionConfigEntry.TABLE_NAME)
public class PermissionConfigEntry extends BaseTableEntry {

    /**  本地微应用IDNO。 */
    @DBColumn(name = "local_id", sort = 1)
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
     * String fields are copied by reference, so the entry and the bean share the same String
     * values.
     */
    public static PermissionConfigEntry toDBEntry(PermissionConfigBean bean) {
        PermissionConfigEntry entry = null;
        if (bean == null) {
            entry = null;
        } else {
            entry = new PermissionConfigEntry();
            entry.localId = bean.localId;
            entry.configMD5 = bean.configMD5;
            entry.publishTs = bean.publishTs;
            entry.permissionInfo = bean.permissionInfo;
        }
        return entry;
    }

    public static PermissionConfigBean fromDBEntry(PermissionConfigEntry entry) {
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
