/*
 * ThreadedCallback for SNPostModel results; results and errors are passed to the given listener
 * through execute3.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostModel;

final class CreatePostAdapter extends ThreadedCallback<SNPostModel> {
    CreatePostAdapter(CircleRpcServiceImpl service, LoadListener callback) {
        super(callback);
    }
}
