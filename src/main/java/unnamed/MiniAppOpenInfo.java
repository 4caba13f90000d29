package unnamed;

/**
 * The public facts of a mini app as the back end gives them: its name, description and icon (a
 * media id or url), its provider and the provider's page, and the mini app and page that take
 * feedback on it.
 */
public final class MiniAppOpenInfo {
    public String appName;
    public String appDesc;
    public String icon;
    public String providerName;
    public String providerUrl;
    public String feedbackAppId;
    public String feedbackPageUrl;
}
