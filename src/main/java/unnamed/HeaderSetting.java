/*
 * A group header of the drawer with its folders: the constructor stores the expanded flag inverted
 * as collapsed and copies the given items into the header's own list.
 */
package unnamed;

import com.alibaba.android.calendar.setting.object.FolderType;

import java.util.ArrayList;
import java.util.List;

/** A group header of the drawer with its folders; a collapsed group hides them. */
public class HeaderSetting extends SettingItem {
    public long folderId;
    public String title;
    public boolean collapsed;
    public List<ItemSetting> items = new ArrayList<>();

    public HeaderSetting(boolean editable, boolean expanded, long folderId, String title, FolderType folderType,
            List<? extends ItemSetting> items) {
        this.editable = editable;
        // Inverted: expanded true gives collapsed false.
        this.collapsed = !expanded;
        this.folderId = folderId;
        this.title = title;
        this.folderType = folderType;
        // A null list leaves the header with no items; the list is copied, so later changes to the
        // caller's list do not reach it.
        if (items != null) {
            this.items.addAll(items);
        }
    }
}
