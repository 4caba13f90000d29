/*
 * Overwrites the visibility flags of a custom entry configuration with values from the realm
 * setting, but only for the account whose uid this interceptor was built with. Each of the
 * thirteen setting fields is copied onto its show flag only when it is zero or greater. A negative
 * setting leaves the value the object already held.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CustomEntryConfigObject;
import com.alibaba.android.dingtalkbase.config.RealmConfig;
import com.pnf.dex2jar5;

public final class EntryConfigInterceptor implements EntryInterceptor
{
    private long uid;
    
    public EntryConfigInterceptor(final long uid) {
        this.uid = uid;
    }
    
    @Override
    public final void intercept(final CustomEntryConfigObject customEntryConfigObject) {
        dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
        // The uid is checked before the null check. An interceptor left over from another account
        // only logs and returns, whatever it is passed.
        if (UserAccountManager.getInstance().getUid() != this.uid) {
            Logger4.log("org_config", "interceptor", "uid not equal, ignore");
            return;
        }
        if (customEntryConfigObject == null) {
            return;
        }
        // With no realm setting, no flag is overridden and the object is left as it came in.
        final RealmConfig.Setting setting = RealmConfigHolder.getInstance().getSetting();
        if (setting == null) {
            Logger4.log("org_config", "interceptor", "interceptor, realmCofig null");
            return;
        }
        // For example, entryCommunity -1 keeps the existing showCommunity, while 0 or 1 replaces
        // it. The pairs do not always share a name: entryHomeSquare feeds showOrgSquare,
        // entryMyService feeds showMyCustomerService and entryLearningCenter feeds
        // showStudyCenter.
        if (setting.entryCommunity >= 0) {
            customEntryConfigObject.showCommunity = setting.entryCommunity;
        }
        if (setting.entryPromotion >= 0) {
            customEntryConfigObject.showPromotion = setting.entryPromotion;
        }
        if (setting.entryDingIndex >= 0) {
            customEntryConfigObject.showDingIndex = setting.entryDingIndex;
        }
        if (setting.entryHomeSquare >= 0) {
            customEntryConfigObject.showOrgSquare = setting.entryHomeSquare;
        }
        if (setting.entrySmartDevice >= 0) {
            customEntryConfigObject.showSmartDevice = setting.entrySmartDevice;
        }
        if (setting.entryMyService >= 0) {
            customEntryConfigObject.showMyCustomerService = setting.entryMyService;
        }
        if (setting.entryInvitation >= 0) {
            customEntryConfigObject.showInvitation = setting.entryInvitation;
        }
        if (setting.entryLearningCenter >= 0) {
            customEntryConfigObject.showStudyCenter = setting.entryLearningCenter;
        }
        if (setting.entryEapp >= 0) {
            customEntryConfigObject.showEApp = setting.entryEapp;
        }
        if (setting.entryRecruitment >= 0) {
            customEntryConfigObject.showSchoolRecruitment = setting.entryRecruitment;
        }
        if (setting.entryMedal >= 0) {
            customEntryConfigObject.showMedal = setting.entryMedal;
        }
        if (setting.entryGoal >= 0) {
            customEntryConfigObject.showSmallGoal = setting.entryGoal;
        }
        if (setting.entryDingCard >= 0) {
            customEntryConfigObject.showDingCard = setting.entryDingCard;
        }
    }
}
