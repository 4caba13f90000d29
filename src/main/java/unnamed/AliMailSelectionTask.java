package unnamed;

/** Shows or hides a mailbox calendar folder's events (a drawer check), on the folder service's executor. */
public final class AliMailSelectionTask implements Runnable {
    final FolderService service;
    final String folderId;
    final boolean checked;

    public AliMailSelectionTask(FolderService service, String folderId, boolean checked) {
        this.service = service;
        this.folderId = folderId;
        this.checked = checked;
    }

    @Override
    public void run() {
        service.setMailFolderChecked(folderId, checked);
    }
}
