/*
 * Declares the telephone and conference-call service as an abstract base that callers reach
 * through the service locator. Every method here is a default that does nothing or returns a fixed
 * value. A registered subclass overrides the operations it supports, so callers of an
 * unimplemented method get the default without an error. Callers must still handle null returns,
 * because most object-returning defaults give null.
 */
package com.alibaba.dingtalk.telebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.dingtalk.telebase.models.DingSimCardBaseSetting;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.settings.CloudSetting;

import java.util.List;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;
import unnamed.AsyncCallback;
import unnamed.TextStyle;
import unnamed.MediaRecord;
import unnamed.IdNameEntry;
import unnamed.NotificationMessage;
import unnamed.ConversationOptions;
import unnamed.ContactSyncState;

public abstract class TelConfInterface extends BaseInterface {
    /**
     * Looks up whichever TelConfInterface implementation is registered with ServiceLocator, so all
     * callers share that instance.
     */
    public static TelConfInterface getInstance() {
        return ServiceLocator.getInstance().getService(TelConfInterface.class);
    }

    public void callUid(Activity activity, long toUid) {
    }

    public void callUidInConversation(Context fromContext, long toUid, String cid) {
    }

    public void callUidsWithExtras(Context fromContext, List<Long> uids, Bundle extras) {
    }

    public void callUser(Context fromContext, UserIdentityObject userObj) {
    }

    /**
     * Defaults to true, so without an override every mobile call is treated as allowed.
     */
    public boolean canCallMobile(Activity activity, long toUserId, String stateCode, String mobile) {
        return true;
    }

    public void inviteFromConversation(Activity fromContext, Conversation conversation) {
    }

    public void inviteMembers(Context fromContext, List<UserIdentityObject> selectedMembers, Bundle extras) {
    }

    public void inviteUidsFromConversation(Context fromContext, List<Long> uids) {
    }

    public void inviteUidsWithExtras(Context fromContext, List<Long> uids, Bundle extras) {
    }

    public void startCallInConversation(Activity context, Conversation conversation) {
    }

    public void startCallToMembers(Context fromContext, List<UserIdentityObject> selectedMembers, Bundle extras) {
    }

    public void startCallToUids(Context fromContext, List<Long> uids, Bundle extras) {
    }

    public void startCallWithMembers(Activity context, List<UserIdentityObject> selectedMembers, Bundle extras) {
    }

    public void bindConfToConversation(String confId, Conversation conversation) {
    }

    public void callMobile(Activity activity, String stateCode, String mobile) {
    }

    public void checkCorpEnabled(String corpId, AsyncCallback<Boolean> listener) {
    }

    public void endCall() {
    }

    /**
     * These fetch methods never invoke their callback by default, so a caller waiting on one will
     * get no result.
     */
    public void fetchConfDetail(IdNameEntry params, Callback<ContactSyncState> callback) {
    }

    public void fetchConfId(TextStyle params, Callback<String> callback) {
    }

    public void fetchConfInfo(Context context, MediaRecord params, Callback<String> callback) {
    }

    public void fetchStaffToken(String corpId, String staffId, Callback<String> callback) {
    }

    /**
     * This default returns an empty string, while the other id getters below return null, so a
     * caller should test for both.
     */
    public String getConversationCid(Conversation conversation) {
        return "";
    }

    public String getCurrentCid() {
        return null;
    }

    public String getCurrentConfId() {
        return null;
    }

    public String getCurrentCorpId() {
        return null;
    }

    public String getDisplayName(UserProfileObject profileObject) {
        return null;
    }

    public DingSimCardBaseSetting getSimCardSetting() {
        return null;
    }

    /**
     * The state queries default to false, which reads as no active conference or call.
     */
    public boolean isConfActive() {
        return false;
    }

    public boolean isCidActive(String cid) {
        return false;
    }

    public boolean isInCall() {
        return false;
    }

    public void kickUser(long uid) {
    }

    public void leaveConf() {
    }

    public void loadBizNumbers(AsyncCallback<TelBizNumInfo> data) {
    }

    public void loadBizNumbersByCorp(String corpId, AsyncCallback<TelBizNumInfo> data) {
    }

    public void openConfByCid(Activity context, String cid) {
    }

    public void queryNumberType(Activity activity, String number, AsyncCallback<Integer> listener) {
    }

    /**
     * The default never calls the listener back.
     */
    public void quickStartWithParams(Activity activity, NotificationMessage params, TelQuickStartSource source, AsyncCallback<ConversationOptions> listener) {
    }

    public void quickStartWithUser(Activity activity, UserIdentityObject toUser, TelQuickStartSource quickStartSource) {
    }

    public void releaseCall() {
    }

    public void resetCall() {
    }

    public void resetConf() {
    }

    public void resumeCall() {
    }

    public void startCallInCorp(Activity context, Conversation conversation, String corpId) {
    }

    public void startCallInCorpWithType(Activity context, Conversation conversation, String corpId, int bizType) {
    }

    public void startCallUidInCorp(Activity fromContext, String corpId, long uid) {
    }

    public void startCallUidInCorpWithType(Activity fromContext, String corpId, long uid, int bizType) {
    }

    public void callBizNumberToUid(Context fromContext, Long toUid, TelBizNumInfo info) {
    }

    public void callBizNumberToMobile(Context fromContext, String mobile, TelBizNumInfo info) {
    }

    /**
     * Video and SIM-card support both default to false.
     */
    public boolean isVideoEnabled() {
        return false;
    }

    public boolean isSimCardEnabled() {
        return false;
    }

    public void joinConfById(Context context, String confID) {
    }

    public void joinReservation(Context context, String reservationId) {
    }

    public void muteAll() {
    }

    public void setConfig(String key, String configValue) {
    }

    public void updateCloudSetting(boolean isOpen, Callback<CloudSetting> callback) {
    }

    public void joinConfWithVersion(Context context, String confID, boolean newVersion) {
    }

    public void startScreenShare() {
    }

    public void switchCamera() {
    }

    /**
     * Like canCallMobile, this defaults to true, granting permission unless a subclass overrides
     * it.
     */
    public boolean checkCallPermission(Activity activity, String stateCode, String mobile) {
        return true;
    }

    public void callMembers(Context fromContext, List<UserIdentityObject> userObjs) {
    }

    public void startConfMeeting(Context context) {
    }

    /**
     * Both call state and call type default to 0.
     */
    public int getCallState() {
        return 0;
    }

    public int getCallType() {
        return 0;
    }

    /**
     * Returns null, not an empty list, by default.
     */
    public List<String> getPhoneNumbers() {
        return null;
    }

    public void handleIntent(Intent intent) {
    }

    public void openConfDetail(Context context, String confId) {
    }

    /**
     * Defaults to true, so the service reports itself supported even though its defaults do
     * nothing.
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * No mapping exists by default, so every error code gives null.
     */
    public TeleConfCommonConsts.VoipStateType toVoipState(int errCode) {
        return null;
    }

    public void callMembersWithExtras(Context fromContext, List<UserIdentityObject> selectedMembers, Bundle extras) {
    }

    /** A voice call (VoIP) is going on. */
    public boolean isVoipOngoing() {
        // Delegates to isInCall, so a subclass that overrides only isInCall also changes this
        // answer; by default it is false.
        return isInCall();
    }
}
