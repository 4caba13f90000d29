package unnamed;

/** Hands the announcement permission answer on to the app's callback. */
public final class CanManageCallbackAdapter extends CallbackAdapter<ManagePermissionResult, ManagePermissionResult> {
    public CanManageCallbackAdapter(AsyncCallback<ManagePermissionResult> callback) {
        super(callback);
    }
}
