/*
 * A DingRequest typed to a list of longs for the member lookup. It forwards the listener and label
 * and keeps the owner.
 */
package unnamed;

import java.util.List;

final class GetAllMembersRequest extends DingRequest<List<Long>> {
    final DingRemoteDataSource owner;
    GetAllMembersRequest(DingRemoteDataSource owner,
                         LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
