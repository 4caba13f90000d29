/*
 * Lets the user send a themed festival red packet into an IM conversation and pay for it. onCreate
 * reads the conversation and festival resource from the intent and picks a random theme, amount,
 * blessing text and, in groups, a random packet count; refreshContent re-rolls amount and text on
 * demand. The send button checks the amount and hands it to a PayPresenter built with this
 * activity as its view, and the view methods showPayDialog and onAmountConfirmed lead to
 * sendRedPacket. That method asks the server to create a cluster, then pays through the payment
 * SDK on a worker thread or from the balance. On success sendClusterMessage posts the IM message
 * and closes the activity.
 */
package com.alibaba.android.dingtalk.redpackets.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsChatText;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsEntrance;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsMessageBodyExt;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsTheme;
import com.aliaba.android.dingtalk.redpackets.base.models.RedBombEntrance;
import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.android.dingtalk.redpackets.RedPacketsBaseActivity;
import com.alibaba.android.dingtalk.redpackets.dialog.BalancePayDialog;
import com.alibaba.android.dingtalk.redpackets.models.AcquireResultObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObjectExt;
import com.alibaba.android.dingtalkbase.widgets.views.SelectorImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.XPNInfo;
import com.alipay.sdk.app.PayTask;
import com.google.gson.GsonBuilder;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AlarmInfo;
import unnamed.AlarmInfoReporter;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.FestivalPackageLoader;
import unnamed.GsonUtils;
import unnamed.JsonUtil;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.NumberParseUtils;
import unnamed.PayContract;
import unnamed.PayPresenter;
import unnamed.PayResult;
import com.alibaba.android.rimet.R;
import unnamed.RedEnvelopService;
import unnamed.RedEnvelopUtils;
import unnamed.RedPacketUtils;
import unnamed.RsaSignatureUtil;
import unnamed.SequenceIdGenerator;
import unnamed.AppStringUtils;

/**
 * Implements PayContract.View so the PayPresenter created in onCreate can show the pay dialog, the
 * processing dialog and confirm the amount through this activity.
 */
public class FestivalRedPacketSendActivity extends RedPacketsBaseActivity implements PayContract.View {
    private final static String TAG = "redpackets";
    private TextView backButton;
    private LinearLayout bgLayout;
    private TextView amountText;
    private TextView changeAmountText;
    private LinearLayout randomCountLayout;
    private TextView randomCountText;
    private TextView blessText;
    private ImageView mainImage;
    private ImageView bottomImage;
    /**
     * Package-private so the static helpers can reach it. Its enabled state also serves as a busy
     * flag: sendRedPacket only proceeds while it is enabled, disables it, and the cluster
     * callbacks enable it again.
     */
    SelectorImageView sendButton;

    private FestivalRedPacketsResource redPacketResource;
    /**
     * Target of the red packet. onCreate finishes the activity when the intent lacks it, so the
     * other methods assume it is non-null; sendClusterMessage sends the final message into it.
     */
    Conversation conversation;
    /**
     * Becomes 1 when conversation.type() is 1, otherwise 0, and is passed unchanged to
     * sendRedEnvelopCluster.
     */
    private int conversationType = 0;

    /**
     * Amount of the current draft, read by the static checkAmountAndSend and sent as a string to
     * the server. Only refreshContent changes it; it stays 0 when no price could be chosen, and
     * the minimum check then rejects sending.
     */
    double amount;
    /**
     * Number of packets in the cluster: 1 in a type 1 conversation, a random 1 to 10 in other
     * conversations, and left at 0 when no festival resource was passed.
     */
    private int randomCount;
    /**
     * Blessing text sent with the cluster; refreshContent copies it from the chosen chat text or
     * group text.
     */
    private String text;
    /**
     * Last group blessing shown, kept so the next roll in refreshContent can avoid picking the
     * same one.
     */
    private String groupText;
    /**
     * Last single-chat entry shown; its price is compared on the next roll to avoid repeating the
     * same amount.
     */
    private FestivalRedPacketsChatText chatText;
    /**
     * Theme picked in onCreate; its themeId and msgBg go into the festival extension in
     * sendRedPacket.
     */
    private FestivalRedPacketsTheme theme;

    /**
     * Read from the "is_birthday" extra; when true sendRedPacket takes the birthday entrance
     * instead of the current festival entrance.
     */
    private boolean birthday;

    PayContract.Presenter payPresenter;
    /**
     * Created lazily by sendRedPacket and resumed before each send; onDestroy pauses and destroys
     * it.
     */
    private WebView webView;

