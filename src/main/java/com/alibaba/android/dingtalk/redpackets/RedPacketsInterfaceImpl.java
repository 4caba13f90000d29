/*
 * Implements the red-packet feature interface by handing each request to shared collaborators.
 * FestivalPackageLoader supplies festival and birthday packages. RedEnvelopService or a located
 * remote service handles status checks, account binding, plan subscription and the overseas
 * entrance query. The Navigator artifact or explicit Intents open screens. The pick flows show a
 * progress dialog, ask the server for the cluster's picking status, and choose a pick, detail or
 * greeting-card page from that status. They pass the conversation and status as Intent extras and
 * then broadcast the status. State is shared through OverseasEntranceControl, PreferenceStore keys
 * built from the user id, and AlipayAccountStore; its one field, pageUrl, is set by setPageUrl.
 */
package com.alibaba.android.dingtalk.redpackets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsEntrance;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.aliaba.android.dingtalk.redpackets.base.models.LuckyTimeRedPacketsPlanDo;
import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.android.dingtalk.redpackets.activities.FestivalRedPacketsPickActivity;
import com.alibaba.android.dingtalk.redpackets.activities.PickRedPacketsActivity;
import com.alibaba.android.dingtalk.redpackets.activities.RedPacketsDetailActivity;
import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopControlIService;
import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopPickIService;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterPickingStatus;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AlarmInfo;
import unnamed.AlarmInfoReporter;
import unnamed.AlipayAccountStore;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.SwitchConfigManager;
import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.FeatureSwitch;
import unnamed.FestivalPackageLoader;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.OverseasEntranceCallback;
import unnamed.OverseasEntranceControl;
import unnamed.PayFailureRetryCallback;
import unnamed.PayFailureRetryManager;
import unnamed.PreferenceStore;
import unnamed.RedEnvelopService$19;
import unnamed.RedEnvelopService$17;
import unnamed.RedEnvelopService;
import unnamed.RedPacketUtils;
import unnamed.RedPacketsReset;
import unnamed.RsaSignatureUtil;
import unnamed.SendParamsHolder;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;

/**
 * Most methods that open a screen first check the is_red_packet_enabled feature switch and show a
 * toast instead of navigating when it is off. The switch defaults to true, so a missing config
 * counts as enabled.
 */
public class RedPacketsInterfaceImpl extends RedPacketInterface {
    /**
     * Holds whatever setPageUrl last received; null until that call.
     */
    private String pageUrl;
    /**
     * Does no work at startup; each method reaches its collaborators through their getInstance or
     * artifact lookups when it is called.
     */
    @Override
    public void init(Application application) {

    }

    @Override
    public void onApplicationCreate() {

    }

    /**
     * @param packageMediaId package id
     * @param callback call back
     * @return boolean
     */
    @Override
    public final boolean loadFestivalPackage(String packageMediaId, final AsyncCallback<FestivalRedPacketsResource> callback) {
        // Passes straight through to the loader singleton: both the boolean result and the
        // callback outcome come from fetchPackage, and no feature switch is checked here.
        return FestivalPackageLoader.getInstance().fetchPackage(packageMediaId, callback);
    }

    @Override
    public final boolean isRedPacketsEntranceVisible() {
        // Domestic users always see the entrance. For others the remote switch
        // f_redpack_global_entrance (default true) must be on, and then the answer comes from
        // OverseasEntranceControl. If the switch is off, or the control reports the entrance as
        // disabled, control falls through to visible = false.
        boolean visible;
        if (ContactInterface.getInstance().isDomestic()) {
            visible = true;
        } else {
            if (SwitchConfigManager.getInstance().getBoolean("f_redpack_global_entrance", true)) {
                OverseasEntranceControl control = OverseasEntranceControl.getInstance();
                boolean entranceEnabled;
                // getAndSet(false) lets only one caller per reset take this branch and evaluate
                // the entrance. resetUserState sets the flag back to true for non-domestic users,
                // so the evaluation runs again after an account change. Every other call takes the
                // else branch and reads the cached flag.
                if (control.initializing.getAndSet(false)) {
                    // Users for whom the interface reports the wallet as enabled, or who are not
                    // entrance-restricted, get the entrance at once, and the result is cached on
                    // the control object without any server query.
                    if (RedPacketInterface.getInstance().isWalletEnabled()) {
                        control.entranceEnabled = true;
                        entranceEnabled = true;
                    } else if (!ContactInterface.getInstance().isEntranceRestricted(AppContextHolder.getInstance().getApplication())) {
                        control.entranceEnabled = true;
                        entranceEnabled = true;
                    } else {
                        // Restricted users start from the last persisted answer, which is false
                        // when nothing was ever saved.
                        control.entranceEnabled = PreferenceStore.getBoolean("key_redpackets_overseas_entrance", false);
                        // The default of 0 means a user who was never queried always triggers a
                        // query. For example, now minus 0 is far above the limit, while a query
                        // saved one hour earlier (3,600,000 ms ago) is skipped.
                        long lastQueryTime = PreferenceStore.getLong("key_redpackets_overseas_entrance_time", 0L);
                        // query the server again at most every two hours
                        if (AppUtils.getCurrentTime() - lastQueryTime > 7200000L) {
                            RedEnvelopService service = RedEnvelopService.getInstance();
                            OverseasEntranceCallback entranceCallback = new OverseasEntranceCallback(control);
                            // The server reply is routed through RedEnvelopService$19 into
                            // OverseasEntranceCallback, which wraps the same control object. The
                            // request is not awaited, so this call still returns the persisted
                            // value read above.
                            RedEnvelopService$19 controlCallback = new RedEnvelopService$19(service, entranceCallback);
                            RedEnvelopControlIService controlService = ServiceLocator.get(RedEnvelopControlIService.class);
                            // When no RedEnvelopControlIService is registered, no query is sent
                            // and the persisted value stands.
                            if (controlService != null) {
                                controlService.getRedEnvelopControlInfo(controlCallback);
                            }
                        }
                        entranceEnabled = control.entranceEnabled;
                    }
                } else {
                    // Every call after the first evaluation reuses the flag held on the shared
                    // control object, without checking the wallet, the restriction or the
                    // preferences again.
                    entranceEnabled = control.entranceEnabled;
                }
                if (entranceEnabled) {
                    return true;
                }
            }
            visible = false;
        }
        return visible;
    }

    @Override
    public final FestivalRedPacketsEntrance getFestivalRedPacketsEntrance() {
        // getInstance is called and its result dropped before the static getter, so any setup it
        // performs runs before the entrance is read.
        FestivalPackageLoader.getInstance();
        return FestivalPackageLoader.getFestivalEntrance();
    }

    /**
     * 获取生日红包包裹，callback 返回FestivalRedPacketsResource对象
     * @param callback call back object
     * @return boolean
     */
    @Override
    public final boolean loadBirthdayPackage(AsyncCallback<FestivalRedPacketsResource> callback) {
        FestivalPackageLoader.getInstance();
        // The birthday entrance must exist and name a package id. Otherwise the callback, if one
        // was given, receives code "001" and the method returns false without touching the loader.
        FestivalRedPacketsEntrance entrance = FestivalPackageLoader.getBirthdayEntrance();

        if (entrance != null && !TextUtils.isEmpty(entrance.festivalPackage)) {
            // The package id comes from the entrance, so the callback receives whichever resource
            // the loader resolves for that id.
            return FestivalPackageLoader.getInstance().fetchPackage(entrance.festivalPackage, callback);
        }

        if (callback != null) {
            // A null callback is tolerated: the caller then learns of the failure only through the
            // false return value.
            callback.onException("001", "unknown error");
        }

        return false;
    }

