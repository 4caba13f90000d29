package unnamed;

/**
 * The Bluetooth engine that the door-guard module hands to web pages (BleEngineImpl).
 */
public interface BleEngine {
}
