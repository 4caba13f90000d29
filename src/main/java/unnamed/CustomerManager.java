package unnamed;

import android.app.Activity;

/** The customer list's offer of ways to add a customer (see CustomerAddHelper); destroy closes it. */
public class CustomerManager extends CustomerAddHelper {

    public CustomerManager(Activity activity, long orgId, String corpId) {
        super(activity, orgId, corpId);
    }

    public void destroy() {
        release();
    }
}
