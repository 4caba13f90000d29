/*
 * Opens a web page in CirclePageActivity at most once for each instance, and never again for a
 * preference key once that key's page has been closed. showPageIfNeeded runs only if the current
 * org has not closed the work circle and the guide-page gray switch is on. It then checks the
 * stored flag, registers this object in CirclePageManager's pages map under the url, and starts
 * the activity. onClose writes true under the key, and later calls read that flag as blocked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.activity.CirclePageActivity;
import com.alibaba.android.dingtalk.circle.common.CirclePageManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CirclePageDisplayer implements CirclePageManager.PageCloseListener {
    private String sharePreferenceKey;
    private AtomicBoolean hasShown = new AtomicBoolean(false);

    public CirclePageDisplayer(String sharePreferenceKey) {
        this.sharePreferenceKey = sharePreferenceKey;
    }

    public final void showPageIfNeeded(Context context, String url) {
        if (!CircleConfigManager.getInstance().isOrgSettingWorkCircleClosed(String.valueOf(OrgCenter.getInstance().getCurrentOrgId())) && CircleGrayUtil.isCircleGuidePageEnable(OrgCenter.getInstance().getCurrentOrgId())) {
            // Without a preference key the page is never shown.
            boolean blocked = TextUtils.isEmpty(this.sharePreferenceKey) || PreferenceStore.getBoolean(this.sharePreferenceKey, false);
            // hasShown is flipped by compareAndSet before blocked is checked. A call that is
            // turned away only by the stored flag still uses up this instance's single show. An
            // empty url returns first and leaves hasShown untouched.
            if (TextUtils.isEmpty(url) || !this.hasShown.compareAndSet(false, true) || blocked) {
                return;
            }
            CirclePageManager manager = CirclePageManager.SingletonHolder.INSTANCE;
            if (context != null && AppUtils.isContextValid(context) && this != null && !TextUtils.isEmpty(url)) {
                Logger4.logInfo("Circle", "CircleTag", AppStringUtils.concat(new String[]{"[CirclePageManager]show url:", url}));
                if (!(this == null || TextUtils.isEmpty(url) || manager.pages == null)) {
                    // The map is keyed by url, so a second displayer with the same url replaces
                    // this one as the listener for that page.
                    manager.pages.put(url, this);
                }
                Intent intent = new Intent(context, CirclePageActivity.class);
                intent.putExtra("extra_circle_page_url", url);
                if (!(context instanceof Activity)) {
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(268435456);
                }
                context.startActivity(intent);
            }
        }
    }

    @Override
    public final void onClose() {
        if (!TextUtils.isEmpty(this.sharePreferenceKey)) {
            PreferenceStore.putBoolean(this.sharePreferenceKey, true);
        }
    }
}
