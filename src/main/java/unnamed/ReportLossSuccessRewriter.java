/*
 * Fills a generic action-result page with the texts for a successful report of loss. The icon is a
 * drawable, and the title, content, hint and button label are read from the activity's string
 * resources. It also sets the scheme that both the button and back lead to.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar7;

public final class ReportLossSuccessRewriter implements IntentRewriter {
    final Activity activity;

    public ReportLossSuccessRewriter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        intent.putExtra("icon_resource_id", R.drawable.icon_report_loss_success);
        // The activity resolves the strings when the navigator calls this, so it must still be
        // usable then; the texts follow its current locale.
        intent.putExtra("action_title", activity.getString(R.string.login_report_loss_title));
        intent.putExtra("action_content", activity.getString(R.string.login_report_loss_success_title));
        intent.putExtra("action_hint", activity.getString(R.string.login_report_loss_success_content));
        intent.putExtra("next_action", activity.getString(R.string.login_report_loss_action_return));
        intent.putExtra("action_scheme", "https://qr.dingtalk.com/login_pwd.html");
        intent.putExtra("support_back", true);
        // back_action_scheme is the same page as action_scheme, so leaving by the button or by
        // back names the same destination.
        intent.putExtra("back_action_scheme", "https://qr.dingtalk.com/login_pwd.html");
        return intent;
    }
}
