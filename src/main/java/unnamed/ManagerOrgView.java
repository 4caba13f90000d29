/*
 * Declares how the organisation management presenter fills the page; once management info loads,
 * the presenter calls setupOrgInfoView, showKnowledgeTip, setVerifyTitle, onManageInfoLoaded and
 * then the update methods, in that order.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.model.OrgAdminPermissionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgManageInfoObject;
import com.alibaba.android.user.model.OrgScoreDataObject;

/** The organisation management page, as its presenter fills it. */
public interface ManagerOrgView {

    /**
     * When this is an Activity, the presenter ties its callback to that activity through the event
     * butler.
     */
    Context getContext();

    void showLoading();

    /**
     * Hears failures of loading management info and of creating a join number.
     */
    void onRequestError(String errorCode, String errorMessage);

    void setupOrgInfoView();

    void showKnowledgeTip();

    void setVerifyTitle(String title);

    void updateScore(OrgScoreDataObject score);

    void onManageInfoLoaded(OrgManageInfoObject info);

    void showLackOrgInfoPage(OrgManageInfoObject info);

    void updateHrManageVisibility(OrgManageInfoObject info);

    void updateExternalContactTip(String externalContactTips);

    void applyAdminPermissions(OrgAdminPermissionObject permission);

    /**
     * Gets 0 when the service answered null.
     */
    void updateCloudMsgVisibility(int supportedSearch);

    void updateNickEntry(OrgManageInfoObject info);

    void onOrgNumberLoaded(String orgNumber);

    void updateAssociateVisibility(OrgManageInfoObject info);
}
