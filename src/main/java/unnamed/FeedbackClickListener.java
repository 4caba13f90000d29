/*
 * Click listener for the feedback entry of the projection failure dialog. It records the
 * "focus_question_feedback_click" tracker event first, then opens the feedback web page in the
 * given activity, and closes the dialog last, after openUrl returns.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.projection.widget.ProjectionFailDialog;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

/**
 * 反馈内容点击监听器
 */
public final class FeedbackClickListener implements View.OnClickListener {
    final Activity activity;
    final ProjectionFailDialog dialog;

    public FeedbackClickListener(Activity activity, ProjectionFailDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CallbackProxyFactory.getTracker().ctrlClicked("focus_question_feedback_click");
        WebViewInterface.getInstance().openUrl(activity, "https://h5.app.example/feedback/index.html?lwfrom=20170808152022530&id=1191", null);
        this.dialog.dismiss();
    }
}
