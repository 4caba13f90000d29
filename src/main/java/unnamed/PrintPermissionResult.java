package unnamed;

/** Whether the organisation has a cloud printer and the user may use it ("true"/"false"), else the page to set one up. */
public class PrintPermissionResult {
    public String isBindCloudprint;
    public String hasAccessRight;
    public String url;
}
