package unnamed;

/**
 * An action that a view holder hands on to run when its control is used.
 */
public interface ActionCallback {
    void onAction();
}
