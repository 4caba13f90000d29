package unnamed;

/** Folds or unfolds a group of calendar folders (a drawer header tap), on the folder service's executor. */
public final class FolderCollapseTask implements Runnable {
    final FolderService service;
    final long groupId;
    final boolean collapsed;

    public FolderCollapseTask(FolderService service, long groupId, boolean collapsed) {
        this.service = service;
        this.groupId = groupId;
        this.collapsed = collapsed;
    }

    @Override
    public void run() {
        service.setGroupCollapsed(groupId, collapsed);
    }
}
