/*
 * ThreadedCallback for Void results, handed to the given listener through execute3.
 */
package unnamed;

final class SetTopAdapter extends ThreadedCallback<Void> {
    SetTopAdapter(CircleRpcServiceImpl service, LoadListener callback) {
        super(callback);
    }
}