    /**
     * Handler built with the default constructor, so it is bound to the looper of the thread
     * creating the activity; the payment thread in sendRedPacket posts its result here with what
     * set to 1 and the cluster in the message bundle.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult splits the raw string returned by PayTask.pay into the result text
                    // and the status code checked below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.result;
                    String resultStatus = payResult.resultStatus;
                    Logger.log(TAG, "send",
                            AppStringUtils.join("pay result:", String.valueOf("***"), " resultStatus ", String.valueOf("***")));

                    RedPacketsClusterObject clusterObject = null;
                    // The cluster travels in the message bundle under "cluster"; if it is missing,
                    // clusterObject stays null and later steps that need it do nothing or fail
                    // verification.
                    if (msg.getData() != null && msg.getData().getSerializable("cluster") != null) {
                        clusterObject = (RedPacketsClusterObject) msg.getData().getSerializable("cluster");
                    }
                    if (clusterObject != null) {
                        Logger.log(TAG, "send",
                                AppStringUtils.join("pay result clid:", String.valueOf(clusterObject.clusterId), " type ", String.valueOf(clusterObject.type)));
                    }

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Verification runs only when RedPacketUtils has not disabled it and there
                        // is a result string; otherwise a success status goes straight to
                        // sendClusterMessage.
                        if (!RedPacketUtils.isNoSignCheckDisabled() && !TextUtils.isEmpty(resultInfo)) {
                            // Starts false so that any exception thrown while parsing leaves the
                            // payment treated as unverified.
                            boolean verifyPayResult = false;
                            try {
                                // 验证支付结果
                                String newResult = "";
                                // 去掉sign及sign_type
                                newResult = resultInfo.substring(0, resultInfo.indexOf("&sign_type"));
                                // The signature is the rest of the string after "&sign=", with the
                                // surrounding double quotes removed.
                                String signature = resultInfo.substring(resultInfo.indexOf("&sign=") + 6, resultInfo.length()).replace("\"", "");
                                // RSA check of the payload against the embedded public key; the
                                // fields checked below can only keep the result true, never turn a
                                // failed check into a pass.
                                verifyPayResult = RsaSignatureUtil.verifySignature("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB", newResult, signature);

                                String urlBase = "https://www.app.example";
                                // The payload is a key=value&key=value string, so it is appended
                                // to a base URL after a "?" (unless it already starts with one) to
                                // let Uri.getQueryParameter read each field.
                                String fullUrl = newResult.startsWith("?") ? AppStringUtils.join(urlBase, newResult) : AppStringUtils.join(urlBase, "?", newResult);

                                try {
                                    Uri uri = Uri.parse(fullUrl);
                                    // Values in the payload are wrapped in double quotes, which is
                                    // why each one has its quotes stripped before comparing.
                                    String partner = uri.getQueryParameter("partner");
                                    String sellerId = uri.getQueryParameter("seller_id");
                                    String outTradeNo = uri.getQueryParameter("out_trade_no");
                                    String outOrderNo = uri.getQueryParameter("out_order_no");

                                    // When partner, seller_id and out_trade_no are all present,
                                    // the payment passes only if the signature held, partner and
                                    // seller match the expected constants and out_trade_no equals
                                    // the cluster's businessId.
                                    if(!TextUtils.isEmpty(partner) && !TextUtils.isEmpty(sellerId) && !TextUtils.isEmpty(outTradeNo)) {
                                            if (!verifyPayResult || !partner.replace("\"", "").equals("YOUR_ALIPAY_PARTNER_ID") || !sellerId.replace("\"", "").equals("seller@shop.example") || clusterObject == null || !outTradeNo.replace("\"", "").equals(clusterObject.businessId)){
                                                verifyPayResult = false;
                                            }else{
                                                verifyPayResult = true;
                                            }
                                    }

                                    // A non-empty out_order_no must also equal the businessId of
                                    // the cluster, and only keeps a result that was already true.
                                    if(!TextUtils.isEmpty(outOrderNo)){
                                        if(!verifyPayResult || clusterObject == null || !outOrderNo.replace("\"", "").equals(clusterObject.businessId)){
                                            verifyPayResult = false;
                                        }else{
                                            verifyPayResult = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                Logger.log(TAG, null, AppStringUtils.join("Failed parse result, error info=", e.getMessage()));
                            }

                            // A failed check raises an alarm and asks the server whether the
                            // payment really went through; the break leaves the switch so no
                            // success toast is shown.
                            if(!verifyPayResult) {
                                reportPayVerifyFailure(resultInfo, clusterObject);
                                queryClusterResult(FestivalRedPacketSendActivity.this, clusterObject);
                                break;
                            }
                        }
                        // Sends the chat message first, which also finishes the activity, then
                        // shows the success toast.
                        sendClusterMessage(FestivalRedPacketSendActivity.this, clusterObject);
                        String content = AppContextHolder.getInstance().getContext().getString(R.string.redpackets_conversation_alipay_success);
                        AppUtils.showToast(content, Gravity.CENTER, 0, 0, 0);
                    } else {
                        // Any other status still queries the server, because the payment may have
                        // completed even though the SDK reported otherwise.
                        queryClusterResult(FestivalRedPacketSendActivity.this, clusterObject);
                    }

                    break;
                }
            }
        }
    };

    /**
     * Asks the server for the acquire result of the cluster's businessId while a loading dialog is
     * shown. A null cluster does nothing. A code of "success" in any letter case sends the
     * message; any other code shows a failure toast, and an exception shows its code and reason.
     */
    static void queryClusterResult(final FestivalRedPacketSendActivity activity, final RedPacketsClusterObject clusterObject) {
        if (clusterObject != null) {
            activity.showLoadingDialog(R.string.redpackets_checking_result);
            Logger.log(TAG, "send", AppStringUtils.join("pay result failed, quering:", String.valueOf(clusterObject.clusterId), " type ", String.valueOf(clusterObject.type)));
            RedEnvelopService.getInstance().queryAcquireResult(clusterObject.businessId, new AsyncCallback<AcquireResultObject>() {
                @Override
                public void onDataReceived(AcquireResultObject object) {
                    activity.dismissLoadingDialog();
                    // The lower-case comparison makes "SUCCESS" and "Success" count as well; a
                    // null code counts as failure.
                    if(object.code != null && object.code.toLowerCase().equals("success")){
                        sendClusterMessage(activity, clusterObject);
                    }else {
                        AppUtils.showToast(activity.getString(R.string.repackets_alipay_failed));
                    }
                }

                @Override
                public void onProgress(AcquireResultObject data, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                    activity.dismissLoadingDialog();
                    AppUtils.showToast(code, reason);
                }
            });
        }
    }

