/*
 * Exposes one static, mutable Handler slot that stays null until some code assigns it.
 */
package unnamed;

import android.os.Handler;

/**
 * HandlerHolder
 */
public final class HandlerHolder {
    public static Handler mainHandler;
}
