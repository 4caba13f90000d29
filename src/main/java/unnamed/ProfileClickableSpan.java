/*
 * Clickable text span that records a statistic event chosen by fromLike and then opens the
 * employee profile for the stored uid and organization.
 */
package unnamed;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

/**
 * 个人中心跳转
 *
 */
public final class ProfileClickableSpan extends ClickableSpan {
    private long uid;
    private boolean fromLike;
    private Activity activity;
    /**
     * Kept as a string and parsed only on click.
     */
    private String orgId;

    public ProfileClickableSpan(long uid, String orgId, boolean fromLike, Activity activity) {
        this.uid = uid;
        this.orgId = orgId;
        this.fromLike = fromLike;
        this.activity = activity;
    }

    @Override
    public final void onClick(View widget) {
        if (this.fromLike) {
            CallbackProxyFactory.getStatistics().ctrlClicked("feed_click_likes_user");
        } else {
            CallbackProxyFactory.getStatistics().ctrlClicked("feed_click_comments_user");
        }
        // An unparsable or null id becomes 0, and 0 is what gets passed to the profile call.
        long orgId = NumberUtils.parseLong(this.orgId, 0L);
        Activity activity = this.activity;
        long uid = this.uid;
        // With a null or invalid activity, only the statistic is recorded and no profile opens.
        if (activity != null) {
            if (AppUtils.isActivityValid(activity)) {
                CircleUtils.uploadClickEvent("toEmployeeProfileByName", null);
                ContactInterface.getInterfaceImpl().showEmployeeProfile(activity, uid, orgId, "", 0);
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Because super is not called, ClickableSpan's default link colour is not applied either,
        // so the text keeps its own colour and has no underline.
        ds.setUnderlineText(false);
    }
}
