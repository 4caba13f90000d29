package unnamed;

/**
 * The back end's endorsement of a device for the Bluetooth handshake: the handshake type, its
 * flag, whether the data is encrypted, and the data the device checks.
 */
public class DeviceQueryResult {
    public int type;
    public int flag;
    public boolean encrypted;
    public byte[] data;
}
