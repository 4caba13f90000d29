package unnamed;

/** A change of a corp's bluetooth check settings, as the attendance page asks for it: what kind of change and its data. */
public final class UpdateBluetoothConfigRequest {
    public String corpId;
    public String updateType;
    public String data;
}
