/*
 * ThreadedCallback for FeedGroup results, handed to the given listener through execute3.
 */
package unnamed;

final class GetHotTopicDetailAdapter extends ThreadedCallback<FeedGroup> {
    GetHotTopicDetailAdapter(CircleRpcServiceImpl service, LoadListener callback) {
        super(callback);
    }
}
