/*
 * Receives a drawer item row and the check state it was switched to.
 */
package unnamed;

/**
 * 处理日历选中状态
 */
public interface FolderCheckListener {
    void onCheckChanged(ItemSetting settingItem, boolean isChecked);
}
