package unnamed;

/** Listener types of the work tab's to-do tasks. */
public final class TaskHelper {
    private TaskHelper() {
    }

    /** Told when the to-do count has been refreshed. */
    public interface OnUndoTaskListener {
        void onUndoTaskArrived();
    }
}
