/*
 * Finishes the non-IdP branch of a realm login. After identifyProvider succeeds, it logs, passes
 * null to the login listener and then marks the singleton manager as a realm user, which is also
 * persisted. Failures are logged and forwarded.
 */
package unnamed;

import com.pnf.dex2jar7;

final class IdpIdentifyCallback implements AsyncCallback<Void> {

    final RealmLoginCallback callback;

    IdpIdentifyCallback(RealmLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDataReceived(Void data) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ContactLogger.log("realm", " identifyProvider success", new Object[0]);
        // The listener runs before setRealmUser, so a synchronous read of isRealmUser inside it
        // still returns the earlier value.
        callback.listener.onDataReceived(null);
        RealmManager.SingletonHolder.INSTANCE.setRealmUser(Boolean.valueOf(true));
    }

    @Override
    public final void onProgress(Void data, int progress) {}

    @Override
    public final void onException(String code, String reason) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ContactLogger.log("realm", " identifyProvider error downgrade,code:%s,msg:%s", new Object[]{code, reason});
        callback.listener.onException(code, reason);
    }
}
