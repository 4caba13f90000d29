/*
 * ThreadedCallback for Void results, handed to the given listener through execute3.
 */
package unnamed;

final class RemoveTopAdapter extends ThreadedCallback<Void> {
    RemoveTopAdapter(CircleRpcServiceImpl service, LoadListener callback) {
        super(callback);
    }
}
