package unnamed;

/**
 * One mini-app widget on a page: the app and widget it shows, the instance's id, and its size in dp.
 */
public class WidgetInfo {
    public String appId;
    public String widgetName;
    public String versionName;
    public String uniqueId;
    public float width;
    public float height;
}
