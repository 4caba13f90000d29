/*
 * Wraps one organization that the user belongs to as a group entry on the contact home page. All
 * display data is derived once, in the constructor, from the employee extension object. The org id
 * is copied first, because the encryption lookup and initExpand are keyed by it. The logo URL,
 * first department id, operation code and invite flag are then cached for the getters. The setters
 * replace single fields and do not recompute any of the derived values.
 */
package com.alibaba.android.user.contact.homepage;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import com.alibaba.android.rimet.R;
import unnamed.ImageSizes;
import unnamed.ImageThumbnailUrlBuilder;
import unnamed.OrgNodeUtils;

public class OrganizationGroup extends Composite {

    private OrgEmployeeExtensionObject mOrgObject;
    private String mOrgLogo;
    private long mOrgId;
    private int mAuthLevel;
    private long mDepartmentId;
    private boolean mIsOpenEncrypt;
    private boolean mCanInvite = false;
    private int mOrgOperation;
    private boolean mShowRedDot;

    /**
     * Steps after the org id assignment depend on it, so it must stay first. A blank or null
     * orgName leaves the inherited name unset, and a null orgDetail leaves mAuthLevel at 0.
     */
    public OrganizationGroup(OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        mOrgObject = orgEmployeeExtensionObject;
        mOrgId = orgEmployeeExtensionObject.orgId;
        if (!TextUtils.isEmpty(orgEmployeeExtensionObject.orgName)) {
            setName(orgEmployeeExtensionObject.orgName.trim());
        }
        if (mOrgObject.orgDetail != null) {
            mAuthLevel = mOrgObject.orgDetail.authLevel;
        }
        mIsOpenEncrypt = IMInterface.getInstance().isOrgEncryptOpen(mOrgId);
        initExpand(String.valueOf(mOrgId));
        initOrgLogo();
        initDepartmentId();
        initOrgOperation();
        isShowManageRedDot();
        initInviteFlag();
    }

    @Override
    public int getType() {
        return Component.GroupType.Organization.getValue();
    }

    @Override
    public int getUnreadCount() {
        // Adds one to the parent's unread count when mShowRedDot is set. For example, a parent
        // count of 4 is reported as 5.
        return mShowRedDot ? super.getUnreadCount() + 1 : super.getUnreadCount();
    }

    /**
     * Only the first node in nodeItemObjectList is used. A null or empty list leaves mDepartmentId
     * at 0.
     */
    private void initDepartmentId() {
        if (mOrgObject.nodeItemObjectList == null || mOrgObject.nodeItemObjectList.size() <= 0) {
            return;
        }

        OrgNodeItemObject itemObject = mOrgObject.nodeItemObjectList.get(0);
        mDepartmentId = OrgNodeUtils.getDeptId(itemObject);
    }

    /**
     * Encodes permissions as a code: 1 when managePermission is set, 2 when only leavePermission
     * is set with authLevel 0, and 3 when only leavePermission is set with any other authLevel. It
     * stays 0 when neither flag is set or orgDetail is null. canManage tests only for 1.
     */
    private void initOrgOperation() {
        if (mOrgObject.orgDetail != null) {
            if (mOrgObject.orgDetail.managePermission) {
                mOrgOperation = 1;
            } else if (mOrgObject.orgDetail.leavePermission) {
                if (mOrgObject.orgDetail.authLevel == 0) {
                    mOrgOperation = 2;
                } else {
                    mOrgOperation = 3;
                }
            }
        }
    }

    /**
     * A media-id URI is first converted to an HTTP URL. If that conversion throws, the raw value
     * is kept and still passed to the thumbnail builder, which requests a square THUMBNAIL_SIZE
     * image. Blank or null input leaves mOrgLogo empty or null.
     */
    private void initOrgLogo() {
        mOrgLogo = mOrgObject != null && mOrgObject.orgDetail != null
                ? mOrgObject.orgDetail.logoMediaId : null;
        if (!TextUtils.isEmpty(mOrgLogo)) {
            if (MediaIdManager.isMediaIdUri(mOrgLogo)) {
                try {
                    mOrgLogo = MediaIdManager.transferToHttpUrl(mOrgLogo);
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                }
            }
            ImageThumbnailUrlBuilder strategy = ImageThumbnailUrlBuilder.getInstance();
            mOrgLogo = strategy.getThumbnailUrl(mOrgLogo, ImageSizes.THUMBNAIL_SIZE, ImageSizes.THUMBNAIL_SIZE);
        }
    }

    /**
     * Invitation is allowed only when orgDetail and its settingsObject are both present and
     * openInvite is true. Any missing level yields false.
     */
    private void initInviteFlag() {
        if (mOrgObject != null && mOrgObject.orgDetail != null && mOrgObject.orgDetail.settingsObject != null) {
            mCanInvite = mOrgObject.orgDetail.settingsObject.openInvite;
        } else {
            mCanInvite = false;
        }
    }

    /**
     * Maps mAuthLevel to a badge drawable: 1 gives the advanced icon, 2 the middle icon and 3 the
     * primary icon. Any other value, including the default 0, returns -1, so callers must check
     * for -1 before using the result as a resource.
     */
    public int getAuthLevelRes() {
        int res = -1;
        switch (mAuthLevel) {
            case 1:
                res = R.drawable.icon_advanced_certify;
                break;
            case 2:
                res = R.drawable.icon_middle_certify;
                break;
            case 3:
                res = R.drawable.icon_primary_certify;
                break;
        }
        return res;
    }

    public boolean canManage() {
        return mOrgOperation == 1;
    }

    public int getUserRole() {
        return mOrgObject.role;
    }

    public boolean isShowManageRedDot() {
        return false;
    }

    public long getOrgId() {
        return mOrgId;
    }

    /**
     * Replaces only the stored id. The encryption flag and expand state computed from the old id
     * in the constructor are left unchanged.
     */
    public void setOrgId(long mOrgId) {
        this.mOrgId = mOrgId;
    }

    public long getDepartmentId() {
        return mDepartmentId;
    }

    public int getAuthLevel() {
        return mAuthLevel;
    }

    public void setAuthLevel(int mAuthLevel) {
        this.mAuthLevel = mAuthLevel;
    }

    public String getOrgLogo() {
        return mOrgLogo;
    }

    public boolean isOpenEncrypt() {
        return mIsOpenEncrypt;
    }

    public OrgEmployeeExtensionObject getOrgObject() {
        return mOrgObject;
    }

    /**
     * Swaps the backing object without re-deriving the logo, department, operation code or invite
     * flag, which still reflect the constructor's object.
     */
    public void setOrgObject(OrgEmployeeExtensionObject mOrgObject) {
        this.mOrgObject = mOrgObject;
    }

    public boolean canInvite() {
        return mCanInvite;
    }

    private android.view.ViewGroup guideContainerView;
    private android.support.v7.widget.RecyclerView guideRecyclerView;

    /** Where the card's guide tip is shown, and the list it scrolls with (set by the list's screen). */
    public android.view.ViewGroup getGuideContainerView() {
        return guideContainerView;
    }

    public void setGuideContainerView(android.view.ViewGroup guideContainerView) {
        this.guideContainerView = guideContainerView;
    }

    public android.support.v7.widget.RecyclerView getGuideRecyclerView() {
        return guideRecyclerView;
    }

    public void setGuideRecyclerView(android.support.v7.widget.RecyclerView guideRecyclerView) {
        this.guideRecyclerView = guideRecyclerView;
    }
}
