/*
 * ThreadedCallback for Void results, handed to the given listener through CircleRpcService's
 * execute3.
 */
package unnamed;

final class ForwardContentAdapter extends ThreadedCallback<Void> {
    ForwardContentAdapter(CircleRpcServiceImpl service, LoadListener callback) {
        super(callback);
    }
}
