/*
 * A DingRequest typed to a list of BoardModel. It forwards the listener and label and keeps the
 * owner.
 */
package unnamed;

import java.util.List;

final class ListBoardsByCidRequest extends DingRequest<List<BoardModel>> {
    final DingRemoteDataSource owner;
    ListBoardsByCidRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
