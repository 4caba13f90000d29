/*
 * ThreadedCallback for lists of CircleStatusModel, handed to the given listener through execute3.
 */
package unnamed;

import java.util.List;

final class ListCircleStatusAdapter extends ThreadedCallback<List<CircleStatusModel>> {
    ListCircleStatusAdapter(CircleRpcServiceImpl service, LoadListener callback) {
        super(callback);
    }
}
