/*
 * A DingRequest typed to a list of SubTaskModel. It forwards the listener and label and keeps the
 * owner.
 */
package unnamed;

import java.util.List;

final class SubTaskModelsRequest extends DingRequest<List<SubTaskModel>> {
    final DingRemoteDataSource owner;
    SubTaskModelsRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
