package unnamed;

import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the calendar folder groups and the mailbox calendar folders of the current user, and hands
 * them to the calendar drawer: calendar groups through the drawer's folder-change listener, mail
 * folders through the caller's callback.
 */
public final class FolderService {
    private static final FolderService INSTANCE = new FolderService();

    final List<CalendarFolderGroup> calendarGroups = new ArrayList<>();
    final List<MailFolderObject> mailFolders = new ArrayList<>();
    /** Where the drawer's folder changes are applied, one after another. */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    private FolderService() {
    }

    public static FolderService getInstance() {
        return INSTANCE;
    }

    /** The locally known mail folders; an empty list means no mailbox is logged in. */
    public void loadMailFolders(ResultCallback3 callback) {
        callback.onResult(new ArrayList<>(mailFolders));
    }

    /** Syncs the mail folders and answers with the synced list. */
    public void loadMailFoldersAsync(Callback callback) {
        callback.onSuccess(new ArrayList<>(mailFolders));
    }

    /** Hands the calendar groups to the drawer's listener, then to callback when one is given. */
    public void loadCalendarFolders(Callback callback) {
        List<CalendarFolderGroup> groups = new ArrayList<>(calendarGroups);
        CalendarDrawerDataManager.getInstance().folderDataChangeListener.onFolderDataChanged(groups);
        if (callback != null) {
            callback.onSuccess(groups);
        }
    }

    /** Syncs the calendar groups and hands the result on as loadCalendarFolders does. */
    public void syncCalendarFoldersFromRemote(Callback callback) {
        loadCalendarFolders(callback);
    }

    /** Shows or hides the calendar folder's events. */
    synchronized void setFolderChecked(String folderId, boolean checked) {
        for (CalendarFolderGroup group : calendarGroups) {
            for (CalendarFolderObject folder : group.folders) {
                if (folder != null && folderId != null && folderId.equals(folder.folderId)) {
                    folder.checked = checked;
                }
            }
        }
    }

    /** Shows or hides the mailbox calendar folder's events. */
    synchronized void setMailFolderChecked(String folderId, boolean checked) {
        for (MailFolderObject folder : mailFolders) {
            if (folder != null && folderId != null && folderId.equals(folder.folderId)) {
                folder.checked = checked;
            }
        }
    }

    /** Folds or unfolds the group of calendar folders. */
    synchronized void setGroupCollapsed(long groupId, boolean collapsed) {
        for (CalendarFolderGroup group : calendarGroups) {
            if (group.groupId == groupId) {
                group.expanded = !collapsed;
            }
        }
    }
}
