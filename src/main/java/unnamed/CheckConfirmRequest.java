package unnamed;

/**
 * Request of the Bluetooth attendance check confirmation (AtmCheckIService.bluetoothCheckConfirm):
 * who checks in, at which device, when, and the face photo that proves it.
 */
public final class CheckConfirmRequest {
    public String corpId;
    public String userId;
    public Long deviceUid;
    public Long timestamp;
    public Long checkTime;
    public String photoUrl;
    public String faceUrl;
    public String bluetoothToken;
}
