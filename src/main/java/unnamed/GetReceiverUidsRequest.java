/*
 * A DingRequest typed to a list of longs for the receiver id lookup. It hands the listener and
 * label up and keeps the owner.
 */
package unnamed;

import java.util.List;

final class GetReceiverUidsRequest extends DingRequest<List<Long>> {
    final DingRemoteDataSource owner;
    GetReceiverUidsRequest(DingRemoteDataSource owner,
                           LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
