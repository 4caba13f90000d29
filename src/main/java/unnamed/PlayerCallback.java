/*
 * Callback base whose onFinished does nothing unless a subclass overrides it.
 */
package unnamed;

public abstract class PlayerCallback {
    public void onFinished() {
    	
    }
}
