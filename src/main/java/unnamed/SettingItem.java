package unnamed;

import com.alibaba.android.calendar.setting.object.FolderType;

/** A row of the calendar drawer's settings: a group header or a calendar folder. */
public class SettingItem {
    public FolderType folderType;
    public boolean editable;
}
