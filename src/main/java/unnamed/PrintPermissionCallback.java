package unnamed;

/** Hands the back end's answer to isUserCanPrint, or its failure, to the callback, and logs failures. */
public final class PrintPermissionCallback extends LoadListener<PrintPermissionResult> {
    final PrintPermissionChecker owner;
    final AsyncCallback<PrintPermissionResult> callback;

    public PrintPermissionCallback(PrintPermissionChecker owner, AsyncCallback<PrintPermissionResult> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(PrintPermissionResult result) {
        callback.onDataReceived(result);
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("isUserCanPrint", code, reason, cause));
        callback.onException(code, reason);
    }
}
