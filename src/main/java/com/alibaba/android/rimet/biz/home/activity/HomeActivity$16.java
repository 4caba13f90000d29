/*
 * Runnable that rebuilds the entry flags registered with AdsInterface. It prepares the contact
 * entries, initializes ads, registers each ad code with a boolean computed from feature checks and
 * the custom entry configuration, then refreshes the entries. adCode31, adCode33, adCode57,
 * adCode58, adCode62 and adCode64 are always registered; the rest are registered only when a
 * CustomEntryConfigObject exists.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.CustomEntryConfigObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.pnf.dex2jar1;

import unnamed.AdCodes;
import unnamed.ListUtils;

final class HomeActivity$16 implements Runnable {
    final HomeActivity activity;

    HomeActivity$16(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        // prepareEntries runs before any addNoEntryId call and refreshEntries runs after the last
        // one, so the refresh comes after the whole set of flags is in place.
        ContactInterface.getInstance().prepareEntries();
        AdsInterface.getInterfaceImpl().init();
        AdsInterface imAds = AdsInterface.getInterfaceImpl();
        String imEntryId = AdCodes.adCode31;
        IMInterface imInterface = IMInterface.getInstance();
        SessionFragment sessionFragment = this.activity.sessionFragment;
        // Each flag here is the negation of an availability check, so an entry that is available
        // is registered with false.
        imAds.addNoEntryId(imEntryId, !imInterface.hasAdCode31Entry());
        AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode33, !ContactInterface.getInstance().hasAdCode33Entry());
        AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode57, !ContactInterface.getInstance().hasAdCode57Entry());
        AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode58, !ContactInterface.getInstance().isFeatureEnabled("contact_connection_square"));
        AdsInterface entryAds = AdsInterface.getInterfaceImpl();
        String entryId = AdCodes.adCode62;
        ContactInterface.getInstance();
        // adCode62 is registered with false whatever the contact state.
        entryAds.addNoEntryId(entryId, false);
        AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode64, !RedPacketInterface.getInstance().isRedPacketEnabled());
        CustomEntryConfigObject config = ContactInterface.getInstance().getCustomEntryConfig();
        // Without a custom entry config, none of the codes below are registered in this pass.
        if(config != null) {
            boolean workCircleFlag;
            boolean dingIndexFlag;
            boolean customerServiceFlag;
            boolean studyCenterFlag;
            boolean promotionFlag;
            boolean schoolRecruitmentFlag;
            boolean medalFlag;
            boolean eAppFlag;
            // Each config field counts as set only when it equals exactly 1; 0 or any other value
            // gives false.
            if(config.showWorkCircle == 1) {
                workCircleFlag = true;
            } else {
                workCircleFlag = false;
            }

            if(config.showDingIndex == 1) {
                dingIndexFlag = true;
            } else {
                dingIndexFlag = false;
            }

            if(config.showMyCustomerService == 1) {
                customerServiceFlag = true;
            } else {
                customerServiceFlag = false;
            }

            if(config.showStudyCenter == 1) {
                studyCenterFlag = true;
            } else {
                studyCenterFlag = false;
            }

            if(config.showPromotion == 1) {
                promotionFlag = true;
            } else {
                promotionFlag = false;
            }

            if(config.showSchoolRecruitment == 1) {
                schoolRecruitmentFlag = true;
            } else {
                schoolRecruitmentFlag = false;
            }

            if(config.showMedal == 1) {
                medalFlag = true;
            } else {
                medalFlag = false;
            }

            if(config.showEApp == 1) {
                eAppFlag = true;
            } else {
                eAppFlag = false;
            }

            boolean circleEnabled = CircleInterface.obtain().isEnabled();
            // A set config flag forces true; otherwise the value follows the feature check. For
            // example, showWorkCircle 0 gives false with circles enabled and true with circles
            // disabled.
            AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode50, workCircleFlag || !circleEnabled);
            boolean userEntry = UserUtils.hasAdCode60Entry();
            AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode60, !userEntry);
            OrgEmployeeExtensionObject employee = ContactInterface.getInstance().getOrgEmployeeExtension();
            // True when showDingIndex is 1, no employee extension exists, or the employee's
            // organization isn't supported. The null check comes before employee.orgId is read.
            AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode40,
                    dingIndexFlag || employee == null || !ContactInterface.getInstance().isOrgSupported(employee.orgId, false));
            // adCode3 depends only on showMyCustomerService.
            AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode3, customerServiceFlag);
            AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode36, studyCenterFlag || !ContactInterface.getInstance().isStudyCenterEnabled());
            boolean recruitmentEnabled = ContactInterface.getInstance().isSchoolRecruitmentEnabled(this.activity.getApplicationContext());
            AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode53, schoolRecruitmentFlag || !recruitmentEnabled);
            AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode7, promotionFlag || !ContactInterface.getInstance().isPromotionEnabled());
            boolean medalHidden = config.showMedal == 0;
            // True when the medal list is empty, showMedal is 0 or 1, or medals are disabled in
            // AccountInterface.
            AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode51,
                    ListUtils.isEmpty(ContactInterface.getInstance().getMedals()) || medalFlag || medalHidden || !AccountInterface.getInstance().isMedalEnabled());
            boolean eAppEnabled = ContactInterface.getInstance().isEAppEnabled();
            // adCode54 follows the same pattern, using showEApp and isEAppEnabled.
            AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode54, eAppFlag || !eAppEnabled);
            // Here any nonzero showInvitation, not just 1, gives true. showInvitation 0 with
            // invitations enabled gives false.
            boolean noInvitation = config.showInvitation != 0 || !ContactInterface.getInstance().isInvitationEnabled();
            AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode77, noInvitation);
        }

        ContactInterface.getInstance().refreshEntries();
    }
}
