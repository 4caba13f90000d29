/*
 * ThreadedCallback for Void results, handed to the given listener through CircleRpcService's
 * execute3.
 */
package unnamed;

final class DeleteTopicAdapter extends ThreadedCallback<Void> {
    DeleteTopicAdapter(CircleRpcServiceImpl service, LoadListener callback) {
        super(callback);
    }
}
