/*
 * ThreadedCallback for PostPage results, handed to the given listener through execute3.
 */
package unnamed;

final class ListHotTopicDetailAdapter extends ThreadedCallback<PostPage> {
    ListHotTopicDetailAdapter(CircleRpcServiceImpl service, LoadListener callback) {
        super(callback);
    }
}
