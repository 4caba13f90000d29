/*
 * A DingRequest with a Boolean response for the disappearing-remind call. It hands the listener
 * and label up and keeps the owner.
 */
package unnamed;

final class DisappearRemindBooleanRequest extends DingRequest<Boolean> {
    final DingRemoteDataSource owner;
    DisappearRemindBooleanRequest(DingRemoteDataSource owner,
                                  LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
