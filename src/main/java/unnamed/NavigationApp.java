package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A map app that the map browser offers for navigating to the shown place: one that is installed
 * plans the route in that app; one that is not is offered through its page.
 */
public abstract class NavigationApp {
    protected final Context context;

    protected NavigationApp(Context context) {
        this.context = context;
    }

    /** The navigation apps installed on this device, in a list the caller may change. */
    public static List<NavigationApp> getAvailableApps(Context context) {
        List<NavigationApp> apps = new ArrayList<>();
        GaodeNavigationApp gaode = new GaodeNavigationApp(context);
        if (gaode.isInstalled()) {
            apps.add(gaode);
        }
        return apps;
    }

    public abstract CharSequence getName();

    /** The app's package. */
    protected abstract String getPackageName();

    /** The route-planning address from the start to the destination. */
    protected abstract String getRouteUri(double fromLat, double fromLng, double toLat, double toLng, String toName);

    /** Where the app is had when it is not installed. */
    public abstract String getUri();

    public boolean isInstalled() {
        try {
            context.getPackageManager().getPackageInfo(getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Only an installed app plans a route; the others are opened through getUri(). */
    public boolean isRouteSupported() {
        return isInstalled();
    }

    public void navigateRoute(double fromLat, double fromLng, double toLat, double toLng, String toName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getRouteUri(fromLat, fromLng, toLat, toLng, toName)));
        intent.setPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
