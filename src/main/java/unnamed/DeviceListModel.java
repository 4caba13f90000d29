package unnamed;

/** The back end's answer to whether the user manages devices of the organisation. */
public class DeviceListModel {
    public Boolean isManager;
}
