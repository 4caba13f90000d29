/*
 * ThreadedCallback for ActivityRef results, handed to the given listener through execute3.
 */
package unnamed;

final class GetTopicDetailAdapter extends ThreadedCallback<ActivityRef> {
    GetTopicDetailAdapter(CircleRpcServiceImpl service, LoadListener callback) {
        super(callback);
    }
}
