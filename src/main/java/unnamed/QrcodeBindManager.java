package unnamed;

/** Binds the account to what a scanned QR code names. */
public interface QrcodeBindManager {

    void bindQrcode(String qrcode, DataCallback<Void> callback);

    void bindQrcodeV2(String qrcode, String umidToken, DataCallback<Void> callback);
}
