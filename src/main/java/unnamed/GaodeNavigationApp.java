/*
 * Describes the AMap app to the navigation-app base class: its shown name, its package, a web
 * address, and a route-planning URI built from two coordinates and an optional destination name.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/** The AMap app as a navigation app. */
public class GaodeNavigationApp extends NavigationApp {

    public GaodeNavigationApp(Context context) {
        super(context);
    }

    @Override
    public CharSequence getName() {
        return "AMap";
    }

    @Override
    protected String getPackageName() {
        return "com.autonavi.minimap";
    }

    @Override
    protected String getRouteUri(double fromLat, double fromLng, double toLat, double toLng, String toName) {
        // A null destination name becomes empty, and the name is URI-encoded so spaces or '&'
        // cannot break the query.
        return "amapuri://route/plan/?slat=" + fromLat + "&slon=" + fromLng + "&dlat=" + toLat + "&dlon=" + toLng
                + "&dname=" + Uri.encode(toName == null ? "" : toName) + "&dev=0&t=0";
    }

    @Override
    public String getUri() {
        return "https://mobile.amap.com/";
    }
}
