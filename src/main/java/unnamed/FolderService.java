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
}
