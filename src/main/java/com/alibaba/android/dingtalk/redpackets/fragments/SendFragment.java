/*
 * Runs the sender side of a red packet: it creates a cluster on the server, pays for it, and once
 * payment is confirmed posts the red packet message into the conversation. sendRedPacket builds
 * the request from the fragment's argument fields and gets a cluster back. It then either runs
 * PayTask on a background thread, whose raw result returns through the main-thread handler, or
 * pays from the balance through RedEnvelopService. Every success path sets paid, broadcasts status
 * 1 under callbackId and either sends a timed message or builds and sends a custom IM message.
 * After that it runs the host's completion injector or finishes the activity. onDestroy broadcasts
 * status 3 when paid was never set.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;

import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.android.dingtalk.redpackets.idl.service.BalanceIService;
import com.alibaba.android.dingtalk.redpackets.models.AcquireResultObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.XPNInfo;
import com.alipay.sdk.app.PayTask;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AlarmInfo;
import unnamed.AlarmInfoReporter;
import unnamed.AppContextHolder;
import unnamed.RedEnvelopService$12;
import unnamed.AsyncCallback;
import unnamed.JsonUtil;
import unnamed.LuckyTimeRedPacketSender;
import unnamed.Logger4;
import unnamed.PayResult;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.RedEnvelopService;
import unnamed.RedEnvelopeSubscribeLifecycleModel;
import unnamed.RedPacketUtils;
import unnamed.RsaSignatureUtil;
import unnamed.SequenceIdGenerator;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;

/**
 * Abstract base for a sending screen. A subclass must assign sendButton, because sendRedPacket
 * does nothing while it is null or disabled. The arguments read in onCreate fill the protected
 * fields that the send flow reads.
 */
public abstract class SendFragment extends DingtalkBaseFragment {

