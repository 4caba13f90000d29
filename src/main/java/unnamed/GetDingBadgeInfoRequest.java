/*
 * A DingRequest typed to BadgeInfoModel, used with DingBadgeInfoCallback. It hands the listener
 * and label up and keeps the owner.
 */
package unnamed;

final class GetDingBadgeInfoRequest extends DingRequest<BadgeInfoModel> {
    final DingRemoteDataSource owner;
    GetDingBadgeInfoRequest(DingRemoteDataSource owner,
                            LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
