/*
 * ThreadedCallback for Void results, handed to the given listener through CircleRpcService's
 * execute3.
 */
package unnamed;

final class DeletePostAdapter extends ThreadedCallback<Void> {
    DeletePostAdapter(CircleRpcServiceImpl service, LoadListener callback) {
        super(callback);
    }
}
