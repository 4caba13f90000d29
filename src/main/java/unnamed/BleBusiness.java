package unnamed;

/**
 * The device-bind business calls that the door-guard module hands to web pages (BleBusinessImpl).
 */
public interface BleBusiness {
}
