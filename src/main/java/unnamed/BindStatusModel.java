package unnamed;

/**
 * The back end's answer about a device: whether it is bound (1) and online, and the page that
 * serves it.
 */
public class BindStatusModel {
    public String url;
    public Integer bindStatus;
    public Integer onlineStatus;
}