    /**
     * Used as a re-entry guard. sendRedPacket disables it before the cluster request and
     * re-enables it in both outcomes of that request, so a second tap cannot start a second
     * cluster while one is pending.
     */
    protected Button sendButton;
    /**
     * Target conversation from the "conversation" argument. It supplies the cid and, for tag 2
     * conversations, the oid sent with the cluster request, and it is where every success path
     * posts the message or timed message.
     */
    protected Conversation conversation;
    /**
     * Filled from the "receivers" long-array argument in onCreate.
     */
    protected long[] receivers;
    /**
     * Filled from the "money" argument; getDouble yields 0.0 when the key is absent.
     */
    protected double money;
    /**
     * Filled from the "cong" argument.
     */
    protected String congratulations;
    /**
     * Value 1 selects the third-party branch of the cluster request when thirdPartySource is
     * non-empty, and selects the third-party success string and showTime 1 for the toast after a
     * PayTask payment.
     */
    protected int sourceType;
    /**
     * Copied into the subscribe lifecycle model only on the third-party branch of sendRedPacket.
     */
    protected String thirdPartyId;
    /**
     * Copied into the subscribe lifecycle model only on the third-party branch of sendRedPacket.
     */
    protected String extraMsgs;
    /**
     * Must be non-empty, together with sourceType 1, for the third-party branch to be used.
     */
    protected String thirdPartySource;
    /**
     * Above zero it requests a timed send. The server reply must then carry a non-zero
     * pickPlanTime, or sendRedPacket stops with an error toast. After payment, the timed sender is
     * used only when both this and the cluster's pickPlanTime are positive. Defaults to 0 when the
     * argument is absent.
     */
    protected long pickSendTime;
    /**
     * Sent with the cluster request only on the non-third-party branch; the third-party branch
     * passes null instead.
     */
    protected String extension;
    /**
     * Key passed to every broadcastSendResult call, so the listener can match the result to its
     * request.
     */
    protected String callbackId;
    /**
     * Becomes true as soon as any path confirms payment. onDestroy reads it to choose between
     * silence and a status 3 broadcast, so each success path sets it before anything that could
     * leave the fragment.
     */
    protected boolean paid;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the fragment. The PayTask thread posts its result here, which puts all UI and
     * messaging work for the payment result back on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(final Message message) {
            // Only what == 1, posted by the pay runnable, is handled; every other message is
            // ignored.
            switch (message.what) {
                case 1:
                    // PayResult splits the raw PayTask string. result is the signed order text
                    // that gets verified, and resultStatus chooses the success or the query path.
                    PayResult resultObj = new PayResult((String)message.obj);
                    String resultUserGuide = resultObj.result;
                    String resultStatus = resultObj.resultStatus;
                    RedPacketsClusterObject clusterObject = null;
                    // The pay runnable stores the cluster under "cluster". If the bundle or that
                    // key is missing, cluster stays null, and the later branches either skip the
                    // message or return without querying.
                    if (message.getData() != null && message.getData().getSerializable("cluster") != null) {
                        clusterObject =
                                (RedPacketsClusterObject)message.getData().getSerializable("cluster");
                    }
                    // Final copy so the anonymous query callbacks below can capture it.
                    final RedPacketsClusterObject cluster = clusterObject;
                    Logger4.log("redpackets", "send", "pay result:*** resultStatus ***");
                    String tag;
                    int strRes;
                    // Only logs the cluster; tag and strRes are reassigned later before use.
                    if (cluster != null) {
                        tag = "redpackets";
                        strRes = cluster.type;
                        Logger4.log(tag, "send", "pay result clid:" + cluster.clusterId + " type " + strRes);
                    }
                    // "9000" is the only status handled as a client-side success. Any other status
                    // drops to the server query at the bottom of this case.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The signature and field checks run unless RedPacketUtils reports them
                        // disabled. When disabled, control goes straight to the success handling
                        // after this block.
                        if (!RedPacketUtils.isNoSignCheckDisabled()) {
                            // Left empty and false by default. Any parse failure below therefore
                            // ends up on the failed-verification path, not on success.
                            String newResult = "";
                            boolean bool = false;
                            try {
                                // The signed part is everything before "&sign_type", and the
                                // signature is everything after "&sign=" with quotes removed; the
                                // +6 is the length of "&sign=". For a result
                                // a=1&sign_type="X"&sign="abc", newResult becomes a=1 and
                                // resultSign becomes abc. If "&sign_type" is missing, indexOf
                                // returns -1, substring throws, and bool stays false.
                                newResult = resultUserGuide.substring(0, resultUserGuide.indexOf("&sign_type"));
                                String resultSign =
                                        resultUserGuide.substring(resultUserGuide.indexOf("&sign=") + 6, resultUserGuide.length()).replace("\"", "");
                                // Checks resultSign against newResult with the embedded public
                                // key, and records the outcome in bool.
                                bool =
                                        RsaSignatureUtil.verifySignature("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB",
                                                newResult, resultSign);
                            } catch (Exception e) {
                                // Only logs; bool keeps its false value, so the failure branch
                                // below runs.
                                Logger4.log("redpackets", null, AppStringUtils.concat("Failed parse result, error info=",
                                        e.getMessage()));
                            }

                            // Puts a fixed base address before the order text so Uri.parse can
                            // read the key=value pairs as query parameters. A leading "?" is kept
                            // as the separator; otherwise one is added, so both "?a=1" and "a=1"
                            // become base?a=1.
                            String uri = newResult;
                            if (newResult.startsWith("?")) {
                                uri = AppStringUtils.concat("https://www.host.example", uri);
                            } else {
                                uri = AppStringUtils.concat("https://www.host.example", "?", uri);
                            }

                            try {
                                Uri parsedUri = Uri.parse(uri);
                                // Values in the order text may be wrapped in quotes, so each
                                // comparison below strips double quotes first.
                                String partner = parsedUri.getQueryParameter("partner");
                                String seller_id = parsedUri.getQueryParameter("seller_id");
                                String out_trade_no = parsedUri.getQueryParameter("out_trade_no");
                                String out_order_no = parsedUri.getQueryParameter("out_order_no");

                                // Applies only when partner, seller_id and out_trade_no are all
                                // present. Then bool stays true only if the signature passed and
                                // all three match: the two expected constants and this cluster's
                                // businessId. If any of the three is absent, this block leaves
                                // bool unchanged.
                                if (!TextUtils.isEmpty(partner) && !TextUtils.isEmpty(seller_id) && !TextUtils
                                        .isEmpty(out_trade_no)) {
                                    if (bool && partner.replace("\"", "").equals("ALIPAY_PARTNER_ID_PLACEHOLDER")
                                            && seller_id.replace("\"", "").equals("seller@shop.example") &&
                                            out_trade_no.replace("\"", "").equals(cluster.businessId)) {
                                        bool = true;
                                    } else {
                                        bool = false;
                                    }
                                }

                                // When out_order_no is present it must also equal the cluster's
                                // businessId. Otherwise bool turns false even after a passing
                                // signature.
                                if (!TextUtils.isEmpty(out_order_no)) {
                                    if (bool && out_order_no.replace("\"", "").equals(cluster.businessId)) {
                                        bool = true;
                                    } else {
                                        bool = false;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A failed check never trusts the client result. It raises an alarm
                            // and then asks the server, through queryAcquireResult, whether the
                            // order was actually paid.
                            if (!bool) {
                                HashMap<String, String> params = new HashMap<String, String>();
                                // The alarm carries the full raw result string and, when known,
                                // the cluster id.
                                params.put("newResult", resultUserGuide);
                                if (cluster != null) {
                                    params.put("cluster", cluster.clusterId);
                                }

                                params.put("desc", "支付宝验签失败");
                                AlarmInfo info = new AlarmInfo();
                                info.module = "redpackets";
                                info.params = params;
                                // Alarm code 1101 is also used when cluster creation fails in
                                // sendRedPacket.
                                info.code = 1101;
                                info.summary = "发红包失败";
                                AlarmInfoReporter.getInstance().report(info);
                                // Without a cluster there is no businessId to query, so handling
                                // ends here: no toast, no message, and paid stays false.
                                if (cluster == null) {
                                    return;
                                }

                                // The dialog stays up until one of the query callbacks dismisses
                                // it.
                                SendFragment.this.showProgress(R.string.redpackets_checking_result);
                                String strTmp = "redpackets";
                                strRes = cluster.type;
                                Logger4.log(strTmp, "send", "pay result failed, quering:" + cluster.clusterId + " " +
                                        "type " + strRes);
                                // The server's record for businessId decides the outcome from
                                // here. The return after this call keeps the unverified success
                                // path below from also running.
                                RedEnvelopService.getInstance().queryAcquireResult(cluster.businessId,
                                        new AsyncCallback<AcquireResultObject>() {

                                            @Override
                                            public void onDataReceived(
                                                    AcquireResultObject acquireResult) {
                                                // Dismissed first, so the dialog closes whether the
                                                // query reports success or failure.
                                                SendFragment.this.dismissProgress();
                                                // Success requires a non-null result whose code
                                                // equals "success" in any letter case. A null result
                                                // or null code counts as failure.
                                                if (acquireResult == null || acquireResult.code == null || !acquireResult.code.toLowerCase().equals("success")) {
                                                    if (SendFragment.this.getActivity() != null && SendFragment
                                                            .this.isAdded()) {
                                                        // getString needs an attached fragment, so the
                                                        // failure toast is shown only when there is an
                                                        // activity and isAdded is true.
                                                        AppUtils.showToast(SendFragment.this
                                                                .getString
                                                                        (R.string.repackets_alipay_failed));
                                                    }

                                                    // Stores the current time under
                                                    // "last_pay_failed_time" in PreferenceStore on each
                                                    // confirmed failure.
                                                    PreferenceStore.put("last_pay_failed_time", AppUtils.currentTime());
                                                    return;
                                                } else {
                                                    // Set before anything that may finish the activity,
                                                    // so onDestroy does not broadcast status 3 for a
                                                    // paid packet.
                                                    SendFragment.this.paid = true;
                                                    // Status 1 is the success value used on every
                                                    // confirmed-payment path.
                                                    RedPacketUtils.broadcastSendResult(SendFragment.this.getContext
                                                            (), 1, SendFragment.this
                                                            .callbackId);
                                                    if (cluster == null) {
                                                        return;
                                                    }

                                                    // A timed packet needs both the requested pick time
                                                    // and the server's plan time. In that case
                                                    // LuckyTimeRedPacketSender sends it instead of the
                                                    // custom message built in the else branch.
                                                    if (pickSendTime > 0L && cluster.pickPlanTime > 0L) {
                                                        if (cluster == null) {
                                                            return;
                                                        }

                                                        LuckyTimeRedPacketSender.sendLuckyTimeMessage(cluster,
                                                                SendFragment.this.conversation, false);
                                                        if (SendFragment.this.getActivity() != null) {
                                                            // The host activity may supply a
                                                            // "redpacket_on_send_complete" extra. If it is an
                                                            // ActivityLogicInjecter it runs with the
                                                            // conversation and the activity stays open;
                                                            // otherwise the activity is finished.
                                                            Serializable logicInjecter =
                                                                    SendFragment.this.getActivity().getIntent
                                                                            ().getSerializableExtra
                                                                            ("redpacket_on_send_complete");
                                                            if (logicInjecter != null && logicInjecter instanceof
                                                                    ActivityLogicInjecter) {
                                                                ((ActivityLogicInjecter) logicInjecter).doLogic(
                                                                        SendFragment.this.getActivity
                                                                                (), new Object[]{
                                                                                SendFragment.this.conversation
                                                                        });
                                                                return;
                                                            } else {
                                                                SendFragment.this.getActivity().finish();
                                                                return;
                                                            }
                                                        }
                                                    } else {
                                                        // Copies the cluster into the message body that
                                                        // becomes the JSON payload. orgId is the decimal
                                                        // string of oid, and orgName is looked up from the
                                                        // same oid.
                                                        RedPacketsMessageBodyDo messageBody =
                                                                new RedPacketsMessageBodyDo();
                                                        messageBody.receivers = cluster.receivers;
                                                        messageBody.size = cluster.size;
                                                        messageBody.clusterid = cluster.clusterId;
                                                        messageBody.amount = cluster.amount;
                                                        messageBody.sid = cluster.sender;
                                                        messageBody.orgId = String.valueOf(cluster
                                                                .oid);
                                                        messageBody.orgName = RedPacketUtils
                                                                .getOrgName(cluster.oid);
                                                        messageBody.congrats = cluster.congratulations;
                                                        messageBody.type = cluster.type;
                                                        // Festival fields are copied only when ext and
                                                        // festivalRedPacket exist. A Throwable during the
                                                        // copy is printed and the remaining fields stay
                                                        // unset, so the body can still be sent as a
                                                        // non-festival packet.
                                                        if (cluster.ext != null) {
                                                            if (cluster.ext.festivalRedPacket != null) {
                                                                try {
                                                                    messageBody.packageMediaId =
                                                                            cluster
                                                                                    .ext
                                                                                    .festivalRedPacket.packageMediaId;
                                                                    messageBody.themeId = cluster.ext
                                                                            .festivalRedPacket.themeId;
                                                                    messageBody.bgMediaId = cluster
                                                                            .ext
                                                                            .festivalRedPacket.bgMediaId;
                                                                    messageBody.packageName =
                                                                            cluster
                                                                                    .ext
                                                                                    .festivalRedPacket.packageName;
                                                                } catch (Throwable t) {
                                                                    t.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        // Picks the custom content type in order: a
                                                        // non-empty packageMediaId gives 905, otherwise type
                                                        // 2 gives 900, type 0 gives 901, and any other type
                                                        // gives 902. For example, type 1 without festival
                                                        // media yields 902. The body's JSON is the payload
                                                        // each time.
                                                        MessageContent.CustomMessageContent customContent =
                                                                !TextUtils.isEmpty
                                                                        (messageBody.packageMediaId) ?
                                                                        IMEngine.getIMService(MessageBuilder.class)
                                                                                .buildCustomMessageContent(905, 905,
                                                                                        "url", 0L,
                                                                                        JsonUtil.toJson(messageBody)) : messageBody.type == 2 ? IMEngine
                                                                        .getIMService(MessageBuilder.class)
                                                                        .buildCustomMessageContent(900, 900, "url", 0L,
                                                                                JsonUtil.toJson(messageBody)) : messageBody.type == 0 ? IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(901, 901, "url", 0L, JsonUtil.toJson(messageBody)) : IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(902, 902, "url", 0L, JsonUtil.toJson(messageBody));
                                                        // Wraps the custom content into an IM message that
                                                        // the attributes below are attached to.
                                                        com.alibaba.wukong.im.Message imMessage
                                                                = IMEngine.getIMService(MessageBuilder.class)
                                                                .buildMessage(customContent);
                                                        // The send attributes carry the clusterId under
                                                        // "clusterId" and priority 1.
                                                        HashMap<String, String> dataMap = new HashMap<String, String>();
                                                        dataMap.put("clusterId", cluster.clusterId);
                                                        MessageSendInfo sendInfo = new MessageSendInfo();
                                                        sendInfo.priority = 1;
                                                        sendInfo.extension = dataMap;
                                                        // Its alertContent is filled in below and attached
                                                        // after the send info.
                                                        XPNInfo xpnInfo = new XPNInfo();
                                                        // Attaches the send info before the text is chosen;
                                                        // the xpnInfo is attached separately just before
                                                        // sending.
                                                        IMEngine.getIMService(MessageBuilder.class).appendAttributes
                                                                (imMessage, sendInfo);
                                                        // Alert text prefix: a festival packet uses its
                                                        // packageName, or the festival prefix string when
                                                        // packageName is empty; otherwise type 2 uses the
                                                        // enterprise string and every other type the normal
                                                        // string. The prefix is concatenated with the
                                                        // sender's nickname and ":" plus the
                                                        // congratulations.
                                                        if (!TextUtils.isEmpty(messageBody
                                                                .packageMediaId)) {
                                                            if (!TextUtils.isEmpty(messageBody
                                                                    .packageName)) {
                                                                xpnInfo.alertContent = AppStringUtils.concat
                                                                        (messageBody
                                                                                        .packageName,
                                                                                UserAccountManager.getInstance()
                                                                                        .getNickname(),
                                                                                ":" + cluster.congratulations);
                                                            } else {
                                                                xpnInfo.alertContent = AppStringUtils.concat
                                                                        (AppContextHolder.getInstance().getContext
                                                                                        ().getString
                                                                                        (R.string
                                                                                                .dt_session_list_festival_red_packet_prefix),
                                                                                UserAccountManager
                                                                                        .getInstance()
                                                                                        .getNickname(),
                                                                                ":" + cluster.congratulations);
                                                            }
                                                        } else if (cluster.type == 2) {
                                                            xpnInfo.alertContent = AppStringUtils.concat
                                                                    (AppContextHolder.getInstance().getContext().getString
                                                                                    (R.string.repackets_enterprise
                                                                                    ),
                                                                            UserAccountManager
                                                                                    .getInstance()
                                                                                    .getNickname(),
                                                                            ":" + cluster.congratulations);
                                                        } else {
                                                            xpnInfo.alertContent = AppStringUtils.concat
                                                                    (AppContextHolder.getInstance().getContext().getString
                                                                                    (R.string.repackets_xpn_normal
                                                                                    ),
                                                                            UserAccountManager
                                                                                    .getInstance()
                                                                                    .getNickname(),
                                                                            ":" + cluster.congratulations);
                                                        }
                                                        // Logs the cluster and conversation ids at the
                                                        // moment the message is sent, after payment has been
                                                        // confirmed.
                                                        Logger4.log("redpackets", "send", AppStringUtils
                                                                .concat("paySuccess redpackets msg send clid ",
                                                                        cluster.clusterId, " cid ", cluster.cid));
                                                        // Attaching the alert here, after alertContent was
                                                        // set, ensures the message carries the final text.
                                                        IMEngine.getIMService(MessageBuilder.class).appendAttributes
                                                                (imMessage, xpnInfo);
                                                        // Sends with a null callback, so the outcome of the
                                                        // IM send itself is not observed here.
                                                        imMessage.passSendTo(SendFragment.this.conversation,
                                                                null);
                                                        // Same completion rule as in the timed branch: run
                                                        // the injector with the conversation if present,
                                                        // else finish the activity.
                                                        if (SendFragment.this.getActivity() != null) {
                                                            Serializable injector =
                                                                    SendFragment.this.getActivity().getIntent
                                                                            ().getSerializableExtra
                                                                            ("redpacket_on_send_complete");
                                                            if (injector != null && injector
                                                                    instanceof ActivityLogicInjecter) {
                                                                ((ActivityLogicInjecter) injector).doLogic(
                                                                        SendFragment.this.getActivity(),
                                                                        new Object[]{SendFragment.this
                                                                                .conversation});
                                                                return;
                                                            } else {
                                                                SendFragment.this.getActivity().finish();
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // Dismissal and the error toast happen only while the
                                            // fragment is attached; the trace is logged either
                                            // way.
                                            @Override
                                            public void onException(String errorCode, String reason) {
                                                if (SendFragment.this.getActivity() != null && SendFragment.this
                                                        .isAdded()) {
                                                    SendFragment.this.dismissProgress();
                                                    AppUtils.showErrorToast(errorCode, reason);
                                                }

                                                Logger4.trace("redpackets", "queryAcquireResult fail");
                                            }

                                            // Progress updates from the query are ignored.
                                            @Override
                                            public void onProgress(AcquireResultObject acquireResult, int progress) {

                                            }
                                        });
                                // Keeps the unverified success handling below from running; the
                                // query callback alone decides.
                                return;
                            }
                        }

                        // Reached when the status is "9000" and verification either passed or is
                        // disabled.
                        SendFragment.this.paid = true;
                        RedPacketUtils.broadcastSendResult(SendFragment.this.getContext(), 1,
                                SendFragment.this.callbackId);
                        // With no cluster nothing is sent, but the success toast below is still
                        // shown.
                        if (cluster != null) {
                            // Same choice as in the query callback: both pick times must be
                            // positive for the timed sender to be used.
                            if (pickSendTime > 0L && cluster.pickPlanTime > 0L) {
                                if (cluster != null) {
                                    LuckyTimeRedPacketSender.sendLuckyTimeMessage(cluster,
                                            SendFragment.this.conversation, false);
                                    if (SendFragment.this.getActivity() != null) {
                                        Serializable logicInject = SendFragment.this.getActivity().getIntent()
                                                .getSerializableExtra("redpacket_on_send_complete");
                                        // The injector receives the activity and an array holding
                                        // only the conversation.
                                        if (logicInject != null && logicInject instanceof ActivityLogicInjecter) {
                                            ((ActivityLogicInjecter) logicInject).doLogic(SendFragment.this
                                                    .getActivity(), new Object[]{SendFragment.this.conversation});
                                        } else
                                            SendFragment.this.getActivity().finish();
                                    }
                                }
                            } else {
                                // Builds the same body as the query callback does, field for
                                // field, so every path produces an identical message for the same
                                // cluster.
                                RedPacketsMessageBodyDo rpmbDo = new RedPacketsMessageBodyDo();
                                rpmbDo.receivers = cluster.receivers;
                                rpmbDo.size = cluster.size;
                                rpmbDo.clusterid = cluster.clusterId;
                                rpmbDo.amount = cluster.amount;
                                rpmbDo.sid = cluster.sender;
                                rpmbDo.orgId = String.valueOf(cluster.oid);
                                rpmbDo.orgName = RedPacketUtils.getOrgName(cluster.oid);
                                rpmbDo.congrats = cluster.congratulations;
                                rpmbDo.type = cluster.type;
                                // A Throwable during the festival copy leaves the remaining
                                // festival fields unset.
                                if (cluster.ext != null && cluster.ext.festivalRedPacket != null) {
                                    try {
                                        rpmbDo.packageMediaId = cluster.ext.festivalRedPacket.packageMediaId;
                                        rpmbDo.themeId = cluster.ext.festivalRedPacket.themeId;
                                        rpmbDo.bgMediaId = cluster.ext.festivalRedPacket.bgMediaId;
                                        rpmbDo.packageName = cluster.ext.festivalRedPacket.packageName;
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                                // Same content type order as elsewhere: 905 for festival media,
                                // then 900 for type 2, 901 for type 0, 902 otherwise.
                                MessageContent.CustomMessageContent ccc = !TextUtils.isEmpty
                                        (rpmbDo.packageMediaId) ? IMEngine.getIMService(MessageBuilder.class)
                                        .buildCustomMessageContent(905, 905, "url", 0L, JsonUtil.toJson
                                                (rpmbDo)) : rpmbDo.type == 2 ? IMEngine.getIMService
                                        (MessageBuilder.class).buildCustomMessageContent(900, 900, "url", 0L,
                                                JsonUtil.toJson(rpmbDo)) : rpmbDo.type == 0 ? IMEngine
                                        .getIMService(MessageBuilder.class).buildCustomMessageContent(901,
                                                901, "url", 0L, JsonUtil.toJson(rpmbDo)) : IMEngine
                                        .getIMService
                                                (MessageBuilder.class).buildCustomMessageContent
                                        (902, 902, "url", 0L, JsonUtil.toJson(rpmbDo));
                                com.alibaba.wukong.im.Message msg =
                                        IMEngine.getIMService(MessageBuilder.class).buildMessage(ccc);
                                // Only the clusterId travels in the send extension.
                                HashMap<String, String> hashMap = new HashMap<String, String>();
                                hashMap.put("clusterId", cluster.clusterId);
                                MessageSendInfo msi = new MessageSendInfo();
                                msi.priority = 1;
                                msi.extension = hashMap;
                                XPNInfo xpnInfo = new XPNInfo();
                                // Send info is attached first; the alert is attached after its
                                // text is set.
                                IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, msi);
                                // Same prefix rule: packageName or the festival prefix for
                                // festival packets, then the enterprise or normal string by type.
                                if (!TextUtils.isEmpty(rpmbDo.packageMediaId)) {
                                    if (!TextUtils.isEmpty(rpmbDo.packageName)) {
                                        xpnInfo.alertContent = AppStringUtils.concat(rpmbDo.packageName, UserAccountManager
                                                .getInstance()
                                                .getNickname(), ":" + cluster.congratulations);
                                    } else {
                                        xpnInfo.alertContent = AppStringUtils.concat(AppContextHolder.getInstance().getContext
                                                        ().getString(R.string
                                                                .dt_session_list_festival_red_packet_prefix),
                                                UserAccountManager.getInstance()
                                                        .getNickname(), ":" + cluster.congratulations);
                                    }
                                } else if (cluster.type == 2) {
                                    xpnInfo.alertContent = AppStringUtils.concat(AppContextHolder.getInstance().getContext().getString(R.string
                                            .repackets_enterprise), UserAccountManager.getInstance().getNickname(), ":" + cluster.congratulations);
                                } else {
                                    xpnInfo.alertContent = AppStringUtils.concat(AppContextHolder.getInstance().getContext().getString(R.string
                                            .repackets_xpn_normal), UserAccountManager.getInstance().getNickname(), ":" + cluster.congratulations);
                                }
                                Logger4.log("redpackets", "send", AppStringUtils.concat
                                        ("paySuccess redpackets msg send clid ", cluster.clusterId, " cid ", cluster.cid));
                                // The alert must be attached before passSendTo for it to travel
                                // with the message.
                                IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, xpnInfo);
                                msg.passSendTo(SendFragment.this.conversation, null);
                                // Finishing the activity here does not skip the toast below,
                                // because this branch has no return.
                                if (SendFragment.this.getActivity() != null) {
                                    Serializable injector = SendFragment.this.getActivity().getIntent()
                                            .getSerializableExtra("redpacket_on_send_complete");
                                    if (injector != null && injector instanceof ActivityLogicInjecter) {
                                        ((ActivityLogicInjecter) injector).doLogic(SendFragment.this.getActivity(), new
                                                Object[]{SendFragment.this.conversation});
                                    } else {
                                        SendFragment.this.getActivity().finish();
                                    }
                                }
                            }
                        }

                        String successTip;
                        // By default showTime is 0 with the conversation success string;
                        // sourceType 1 switches to the third-party string and showTime 1.
                        int showTime = 0;
                        int strId = R.string.redpackets_conversation_alipay_success;
                        if (SendFragment.this.sourceType == 1) {
                            showTime = 1;
                            strId = R.string.redpackets_third_party_alipay_success;
                        }
                        successTip = AppContextHolder.getInstance().getContext().getString(strId);
                        // This toast appears only on the direct "9000" path; success confirmed
                        // through a server query shows no toast.
                        AppUtils.showPositionedToast(successTip, 17, 0, 0, showTime);
                        return;
                    }

                    // For statuses other than "9000", a missing cluster leaves nothing to query,
                    // so the result is dropped.
                    if (cluster == null) {
                        return;
                    }

                    // A status other than "9000" does not count as failure by itself; the server
                    // query below gives the final answer.
                    SendFragment.this.showProgress(R.string.redpackets_checking_result);
                    String failureTag = "redpackets";
                    strRes = cluster.type;
                    Logger4.log(failureTag, "send", "pay result failed, quering:" + cluster.clusterId + " " +
                            "type " + strRes);
                    // This callback handles results the same way as the failed-verification query
                    // above.
                    RedEnvelopService.getInstance().queryAcquireResult(cluster.businessId,
                            new AsyncCallback<AcquireResultObject>() {
                                @Override
                                public void onDataReceived(AcquireResultObject acquireResult) {
                                    // Dismissed before branching so the dialog never outlives the
                                    // query.
                                    SendFragment.this.dismissProgress();
                                    // A null result, a null code, or any code other than "success"
                                    // ignoring case counts as unpaid.
                                    if (acquireResult == null || acquireResult.code == null ||
                                            !acquireResult.code.toLowerCase().equals("success")) {
                                        // The toast needs an attached fragment for getString.
                                        if (SendFragment.this.getActivity() != null && SendFragment
                                                .this.isAdded()) {
                                            AppUtils.showToast(SendFragment.this
                                                    .getString(R.string
                                                            .repackets_alipay_failed));
                                        }
                                        // The failure time is recorded even when the fragment is
                                        // detached.
                                        PreferenceStore.put("last_pay_failed_time", AppUtils.currentTime
                                                ());

                                    } else {
                                        // Marked paid before any step that could finish the
                                        // activity, so onDestroy stays silent.
                                        SendFragment.this.paid = true;
                                        RedPacketUtils.broadcastSendResult(SendFragment.this.getContext(),
                                                1, SendFragment.this.callbackId);
                                        // The null check on the captured cluster returns before
                                        // any message is sent.
                                        if (cluster == null) {
                                            return;
                                        }

                                        // The timed sender is used only when both pick times are
                                        // positive.
                                        if (pickSendTime > 0L && cluster.pickPlanTime > 0L) {
                                            if (cluster == null) {
                                                return;
                                            }

                                            LuckyTimeRedPacketSender.sendLuckyTimeMessage(cluster,
                                                    SendFragment.this
                                                            .conversation, false);
                                            if (SendFragment.this.getActivity() != null) {
                                                // The completion extra is read from the host
                                                // activity's intent on each success path.
                                                Serializable serializable =
                                                        SendFragment.this.getActivity().getIntent()
                                                                .getSerializableExtra("redpacket_on_send_complete");
                                                if (serializable != null && serializable instanceof
                                                        ActivityLogicInjecter) {
                                                    ((ActivityLogicInjecter) serializable).doLogic(
                                                            SendFragment.this
                                                                    .getActivity(), new Object[]{
                                                                    SendFragment
                                                                            .this.conversation});
                                                    return;
                                                } else {
                                                    SendFragment.this.getActivity().finish();
                                                    return;
                                                }
                                            }
                                        } else {
                                            // Same field copy as the other success paths; orgId is
                                            // the decimal string of oid.
                                            RedPacketsMessageBodyDo body = new RedPacketsMessageBodyDo();
                                            body.receivers = cluster.receivers;
                                            body.size = cluster.size;
                                            body.clusterid = cluster.clusterId;
                                            body.amount = cluster.amount;
                                            body.sid = cluster.sender;
                                            body.orgId = String.valueOf(cluster.oid);
                                            body.orgName = RedPacketUtils.getOrgName(cluster.oid);
                                            body.congrats = cluster.congratulations;
                                            body.type = cluster.type;
                                            // The festival copy is guarded by a Throwable catch,
                                            // so a failure degrades the packet to a non-festival
                                            // one.
                                            if (cluster.ext != null && cluster.ext.festivalRedPacket !=
                                                    null) {
                                                try {
                                                    body.packageMediaId = cluster.ext.festivalRedPacket
                                                            .packageMediaId;
                                                    body.themeId = cluster.ext.festivalRedPacket.themeId;
                                                    body.bgMediaId = cluster.ext.festivalRedPacket
                                                            .bgMediaId;
                                                    body.packageName = cluster.ext.festivalRedPacket
                                                            .packageName;
                                                } catch (Throwable t) {
                                                    t.printStackTrace();
                                                }
                                            }
                                            // Content type order: 905 for festival media, then 900
                                            // for type 2, 901 for type 0, 902 otherwise.
                                            MessageContent.CustomMessageContent customMsg =
                                                    !TextUtils.isEmpty(body.packageMediaId) ?
                                                            IMEngine.getIMService(MessageBuilder.class)
                                                                    .buildCustomMessageContent(905,
                                                                            905, "url", 0L, JsonUtil
                                                                                    .toJson(body)) : body.type
                                                            == 2 ? IMEngine.getIMService(MessageBuilder
                                                            .class).buildCustomMessageContent(900, 900,
                                                            "url", 0L, JsonUtil.toJson(body)) : body.type ==
                                                            0 ? IMEngine.getIMService(MessageBuilder.class)
                                                            .buildCustomMessageContent(901, 901, "url",
                                                                    0L, JsonUtil.toJson(body)) : IMEngine
                                                            .getIMService(MessageBuilder.class)
                                                            .buildCustomMessageContent(902, 902, "url",
                                                                    0L, JsonUtil.toJson(body));
                                            com.alibaba.wukong.im.Message msg =
                                                    IMEngine.getIMService(MessageBuilder.class).buildMessage
                                                            (customMsg);
                                            // The send extension holds only the clusterId.
                                            HashMap<String, String> hashMap =
                                                    new HashMap<String, String>();
                                            hashMap.put("clusterId", cluster.clusterId);
                                            MessageSendInfo msi = new MessageSendInfo();
                                            msi.priority = 1;
                                            msi.extension = hashMap;
                                            XPNInfo xpnInfo = new XPNInfo();
                                            IMEngine.getIMService(MessageBuilder.class).appendAttributes
                                                    (msg, msi);
                                            // Prefix: packageName or the festival prefix for
                                            // festival packets, else the enterprise string for
                                            // type 2, else the normal string.
                                            if (!TextUtils.isEmpty(body.packageMediaId)) {
                                                if (!TextUtils.isEmpty(body.packageName)) {
                                                    xpnInfo.alertContent = AppStringUtils.concat(body
                                                            .packageName, UserAccountManager.getInstance().getNickname(),
                                                            ":" + cluster.congratulations);
                                                } else {
                                                    xpnInfo.alertContent = AppStringUtils.concat(AppContextHolder
                                                                    .getInstance()
                                                                    .getContext().getString(
                                                                            R.string
                                                                                    .dt_session_list_festival_red_packet_prefix),
                                                            UserAccountManager.getInstance().getNickname(), ":" + cluster
                                                                    .congratulations);
                                                }
                                            } else if (cluster.type == 2) {
                                                xpnInfo.alertContent = AppStringUtils.concat(AppContextHolder
                                                        .getInstance().getContext().getString(
                                                                R.string
                                                                        .repackets_enterprise),
                                                        UserAccountManager.getInstance().getNickname(), ":" + cluster.congratulations);
                                            } else {
                                                xpnInfo.alertContent = AppStringUtils.concat(AppContextHolder
                                                        .getInstance().getContext().getString(
                                                                R.string
                                                                        .repackets_xpn_normal),
                                                        UserAccountManager.getInstance().getNickname(), ":" + cluster.congratulations);
                                            }
                                            Logger4.log("redpackets", "send", AppStringUtils
                                                    .concat("paySuccess redpackets msg send clid ", cluster
                                                                    .clusterId,
                                                            " cid ", cluster.cid));
                                            // The alert is attached last, once its text is final.
                                            IMEngine.getIMService(MessageBuilder.class)
                                                    .appendAttributes(msg, xpnInfo);
                                            // Sent with a null callback, so IM send failures are
                                            // not reported here.
                                            msg.passSendTo(SendFragment.this.conversation, null);
                                            // The injector runs if the host supplied one;
                                            // otherwise the activity finishes.
                                            if (SendFragment.this.getActivity() != null) {
                                                Serializable injector =
                                                        SendFragment.this.getActivity().getIntent()
                                                                .getSerializableExtra("redpacket_on_send_complete");
                                                if (injector != null && injector instanceof
                                                        ActivityLogicInjecter) {
                                                    ((ActivityLogicInjecter) injector).doLogic
                                                            (SendFragment.this.getActivity(), new
                                                                            Object[]{SendFragment.this
                                                                            .conversation});
                                                    return;
                                                } else {
                                                    SendFragment.this.getActivity().finish();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onException(String errorCode, String reason) {
                                    // The dialog is dismissed only while attached.
                                    if (SendFragment.this.getActivity() != null && SendFragment
                                            .this.isAdded()) {
                                        SendFragment.this.dismissProgress();
                                        AppUtils.showErrorToast(errorCode, reason);
                                    }
                                    Logger4.trace("redpackets", "queryAcquireResult fail");
                                }

                                // Query progress is not used.
                                @Override
                                public void onProgress(AcquireResultObject acquireResult, int progress) {

                                }
                            });
                    // Ends case 1 once the asynchronous query has been started.
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created lazily by showProgress and reused for every later message.
     */
    private DDProgressDialog progressDialog;
    /**
     * Created lazily by the first sendRedPacket, resumed on each call, and paused and destroyed in
     * onDestroy.
     */
    private WebView webView;

    // Creates the red packet cluster on the server and then starts paying for it.
    public final void sendRedPacket(String income, Integer count, List<Long> uids, Integer type, String cog, int source) {
        // When sendButton is null or already disabled the call does nothing. This blocks a second
        // cluster request while one is pending.
        if (this.sendButton != null && this.sendButton.isEnabled()) {
            // Disabled for the life of the cluster request; both the result and the exception
            // callback re-enable it.
            this.sendButton.setEnabled(false);
            // The first call creates the WebView from the current activity, so an activity is
            // expected to be attached.
            if (this.webView == null) {
                this.webView = new WebView(getActivity());
            }
            // Resumes the WebView and its timers before payment starts; any exception is printed
            // and ignored.
            try {
                webView.onResume();
                webView.resumeTimers();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dismissed when the cluster request returns, either way.
            showProgress(R.string.redpackets_processing);
            String cid = null;
            // oid starts at 0, or 1 for type 2. A tag 2 conversation then overrides it with its
            // "id" extension, or its "orgId" extension when "id" is absent. For example, a tag 2
            // conversation with id "42" gives oid 42 for any type.
            long oid = 0L;
            if (type.intValue() == 2) {
                oid = 1L;
            }
            if (this.conversation != null) {
                if (conversation.tag() == 2) {
                    if (this.conversation.extension("id") != null) {
                        oid = Long.valueOf(this.conversation.extension("id")).longValue();
                    } else if (this.conversation.extension("orgId") != null) {
                        oid = Long.valueOf(this.conversation.extension("orgId")).longValue();
                    }
                }
                // cid stays null when there is no conversation.
                cid = conversation.conversationId();
            }
            // The client-generated cluster id is sent with the request and is also the id named in
            // the creation-failure alarm.
            final String clusterId = SequenceIdGenerator.getInstance().nextId();
            // The callback is passed through EventButler's newCallback with the current activity;
            // the wrapped object is what the service is given.
            AsyncCallback listener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<RedPacketsClusterObject>() {
                @Override
                public void onDataReceived(final RedPacketsClusterObject redpacket) {
                    // The button is re-enabled and the dialog dismissed before any other check, so
                    // a rejected result still leaves the screen usable.
                    if (sendButton != null) {
                        sendButton.setEnabled(true);
                    }
                    dismissProgress();
                    // A null cluster is only logged: no toast, and the button is already
                    // re-enabled.
                    if (redpacket == null) {
                        Logger4.log("redpackets", "send", "sendV4 generateRedEnvelopClusterV3 return is null");
                        return;
                    }

                    // Holds the returned cluster id, used only for logging.
                    String cid = redpacket.clusterId;
                    int type = redpacket.type;
                    Logger4.log("redpackets", "send", AppStringUtils.concat("sendV4 clid:", cid, " type:", String.valueOf(type)));
                    // A timed send needs a plan time from the server. A zero plan time ends the
                    // flow with an error toast before any payment begins.
                    if (pickSendTime > 0L && redpacket.pickPlanTime == 0L) {
                        Logger4.log("redpackets", "send", "sendV4 generateRedEnvelopClusterV3 luckytime redPacket return planTime is 0");
                        AppUtils.showToast(getString(R.string.unknown_error));
                        return;
                    }

                    if (redpacket == null) {
                        return;
                    }

                    Logger4.log("redpackets", "send", AppStringUtils.concat("sendV4 payRunnable clid:", cid, " type:", String.valueOf(type),
                            ", senderPayType:", String.valueOf(redpacket.senderPayType)));


                    // Pay type 0 uses PayTask on a background thread and type 2 uses the balance
                    // service. Any other value starts no payment at all.
                    if (redpacket.senderPayType == 0/*SENDER_PAY_TYPE_ALIPAY*/) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(getActivity());
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(redpacket.alipayOrderString, true);
                                // The message carries what 1 and the cluster under "cluster", the
                                // key the handler reads.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("cluster", redpacket);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                        };

                        // PayTask.pay returns its result synchronously, so it runs on this named
                        // worker thread and hands the result to the handler.
                        Thread payThread = new Thread(payRunnable);
                        payThread.setName("SendRedpackets");
                        payThread.start();
                    } else if (redpacket.senderPayType == 2/*SENDER_PAY_TYPE_BALANCE*/) {
                        // The dialog was dismissed when the cluster arrived, so it is shown again
                        // for the balance payment.
                        showProgress(R.string.redpackets_processing);
                        // The order string from the cluster is what the balance service pays.
                        RedEnvelopService.getInstance().payBalanceOrder(redpacket.alipayOrderString, new AsyncCallback() {
                            @Override
                            public void onDataReceived(Object result) {
                                // The dialog closes as soon as the balance service answers.
                                dismissProgress();

                                // A balance payment counts as paid straight from the service
                                // result; no signature or server query is involved.
                                SendFragment.this.paid = true;
                                RedPacketUtils.broadcastSendResult(SendFragment.this.getContext(), 1, SendFragment.this.callbackId);
                                // A timed packet needs both the requested pick time and the
                                // server's plan time.
                                if (pickSendTime > 0L && redpacket.pickPlanTime > 0L) {
                                    if (redpacket == null) {
                                        return;
                                    }

                                    // The timed sender posts the packet; no custom message is
                                    // built on this branch.
                                    LuckyTimeRedPacketSender.sendLuckyTimeMessage(redpacket, SendFragment.this.conversation, false);
                                    if (getActivity() != null) {
                                        // The host's completion injector, if present, replaces
                                        // finishing the activity.
                                        Serializable injector = getActivity().getIntent().getSerializableExtra("redpacket_on_send_complete");
                                        if (injector != null && injector instanceof ActivityLogicInjecter) {
                                            ((ActivityLogicInjecter) injector).doLogic(getActivity(), new Object[]{conversation});
                                            return;
                                        }
                                        getActivity().finish();
                                        return;
                                    }

                                } else {
                                    // Same body as on the PayTask paths, so both pay types produce
                                    // identical messages.
                                    RedPacketsMessageBodyDo messageBody = new RedPacketsMessageBodyDo();
                                    messageBody.receivers = redpacket.receivers;
                                    messageBody.size = redpacket.size;
                                    messageBody.clusterid = redpacket.clusterId;
                                    messageBody.amount = redpacket.amount;
                                    messageBody.sid = redpacket.sender;
                                    messageBody.orgId = String.valueOf(redpacket.oid);
                                    messageBody.orgName = RedPacketUtils.getOrgName(redpacket.oid);
                                    messageBody.congrats = redpacket.congratulations;
                                    messageBody.type = redpacket.type;
                                    // Festival fields are copied inside a Throwable catch; a
                                    // failure leaves them unset.
                                    if (redpacket.ext != null && redpacket.ext.festivalRedPacket != null) {
                                        try {
                                            messageBody.packageMediaId = redpacket.ext.festivalRedPacket.packageMediaId;
                                            messageBody.themeId = redpacket.ext.festivalRedPacket.themeId;
                                            messageBody.bgMediaId = redpacket.ext.festivalRedPacket.bgMediaId;
                                            messageBody.packageName = redpacket.ext.festivalRedPacket.packageName;
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                    }
                                    // Content type order: 905 for festival media, then 900 for
                                    // type 2, 901 for type 0, 902 otherwise.
                                    MessageContent.CustomMessageContent customContent =
                                            !TextUtils.isEmpty(messageBody.packageMediaId) ?
                                                    IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(905, 905, "url", 0L, JsonUtil.toJson(messageBody)) :
                                                    messageBody.type == 2 ? IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(900, 900, "url", 0L, JsonUtil.toJson(messageBody)) :
                                                            messageBody.type == 0 ? IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(901, 901, "url", 0L, JsonUtil.toJson(messageBody)) :
                                                                    IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(902, 902, "url", 0L, JsonUtil.toJson(messageBody));
                                    com.alibaba.wukong.im.Message imMessage = IMEngine.getIMService(MessageBuilder.class).buildMessage(customContent);
                                    // Only the clusterId goes into the send extension, at priority
                                    // 1.
                                    HashMap<String, String> dataMap = new HashMap<String, String>();
                                    dataMap.put("clusterId", redpacket.clusterId);
                                    MessageSendInfo sendInfo = new MessageSendInfo();
                                    sendInfo.priority = 1;
                                    sendInfo.extension = dataMap;
                                    XPNInfo xpnInfo = new XPNInfo();
                                    IMEngine.getIMService(MessageBuilder.class).appendAttributes(imMessage, sendInfo);
                                    // Prefix: packageName or the festival prefix for festival
                                    // packets, else the enterprise string for type 2, else the
                                    // normal string.
                                    if (!TextUtils.isEmpty(messageBody.packageMediaId)) {
                                        if (!TextUtils.isEmpty(messageBody.packageName)) {
                                            xpnInfo.alertContent = AppStringUtils.concat(messageBody.packageName, UserAccountManager.getInstance().getNickname(), ":" + redpacket.congratulations);
                                        } else {
                                            xpnInfo.alertContent = AppStringUtils.concat(AppContextHolder.getInstance().getContext().getString(R.string.dt_session_list_festival_red_packet_prefix), UserAccountManager.getInstance().getNickname(), ":" + redpacket.congratulations);
                                        }
                                    } else if (redpacket.type == 2) {
                                        xpnInfo.alertContent = AppStringUtils.concat(AppContextHolder.getInstance().getContext().getString(R.string.repackets_enterprise), UserAccountManager.getInstance().getNickname(), ":" + redpacket.congratulations);
                                    } else {
                                        xpnInfo.alertContent = AppStringUtils.concat(AppContextHolder.getInstance().getContext().getString(R.string.repackets_xpn_normal), UserAccountManager.getInstance().getNickname(), ":" + redpacket.congratulations);
                                    }
                                    Logger4.log("redpackets", "send", AppStringUtils.concat("paySuccess redpackets msg send clid ", redpacket.clusterId, " cid ", redpacket.cid));
                                    IMEngine.getIMService(MessageBuilder.class).appendAttributes(imMessage, xpnInfo);
                                    // Sent with a null callback; the IM send outcome is not
                                    // tracked.
                                    imMessage.passSendTo(conversation, null);
                                    if (getActivity() != null) {
                                        Serializable injector = getActivity().getIntent().getSerializableExtra("redpacket_on_send_complete");
                                        if (injector != null && injector instanceof ActivityLogicInjecter) {
                                            ((ActivityLogicInjecter) injector).doLogic(getActivity(), new Object[]{SendFragment.this.conversation});
                                        } else {
                                            getActivity().finish();
                                        }
                                    }
                                }
                            }

                            // A balance error does not count as failure by itself; it is logged
                            // and the server is asked for the order's state. The dialog stays up
                            // until that query returns.
                            @Override
                            public void onException(String errorCode, String reason) {
                                DDStringBuilder s1 = DDStringBuilderProxy.getDDStringBuilder();
                                s1.append("balance pay result failed, quering:");
                                s1.append(redpacket.clusterId);
                                s1.append(" type ");
                                s1.append(redpacket.type);
                                Logger4.log("redpackets", "send", s1.toString());
                                // The query is keyed by the cluster's businessId, as on the
                                // PayTask paths.
                                RedEnvelopService.getInstance().queryAcquireResult(redpacket.businessId, new AsyncCallback<AcquireResultObject>() {
                                    @Override
                                    public void onDataReceived(AcquireResultObject acquireResult) {
                                        // Dismissed before branching so the dialog closes in both
                                        // outcomes.
                                        dismissProgress();
                                        // Success requires a non-null result whose code equals
                                        // "success" in any letter case.
                                        if (acquireResult == null || acquireResult.code == null || !acquireResult.code.toLowerCase().equals("success")) {
                                            // The failure toast needs an attached fragment.
                                            if (getActivity() != null && isAdded()) {
                                                AppUtils.showToast(getString(R.string.repackets_alipay_failed));
                                            }
                                            // Records the failure time even when the fragment is
                                            // detached.
                                            PreferenceStore.put("last_pay_failed_time", AppUtils.currentTime());
                                            return;
                                        } else {
                                            // Marked paid before anything that could finish the
                                            // activity.
                                            paid = true;
                                            RedPacketUtils.broadcastSendResult(getContext(), 1, callbackId);
                                            // Timed packets go through the timed sender and return
                                            // without building a message.
                                            if (pickSendTime > 0L && redpacket.pickPlanTime > 0L) {
                                                if (redpacket == null) {
                                                    return;
                                                }

                                                LuckyTimeRedPacketSender.sendLuckyTimeMessage(redpacket, conversation, false);
                                                if (SendFragment.this.getActivity() != null) {
                                                    Serializable injector = getActivity().getIntent().getSerializableExtra("redpacket_on_send_complete");
                                                    if (injector != null && injector instanceof ActivityLogicInjecter) {
                                                        ((ActivityLogicInjecter) injector).doLogic(getActivity(), new Object[]{SendFragment.this.conversation});
                                                        return;
                                                    }
                                                    getActivity().finish();
                                                    return;
                                                }
                                                // With no activity the timed branch still stops
                                                // here, so the custom message below is never sent
                                                // for a timed packet.
                                                return;
                                            }

                                            // Builds the same body as the other success paths.
                                            RedPacketsMessageBodyDo messageBody = new RedPacketsMessageBodyDo();
                                            messageBody.receivers = redpacket.receivers;
                                            messageBody.size = redpacket.size;
                                            messageBody.clusterid = redpacket.clusterId;
                                            messageBody.amount = redpacket.amount;
                                            messageBody.sid = redpacket.sender;
                                            messageBody.orgId = String.valueOf(redpacket.oid);
                                            messageBody.orgName = RedPacketUtils.getOrgName(redpacket.oid);
                                            messageBody.congrats = redpacket.congratulations;
                                            messageBody.type = redpacket.type;
                                            // The festival copy is guarded; a failure degrades the
                                            // packet to a non-festival one.
                                            if (redpacket.ext != null && redpacket.ext.festivalRedPacket != null) {
                                                try {
                                                    messageBody.packageMediaId = redpacket.ext.festivalRedPacket.packageMediaId;
                                                    messageBody.themeId = redpacket.ext.festivalRedPacket.themeId;
                                                    messageBody.bgMediaId = redpacket.ext.festivalRedPacket.bgMediaId;
                                                    messageBody.packageName = redpacket.ext.festivalRedPacket.packageName;
                                                } catch (Throwable t) {
                                                    t.printStackTrace();
                                                }
                                            }
                                            // Content type order: 905 for festival media, then 900
                                            // for type 2, 901 for type 0, 902 otherwise.
                                            MessageContent.CustomMessageContent customContent =
                                                    !TextUtils.isEmpty(messageBody.packageMediaId) ?
                                                            IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(905, 905, "url", 0L, JsonUtil.toJson(messageBody)) :
                                                            messageBody.type == 2 ? IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(900, 900, "url", 0L, JsonUtil.toJson(messageBody)) :
                                                                    messageBody.type == 0 ? IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(901, 901, "url", 0L, JsonUtil.toJson(messageBody)) :
                                                                            IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(902, 902, "url", 0L, JsonUtil.toJson(messageBody));
                                            com.alibaba.wukong.im.Message imMessage = IMEngine.getIMService(MessageBuilder.class).buildMessage(customContent);
                                            HashMap<String, String> dataMap = new HashMap<String, String>();
                                            dataMap.put("clusterId", redpacket.clusterId);
                                            MessageSendInfo sendInfo = new MessageSendInfo();
                                            sendInfo.priority = 1;
                                            sendInfo.extension = dataMap;
                                            XPNInfo xpnInfo = new XPNInfo();
                                            // Send info is attached before the alert text is
                                            // chosen.
                                            IMEngine.getIMService(MessageBuilder.class).appendAttributes(imMessage, sendInfo);
                                            // Prefix: packageName or the festival prefix for
                                            // festival packets, else the enterprise string for
                                            // type 2, else the normal string.
                                            if (!TextUtils.isEmpty(messageBody.packageMediaId)) {
                                                if (!TextUtils.isEmpty(messageBody.packageName)) {
                                                    xpnInfo.alertContent = AppStringUtils.concat(messageBody.packageName, UserAccountManager.getInstance().getNickname(), ":" + redpacket.congratulations);
                                                } else {
                                                    xpnInfo.alertContent = AppStringUtils.concat(AppContextHolder.getInstance().getContext().getString(R.string.dt_session_list_festival_red_packet_prefix), UserAccountManager.getInstance().getNickname(), ":" + redpacket.congratulations);
                                                }
                                            } else if (redpacket.type == 2) {
                                                xpnInfo.alertContent = AppStringUtils.concat(AppContextHolder.getInstance().getContext().getString(R.string.repackets_enterprise), UserAccountManager.getInstance().getNickname(), ":" + redpacket.congratulations);
                                            } else {
                                                xpnInfo.alertContent = AppStringUtils.concat(AppContextHolder.getInstance().getContext().getString(R.string.repackets_xpn_normal), UserAccountManager.getInstance().getNickname(), ":" + redpacket.congratulations);
                                            }
                                            Logger4.log("redpackets", "send", AppStringUtils.concat("paySuccess redpackets msg send clid ", redpacket.clusterId, " cid ", redpacket.cid));
                                            IMEngine.getIMService(MessageBuilder.class).appendAttributes(imMessage, xpnInfo);
                                            // Sent with a null callback.
                                            imMessage.passSendTo(conversation, null);
                                            // The injector runs if the host supplied one;
                                            // otherwise the activity finishes.
                                            if (getActivity() != null) {
                                                Serializable injector = getActivity().getIntent().getSerializableExtra("redpacket_on_send_complete");
                                                if (injector != null && injector instanceof ActivityLogicInjecter) {
                                                    ((ActivityLogicInjecter) injector).doLogic(getActivity(), new Object[]{SendFragment.this.conversation});
                                                } else {
                                                    getActivity().finish();
                                                }
                                            }
                                        }
                                    }

                                    // Unlike the handler's query callbacks, this one dismisses and
                                    // toasts without checking that the fragment is attached.
                                    @Override
                                    public void onException(String errorCode, String reason) {
                                        dismissProgress();
                                        AppUtils.showErrorToast(errorCode, reason);
                                    }

                                    @Override
                                    public void onProgress(AcquireResultObject acquireResult, int progress) {

                                    }
                                });
                            }

                            // Balance progress is ignored.
                            @Override
                            public void onProgress(Object object, int progress) {

                            }
                        });
                    }
                }

                // Cluster creation failed: show the error, re-enable the button, log, and dismiss
                // the dialog. No payment starts.
                @Override
                public void onException(String reqId, String reason) {
                    AppUtils.showErrorToast(reqId, reason);
                    if (sendButton != null) {
                        sendButton.setEnabled(true);
                    }
                    Logger4.log("redpackets", "sendV4 ", AppStringUtils.concat("sendV4 onException code:", reqId, ";reason:", reason));
                    // The alarm is raised only when the IM connection is up, so failures while
                    // offline are not reported. It carries the client-generated cluster id and the
                    // error code and reason.
                    if (WKManager.isConnected()) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("cluster", clusterId);
                        params.put("desc", "生成红包簇失败（网络正常）" + reqId + " " + reason);
                        AlarmInfo info = new AlarmInfo();
                        info.module = "redpackets";
                        info.params = params;
                        // Same alarm code as the signature-check failure in the handler.
                        info.code = 1101;
                        info.summary = "发红包失败";
                        AlarmInfoReporter.getInstance().report(info);
                    }
                    dismissProgress();
                }

                // Progress from cluster creation is ignored.
                @Override
                public void onProgress(RedPacketsClusterObject object, int progress) {

                }
            }, AsyncCallback.class, getActivity());
            // The third-party branch sends a subscribe lifecycle model, with pickSendTime forced
            // to 0 and extension null. The other branch sends pickSendTime and extension with a
            // null model. Both pass the current uid, the generated clusterId, cid, oid and the
            // caller's amount, count, uids, type, greeting and source.
            if (sourceType == 1 && !TextUtils.isEmpty(thirdPartySource)) {
                RedEnvelopeSubscribeLifecycleModel subModel = new RedEnvelopeSubscribeLifecycleModel();
                subModel.thirdPartyId = thirdPartyId;
                subModel.extraMsgs = extraMsgs;
                subModel.thirdPartySource = thirdPartySource;
                RedEnvelopService.getInstance().sendRedEnvelopCluster(
                        Long.valueOf(UserAccountManager.getInstance().getUid()), clusterId, income, count, uids, type, cid,
                        cog, oid, subModel, 0L, null, source, listener);
            } else {
                RedEnvelopService.getInstance().sendRedEnvelopCluster(
                        Long.valueOf(UserAccountManager.getInstance().getUid()),
                        clusterId, income, count, uids, type,
                        cid, cog, oid, null, pickSendTime, extension, source, listener);
            }
        }

    }

    // Switches the sender's pay method through the balance service.
    protected final void changePayMethod(int method) {
        // Only logs the outcome, with the method value or the error code and reason. Nothing on
        // the fragment changes. The listener is wrapped with getContext cast to Activity, so the
        // fragment must be hosted by an Activity.
        AsyncCallback<Void> listener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<Void>() {
            @Override
            public void onDataReceived(Void result) {
                Logger4.log("redpackets", null, AppStringUtils.concat("changePayMethod ", Integer.toString(method)));
            }

            @Override
            public void onException(String code, String reason) {
                Logger4.log("redpackets", null, AppStringUtils.concat("changePayMethod error ", code, " ", reason));
            }

            @Override
            public void onProgress(Void result, int progress) {

            }
        }, AsyncCallback.class, (Activity)getContext());
        RedEnvelopService redEnvelopService = RedEnvelopService.getInstance();
        // The service's RedEnvelopService$12 wraps the listener and is the callback actually
        // handed to the balance service.
        RedEnvelopService$12 callback = new RedEnvelopService$12(redEnvelopService, listener);
        BalanceIService service = ServiceLocator.getService(BalanceIService.class);
        // When ServiceLocator has no BalanceIService the call is skipped and the listener never
        // fires.
        if (service != null) {
            service.changePayMethod(method, callback);
        }
    }

    /**
     * The first call creates a non-cancelable dialog from the current activity. Later calls reuse
     * it and only replace the message, read from mApplication, before showing it.
     */
    protected final void showProgress(int msgId) {
        if (this.progressDialog == null) {
            this.progressDialog = new DDProgressDialog(getActivity());
            this.progressDialog.setCancelable(false);
        }
        this.progressDialog.setMessage(mApplication.getString(msgId));
        this.progressDialog.show();
    }

    /**
     * Safe to call before any dialog exists; it does nothing then.
     */
    protected final void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Reads every send parameter from the arguments, so the fragment must be given an arguments
     * Bundle. Missing keys give null, 0 or 0.0; pick_send_time defaults to 0, which means a normal
     * send.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = (Conversation) getArguments().getSerializable("conversation");
        receivers = getArguments().getLongArray("receivers");
        money = getArguments().getDouble("money");
        congratulations = getArguments().getString("cong");
        sourceType = getArguments().getInt("source_type");
        thirdPartyId = getArguments().getString("thirdparty_id");
        thirdPartySource = getArguments().getString("thirdparty_source");
        extraMsgs = getArguments().getString("extra_msgs");
        pickSendTime = getArguments().getLong("pick_send_time", 0L);
        extension = getArguments().getString("extension");
        callbackId = getArguments().getString("intent_key_callback_id");
    }

    /**
     * Pauses and destroys the WebView, swallowing errors, and drops the reference. If no path
     * marked the packet paid, it broadcasts status 3 under callbackId.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {
                webView.onPause();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        webView = null;
        if (!paid) {
            RedPacketUtils.broadcastSendResult(getContext(), 3, callbackId);
        }
    }

}
