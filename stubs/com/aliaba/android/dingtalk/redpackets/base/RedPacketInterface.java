// Stand-in for the red-packets base module's RedPacketInterface: the module's entry points. The module's
// implementation, registered with register(), overrides them; without one, payments answer unpaid and unbound.
package com.aliaba.android.dingtalk.redpackets.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsEntrance;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.aliaba.android.dingtalk.redpackets.base.models.LuckyTimeRedPacketsPlanDo;
import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import unnamed.AsyncCallback;
import unnamed.SendParamsHolder;

public class RedPacketInterface {

    private static volatile RedPacketInterface sImpl;

    /** Makes impl the instance that the accessors below return. */
    public static void register(RedPacketInterface impl) {
        sImpl = impl;
    }

    public static RedPacketInterface getInstance() {
        return getRegistered();
    }

    public static RedPacketInterface getInterfaceImpl() {
        return getRegistered();
    }

    public static RedPacketInterface a() {
        return getRegistered();
    }

    private static RedPacketInterface getRegistered() {
        if (sImpl == null) {
            synchronized (RedPacketInterface.class) {
                if (sImpl == null) {
                    sImpl = new RedPacketInterface();
                }
            }
        }
        return sImpl;
    }

    // The module's entry points, overridden by its implementation.

    public void init(Application application) {
    }

    public void onApplicationCreate() {
    }

    public boolean loadFestivalPackage(String packageMediaId, AsyncCallback<FestivalRedPacketsResource> callback) {
        return false;
    }

    public boolean isRedPacketsEntranceVisible() {
        return false;
    }

    public FestivalRedPacketsEntrance getFestivalRedPacketsEntrance() {
        return null;
    }

    public boolean loadBirthdayPackage(AsyncCallback<FestivalRedPacketsResource> callback) {
        return false;
    }

    public boolean loadCurrentFestivalPackage(AsyncCallback<FestivalRedPacketsResource> callback) {
        return false;
    }

    public void checkAlipayBinding(AsyncCallback<Boolean> listener) {
        if (listener != null) {
            listener.onDataReceived(Boolean.FALSE);
        }
    }

    public void pickLuckyTimeRedPackets(Activity activity, Conversation conversation, LuckyTimeRedPacketsPlanDo planDo) {
    }

    public void nav2PickTeamRedPacketsActivity(Activity activity, Conversation conversation, long senderId,
                                               String clusterId) {
    }

    public void pickEnterpriseRedPackets(Activity activity, Conversation conversation, long senderId, String clusterId,
                                         String packageName) {
    }

    public void pickEnterpriseRedPackets(Activity activity, Conversation conversation, long senderId, String clusterId,
                                         String packageName, long mid) {
    }

    public void nav2RedPacketsBalanceActivity(Activity activity) {
    }

    public void checkPayFailure(Activity activity) {
    }

    public void nav2SendRedPacketsActivity(Activity activity, Conversation conversation) {
    }

    public void nav2SendRedPacketsActivity(Activity activity, Conversation conversation, long[] receivers) {
    }

    public void nav2SendRedPacketsActivity(Activity activity, Conversation conversation, long[] receivers,
                                           double moneyDefault, String cong, int pageIndex,
                                           IntentRewriter intentRewriter) {
    }

    public void nav2SendFestivalRedPacketsActivity(Activity activity, Conversation conversation, Bundle bundle) {
    }

    public void nav2RedPacketsDetailActivity(Activity activity, Conversation conversation, long userId,
                                             String clusterId, int type) {
    }

    public void nav2PickTeamRedPacketsActivity(Activity activity, Conversation conversation, long userId,
                                               String clusterId, String packageName, long mid) {
    }

    public void nav2NewPickTeamRedPacketsActivity(Activity activity, Conversation conversation,
                                                  RedPacketsMessageBodyDo redPacketsMessageBodyDo) {
    }

    public void nav2PickFestivalRedPacketsActivity(Activity activity, Conversation conversation,
                                                   RedPacketsMessageBodyDo redPacketsMessageBodyDo, Bundle bundle) {
    }

    public void pickFestivalRedPackets(Activity activity, Conversation conversation,
                                       RedPacketsMessageBodyDo redPacketsMessageBodyDo, long senderId,
                                       String clusterId) {
    }

    public void setPageUrl(String url) {
    }

    public void resetUserState(long uid) {
    }

    @Deprecated
    public void startSendRedPackets(Activity activity, long uid, String cong, String thirdPartId,
                                    String thirdPartSource, String extras) {
    }

    @Deprecated
    public void startSendRedPackets(Activity activity, String conversationId, List<Long> receivers, String cong,
                                    String thirdPartId, String thirdPartSource, String extras, String callbackId) {
    }

    public void startSendRedPackets(Activity activity, SendParamsHolder.SendParams sendParams) {
    }

    public void startSendRedPackets(Activity activity, SendParamsHolder.GroupSendParams sendParams) {
    }