    /**
     * Raises an alarm (module "redpackets", code 1101) carrying the raw pay result and, when
     * known, the cluster id, so failed signature checks can be tracked on the server side.
     */
    static void reportPayVerifyFailure(String resultInfo, RedPacketsClusterObject clusterObject) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("newResult", resultInfo);
        if (clusterObject != null) {
            params.put("cluster", clusterObject.clusterId);
        }
        params.put("desc", "支付宝验签失败");
        AlarmInfo info = new AlarmInfo();
        info.module = "redpackets";
        info.params = params;
        info.code = 1101;
        info.message = "发红包失败";
        AlarmInfoReporter.getInstance().report(info);
    }

    /**
     * Accepts amounts from 0.01 to 200000 inclusive; anything outside shows a toast and logs. For
     * example 0.005 is rejected, while 88.88 is handed to the presenter created in onCreate.
     */
    static void checkAmountAndSend(final FestivalRedPacketSendActivity activity) {
        if (activity.amount < 0.01) {
            AppUtils.showToast(activity.getString(R.string.redpackets_minest_limit));
            Logger.log(TAG, "festival redpacket send", "amount too small");
        } else if (activity.amount > 200000) {
            AppUtils.showToast(activity.getString(R.string.redpackest_max_money));
            Logger.log(TAG, "festival redpacket send", "amount too big");
        } else {
            activity.payPresenter.submitAmount(activity.amount);
        }
    }

    /**
     * Builds the red packet message body from the cluster, wraps it in a custom IM message, adds
     * send info and push text, and sends it into the activity's conversation, then finishes the
     * activity. A null cluster does nothing and leaves the activity open.
     */
    static void sendClusterMessage(final FestivalRedPacketSendActivity activity, RedPacketsClusterObject clusterObject) {
        if (clusterObject != null) {
            // 发送消息
            RedPacketsMessageBodyDo rpmbd = new RedPacketsMessageBodyDo();
            rpmbd.receivers = clusterObject.receivers;
            rpmbd.size = clusterObject.size;
            rpmbd.clusterid = clusterObject.clusterId;
            rpmbd.amount = clusterObject.amount;
            rpmbd.sid = clusterObject.sender;
            rpmbd.orgId = String.valueOf(clusterObject.oid);
            rpmbd.orgName = RedPacketUtils.getOrgName(clusterObject.oid);
            rpmbd.congrats = clusterObject.congratulations;
            rpmbd.type = clusterObject.type;
            // The festival fields are copied only when the cluster carries a festival extension;
            // without it packageMediaId stays empty and the type-based message kinds below apply.
            if (clusterObject.ext != null && clusterObject.ext.festivalRedPacket != null) {
                rpmbd.packageMediaId = clusterObject.ext.festivalRedPacket.packageMediaId;
                rpmbd.themeId = clusterObject.ext.festivalRedPacket.themeId;
                rpmbd.bgMediaId = clusterObject.ext.festivalRedPacket.bgMediaId;
                rpmbd.packageName = clusterObject.ext.festivalRedPacket.packageName;
            }

            MessageContent.CustomMessageContent linkCustomMessageContent = null;
            // Message kind is chosen in this order: a festival package gives 905, then cluster
            // type 2 gives 900, type 0 gives 901, and every other type gives 902. The JSON body is
            // the same in each case.
            if (!TextUtils.isEmpty(rpmbd.packageMediaId))
                linkCustomMessageContent = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(905, 905, "url", 0, JsonUtil.toJson(rpmbd));
            else if (rpmbd.type == 2) {
                linkCustomMessageContent = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(900, 900, "url", 0, JsonUtil.toJson(rpmbd));
            } else if (rpmbd.type == 0) {
                linkCustomMessageContent = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(901, 901, "url", 0, JsonUtil.toJson(rpmbd));
            } else {
                linkCustomMessageContent = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(902, 902, "url", 0, JsonUtil.toJson(rpmbd));
            }

            com.alibaba.wukong.im.Message message = IMEngine.getIMService(MessageBuilder.class).buildMessage(linkCustomMessageContent);
            com.alibaba.wukong.Callback sendCallback = null;
            // The cluster id goes into the send extension on every message; a red bomb entrance
            // adds the festival type, the device tokens from RedEnvelopUtils and a callback, while
            // other entrances send with a null callback.
            HashMap<String, String> extension = new HashMap<String, String>();
            extension.put("clusterId",clusterObject.clusterId);
            FestivalRedPacketsEntrance entrance = RedPacketInterface.getInstance().getEntrance();
            if (entrance != null && entrance instanceof RedBombEntrance) {
                extension.put("festival_type", "red_packet_bomb");
                extension.put("wua", RedEnvelopUtils.getWua());
                extension.put("umidToken", RedEnvelopUtils.getDeviceSecurityToken());
                sendCallback = new RedBombSendCallback(clusterObject.clusterId);
                Logger.log(TAG, "red_bomb", "send red bomb");
            }

            // Send info with priority 1 and the extension map is attached to the message before
            // the push info below.
            MessageSendInfo sendInfo = new MessageSendInfo();
            sendInfo.priority = 1;
            sendInfo.extension = extension;

            XPNInfo xpnInfo = new XPNInfo();
            IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, sendInfo);
            // The push alert follows the same order as the message kind: package name (or a
            // generic festival prefix when it is empty), then the enterprise prefix for type 2,
            // then the normal prefix; the sender's nickname and the greeting follow.
            if (!TextUtils.isEmpty(rpmbd.packageMediaId)) {
                if (!TextUtils.isEmpty(rpmbd.packageName)) {
                    xpnInfo.alertContent = AppStringUtils.join(rpmbd.packageName, UserAccountManager.getInstance().getNickname(), ":", String.valueOf(clusterObject.congratulations));
                } else
                    xpnInfo.alertContent = AppStringUtils.join(AppContextHolder.getInstance().getContext().getString(R.string.dt_session_list_festival_red_packet_prefix), UserAccountManager.getInstance().getNickname(), ":", String.valueOf(clusterObject.congratulations));
            } else if (clusterObject.type == 2) {
                xpnInfo.alertContent = AppStringUtils.join(AppContextHolder.getInstance().getContext().getString(R.string.repackets_enterprise), UserAccountManager.getInstance().getNickname(), ":", String.valueOf(clusterObject.congratulations));
            } else {
                xpnInfo.alertContent = AppStringUtils.join(AppContextHolder.getInstance().getContext().getString(R.string.repackets_xpn_normal), UserAccountManager.getInstance().getNickname(), ":", String.valueOf(clusterObject.congratulations));
            }
            Logger.log(TAG, "send",
                    AppStringUtils.join("redpackets msg send clid ", String.valueOf(clusterObject.clusterId), " cid ", String.valueOf(clusterObject.cid)));
            IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, xpnInfo);
            // passSendTo hands the message to the IM engine, and the activity is closed right away
            // without waiting for the send callback.
            message.passSendTo(activity.conversation, sendCallback);
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is added, so this comes before
        // super.onCreate and setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_festival_redpackets);

        // A missing intent or conversation shows a toast and finishes; the view setup below is
        // skipped so no listener touches a null conversation.
        boolean paramsValid;
        if (getIntent() == null) {
            paramsValid = false;
            AppUtils.showToast("params invalidate");
            this.finish();
        } else {
            conversation = (Conversation) getIntent().getSerializableExtra("conversation");
            if (conversation == null) {
                paramsValid = false;
                AppUtils.showToast("params invalidate");
                this.finish();
            } else {
                paramsValid = true;
                // The festival resource may be absent; in that case no theme, amount, text or
                // packet count is chosen and the screen keeps its layout defaults.
                redPacketResource = (FestivalRedPacketsResource) getIntent().getSerializableExtra("intent_key_festival_redpacket_resource");
                birthday = getIntent().getBooleanExtra("is_birthday", false);
            }
        }

        if (paramsValid) {
            bgLayout = (LinearLayout) findViewById(R.id.ll_bg);
            backButton = (TextView) findViewById(R.id.btn_back);
            mainImage = (ImageView) findViewById(R.id.iv_main_bg);
            amountText = (TextView) findViewById(R.id.tv_amount);
            randomCountLayout = (LinearLayout) findViewById(R.id.ll_random_count);
            randomCountText = (TextView) findViewById(R.id.tv_random_count);
            blessText = (TextView) findViewById(R.id.tv_bless_word);
            changeAmountText = (TextView) findViewById(R.id.tv_change_amount);
            bottomImage = (ImageView) findViewById(R.id.iv_bottom_bg);
            sendButton = (SelectorImageView) findViewById(R.id.iv_send);

            // The presenter gets this activity as its view, so its results arrive through
            // showPayDialog, onAmountConfirmed and the processing methods below.
            payPresenter = new PayPresenter(this, this);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            changeAmountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallbackProxyFactory.getInstance().ctrlClicked("chat_festivalredenvelope_changeamount_click");

                    refreshContent();
                }
            });
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallbackProxyFactory.getInstance().ctrlClicked("chat_festivalredenvelope_send_click");

                    checkAmountAndSend(FestivalRedPacketSendActivity.this);
                }
            });

            // Type 1 is the single-chat case throughout this class: one packet, chat texts with
            // fixed prices, and no packet-count row.
            if (conversation.type() == 1) {
                conversationType = 1;
            } else {
                conversationType = 0;
            }

            // Theme choice: with one theme it is used; with several a random one is picked using
            // the same skip-repeat rule as refreshContent. An empty or missing theme list leaves
            // theme null, so no images are loaded.
            if (redPacketResource != null) {
                if (redPacketResource.themes != null && redPacketResource.themes.length != 0) {
                    if (redPacketResource.themes.length == 1) {
                        theme = redPacketResource.themes[0];
                    } else {
                        // SecureRandom gives each theme an equal chance; theme is still null on a
                        // fresh activity, so the random index is used directly.
                        SecureRandom random = new SecureRandom();
                        int index = random.nextInt(redPacketResource.themes.length);
                        if (theme == null || theme.themeId == null) {
                            theme = redPacketResource.themes[index];
                        } else {
                            // If the picked entry is null or matches the current theme, an offset
                            // from 1 to length-1 is added modulo the length, which always lands on
                            // a different index; for 3 themes and index 1 the result is 2 or 0.
                            if (redPacketResource.themes[index] == null || theme.themeId.equals(redPacketResource.themes[index].themeId)) {
                                int seq = random.nextInt(redPacketResource.themes.length - 1);
                                seq += 1;
                                index = (seq + index) % redPacketResource.themes.length;
                            }
                            theme = redPacketResource.themes[index];
                        }
                    }
                } else {
                    theme = null;
                }

                // Each theme image is optional: background, main picture, bottom cover and the
                // seal drawn on the send button are loaded only when the media id resolves to a
                // non-empty URL.
                if (theme != null) {
                    if (!TextUtils.isEmpty(theme.bgImg)) {
                        String imgUrl = RedPacketUtils.transferMediaId(theme.bgImg);
                        if (!TextUtils.isEmpty(imgUrl)) {
                            ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageBackground(bgLayout, imgUrl, null, 21, false, false, null);
                        }
                    }

                    if (!TextUtils.isEmpty(theme.main)) {
                        String main_bg = RedPacketUtils.transferMediaId(theme.main);
                        if (!TextUtils.isEmpty(main_bg)) {
                            // URLs ending in "gif" go through the longer setImageDrawable overload
                            // with the extra options; other images use the short form.
                            if(main_bg.endsWith("gif"))
                                ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(mainImage, main_bg, null, 2, false, false, null);
                            else
                                ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(mainImage, main_bg, null);
                        }
                    }

                    if (!TextUtils.isEmpty(theme.cover)) {
                        String main_bg = RedPacketUtils.transferMediaId(theme.cover);
                        if (!TextUtils.isEmpty(main_bg)) {
                            ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(bottomImage, main_bg, null);
                        }
                    }

                    if (!TextUtils.isEmpty(theme.seal)) {
                        String main_bg = RedPacketUtils.transferMediaId(theme.seal);
                        if (!TextUtils.isEmpty(main_bg)) {
                            ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(sendButton, main_bg, null, 8, false, false, null);
                        }
                    }
                }
            }
            // Rolls the first amount and blessing text; it must run after the views are found
            // because it writes into amountText and blessText.
            refreshContent();

            if (redPacketResource != null) {
                if (conversation.type() == 1) {
                    randomCountLayout.setVisibility(View.GONE);
                    randomCount = 1;
                } else {
                    randomCountLayout.setVisibility(View.VISIBLE);
                    // In groups the packet count is capped at 10 members; for 25 members the count
                    // is random in 1 to 10, and for 4 members in 1 to 4, since nextInt returns 0
                    // to max-1.
                    int maxMemberCount = Math.min(conversation.totalMembers(), 10);
                    randomCountText.setText(getString(R.string.dt_festival_redpacket_random_count_fmt, String.valueOf(maxMemberCount)));
                    SecureRandom random = new SecureRandom();
                    randomCount = random.nextInt(maxMemberCount) + 1;
                }
            }
        }
    }

    @Override
    public void showPayDialog(final int payMethod, final double payMoney, final double quota) {
        final BalancePayDialog payDialog = new BalancePayDialog(payMethod, this);
        payDialog.payMoney = payMoney;
        if (payMethod == 2) {
            payDialog.quota = quota;
        }
        payDialog.selectPayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing another pay method opens PaySelectDialogActivity with request code 1
                // after a 300 ms delay, once this dialog is gone; its result returns through
                // onActivityResult.
                payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setClass(FestivalRedPacketSendActivity.this, PaySelectDialogActivity.class);
                                // Balance is offered only when the quota covers the payment: quota
                                // 50 and payMoney 88 give false, quota 100 gives true.
                                intent.putExtra("balance_enable", quota >= payMoney);
                                intent.putExtra("balance_quota", quota);
                                startActivityForResult(intent, 1);
                            }
                        }, 300);
                    }
                });
                payDialog.dismiss();
            }
        };
        payDialog.payClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paying starts sendRedPacket with the dialog's pay method after the dialog has
                // closed.
                payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        sendRedPacket(payMethod);
                    }
                });
                payDialog.dismiss();
            }
        };
        payDialog.show();
    }

    @Override
    public void onAmountConfirmed(double amount) {
        sendRedPacket(0);
    }

    @Override
    public void showProcessing() {
        showLoadingDialog(R.string.redpackets_processing);
    }

    @Override
    public void hideProcessing() {
        dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 (the pay-method picker) with result data is forwarded; a result
        // without data is dropped and nothing is sent.
        if (1 == requestCode && data != null) {
            payPresenter.onPayResult(resultCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Pauses and destroys the WebView created by sendRedPacket and clears the field before the
        // activity is torn down.
        if (webView != null) {
            webView.onPause();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Rolls a new amount and blessing text from the festival resource, trying not to repeat the
     * current choice. Does nothing without a resource.
     */
    final void refreshContent() {
        if (redPacketResource == null) {
            return;
        }
        // Single chat draws a chat text that carries both price and text; other conversations draw
        // the price and the blessing separately from groupPrices and groupTexts.
        if (conversation.type() == 1) {
            if (redPacketResource.chatTexts != null && redPacketResource.chatTexts.length != 0) {
                if (redPacketResource.chatTexts.length == 1) {
                    chatText = redPacketResource.chatTexts[0];
                } else {
                    SecureRandom random = new SecureRandom();
                    int index = random.nextInt(redPacketResource.chatTexts.length);
                    // With no previous price the random entry is taken as is; otherwise a null
                    // pick or one with the same price is shifted by a random offset of 1 to
                    // length-1, so a different index results.
                    if (chatText == null || chatText.price == null) {
                        chatText = redPacketResource.chatTexts[index];
                    } else {
                        if (redPacketResource.chatTexts[index] == null || chatText.price.equals(redPacketResource.chatTexts[index].price)) {
                            int seq = random.nextInt(redPacketResource.chatTexts.length - 1);
                            seq += 1;
                            index = (seq + index) % redPacketResource.chatTexts.length;
                        }
                        chatText = redPacketResource.chatTexts[index];
                    }
                }
            }

            if (chatText != null) {
                // A price that is not a number is logged and leaves both the amount field and the
                // amount label as they were.
                if (chatText.price != null) {
                    try {
                        amount = Double.parseDouble(chatText.price);
                        amountText.setText(chatText.price);
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();
                        Logger.log(TAG, "festival redpacket send", "amount invalidate");
                    }
                }
                if (chatText.text != null) {
                    text = chatText.text;
                    blessText.setText(chatText.text);
                }
            }
        } else {
            // Starts at 0 so a missing price list, or an entry parsed as zero by
            // parseNumberOrZero, leaves the current amount unchanged.
            double price = 0;
            if (redPacketResource.groupPrices != null && redPacketResource.groupPrices.length != 0) {
                if (redPacketResource.groupPrices.length == 1) {
                    price = NumberParseUtils.parseNumberOrZero(redPacketResource.groupPrices[0]);
                } else {
                    SecureRandom random = new SecureRandom();
                    int index = random.nextInt(redPacketResource.groupPrices.length);
                    // The pick is shifted to another index when it is null or equals the current
                    // amount; with prices 6.66 and 8.88 and amount 6.66, picking 6.66 moves the
                    // index to 8.88.
                    if (redPacketResource.groupPrices[index] == null || NumberParseUtils.isNumberEqual(redPacketResource.groupPrices[index], amount)) {
                        int seq = random.nextInt(redPacketResource.groupPrices.length - 1);
                        seq += 1;
                        index = (seq + index) % redPacketResource.groupPrices.length;
                    }
                    price = NumberParseUtils.parseNumberOrZero(redPacketResource.groupPrices[index]);
                }
            }
            // Only a positive price replaces the amount, so an unparsable entry keeps the previous
            // amount on screen.
            if (price > 0) {
                amount = price;
                amountText.setText(String.valueOf(price));
            }

            String localGroupText = null;
            if (redPacketResource.groupTexts != null && redPacketResource.groupTexts.length != 0) {
                if (redPacketResource.groupTexts.length == 1) {
                    localGroupText = redPacketResource.groupTexts[0];
                } else {
                    SecureRandom random = new SecureRandom();
                    int index = random.nextInt(redPacketResource.groupTexts.length);
                    // Same skip rule for blessings: a null entry or one equal to the text shown
                    // last moves to a different index.
                    if (redPacketResource.groupTexts[index] == null || redPacketResource.groupTexts[index].equals(groupText)) {
                        int seq = random.nextInt(redPacketResource.groupTexts.length - 1);
                        seq += 1;
                        index = (seq + index) % redPacketResource.groupTexts.length;
                    }
                    localGroupText = redPacketResource.groupTexts[index];
                }
            }
            // groupText is overwritten even when no text was found, but text and the label change
            // only for a non-null blessing.
            groupText = localGroupText;

            if (groupText != null) {
                text = groupText;
                blessText.setText(groupText);
            }
        }
    }

    private void sendRedPacket(int senderPayType) {
        // A disabled send button means a cluster request is already in flight, so repeated taps do
        // nothing until a callback enables it again.
        if (sendButton != null && sendButton.isEnabled()) {
            sendButton.setEnabled(false);
            // The WebView is created once and then reused; its resume calls are wrapped so a
            // failure only logs and does not stop the send.
            if (webView == null) {
                webView = new WebView(this);
            }
            try {
                webView.onResume();
                webView.resumeTimers();
            } catch (Exception e) {
                Logger.log(TAG, "festival redpacket send", "webview resume exception");
                e.printStackTrace();
            }
            showLoadingDialog(R.string.redpackets_processing);
            String cid = conversation.conversationId();
            long oid = 0;
            // An organisation id is sent only for tag 2 conversations, read from the "id"
            // extension first and then "orgId"; otherwise oid stays 0.
            if (conversation.tag() == 2) {
                if (conversation.extension("id") != null) {
                    oid = Long.valueOf(conversation.extension("id"));
                } else if (conversation.extension("orgId") != null) {
                    oid = Long.valueOf(conversation.extension("orgId"));
                }
            }

            // A fresh client-side cluster id is used both in the create request and in the alarm
            // raised when creation fails.
            final String clusterId = SequenceIdGenerator.getInstance().nextId();
            // The callback is wrapped by the event butler together with this activity before being
            // handed to the service.
            AsyncCallback<RedPacketsClusterObject> apiEventListener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<RedPacketsClusterObject>() {
                @Override
                public void onDataReceived(final RedPacketsClusterObject clusterObject) {
                    // Both outcomes of the create request enable the send button again and close
                    // the loading dialog before the pay type is handled.
                    if (sendButton != null) {
                        sendButton.setEnabled(true);
                    }
                    dismissLoadingDialog();
                    if (clusterObject == null) {
                        Logger.log(TAG, "festival redpacket send", "clusterModel null");
                    } else if (clusterObject.senderPayType == 0) {
                        Thread payThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.log(TAG, "festival redpacket send",
                                        AppStringUtils.join("payRunnable clid:", String.valueOf(clusterObject.clusterId), " type ", String.valueOf(clusterObject.type)));
                                // PayTask.pay blocks until the payment UI finishes, so it runs on
                                // a named worker thread and the result is posted to messageHandler
                                // with what 1 and the cluster in the bundle.
                                PayTask alipay = new PayTask(FestivalRedPacketSendActivity.this);
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(clusterObject.alipayOrderString, true);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = result;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("cluster", clusterObject);
                                message.setData(bundle);
                                messageHandler.sendMessage(message);
                            }
                        });
                        payThread.setName("SendRedpackets");
                        payThread.start();
                    } else if (clusterObject.senderPayType == 2) {
                        showLoadingDialog(R.string.redpackets_processing);
                        RedEnvelopService.getInstance().payBalanceOrder(clusterObject.alipayOrderString, new AsyncCallback<String>() {
                            @Override
                            public void onDataReceived(String object) {
                                dismissLoadingDialog();
                                sendClusterMessage(FestivalRedPacketSendActivity.this, clusterObject);
                            }

                            @Override
                            public void onProgress(String data, int progress) {

                            }

                            // A failed balance payment asks the server for the acquire result, as
                            // queryClusterResult does, and sends the message only if the code is
                            // "success" in any letter case.
                            @Override
                            public void onException(String code, String reason) {
                                Logger.log(TAG, "send", AppStringUtils.join("balance pay result failed, quering:", String.valueOf(clusterObject.clusterId), " type ", String.valueOf(clusterObject.type)));
                                RedEnvelopService.getInstance().queryAcquireResult(clusterObject.businessId, new AsyncCallback<AcquireResultObject>() {
                                    @Override
                                    public void onDataReceived(AcquireResultObject object) {
                                        dismissLoadingDialog();
                                        if(object.code != null && object.code.toLowerCase().equals("success")){
                                            sendClusterMessage(FestivalRedPacketSendActivity.this, clusterObject);
                                        }else {
                                            AppUtils.showToast(getString(R.string.repackets_alipay_failed));
                                        }
                                    }

                                    @Override
                                    public void onProgress(AcquireResultObject data, int progress) {
                                    }

                                    @Override
                                    public void onException(String code, String reason) {
                                        dismissLoadingDialog();
                                        AppUtils.showToast(code, reason);
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onProgress(RedPacketsClusterObject object, int progress) {
                }

                // Creating the cluster failed: the error is shown and logged and the button is
                // enabled again.
                @Override
                public void onException(String code, String reason) {
                    AppUtils.showToast(code, reason);
                    Logger.log(TAG, "festival redpacket send", AppStringUtils.join("generate cluster failed, code:", String.valueOf(code), " reason:", String.valueOf(reason)));
                    if (sendButton != null) {
                        sendButton.setEnabled(true);
                    }
                    dismissLoadingDialog();
                    // The alarm is raised only while the IM connection is up, so failures caused
                    // by being offline are not reported.
                    if (WKManager.isConnected()) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("cluster", clusterId);
                        params.put("desc", AppStringUtils.join("生成红包簇失败（网络正常）", String.valueOf(code), String.valueOf(reason)));
                        AlarmInfo info = new AlarmInfo();
                        info.module = "redpackets";
                        info.params = params;
                        info.code = 1101;
                        info.message = "发红包失败";
                        AlarmInfoReporter.getInstance().report(info);
                    }
                }
            }, AsyncCallback.class, this);

            // festival extension attached to the cluster
            FestivalRedPacketsEntrance entrance;
            // The birthday flag selects the birthday entrance; otherwise the current festival
            // entrance is used.
            if (birthday) {
                FestivalPackageLoader.getInstance();
                entrance = FestivalPackageLoader.getBirthdayEntrance();
            } else {
                entrance = RedPacketInterface.getInstance().getEntrance();
            }
            String festivalExt;
            // Without an entrance or a festival resource the cluster carries no festival extension
            // and is created as a plain red packet.
            if (entrance == null) {
                festivalExt = null;
            } else if (redPacketResource == null) {
                festivalExt = null;
            } else {
                FestivalRedPacketsMessageBodyExt bodyExt = new FestivalRedPacketsMessageBodyExt();
                bodyExt.packageMediaId = entrance.festivalPackage;
                if (theme != null) {
                    bodyExt.themeId = theme.themeId;
                    bodyExt.bgMediaId = theme.msgBg;
                }
                bodyExt.packageName = entrance.title;
                if (entrance instanceof RedBombEntrance) {
                    bodyExt.type = "red_packet_bomb";
                }
                RedPacketsClusterObjectExt clusterExt = new RedPacketsClusterObjectExt();
                clusterExt.festivalRedPacket = bodyExt;
                // Serialised with HTML escaping off and only @Expose fields, so the package, theme
                // and background ids are sent as written inside the cluster extension.
                festivalExt = GsonUtils.toJson(new GsonBuilder().disableHtmlEscaping().excludeFieldsWithoutExposeAnnotation().create(),
                        clusterExt, RedPacketsClusterObjectExt.class);
            }
            // Sends the create request with the current amount as a string, the packet count,
            // conversation type and id, blessing text, organisation id, festival extension and pay
            // type; the answer arrives through apiEventListener.
            RedEnvelopService.getInstance().sendRedEnvelopCluster(UserAccountManager.getInstance().getUid(), clusterId,
                    String.valueOf(amount), randomCount, null,
                    conversationType, cid, text, oid, null, 0, festivalExt, senderPayType, apiEventListener);
        }
    }

    /**
     * Send callback used only for red bomb messages; it remembers the cluster id so listeners can
     * tell which bomb was sent.
     */
    final static class RedBombSendCallback implements com.alibaba.wukong.Callback {
        private String clusterId;

        public RedBombSendCallback(String clusterId) {
            this.clusterId = clusterId;
        }

        @Override
        public void onSuccess(Object o) {
            // On a successful send, a local broadcast carries the cluster id to receivers in the
            // same app; progress and errors are ignored.
            Intent intent = new Intent("broadcast_action_send_red_bomb_success");
            intent.putExtra("intent_key_cluster_id", clusterId);
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
            Logger.log(TAG, "red_bomb", "send red bomb success");
        }

        @Override
        public void onProgress(Object o, int i) {

        }

        @Override
        public void onException(String s, String s1) {

        }
    }
}
