/*
 * ThreadedCallback for lists of FeedGroup, handed to the given listener through execute3.
 */
package unnamed;

import java.util.List;

final class ListHotTopicAdapter extends ThreadedCallback<List<FeedGroup>> {
    ListHotTopicAdapter(CircleRpcServiceImpl service, LoadListener callback) {
        super(callback);
    }
}
