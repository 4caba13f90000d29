/*
 * ThreadedCallback for Void results, handed to the given listener through CircleRpcService's
 * execute3.
 */
package unnamed;

final class ConvertPostFeedTypeAdapter extends ThreadedCallback<Void> {
    ConvertPostFeedTypeAdapter(CircleRpcServiceImpl service, LoadListener callback) {
        super(callback);
    }
}
