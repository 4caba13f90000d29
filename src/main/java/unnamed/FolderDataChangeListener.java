package unnamed;

import java.util.List;

/** Told when the calendar folder groups were loaded or changed. */
public interface FolderDataChangeListener {
    void onFolderDataChanged(List<CalendarFolderGroup> groups);
}
