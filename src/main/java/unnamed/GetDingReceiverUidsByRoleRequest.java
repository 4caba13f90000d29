/*
 * A DingRequest typed to a list of longs for the by-role receiver lookup. It passes the listener
 * and label up and keeps the owner.
 */
package unnamed;

import java.util.List;

final class GetDingReceiverUidsByRoleRequest extends DingRequest<List<Long>> {
    final DingRemoteDataSource owner;
    GetDingReceiverUidsByRoleRequest(DingRemoteDataSource owner,
                                     LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
