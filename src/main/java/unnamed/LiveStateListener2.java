/*
 * Extends PermissionCallback with a single stopLive hook.
 */
package unnamed;

public interface LiveStateListener2 extends PermissionCallback {
    void stopLive();
}
