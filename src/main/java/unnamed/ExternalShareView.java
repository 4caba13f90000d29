/*
 * Shows the chosen user and department names as one line of text. It also shows a tip with a
 * clickable link that clears the selection after a confirmation dialog. refresh passes the org id
 * to the presenter and starts a load, and the presenter answers by calling showSelection.
 * setPresenter, which the presenter's constructor calls, must run before refresh or
 * commitSelection. destroy releases the presenter and all held views.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import java.util.List;

/**
 * 分享选人视图
 */
public final class ExternalShareView implements ExternalShareContract.ExternalShareContractView {
    ExternalShareContract.ExternalShareContractPresenter presenter;
    DingtalkBaseActivity activity;
    private TextView shareTipView;
    private TextView shareTextView;


    public ExternalShareView(DingtalkBaseActivity activity, TextView tipView, TextView shareView) {
        this.activity = Preconditions.checkNotNull(activity);
        this.shareTipView = Preconditions.checkNotNull(tipView);
        this.shareTextView = Preconditions.checkNotNull(shareView);

    }

    @Override
    public final void refresh(long orgId) {

        // Only positive ids replace the presenter's org. refresh() passes 0, so it reloads for the
        // org the presenter already holds.
        if (orgId > 0) {
            presenter.setOrgId(orgId);
        }
        presenter.loadShareData();
    }

    @Override
    public final void refresh() {
        refresh(0);
    }

    @Override
    public final void setPresenter(BasePresenter basePresenter) {
        // A presenter of another type fails this cast, and the null check after it rejects null.
        ExternalShareContract.ExternalShareContractPresenter presenter1 = (ExternalShareContract.ExternalShareContractPresenter) basePresenter;
        Preconditions.checkNotNull(presenter1);

        this.presenter = presenter1;
    }

    @Override
    public final void commitSelection() {

        presenter.saveSelection();
    }

    @Override
    public final void showSelection(final List<UserIdentityObject> selectUsers, final List<OrgDeptObject> selectDepts) {

        // Users come first and then departments, each name followed by a space, and null entries
        // or empty names are skipped. For example, user "u1" and department "d1" give "u1 d1 ",
        // which is shown trimmed as "u1 d1".
        StringBuilder sb = new StringBuilder("");
        if (selectUsers != null && selectUsers.size() > 0) {
            for (UserIdentityObject user : selectUsers) {
                if (user != null && !TextUtils.isEmpty(user.orgUserName)) {
                    sb.append(user.orgUserName).append(" ");
                }
            }
        }

        if (selectDepts != null && selectDepts.size() > 0) {
            for (OrgDeptObject dept : selectDepts) {
                if (dept != null && !TextUtils.isEmpty(dept.deptName)) {
                    sb.append(dept.deptName).append(" ");
                }
            }
        }


        // The tip is reset with setText on every call, so the link appended below appears only
        // once, no matter how often showSelection runs.
        shareTipView.setText(activity.getString(R.string.dt_external_label_select_share));
        if (TextUtils.isEmpty(sb.toString())) {
            // With no names, the text line is hidden and the tip is shown without the link.
            shareTextView.setVisibility(View.GONE);
        } else {
            shareTextView.setVisibility(View.VISIBLE);
            shareTextView.setText(sb.toString().trim());

            SpannableString shareSpan = new SpannableString(activity.getString(R.string.dt_external_label_select_share_link));
            // The clickable span covers the whole link string, which is appended after the tip
            // text.
            shareSpan.setSpan(new ClickableSpan() {
                @Override
                public final void onClick(View widget) {

                    final ExternalShareView view = ExternalShareView.this;
                    new DDAppCompatAlertDialog.Builder(view.activity).setMessage(view.activity.getString(R.string.dt_external_label_select_share_confirm)).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {

                            // The dialog can outlive destroy, so the view is checked for being
                            // active and the presenter for being present before reset.
                            if (view.isActive() && null != view.presenter) {
                                view.presenter.reset();
                            }
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
                }
            }, 0, shareSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            shareTipView.append(shareSpan);
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            shareTipView.setMovementMethod(LinkMovementMethod.getInstance());
        }


    }

    @Override
    public final void showLoading() {
        // The loading dialog calls are skipped once the activity is no longer active.
        if (AppUtils.isActive(activity)) {
            activity.showLoadingDialog();
        }
    }

    @Override
    public final void dismissLoading() {
        if (AppUtils.isActive(activity)) {
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public final void showError(String head, String msg) {
    }

    @Override
    public final boolean isActive() {
        return AppUtils.isActive(activity);
    }


    @Override
    public final void destroy() {

        // The presenter is told first so it drops its own references. Any call to refresh or
        // commitSelection after this would hit the null presenter.
        if (null != presenter) {
            presenter.onDestroy();
        }

        activity = null;
        presenter = null;
        shareTipView = null;
        shareTextView = null;
    }
}
