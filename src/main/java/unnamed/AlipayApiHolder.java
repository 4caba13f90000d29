package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The payment app's share API as the share sheet asks it: whether the app is installed and takes
 * shares.
 */
public final class AlipayApiHolder {
    static final String PACKAGE = "com.eg.android.AlipayGphone";
    private static AlipayApiHolder instance;

    public final Api api;

    private AlipayApiHolder(Context context) {
        api = new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized AlipayApiHolder getInstance(Context context) {
        if (instance == null) {
            instance = new AlipayApiHolder(context);
        }
        return instance;
    }

    /** What the payment app supports on this device. */
    public static final class Api {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        /** The payment app is installed, so it can take a share. */
        public boolean isZFBSupportAPI() {
            try {
                context.getPackageManager().getPackageInfo(PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
