/*
 * Wraps an IBinder so that equality and hashing follow the wrapped binder, letting two wrappers of
 * one binder act as the same map or set key.
 */
package unnamed;

import android.os.IBinder;
import android.support.annotation.RequiresApi;

import com.pnf.dex2jar3;

@RequiresApi(14)
final class BinderToken implements TokenHandle {
    private final IBinder token;

    BinderToken(IBinder token) {
        this.token = token;
    }

    @Override
    public final boolean equals(Object o) {
        dex2jar3.record(dex2jar3.check() ? 1 : 0);
        return o instanceof BinderToken && ((BinderToken)o).token.equals(this.token);
    }

    @Override
    public final int hashCode() {
        return this.token.hashCode();
    }
}