    public void subscribePlan(long sender, String clusterId, boolean open, AsyncCallback<Void> listener) {
    }

    public boolean isWalletEnabled() {
        return false;
    }

    public String encryptCid(String cid) {
        return cid;
    }

    public String decryptCid(String encryptedCid) {
        return encryptedCid;
    }

    public String getBillUrl(String cid) {
        return null;
    }

    public boolean isAlipayBound() {
        return false;
    }

    public boolean isRedPacketEnabled() {
        return false;
    }

    public String sign(String param) {
        return null;
    }

    public void resetRedPackets() {
    }

    public void verifyPassword(Activity activity, Callback<Boolean> callback) {
        if (callback != null) {
            callback.onSuccess(Boolean.FALSE);
        }
    }

    public void unbindAlipay(Activity activity, Callback<Boolean> callback) {
        if (callback != null) {
            callback.onSuccess(Boolean.FALSE);
        }
    }

    public void nav2WalletActivity(Activity activity) {
    }

    public void nav2WalletActivity(Activity activity, IntentRewriter intentRewriter) {
    }

    public void preloadWalletApps() {
    }

    public String getCongratulationText(String text, int type) {
        return text;
    }

    public String getCongratulationText(String text, int type, String festivalType) {
        return getCongratulationText(text, type);
    }

    // The names the callers use for the entry points above.

    public void init(Context context) {
        init((Application) context.getApplicationContext());
    }

    public FestivalRedPacketsEntrance getEntrance() {
        return getFestivalRedPacketsEntrance();
    }

    public FestivalRedPacketsEntrance getFestivalEntrance() {
        return getFestivalRedPacketsEntrance();
    }

    public boolean fetchFestivalResource(AsyncCallback<FestivalRedPacketsResource> callback) {
        return loadCurrentFestivalPackage(callback);
    }

    public boolean fetchFestivalResource(String packageMediaId, AsyncCallback<FestivalRedPacketsResource> callback) {
        return loadFestivalPackage(packageMediaId, callback);
    }

    public boolean isRedPacketEntryEnabled() {
        return isRedPacketsEntranceVisible();
    }

    /** Without a wallet, the balance can't be withdrawn. */
    public boolean isWithdrawDisabled() {
        return !isWalletEnabled();
    }

    public void verifyPayPassword(Activity activity, Callback<Boolean> callback) {
        verifyPassword(activity, callback);
    }

    public boolean c() {
        return isWalletEnabled();
    }

    public void c(Activity activity) {
        openWallet(activity);
    }

    public void a(Activity activity) {
        openMyAccount(activity);
    }

    public void openWallet(Activity activity) {
        nav2WalletActivity(activity);
    }

    public void openMyAccount(Activity activity) {
        nav2RedPacketsBalanceActivity(activity);
    }

    public void openAlipayAccountPage(Activity activity) {
        nav2RedPacketsBalanceActivity(activity);
    }

    public String getFestivalCongratulationText(String text, int type, String festivalType) {
        return getCongratulationText(text, type, festivalType);
    }

    public void sendRedPacket(Activity activity, Conversation conversation) {
        nav2SendRedPacketsActivity(activity, conversation);
    }

    public void sendRedPacket(Activity activity, Conversation conversation, long[] receivers, double moneyDefault,
                              String cong, int pageIndex, IntentRewriter intentRewriter) {
        nav2SendRedPacketsActivity(activity, conversation, receivers, moneyDefault, cong, pageIndex, intentRewriter);
    }

    public void openRedPacketPage(Activity activity, Conversation conversation) {
        nav2SendRedPacketsActivity(activity, conversation);
    }

    public void showRedPacketDetail(Activity activity, Conversation conversation, long senderId, String clusterId,
                                    int type) {
        nav2RedPacketsDetailActivity(activity, conversation, senderId, clusterId, type);
    }

    public void showFestivalRedPacket(Activity activity, Conversation conversation, Bundle bundle) {
        nav2SendFestivalRedPacketsActivity(activity, conversation, bundle);
    }

    public String encodeCid(String cid) {
        return encryptCid(cid);
    }

    public String getGroupBillUrl(String cid) {
        return getBillUrl(cid);
    }

    public boolean canBindAlipay() {
        return !isAlipayBound();
    }

    public void bindAlipay(Activity activity) {
        startBindFlow(activity);
    }

    public void bindAlipayAccount(Activity activity) {
        startBindFlow(activity);
    }

    public boolean isNewBindFlowEnabled() {
        return false;
    }

    public void startNewBindFlow(Activity activity) {
        startBindFlow(activity);
    }

    /** Binding an account of the payment provider needs its sign-in, which can't be had: nothing is bound. */
    public void startBindFlow(Activity activity) {
        Log.w("RedPacketInterface", "the payment provider's bind flow is not available; no account was bound");
    }
}
