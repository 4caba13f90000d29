package unnamed;

/**
 * Answer of a Bluetooth attendance check (AtmCheckIService.bluetoothCheck, ATManageIService.dingAtmCheck):
 * whether it counted, the server's message, and the beacon time sync the device is to broadcast.
 */
public final class CheckResponse {
    public Boolean success;
    public String message;
    public Boolean needSyncTime;
    public BeaconSyncInfo syncInfo;
}
