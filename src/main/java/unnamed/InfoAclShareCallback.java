/*
 * Resolves the reply of a share-link lookup into a DentryModel. Each missing layer of the result
 * (the result, its data, the dentry result, the list, the first item) is reported as RESULT_NULL
 * with its own message. A non-zero code keeps the server's code and message. Errors are logged
 * with the short link and forwarded.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.pnf.dex2jar8;

public final class InfoAclShareCallback extends LoadListener {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;
    final String shortLink;

    public InfoAclShareCallback(ConversationSpaceIdFetcher client, AsyncCallback callback, String shortLink) {
        this.client = client;
        this.callback = callback;
        this.shortLink = shortLink;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        DentryQueryResult result = (DentryQueryResult) obj;
        DentryModel dentryModel;
        if (result == null) {
            onException("RESULT_NULL", "(result is null)", null);
        } else if (NumberUtils.toLong(result.code, 0L) != 0L) {
            onException(String.valueOf(result.code), result.message, null);
        } else if (result.data == null) {
            onException("RESULT_NULL", "(result data is null)", null);
        } else if (result.data.result == null) {
            onException("RESULT_NULL", "(result dentry is null)", null);
        } else if (result.data.result.dentries == null || result.data.result.dentries.isEmpty()) {
            onException("RESULT_NULL", "(result dentry item is empty)", null);
        } else {
            SpaceDentry spaceDentry = result.data.result.dentries.get(0);
            if (spaceDentry == null) {
                onException("RESULT_NULL", "(result dentry item 0 is null)", null);
                return;
            }
            // The converter gets the whole result block, not just the first dentry, together with
            // that dentry's id as a string.
            dentryModel = DentryModelConverter.convert(result.data.result, String.valueOf(spaceDentry.dentryId));
            // A null from the converter is reported as an error, so the callback only ever
            // receives a non-null model.
            if (dentryModel == null) {
                onException("RESULT_NULL", "(dentryModel is null)", null);
            } else {
                this.callback.onDataReceived(dentryModel);
            }
        }
    }

    @Override
    public final void onException(String error, String message, Throwable throwable) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger.e("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.join(new String[]{"infoAclShare: shortLink:", this.shortLink}), error, message, throwable));
        this.callback.onException(error, message);
    }
}
