package unnamed;

/** The mail SDK's encryptor of stored secrets: text sealed with a key, and the device id that keys it. */
public abstract class EncryptorBase {
    public abstract String encrypt(String data, String secretKey);

    public abstract String decrypt(String src, String secretKey);

    /** The device's id as an encoded key. */
    public abstract String getEncodedDeviceId();

    /** The key used when the device has no id. */
    public abstract String getDefaultEncodedId();
}
