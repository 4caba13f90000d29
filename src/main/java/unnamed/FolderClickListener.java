/*
 * Receives a tapped drawer item row and returns a boolean outcome to the caller.
 */
package unnamed;

/**
 * 处理点击 item
 */
public interface FolderClickListener {
    boolean onClick(ItemSetting settingItem);
}
