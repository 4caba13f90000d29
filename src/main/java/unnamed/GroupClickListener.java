/*
 * Receives the group header row that was tapped in the drawer.
 */
package unnamed;

/**
 * 处理 header
 */
public interface GroupClickListener {
    void onClick(HeaderSetting settingHeader);
}
