package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.AccountInterface;

/**
 * What the common web page needs before it loads: the page's address (the intent's "url") and a
 * signed-in user; without one, the sign-in screen opens and the page is not shown.
 */
public class CommonWebPresenter {
    protected final Activity activity;

    public CommonWebPresenter(Activity activity) {
        this.activity = activity;
    }

    public String getUrl(Intent intent) {
        return intent != null ? intent.getStringExtra("url") : null;
    }

    /** Whether the page may be shown; when not, the user is sent to sign in. */
    public boolean checkLogin() {
        if (AccountInterface.getInstance().isLoggedIn()) {
            return true;
        }
        AccountInterface.getInstance().openLogin(activity);
        return false;
    }
}
