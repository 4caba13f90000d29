/*
 * Receives the BridgeResponse produced for a bridge call.
 */
package unnamed;

public interface BridgeCallback {
    void onResult(BridgeResponse r);
}