    /**
     * 获取节日红包包裹，callback 返回FestivalRedPacketsResource对象
     * @param callback call back object
     * @return boolean
     */
    @Override
    public final boolean loadCurrentFestivalPackage(AsyncCallback<FestivalRedPacketsResource> callback) {
        FestivalPackageLoader.getInstance();
        // Same flow as loadBirthdayPackage, but it reads the current festival entrance, which
        // getFestivalRedPacketsEntrance also returns.
        FestivalRedPacketsEntrance entrance = FestivalPackageLoader.getFestivalEntrance();

        if (entrance != null && !TextUtils.isEmpty(entrance.festivalPackage)) {
            return FestivalPackageLoader.getInstance().fetchPackage(entrance.festivalPackage, callback);
        }

        if (callback != null) {
            callback.onException("001", "unknown error");
        }
        return false;
    }

    /**
     * 检查用户是否绑定支付宝
     * @param listener result Listener
     */
    @Override
    public final void checkAlipayBinding(final AsyncCallback<Boolean> listener) {
        // Refreshes the local binding cache from the server. A non-empty account string is saved
        // and an empty or null one clears the cache, so isAlipayBound afterwards reflects this
        // answer. The listener may be null, in which case only the cache changes.
        RedEnvelopService.getInstance().getBindAlipay(new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                // The service result is expected to be a String. A null result counts as empty
                // below and clears the stored account.
                String alipay = (String) data;
                Logger4.log("red_packets", "RedPacketsInterfaceImpl", "Get alipay success");
                boolean bound;
                if (!TextUtils.isEmpty(alipay)) {
                    AlipayAccountStore.saveBoundAlipay(alipay);
                    bound = true;
                } else {
                    AlipayAccountStore.clearBoundAlipay();
                    bound = false;
                }
                if (listener != null) {
                    // Only the bound/unbound boolean is forwarded; the account string itself stays
                    // in AlipayAccountStore.
                    listener.onDataReceived(bound);
                }
            }

            @Override
            public final void onProgress(Object data, int progress) {

            }

            @Override
            public final void onException(String code, String reason) {
                // Server errors leave the cached account untouched and are passed on to the
                // listener unchanged.
                Logger4.log("red_packets", "RedPacketsInterfaceImpl", AppStringUtils.join("Get alipay account exp ", code, ",", reason));
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        });
    }

    /**
     * 抢红包界面
     * @param activity activity
     * @param conversation conversation obj
     * @param planDo redpacket plan obj
     */
    @Override
    public final void pickLuckyTimeRedPackets(Activity activity, Conversation conversation, LuckyTimeRedPacketsPlanDo planDo) {
        if (planDo == null || conversation == null) {
            // Missing arguments end the call after logging which one was null; no dialog is shown
            // and no request is sent.
            Logger4.log("redpackets", "check", AppStringUtils.join("pickRedPackets: planDo is ", planDo == null ? " null " : " not null", " conversation is ", conversation == null ? " null " : " not null"));
            return;
        }

        if (!FeatureSwitch.isEnabled(R.string.is_red_packet_enabled, true)) {
            // 红包功能未开启
            AppUtils.showToast(R.string.and_red_packet_disabled_alert);
            return;
        }

        // Copies into final locals so the anonymous callbacks and intent rewriters below can
        // capture them.
        final Activity finalActivity = activity;
        final LuckyTimeRedPacketsPlanDo finalPlanDo = planDo;
        final Conversation finalConversation = conversation;
        // The progress dialog stays up until the status check answers; both onDataReceived and
        // onException dismiss it first.
        final DDProgressDialog dialog = new DDProgressDialog(finalActivity);
        dialog.setMessage(finalActivity.getString(R.string.repackets_querying));
        dialog.show();

        // The raw callback is wrapped by the EVENTBUTLER artifact together with the activity, and
        // only the wrapper is passed to the service.
        final AsyncCallback listener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
            @Override
            public void onDataReceived(Object data) {
                final RedPacketsClusterPickingStatus checkRedEnvelopStatus = (RedPacketsClusterPickingStatus) data;
                dialog.dismiss();

                Logger4.log("redpackets", "check luckytime ", AppStringUtils.join("senderId:", String.valueOf(finalPlanDo.senderId), " clusterId ", finalPlanDo.clusterid, " status ", String.valueOf(checkRedEnvelopStatus.pickStatus)));
                // Status 4 or 1 opens the detail page and any other value opens a pick page. For
                // example, a status of 0 goes to the else branch and opens the pick page.
                if ((checkRedEnvelopStatus.pickStatus == 4 || checkRedEnvelopStatus.pickStatus == 1)) {
                    // 跳转到查看红包详情界面
                    Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                    String targetUrl = "https://qr.app.example/page/red_packets/detail.html";
                    navigator.from(finalActivity)
                            .to(targetUrl, new IntentRewriter() {
                                @Override
                                public Intent onIntentRewrite(Intent intent) {
                                    // The cluster comes from the top-level redEnvelopCluster when
                                    // present, otherwise from detail. If both are null, no cluster
                                    // extra is added.
                                    if (checkRedEnvelopStatus.redEnvelopCluster != null) {
                                        intent.putExtra("cluster", checkRedEnvelopStatus.redEnvelopCluster);
                                    } else if (checkRedEnvelopStatus.detail != null) {
                                        intent.putExtra("cluster", checkRedEnvelopStatus.detail.redEnvelopCluster);
                                    }
                                    intent.putExtra("conversation", finalConversation);
                                    intent.putExtra("pick_status", checkRedEnvelopStatus);
                                    intent.putExtra("package_name", finalActivity.getString(R.string.dt_redenvelop_goodtime));
                                    // This flow has no message, so message_id is always 0 here.
                                    intent.putExtra("message_id", 0L);
                                    return intent;
                                }
                            });
                } else {
                    // 跳转到抢红包界面
                    String targetUrl = null;

                    // The shared RedPacketUtils switch decides between the festival-style and the
                    // plain pick page; the extras are the same for both.
                    if (RedPacketUtils.isPickToFestivalEnabled()) {
                        targetUrl = "https://qr.app.example/page/festival_red_packets/pick.html";
                    } else {
                        targetUrl = "https://qr.app.example/page/red_packets/pick.html";
                    }

                    Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                    navigator.from(finalActivity)
                            .to(targetUrl, new IntentRewriter() {
                                @Override
                                public Intent onIntentRewrite(Intent intent) {
                                    intent.putExtra("conversation", finalConversation);
                                    intent.putExtra("pick_status", checkRedEnvelopStatus);
                                    intent.putExtra("package_name", finalActivity.getString(R.string.dt_redenvelop_goodtime));
                                    intent.putExtra("message_id", 0L);
                                    return intent;
                                }
                            });
                }

                // Runs after either navigation, so listeners are told the new status whichever
                // page was opened.
                RedPacketUtils.broadcastPickStatusChange(finalActivity, finalPlanDo.clusterid, checkRedEnvelopStatus.pickStatus);
            }

            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                dialog.dismiss();
                AppUtils.showToast(code, reason);

                // The failure alarm (code 1102) is reported only while the IM connection is up.
                // Offline failures show only the toast.
                if (WKManager.isConnected()) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("senderId", String.valueOf(finalPlanDo.senderId));
                    params.put("clusterId", finalPlanDo.clusterid);
                    params.put("desc", AppStringUtils.join("检查红包状态（网络正常）", code, " ", reason));

                    AlarmInfo info = new AlarmInfo();
                    info.category = "redpackets";
                    info.params = params;
                    info.code = 1102;
                    info.message = "抢红包失败";
                    AlarmInfoReporter.getInstance().report(info);
                }
            }
        }, AsyncCallback.class, finalActivity);

        // The sender id is boxed with Long.valueOf because the service takes a Long.
        RedEnvelopService.getInstance().checkRedEnvelopPickingStatus(Long.valueOf(planDo.senderId), planDo.clusterid, listener);
    }

    /**
     * 抢红包界面
     * @param activity activity
     * @param conversation conversation obj
     * @param senderId sender id
     * @param clusterId clusterId
     */
    @Override
    public final void nav2PickTeamRedPacketsActivity(Activity activity, final Conversation conversation, final long senderId, final String clusterId) {
        // Delegates to the six-argument overload with no package name and a message id of 0.
        nav2PickTeamRedPacketsActivity(activity, conversation, senderId, clusterId, null, 0L);
    }

    /**
     * 抢红包界面
     * @param activity activity
     * @param conversation conversation obj
     * @param senderId sender id
     * @param clusterId clusterId
     * @param packageName package name
     */
    @Override
    public final void pickEnterpriseRedPackets(Activity activity, final Conversation conversation, final long senderId, final String clusterId, final String packageName) {
        // Delegates with a message id of 0; the package name is passed through.
        pickEnterpriseRedPackets(activity, conversation, senderId, clusterId, packageName, 0L);
    }

    /**
     * 抢红包界面
     * @param activity activity
     * @param conversation conversation obj
     * @param senderId sender id
     * @param clusterId clusterId
     * @param packageName package name
     * @param mid message id
     */
    @Override
    public final void pickEnterpriseRedPackets(Activity activity, final Conversation conversation, final long senderId, final String clusterId, final String packageName, final long mid) {
        // Unlike the lucky-time and team flows, this one tolerates a null status. It also routes
        // type-4 clusters to a greeting-card page whatever their status, and it navigates through
        // CallbackProxyFactory.createNavigator rather than the Navigator artifact.
        final Activity finalActivity = activity;
        if (!FeatureSwitch.isEnabled(R.string.is_red_packet_enabled, true)) {
            // 红包功能未开启
            AppUtils.showToast(R.string.and_red_packet_disabled_alert);
            return;
        }

        final DDProgressDialog dialog = new DDProgressDialog(finalActivity);
        dialog.setMessage(finalActivity.getString(R.string.repackets_querying));
        dialog.show();

        final AsyncCallback listener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
            @Override
            public void onDataReceived(Object data) {
                final RedPacketsClusterPickingStatus redPacketsClusterPickingStatus = (RedPacketsClusterPickingStatus) data;
                dialog.dismiss();

                Logger4.log("redpackets", "check", AppStringUtils.join("senderId:", String.valueOf(senderId), " clusterId ", clusterId, " status ", redPacketsClusterPickingStatus == null ? null : String.valueOf(redPacketsClusterPickingStatus.pickStatus)));
                // A null status only logs. The dialog is already dismissed, and no navigation or
                // broadcast happens.
                if (redPacketsClusterPickingStatus == null) {
                    Logger4.log("redpackets", null, "checkRedEnvelopClusterPickingStatus get null status");
                } else {
                    String targetUrl;
                    RedPacketsClusterObject cluster = null;

                    // The cluster is resolved once here, from the top-level field or from detail,
                    // so both the type check and the cluster extra use the same object.
                    if (redPacketsClusterPickingStatus.redEnvelopCluster != null) {
                        cluster = redPacketsClusterPickingStatus.redEnvelopCluster;
                    } else if (redPacketsClusterPickingStatus.detail != null) {
                        cluster = redPacketsClusterPickingStatus.detail.redEnvelopCluster;
                    }

                    // The cluster type is checked before the status. For example, a type-4 cluster
                    // with status 0 goes to the greeting-card page; a type-2 cluster with status 0
                    // goes to a pick page; a type-2 cluster with status 1 goes to the detail page.
                    if (cluster != null && cluster.type == 4) {
                        targetUrl = "https://qr.app.example/page/red_packets/greetingCard.html";
                    } else if (redPacketsClusterPickingStatus.pickStatus == 0) {
                        // 展示去抢红包界面
                        if (RedPacketUtils.isPickToFestivalEnabled()) {
                            targetUrl = "https://qr.app.example/page/festival_red_packets/pick.html";
                        } else {
                            targetUrl = "https://qr.app.example/page/red_packets/pick.html";
                        }
                    } else {
                        // 跳转到详情界面
                        targetUrl = "https://qr.app.example/page/red_packets/detail.html";
                        // An incomplete cluster (null, an empty id, or a sender of 0 or less) is
                        // only logged; navigation to the detail page still goes ahead.
                        if (cluster == null || TextUtils.isEmpty(cluster.clusterId) || cluster.sender <= 0) {
                            Logger4.log("red_packets", "RedPacketsInterfaceImpl", AppStringUtils.join("RedPacketsInterfaceImpl pickEnterpriseRedPackets to detail param invalid"));
                        }
                    }
                    final RedPacketsClusterObject finalCluster = cluster;
                    CallbackProxyFactory.createNavigator(finalActivity)
                        .to(targetUrl, new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                // The cluster extra may be null when neither source held one; the
                                // page receives the status object as well.
                                intent.putExtra("cluster", finalCluster);
                                intent.putExtra("conversation", conversation);
                                intent.putExtra("pick_status", redPacketsClusterPickingStatus);

                                intent.putExtra("package_name", packageName);
                                intent.putExtra("message_id", mid);
                                return intent;
                            }
                        });

                    // Broadcast only on the non-null path, after navigation has been requested.
                    RedPacketUtils.broadcastPickStatusChange(finalActivity, clusterId, redPacketsClusterPickingStatus.pickStatus);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                dialog.dismiss();
                AppUtils.showToast(code, reason);

                // Same alarm as the other pick flows: reported only while connected, with
                // senderId, clusterId and the server code and reason.
                if (WKManager.isConnected()) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("senderId", String.valueOf(senderId));
                    params.put("clusterId", clusterId);
                    params.put("desc", "检查红包状态（网络正常）"+code+" "+reason);

                    AlarmInfo info = new AlarmInfo();
                    info.category = "redpackets";
                    info.params = params;
                    info.code = 1102;
                    info.message = "抢红包失败";
                    AlarmInfoReporter.getInstance().report(info);
                }
            }
        }, AsyncCallback.class, finalActivity);

        RedEnvelopService.getInstance().checkRedEnvelopPickingStatus(Long.valueOf(senderId), clusterId, listener);
    }

    /**
     * 跳转到红包余额界面
     * @param activity activity
     */
    @Override
    public final void nav2RedPacketsBalanceActivity(Activity activity) {
        // Opens the balance page directly; no extras are added and no server check is made.
        final Activity finalActivity = activity;
        if (!FeatureSwitch.isEnabled(R.string.is_red_packet_enabled, true)) {
            // 红包功能未开启
            AppUtils.showToast(R.string.and_red_packet_disabled_alert);
            return;
        }

        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(finalActivity)
                .to("https://qr.app.example/page/red_packets/balance.html");
    }

    @Override
    public final void checkPayFailure(Activity activity) {
        PayFailureRetryManager retryManager = PayFailureRetryManager.getInstance();
        // A retry query runs only when the activity is still valid and a positive
        // last_pay_failed_time is stored. Otherwise nothing happens, although the retry manager
        // singleton is still fetched.
        if (AppUtils.isActivityValid(activity) && PreferenceStore.getLong("last_pay_failed_time") > 0L) {
            // The retry logic lives in PayFailureRetryCallback, built over the manager and the
            // activity and wrapped by CallbackProxyFactory.createProxy together with the activity.
            final AsyncCallback listener = CallbackProxyFactory.createProxy(new PayFailureRetryCallback(retryManager, activity), AsyncCallback.class, activity);
            // Requests the envelope list with the arguments 0, 0 and 20 and hands the reply to the
            // retry callback.
            RedEnvelopService.getInstance().queryRedEnvelopList(
                Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(20), listener);
        }
    }

    @Override
    public final void nav2SendRedPacketsActivity(Activity activity, final Conversation conversation) {
        // The cast picks the long[] overload, since a bare null would be ambiguous; no receivers
        // are preset.
        nav2SendRedPacketsActivity(activity, conversation, (long[]) null);
    }

    /**
     * @param activity activity
     * @param conversation conversation
     * @param receivers 接收人
     */
    @Override
    public final void nav2SendRedPacketsActivity(Activity activity, final Conversation conversation, final long[] receivers) {
        // Fills the defaults: money 0, no congratulation text, page index -1 and no extra
        // rewriter.
        nav2SendRedPacketsActivity(activity, conversation, receivers, 0d, null, -1, null);
    }

    /**
     * @param activity activity
     * @param conversation conversation
     * @param receivers 接收人
     * @param moneyDefault default money
     * @param cong cong
     * @param pageIndex page index
     * @param intentRewriter applied after the default extras
     */
    @Override
    public final void nav2SendRedPacketsActivity(Activity activity, final Conversation conversation, final long[] receivers, final double moneyDefault, final String cong, final int pageIndex, final IntentRewriter intentRewriter) {
        final Activity finalActivity = activity;

        if (!FeatureSwitch.isEnabled(R.string.is_red_packet_enabled, true)) {
            // 红包功能未开启
            AppUtils.showToast(R.string.and_red_packet_disabled_alert);
            return;
        }

        // Goes through CallbackProxyFactory.createNavigator, which is bound to the activity,
        // instead of the Navigator artifact.
        Navigator navigator = CallbackProxyFactory.createNavigator(finalActivity);
        String targetUrl = null;
        targetUrl = "https://qr.app.example/page/red_packets/send.html";
        navigator.to(targetUrl, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("conversation", conversation);
                intent.putExtra("receivers", receivers);
                intent.putExtra("money", moneyDefault);
                intent.putExtra("cong", cong);
                intent.putExtra("intent_key_redpacket_PAGE_INDEX", pageIndex);
                // The caller's rewriter runs after the defaults are set, so it may overwrite any
                // of them. Its return value is ignored, so it must change the intent in place.
                if (null != intentRewriter) {
                    intentRewriter.onIntentRewrite(intent);
                }
                return intent;
            }
        });
    }

    /**
     * @param activity activity
     * @param conversation conversation
     * @param bundle 额外参数
     */
    @Override
    public final void nav2SendFestivalRedPacketsActivity(Activity activity, final Conversation conversation, final Bundle bundle) {
        final Activity finalActivity = activity;
        if (!FeatureSwitch.isEnabled(R.string.is_red_packet_enabled, true)) {
            // 红包功能未开启
            AppUtils.showToast(R.string.and_red_packet_disabled_alert);
            return;
        }

        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        String targetUrl = null;
        targetUrl = "https://qr.app.example/page/festival_red_packets/send.html";
        navigator.from(finalActivity)
                .to(targetUrl, new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("conversation", conversation);
                        if (null != bundle) {
                            // The bundle is merged after conversation is set, so a bundle key
                            // named conversation would replace it.
                            intent.putExtras(bundle);
                        }
                        return intent;
                    }
                });
    }

    /**
     * @param activity activity
     * @param conversation conversation
     * @param userId userid
     * @param clusterId cluster
     * @param type type
     */
    @Override
    public final void nav2RedPacketsDetailActivity(Activity activity, final Conversation conversation, final long userId, final String clusterId, final int type) {
        final Activity finalActivity = activity;

        if (!FeatureSwitch.isEnabled(R.string.is_red_packet_enabled, true)) {
            // 红包功能未开启
            AppUtils.showToast(R.string.and_red_packet_disabled_alert);
            return;
        }

        // Bad arguments (an empty cluster id or a user id of 0 or less) are logged with a stack
        // trace, but navigation still proceeds.
        if (TextUtils.isEmpty(clusterId) || userId <= 0) {
            Logger4.log("red_packets", "RedPacketsInterfaceImpl", AppStringUtils.join("RedPacketsInterfaceImpl nav2RedPacketsDetailActivity to detail param invalid", CommonUtils.getStackMsg(new Throwable())));
        }

        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(finalActivity)
            .to("https://qr.app.example/page/red_packets/detail.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    // The detail page gets ids here instead of a cluster object and status, unlike
                    // the pick flows, which pass cluster and pick_status.
                    intent.putExtra("cluster_id", clusterId);
                    intent.putExtra("sender_id", userId);
                    intent.putExtra("conversation", conversation);
                    intent.putExtra("type", type);
                    return intent;
                }
            });
    }

    /**
     * @param activity activity
     * @param conversation conversation
     * @param userId userid
     * @param clusterId cluster
     * @param packageName 包裹id
     * @param mid message id
     */
    @Override
    public final void nav2PickTeamRedPacketsActivity(Activity activity, final Conversation conversation, final long userId, final String clusterId, final String packageName, final long mid) {
        // Runs the same status check as the other pick flows, but opens the activities directly
        // with explicit Intents rather than page addresses.
        final Activity finalActivity = activity;
        if (!FeatureSwitch.isEnabled(R.string.is_red_packet_enabled, true)) {
            // 红包功能未开启
            AppUtils.showToast(R.string.and_red_packet_disabled_alert);
            return;
        }

        final DDProgressDialog dialog = new DDProgressDialog(finalActivity);
        dialog.setMessage(finalActivity.getString(R.string.repackets_querying));
        dialog.show();

        AsyncCallback listener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
            @Override
            public void onDataReceived(Object data) {
                RedPacketsClusterPickingStatus checkRedEnvelopStatus = (RedPacketsClusterPickingStatus) data;
                dialog.dismiss();

                Logger4.log("redpackets", "check", AppStringUtils.join("senderId:", String.valueOf(userId), " clusterId ", clusterId, " status ", String.valueOf(checkRedEnvelopStatus.pickStatus)));
                // The inverse of the lucky-time test: any status other than 4 or 1 opens a pick
                // activity, and 4 or 1 opens the detail activity. For example, status 0 starts
                // FestivalRedPacketsPickActivity or PickRedPacketsActivity, depending on the
                // shared switch.
                if (checkRedEnvelopStatus.pickStatus != 4 && checkRedEnvelopStatus.pickStatus != 1) {
                    // 跳转到抢红包界面
                    Intent intent = new Intent(finalActivity,
                            RedPacketUtils.isPickToFestivalEnabled() ? FestivalRedPacketsPickActivity.class : PickRedPacketsActivity.class);
                    intent.putExtra("conversation", conversation);
                    intent.putExtra("pick_status", checkRedEnvelopStatus);

                    intent.putExtra("package_name", packageName);
                    intent.putExtra("message_id", mid);

                    finalActivity.startActivity(intent);
                } else {
                    // 跳转到查看红包详情界面
                    Intent intent = new Intent(finalActivity, RedPacketsDetailActivity.class);

                    // The detail activity gets the cluster from the top-level field or, failing
                    // that, from detail; with neither, it receives only the status.
                    if (checkRedEnvelopStatus.redEnvelopCluster != null) {
                        intent.putExtra("cluster", checkRedEnvelopStatus.redEnvelopCluster);
                    } else if (checkRedEnvelopStatus.detail != null) {
                        intent.putExtra("cluster", checkRedEnvelopStatus.detail.redEnvelopCluster);
                    }

                    intent.putExtra("conversation", conversation);
                    intent.putExtra("pick_status", checkRedEnvelopStatus);

                    intent.putExtra("package_name", packageName);
                    intent.putExtra("message_id", mid);
                    finalActivity.startActivity(intent);
                }

                // The broadcast follows startActivity in both branches.
                RedPacketUtils.broadcastPickStatusChange(finalActivity, clusterId, checkRedEnvelopStatus.pickStatus);
            }

            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                dialog.dismiss();
                AppUtils.showToast(code, reason);

                if (WKManager.isConnected()) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("senderId", String.valueOf(userId));
                    params.put("clusterId", clusterId);
                    params.put("desc", "检查红包状态（网络正常）"+code+" "+reason);

                    AlarmInfo info = new AlarmInfo();
                    info.category = "redpackets";
                    info.params = params;
                    info.code = 1102;
                    info.message = "抢红包失败";
                    AlarmInfoReporter.getInstance().report(info);
                }
            }
        }, AsyncCallback.class, finalActivity);

        RedEnvelopService.getInstance().checkRedEnvelopPickingStatus(Long.valueOf(userId), clusterId, listener);
    }

    /**
     * @param activity activity
     * @param conversation conversation
     * @param redPacketsMessageBodyDo body
     */
    @Override
    public final void nav2NewPickTeamRedPacketsActivity(Activity activity, final Conversation conversation, final RedPacketsMessageBodyDo redPacketsMessageBodyDo) {
        final Activity finalActivity = activity;
        final RedPacketsMessageBodyDo finalPlanDo = redPacketsMessageBodyDo;
        final Conversation finalConversation = conversation;

        // Checks run in this order: a null activity or conversation gives a toast, then the
        // feature switch, then a null message body returns silently after the switch check.
        if (finalActivity == null || finalConversation == null) {
            AppUtils.showToast("params invalidate");
            return;
        }

        if (!FeatureSwitch.isEnabled(R.string.is_red_packet_enabled, true)) {
            // 红包功能未开启
            AppUtils.showToast(R.string.and_red_packet_disabled_alert);
            return;
        }
        if (redPacketsMessageBodyDo == null) {
            return;
        }
        // No server check is made. The pick page opens straight away with a status built locally
        // from the message body.
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        String targetUrl = null;

        if (RedPacketUtils.isPickToFestivalEnabled()) {
            targetUrl = "https://qr.app.example/page/festival_red_packets/pick.html";
        } else {
            targetUrl = "https://qr.app.example/page/red_packets/pick.html";
        }
        navigator.from(finalActivity)
                .to(targetUrl, new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("conversation", finalConversation);
                        // The synthetic status always reports 0 and carries a cluster copied from
                        // the body: receivers, size, sender, id, congratulations and amount. The
                        // page therefore starts in its pick state without a server round trip.
                        RedPacketsClusterPickingStatus pickStatus = new RedPacketsClusterPickingStatus();
                        pickStatus.pickStatus = 0;

                        RedPacketsClusterObject cluster = new RedPacketsClusterObject();
                        cluster.receivers = finalPlanDo.receivers;
                        cluster.size = finalPlanDo.size;
                        cluster.sender = finalPlanDo.sid;
                        cluster.clusterId = finalPlanDo.clusterid;
                        cluster.congratulations = finalPlanDo.congrats;
                        cluster.amount = finalPlanDo.amount;
                        pickStatus.redEnvelopCluster = cluster;
                        intent.putExtra("pick_status", pickStatus);
                        // The message id comes from the body, unlike the lucky-time flow, which
                        // always passes 0.
                        intent.putExtra("message_id", finalPlanDo.mid);
                        return intent;
                    }
                });
    }

    /**
     * @param activity activity
     * @param conversation conversation
     * @param redPacketsMessageBodyDo body
     * @param bundle  额外的参数
     */
    @Override
    public final void nav2PickFestivalRedPacketsActivity(Activity activity, final Conversation conversation, final RedPacketsMessageBodyDo redPacketsMessageBodyDo, final Bundle bundle) {
        final Activity finalActivity = activity;
        final RedPacketsMessageBodyDo finalPlanDo = redPacketsMessageBodyDo;
        final Conversation finalConversation = conversation;

        // A null activity or conversation gives a toast; a null body returns silently.
        if (finalActivity == null || finalConversation == null) {
            AppUtils.showToast("params invalidate");
            return;
        }
        if (redPacketsMessageBodyDo == null) {
            return;
        }
        // Always targets the festival pick page, whatever RedPacketUtils.isPickToFestivalEnabled
        // returns.
        Navigator navigator = CallbackProxyFactory.createNavigator(finalActivity);
        String targetUrl = null;
        targetUrl = "https://qr.app.example/page/festival_red_packets/pick.html";
        navigator.to(targetUrl, new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("conversation", finalConversation);
                        RedPacketsClusterPickingStatus pickStatus = new RedPacketsClusterPickingStatus();
                        pickStatus.pickStatus = 0;

                        RedPacketsClusterObject cluster = new RedPacketsClusterObject();
                        cluster.receivers = finalPlanDo.receivers;
                        cluster.size = finalPlanDo.size;
                        cluster.sender = finalPlanDo.sid;
                        cluster.clusterId = finalPlanDo.clusterid;
                        cluster.congratulations = finalPlanDo.congrats;
                        cluster.amount = finalPlanDo.amount;
                        pickStatus.redEnvelopCluster = cluster;
                        // Marks the intent as festival and adds the package media id and theme id
                        // from the body, in addition to the synthetic status built as in
                        // nav2NewPickTeamRedPacketsActivity.
                        intent.putExtra("intent_key_is_festival_redpackets", true);
                        intent.putExtra("pick_status", pickStatus);

                        intent.putExtra("intent_key_festival_redpacket_id", finalPlanDo.packageMediaId);
                        intent.putExtra("intent_key_festival_theme_id", finalPlanDo.themeId);
                        intent.putExtra("message_id", finalPlanDo.mid);
                        // The bundle is merged last, so its keys override any extra set above,
                        // such as message_id.
                        if (null != bundle) {
                            intent.putExtras(bundle);
                        }
                        return intent;
                    }
                });
    }

    /**
     * @param activity activity
     * @param conversation conversation
     * @param redPacketsMessageBodyDo body
     * @param senderId 发送者id
     * @param clusterId cluster
     */
    @Override
    public final void pickFestivalRedPackets(Activity activity, final Conversation conversation, final RedPacketsMessageBodyDo redPacketsMessageBodyDo, final long senderId, final String clusterId) {
        final Activity finalActivity = activity;
        // No feature switch is checked here; only a null activity or conversation stops the flow.
        if (finalActivity == null || conversation == null) {
            AppUtils.showToast("params invalidate");
            return;
        }

        final DDProgressDialog dialog = new DDProgressDialog(finalActivity);
        dialog.setMessage(finalActivity.getString(R.string.repackets_querying));
        dialog.show();

        AsyncCallback listener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
            @Override
            public void onDataReceived(Object data) {
                final RedPacketsClusterPickingStatus checkRedEnvelopStatus = (RedPacketsClusterPickingStatus) data;
                dialog.dismiss();

                Logger4.log("redpackets", "check", AppStringUtils.join("senderId:", String.valueOf(senderId), " clusterId ", clusterId, " status ", String.valueOf(checkRedEnvelopStatus.pickStatus)));
                // Status 4 or 1 leads to the shared detail page; any other status always opens the
                // festival pick page, whatever the shared switch says.
                if ((checkRedEnvelopStatus.pickStatus == 4 || checkRedEnvelopStatus.pickStatus == 1)) {
                    // 跳转到查看红包详情界面
                    Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                    String targetUrl = "https://qr.app.example/page/red_packets/detail.html";
                    navigator.from(finalActivity)
                            .to(targetUrl, new IntentRewriter() {
                                @Override
                                public Intent onIntentRewrite(Intent intent) {
                                    if (checkRedEnvelopStatus.redEnvelopCluster != null) {
                                        intent.putExtra("cluster", checkRedEnvelopStatus.redEnvelopCluster);
                                    } else if (checkRedEnvelopStatus.detail != null) {
                                        intent.putExtra("cluster", checkRedEnvelopStatus.detail.redEnvelopCluster);
                                    }

                                    intent.putExtra("conversation", conversation);
                                    intent.putExtra("pick_status", checkRedEnvelopStatus);

                                    // The body may be null. The page then receives only the
                                    // cluster, conversation and status, with no package name or
                                    // message id.
                                    if (redPacketsMessageBodyDo != null) {
                                        intent.putExtra("package_name", redPacketsMessageBodyDo.packageName);
                                        intent.putExtra("message_id", redPacketsMessageBodyDo.mid);
                                    }

                                    return intent;
                                }
                            });
                } else {
                    // 跳转到抢红包界面
                    Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                    String targetUrl = "https://qr.app.example/page/festival_red_packets/pick.html";
                    navigator.from(finalActivity)
                            .to(targetUrl, new IntentRewriter() {
                                @Override
                                public Intent onIntentRewrite(Intent intent) {
                                    // The festival flag is always set on this path, but the
                                    // package, theme and message extras are added only when a body
                                    // was given.
                                    intent.putExtra("intent_key_is_festival_redpackets", true);
                                    intent.putExtra("conversation", conversation);
                                    intent.putExtra("pick_status", checkRedEnvelopStatus);

                                    if (redPacketsMessageBodyDo != null) {
                                        intent.putExtra("intent_key_festival_redpacket_id", redPacketsMessageBodyDo.packageMediaId);
                                        intent.putExtra("intent_key_festival_theme_id", redPacketsMessageBodyDo.themeId);
                                        intent.putExtra("message_id", redPacketsMessageBodyDo.mid);
                                    }
                                    return intent;
                                }
                            });
                }

                // Broadcast after navigation, using the clusterId argument rather than the cluster
                // returned by the server.
                RedPacketUtils.broadcastPickStatusChange(finalActivity, clusterId, checkRedEnvelopStatus.pickStatus);
            }

            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                dialog.dismiss();
                AppUtils.showToast(code, reason);

                if (WKManager.isConnected()) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("senderId", String.valueOf(senderId));
                    params.put("clusterId", clusterId);
                    params.put("desc", "检查红包状态（网络正常）"+code+" "+reason);

                    AlarmInfo info = new AlarmInfo();
                    info.category = "redpackets";
                    info.params = params;
                    info.code = 1102;
                    info.message = "抢红包失败";
                    AlarmInfoReporter.getInstance().report(info);
                }
            }
        }, AsyncCallback.class, finalActivity);

        RedEnvelopService.getInstance().checkRedEnvelopPickingStatus(Long.valueOf(senderId), clusterId, listener);
    }

    @Override
    public final void setPageUrl(String url) {
        pageUrl = url;
    }

    /**
     * @param uid uid
     */
    @Override
    public final void resetUserState(long uid) {
        // Deletes the per-user binding cache, whose key is the uid followed by binded_alipay (uid
        // 12345 gives 12345binded_alipay).
        PreferenceStore.remove(AppContextHolder.getInstance().getApplication(), uid + "binded_alipay");
        if (!ContactInterface.getInstance().isDomestic()) {
            // For non-domestic users, compareAndSet(false, true) re-arms the one-time entrance
            // evaluation in isRedPacketsEntranceVisible. If the flag is already true, nothing
            // changes.
            OverseasEntranceControl.getInstance().initializing.compareAndSet(false, true);
        }
    }

    /**
     * 从外部发起红包
     */
    @Override
    @Deprecated
    public final void startSendRedPackets(Activity activity, long uid, String cong, String thirdPartId, String thirdPartSource, String extras) {
        // Packs the arguments into SendParams and forwards them; money and finishListener stay at
        // the holder's defaults.
        SendParamsHolder.SendParams params = new SendParamsHolder.SendParams();
        params.uid = uid;
        params.cong = cong;
        params.thirdPartId = thirdPartId;
        params.thirdPartSource = thirdPartSource;
        params.extras = extras;
        startSendRedPackets(activity, params);
    }

    /**
     * 从外部发起红包
     */
    @Override
    @Deprecated
    public final void startSendRedPackets(Activity activity, String conversationId, List<Long> receivers, String cong, String thirdPartId, String thirdPartSource, String extras, String callbackId) {
        // Group variant of the wrapper; it adds the conversation id, receivers and callback id,
        // and leaves money and finishListener at their defaults.
        SendParamsHolder.GroupSendParams params = new SendParamsHolder.GroupSendParams();
        params.conversationId = conversationId;
        params.receivers = receivers;
        params.cong = cong;
        params.thirdPartId = thirdPartId;
        params.thirdPartSource = thirdPartSource;
        params.extras = extras;
        params.callbackId = callbackId;
        startSendRedPackets(activity,  params);
    }

    /**
     * 从外部发起红包
     * @param activity
     * @param sendParams 红包信息
     */
    @Override
    public final void startSendRedPackets(Activity activity, SendParamsHolder.SendParams sendParams) {
        // A null activity or null params show the retry toast, and nothing else happens: no
        // conversation lookup, and no finishListener call.
        if (activity == null || sendParams == null) {
            AppUtils.showToast(R.string.load_error_retry);
            return;
        }
        final SendParamsHolder.SendParams params = sendParams;
        final Activity finalActivity = activity;
        // The conversation comes from createConversation with the user id as the final argument;
        // the other literal arguments are passed as they stand.
        IMEngine.getIMService(ConversationService.class)
            .createConversation(new Callback<Conversation>() {
                                    @Override
                                    public void onSuccess(final Conversation conversation) {
                                        // A null conversation skips navigation. When it is
                                        // present, the send page opens with source_type 1 and the
                                        // third-party fields, extras, congratulation text and
                                        // money from params.
                                        if (conversation != null) {
                                            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                                            navigator.from(finalActivity)
                                                    .to("https://qr.app.example/page/red_packets/send.html", new IntentRewriter() {
                                                        @Override
                                                        public Intent onIntentRewrite(Intent intent) {
                                                            intent.putExtra("conversation", conversation);
                                                            intent.putExtra("thirdparty_id", params.thirdPartId);
                                                            intent.putExtra("thirdparty_source", params.thirdPartSource);
                                                            intent.putExtra("extra_msgs", params.extras);
                                                            intent.putExtra("source_type", 1);
                                                            intent.putExtra("cong", params.cong);
                                                            intent.putExtra("money", params.money);
                                                            return intent;
                                                        }
                                                    });
                                        }
                                        // finishListener fires on success (with or without a
                                        // conversation) and on exception, so callers get exactly
                                        // one finish call per reply.
                                        if (params.finishListener != null) {
                                            params.finishListener.onFinish();
                                        }
                                    }

                                    @Override
                                    public void onException(String code, String reason) {
                                        if (params.finishListener != null) {
                                            params.finishListener.onFinish();
                                        }
                                    }

                                    @Override
                                    public void onProgress(Conversation data, int progress) {

                                    }
                                }, "", "", null,
                1, Long.valueOf(params.uid));
    }
    /**
     * 从外部发起红包
     * @param activity
     * @param sendParams 红包信息
     */
    @Override
    public final void startSendRedPackets(Activity activity, final SendParamsHolder.GroupSendParams sendParams) {
        // A null activity or null params show the retry toast and return, without calling
        // finishListener or broadcasting a result.
        if (activity == null || sendParams == null) {
            AppUtils.showToast(R.string.load_error_retry);
            return;
        }
        final SendParamsHolder.GroupSendParams params = sendParams;
        final Activity finalActivity = activity;
        // Looks up an existing conversation by id instead of creating one, and reports failures
        // back to the caller through broadcastSendResult with status 2 and the caller's callback
        // id.
        Callback<Conversation> callback = new Callback<Conversation>() {
            @Override
            public void onSuccess(final Conversation conversation) {
                if (conversation != null) {
                    Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                    navigator.from(finalActivity)
                            .to("https://qr.app.example/page/red_packets/send.html", new IntentRewriter() {
                                @Override
                                public Intent onIntentRewrite(Intent intent) {
                                    intent.putExtra("conversation", conversation);
                                    intent.putExtra("thirdparty_id", params.thirdPartId);
                                    intent.putExtra("thirdparty_source", params.thirdPartSource);
                                    intent.putExtra("extra_msgs", params.extras);
                                    intent.putExtra("source_type", 1);
                                    intent.putExtra("cong", params.cong);
                                    intent.putExtra("intent_key_callback_id", params.callbackId);
                                    intent.putExtra("money", params.money);
                                    Bundle bundle = new Bundle();
                                    // Converts the receivers list to a primitive long[] for the
                                    // Bundle; for example, [7, 9] becomes long[]{7, 9} under
                                    // receivers. The list must be non-null and free of null
                                    // entries, because size() and unboxing run here.
                                    Long[] receiveArr = new Long[params.receivers.size()];
                                    params.receivers.toArray(receiveArr);
                                    long[] res = new long[receiveArr.length];
                                    for (int i = 0; i < receiveArr.length; i++) {
                                        res[i] = receiveArr[i];
                                    }
                                    bundle.putLongArray("receivers", res);
                                    intent.putExtras(bundle);
                                    return intent;
                                }
                            });
                } else {
                    // A null conversation counts as a failure: broadcast status 2, then
                    // finishListener.
                    RedPacketUtils.broadcastSendResult(finalActivity, 2, params.callbackId);
                }
                if (params.finishListener != null) {
                    params.finishListener.onFinish();
                }
            }

            @Override
            public void onException(String errorCode, String reason) {
                // On exception, finishListener runs before the failure broadcast, which is the
                // reverse of the null-conversation path above.
                if (params.finishListener != null) {
                    params.finishListener.onFinish();
                }
                RedPacketUtils.broadcastSendResult(finalActivity, 2, params.callbackId);
            }

            @Override
            public void onProgress(Conversation data, int progress) {

            }
        };
        // The callback is wrapped by CallbackProxyFactory.createProxy together with the activity
        // before it reaches the IM service.
        Callback<Conversation> proxyCallback = CallbackProxyFactory.createProxy(callback, Callback.class, finalActivity);
        IMEngine.getIMService(ConversationService.class).getConversation(proxyCallback, sendParams.conversationId);
    }

    @Override
    public final void subscribePlan(long sender, String clusterId, boolean open, AsyncCallback<Void> listener) {
        if (TextUtils.isEmpty(clusterId)) {
            // An empty cluster id is reported to the listener at once with code "001", so the
            // listener must be non-null on this path.
            listener.onException("001", "param clusterId is empty!");
        } else {
            RedEnvelopService service = RedEnvelopService.getInstance();
            // RedEnvelopService$17 adapts the remote reply for the listener. If
            // RedEnvelopPickIService is not registered, nothing is sent and the listener gets no
            // reply.
            RedEnvelopService$17 pickCallback = new RedEnvelopService$17(service, listener);
            RedEnvelopPickIService pickService = ServiceLocator.get(RedEnvelopPickIService.class);
            if (pickService != null) {
                pickService.subscribePlan(sender, clusterId, open, pickCallback);
            }
        }
    }

    @Override
    public final boolean isWalletEnabled() {
        // All four conditions must hold, checked in order with short-circuiting. For example, an
        // overseas user gets false from isDomestic, and the wallet switch is never read.
        return FeatureSwitch.isEnabled(R.string.is_red_packet_enabled, true)
                && ContactInterface.getInstance().isSwitchOn("im_ding_pay_enable")
                && ContactInterface.getInstance().isDomestic()
                && FeatureSwitch.isEnabled(R.string.is_wallet_enabled, true);
    }

    /**
     * @param cid cid
     * @return encrypted cid
     */
    @Override
    public final String encryptCid(String cid) {
        // Delegates to AlipayAccountStore; decryptCid calls the same store for the reverse step.
        return AlipayAccountStore.encryptCid(cid);
    }

    /**
     * @param encryptedCid encrypted cid
     * @return decrypted cid
     */
    @Override
    public final String decryptCid(String encryptedCid) {
        return AlipayAccountStore.decryptCid(encryptedCid);
    }

    /**
     * get bill mini app url
     * @param cid cid
     * @return bill url
     */
    @Override
    public final String getBillUrl(String cid) {
        String billUrl;
        // Environment 0 picks the trial bill mini-app address with its own source and version
        // parameters. Any other value picks the group bill address. In both, cid is placed, as
        // given, inside the page parameter.
        if (ContactInterface.getInstance().getEnvironment() == 0) {
            billUrl = AppStringUtils.join("app://client/action/open_mini_app?miniAppId=TRIAL_BILL_APP_ID&page=pages%2Fhome%2Fhome%3Fcid%3D",
                    cid, "&ddMode=push&source=trial&version=452");
        } else {
            billUrl = AppStringUtils.join("app://client/action/open_mini_app?miniAppId=GROUP_BILL_APP_ID&page=pages%2Fhome%2Fhome%3Fcid%3D",
                    cid, "&mainTask=true&keepAlive=false&ddMode=push");
        }
        return billUrl;
    }

    @Override
    public final boolean isAlipayBound() {
        // Reads only the local cache that checkAlipayBinding and unbindAlipay fill; no server call
        // is made, so a stale cache gives a stale answer.
        String boundAlipay = AlipayAccountStore.getBoundAlipay();
        if (TextUtils.isEmpty(boundAlipay)) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean isRedPacketEnabled() {
        // The same switch, with the same default of true, that gates the navigation methods.
        return FeatureSwitch.isEnabled(R.string.is_red_packet_enabled, true);
    }

    @Override
    public final String sign(String param) {
        // Delegates to RsaSignatureUtil.signRequest and returns its output unchanged.
        return RsaSignatureUtil.signRequest(param);
    }

    @Override
    public final void resetRedPackets() {
        RedPacketsReset.reset();
    }

    /**
     * 支付密码校验对话框
     * @param activity activity
     */
    @SuppressLint("InflateParams")
    @Override
    public final void verifyPassword(final Activity activity, final Callback<Boolean> callback) {
        // Returns silently without a callback or a valid activity, so no dialog appears and
        // nothing is reported.
        if (callback == null || !AppUtils.isActivityValid(activity)) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent, since the alert dialog supplies the container; SuppressLint
        // silences the lint warning for this.
        final View dialogView = inflater.inflate(R.layout.redpackets_pwd_verify, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.edt_old_pwd);

        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        // Non-cancelable, so back or an outside tap does not close it. The negative button only
        // closes the dialog, and the callback is never called on cancel.
        builder.setTitle(R.string.redpackets_verify_pwd)
            .setView(dialogView).setCancelable(false)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    String source = editText.getText().toString();
                    if (TextUtils.isEmpty(source))
                    {
                        // Empty input answers false locally without contacting the server.
                        callback.onSuccess(false);
                    }
                    else
                    {
                        RedPacketUtils.showLoadingDialog2(activity);
                        AsyncCallback verifyCallback = new AsyncCallback() {
                            @Override
                            public void onDataReceived(Object data) {
                                Boolean result = (Boolean) data;
                                RedPacketUtils.dismissLoadingDialog2(activity);
                                callback.onSuccess(result);
                            }

                            @Override
                            public void onProgress(Object data, int progress) {
                            }

                            @Override
                            public void onException(String errorCode, String reason) {
                                RedPacketUtils.dismissLoadingDialog2(activity);
                                callback.onException(errorCode, reason);
                            }
                        };
                        // The reply is wrapped together with the activity. The text entered goes
                        // to AccountInterface.changePassword, and its Boolean reply is forwarded
                        // unchanged to the callback.
                        verifyCallback = CallbackProxyFactory.createProxy(verifyCallback, AsyncCallback.class, activity);
                        AccountInterface.getInstance().changePassword(source, verifyCallback);
                    }
                }
            });
        // The button exists only once the dialog is shown, which is why it is fetched from the
        // result of show().
        final View btnPositive = builder.show().getButton(DialogInterface.BUTTON_POSITIVE);
        if (btnPositive != null && editText != null)
        {
            // The OK button starts disabled, and the watcher keeps it enabled only while the field
            // holds text.
            btnPositive.setEnabled(false);
            editText.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void afterTextChanged(Editable s) {
                    boolean enabled = !TextUtils.isEmpty(editText.getText().toString());
                    btnPositive.setEnabled(enabled);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // After 300 ms the field takes focus and the soft keyboard opens. The activity is
            // checked again first, since it may have finished during the delay.
            MainHandler.getInstance().postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    if (AppUtils.isActivityValid(activity))
                    {
                        editText.requestFocus();
                        AppUtils.showSoftInput(activity, editText);
                    }
                }
            }, 300L);
        }
    }

    /**
     * unbind alipay
     * @param activity activity
     */
    @Override
    public final void unbindAlipay(final Activity activity, final Callback<Boolean> callback) {
        final Activity finalActivity = activity;

        // An invalid activity returns at once, without a loading dialog or a callback.
        if (!AppUtils.isActivityValid(activity)) {
            return;
        }

        // Two steps: unbind on the server, then fetch the binding again so the per-user cache
        // matches the server. The caller's callback gets true only after both steps succeed.
        RedPacketUtils.showLoadingDialog2(activity);
        AsyncCallback listener = new AsyncCallback() {
            @Override
            public void onDataReceived(Object result) {
                RedPacketUtils.dismissLoadingDialog2(finalActivity);

                // If the activity is gone after the unbind succeeds, the refresh is skipped and
                // the callback is never called.
                if (!AppUtils.isActivityValid(finalActivity)) {
                    return;
                }

                AsyncCallback cb = new AsyncCallback() {
                    @Override
                    public void onDataReceived(Object data) {
                        String cachedAlipay = (String) data;
                        Application application = AppContextHolder.getInstance().getApplication();
                        // Uses the same uid plus binded_alipay key that resetUserState removes. A
                        // non-empty reply is stored and an empty one deletes the key.
                        final String key = UserAccountManager.getInstance().getUid() + "binded_alipay";
                        if (!TextUtils.isEmpty(cachedAlipay)) {
                            PreferenceStore.putString(application, key, cachedAlipay);
                        } else {
                            PreferenceStore.remove(application, key);
                        }
                        if (callback != null) callback.onSuccess(true);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // A failed refresh is logged and forwarded, even though the unbind itself
                        // already succeeded.
                        Logger4.log("redpackets", null, AppStringUtils.join("onAlipayAccountChange code=", code, ", reason=", reason));
                        if (callback != null) callback.onException(code, reason);
                    }
                };
                cb = CallbackProxyFactory.createProxy(cb, AsyncCallback.class, finalActivity);
                RedEnvelopService.getInstance().getBindAlipay(cb);
            }

            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                RedPacketUtils.dismissLoadingDialog2(finalActivity);
                if (callback != null) callback.onException(code, reason);
            }
        };
        // Both steps go through CallbackProxyFactory.createProxy with the activity.
        listener = CallbackProxyFactory.createProxy(listener, AsyncCallback.class, finalActivity);
        RedEnvelopService.getInstance().unbindAlipay(listener);
    }

    /**
     * 打开钱包界面
     * @param activity
     */
    @Override
    public final void nav2WalletActivity(Activity activity) {
        // The cast selects the IntentRewriter overload; no extras are added.
        nav2WalletActivity(activity, (IntentRewriter) null);
    }

    /**
     * 打开钱包界面
     * @param activity
     * @param intentRewriter
     */
    @Override
    public final void nav2WalletActivity(Activity activity, final IntentRewriter intentRewriter){
        final Activity finalActivity = activity;
        // A null activity is logged and ignored, and this check comes before the feature switch.
        if (finalActivity == null) {
            Logger4.log("redpackets", null, "nav2WalletActivity activity is null");
            return;
        }
        if (!FeatureSwitch.isEnabled(R.string.is_red_packet_enabled, true)) {
            // 红包功能未开启
            AppUtils.showToast(R.string.and_red_packet_disabled_alert);
            return;
        }

        Navigator navigator = CallbackProxyFactory.createNavigator(finalActivity);
        // The caller's rewriter, which may be null, is handed directly to the navigator.
        navigator.to("https://qr.app.example/page/wallet.html", intentRewriter);
    }

    @Override
    public final void preloadWalletApps() {
        try {
            // When f_wallet_preload_enable is on (default true), three mini-apps are prepared one
            // after another, each with its own Bundle and a null second argument.
            boolean bEnable = SwitchConfigManager.getInstance().getBoolean("f_wallet_preload_enable", true);
            if (bEnable) {
                Bundle eAppInitBundle = new Bundle();
                eAppInitBundle.putString("appId", "BILL_APP_ID");
                LightAppRuntimeReverseInterface.getInterfaceImpl().prepareTargetEApp(eAppInitBundle, null);

                Bundle eAppInitBillBundle = new Bundle();
                eAppInitBillBundle.putString("appId", "GROUP_BILL_APP_ID");
                LightAppRuntimeReverseInterface.getInterfaceImpl().prepareTargetEApp(eAppInitBillBundle, null);

                Bundle eAppInitInvoiceBundle = new Bundle();
                eAppInitInvoiceBundle.putString("appId", "INVOICE_APP_ID");
                LightAppRuntimeReverseInterface.getInterfaceImpl().prepareTargetEApp(eAppInitInvoiceBundle, null);
            }
        } catch (Exception e) {
            // Any exception from the preparation is logged and swallowed, so a failed preload
            // never reaches the caller; apps prepared before the failure stay prepared.
            Logger4.log("red_packets", "RedPacketsInterfaceImpl", AppStringUtils.join("preload bill EApp exp ", e.toString()));
        }
    }

    @Override
    public final String getCongratulationText(String text, int type) {
        // Delegates with no festival type, so an empty text falls back to the enterprise or random
        // hint.
        return getCongratulationText(text, type, null);
    }

    @Override
    public final String getCongratulationText(String text, int type, String festivalType) {
        // A non-empty text is always returned as is. Empty text with type 2 gives the enterprise
        // hint. Empty text with any other type gives the new-year string only when festivalType
        // equals red_packet_bomb, and the random hint otherwise. For example, ("", 1, null) gives
        // the random hint.
        if (type == 2) {
            return TextUtils.isEmpty(text) ? AppContextHolder.getInstance().getApplication().getString(R.string.redpackets_enterprise_hint) : text;
        } else {
            if (TextUtils.isEmpty(text)) {
                if (TextUtils.equals(festivalType, "red_packet_bomb")) {
                    return AppContextHolder.getInstance().getApplication().getString(R.string.dt_dingtalk_for_happy_new_year);
                } else {
                    return AppContextHolder.getInstance().getApplication().getString(R.string.redpackets_random_hint);
                }
            }
            return text;
        }
    }
}
