/*
 * Loads the circle auth entries for one user into a view: load asks the circle interface for the
 * codes of a uid, then passes the entry list, or the error code and message, to the display built
 * around the given ViewGroup.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;

import java.util.List;

public final class CircleRedDotLoader {

    final CircleAuthView display;

    public CircleRedDotLoader(ViewGroup redDotView) {
        display = new DefaultCircleAuthView(redDotView);
    }

    /**
     * Each call sends a new request; nothing here cancels or drops earlier replies.
     */
    public final void load(Activity activity, long uid) {
        CircleInterface.obtain().fetchAuthCodes(activity, uid, new CircleInterface.AccountCallback() {
            @Override
            public final void onSuccess(@NonNull List<CircleInterface.AccountCallback.AuthEntry> authEntryList) {
                display.showAuthEntries(authEntryList);
            }

            @Override
            public final void onError(String code, String message) {
                display.showError(code, message);
            }
        });
    }

}
