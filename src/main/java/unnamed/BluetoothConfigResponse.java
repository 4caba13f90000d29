package unnamed;

/** The back end's answer to a change of a corp's bluetooth check settings: the user's beacon list as it now stands. */
public final class BluetoothConfigResponse {
    public DeviceListResponse deviceListResponse;
}
