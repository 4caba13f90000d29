/*
 * Drives the join-code dialog for a team being created. showQrcode reuses the cached code while
 * the team name stays the same, and otherwise asks the back end for a new one. onQrcodeClosed
 * lists who applied through the cached code and hands on only uids not handed on before. The
 * released flag and the activity's finishing state gate every back-end answer, so replies that
 * arrive after release or finish touch neither the view nor the callbacker.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgMemberObject;
import com.alibaba.android.user.idl.services.OrgCreationIService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the join code of a team being created (one per team name), shows it, and hands the people
 * who asked to join through it to the creation screen, each once.
 */
public class QrcodePresenter implements QrcodeContract.Presenter {

    /** Told the members that asked to join through the code and were not handed on before. */
    public interface Callbacker {
        void onMembersAdded(List<OrgMemberObject> orgMemberObjects);
    }

    private final Activity activity;
    private final QrcodeContract.View view;
    private final Callbacker callbacker;
    /**
     * Uids already passed to the callbacker. They are kept across closes and across codes, so a
     * person is handed on at most once per presenter.
     */
    private final Set<Long> handedUids = new HashSet<Long>();
    private String qrcode;
    private String qrcodeOrgName;
    private boolean released;

    public QrcodePresenter(Activity activity, QrcodeContract.View view, Callbacker callbacker) {
        this.activity = activity;
        this.view = view;
        this.callbacker = callbacker;
        // The presenter registers itself with the view here, so the view's dismiss listener can
        // reach onQrcodeClosed before any code is shown.
        view.setPresenter(this);
    }

    /** Whether members can be added by QR code (a feature switch, on unless switched off). */
    public static boolean isQrcodeEnabled() {
        return ConfigSwitch.isEnabled("user_create_org_qrcode", true);
    }

    @Override
    public String getQrcode() {
        return qrcode;
    }

    @Override
    public void showQrcode(final String orgName) {
        if (released) {
            return;
        }
        // TextUtils.equals is null-safe, so a null name matches a code cached for a null name.
        // Renaming the team skips the cache and requests a fresh code.
        if (qrcode != null && TextUtils.equals(orgName, qrcodeOrgName)) {
            view.showQrcode(orgName, qrcode);
            return;
        }
        view.showLoading();
        ServiceLocator.get(OrgCreationIService.class).createJoinQrcode(orgName, new LoadListener<String>() {
            @Override
            public void onLoadSuccess(String result) {
                // After release, or once the activity is finishing, the answer is dropped and the
                // loading indicator is left as it was.
                if (!isShowing()) {
                    return;
                }
                view.hideLoading();
                // An empty code counts as a failure and leaves any earlier cached code and name
                // untouched.
                if (TextUtils.isEmpty(result)) {
                    view.showError(null, null);
                    return;
                }
                qrcode = result;
                qrcodeOrgName = orgName;
                view.showQrcode(orgName, result);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (isShowing()) {
                    view.hideLoading();
                    view.showError(code, reason);
                }
            }
        });
    }

    @Override
    public void onQrcodeClosed() {
        if (released || qrcode == null) {
            return;
        }
        ServiceLocator.get(OrgCreationIService.class).listQrcodeApplicants(qrcode, new LoadListener<List<OrgMemberObject>>() {
            @Override
            public void onLoadSuccess(List<OrgMemberObject> result) {
                if (!isShowing() || result == null) {
                    return;
                }
                List<OrgMemberObject> added = new ArrayList<OrgMemberObject>();
                for (OrgMemberObject member : result) {
                    // Set.add returns false for a uid seen before: if a first close yields uids 1
                    // and 2 and a second yields 1, 2 and 3, only 3 is handed on.
                    if (member != null && handedUids.add(member.uid)) {
                        added.add(member);
                    }
                }
                if (!added.isEmpty() && callbacker != null) {
                    callbacker.onMembersAdded(added);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (isShowing()) {
                    view.showError(code, reason);
                }
            }
        });
    }

    @Override
    public void release() {
        // This is set first so that any onQrcodeClosed reached while the dialog closes returns at
        // once.
        released = true;
        view.dismiss();
    }

    private boolean isShowing() {
        return !released && !activity.isFinishing();
    }
}
