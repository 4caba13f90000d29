/*
 * Runnable that reports the fixed parameter error "err_parameter" to val$callback when run. It has
 * no null check, so the creator must supply a callback.
 */
package unnamed;

import com.pnf.dex2jar7;

public final class ProfileLoginClient$8 implements Runnable {
    final ProfileLoginClient client;
    final AsyncCallback val$callback;

    public ProfileLoginClient$8(ProfileLoginClient client, AsyncCallback dataCallback3) {
        this.client = client;
        this.val$callback = dataCallback3;
    }

    @Override
    public final void run() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        this.val$callback.onException("err_parameter", "Bad request param.");
    }
}
