package unnamed;

import com.alibaba.ariver.app.api.App;

/** The resources of a running mini app: the app and the url it was opened with. */
public class ResourceContext {
    public String appUrl;
    private App app;

    public ResourceContext(App app, String appUrl) {
        this.app = app;
        this.appUrl = appUrl;
    }

    public App getApp() {
        return app;
    }
}
