/*
 * Passes each tag and message unchanged to LiveLogger.
 */
package unnamed;

import com.pnf.dex2jar2;

public final class LiveLogAdapter implements LogAdapter {
    @Override
    public final void log(String tag, String message) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        LiveLogger.log(tag, message);
    }
}
