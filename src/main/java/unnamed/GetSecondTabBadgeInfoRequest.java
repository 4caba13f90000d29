/*
 * A DingRequest typed to BadgeModel for the second-tab badge call. It forwards the listener and
 * label and keeps the owner.
 */
package unnamed;

final class GetSecondTabBadgeInfoRequest extends DingRequest<BadgeModel> {
    final DingRemoteDataSource owner;
    GetSecondTabBadgeInfoRequest(DingRemoteDataSource owner,
                                 LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
