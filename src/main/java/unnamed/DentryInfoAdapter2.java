/*
 * Does the same as DentryInfoAdapter: it casts the reply to FolderInfoResult, maps it with
 * FolderInfoConverter, and hands the callback to the base adapter.
 */
package unnamed;

public final class DentryInfoAdapter2 extends CallbackAdapter {
    final ConversationSpaceIdFetcher client;

    public DentryInfoAdapter2(ConversationSpaceIdFetcher client, AsyncCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object obj) {
        return FolderInfoConverter.convert((FolderInfoResult) obj);
    }
}
