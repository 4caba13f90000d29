/*
 * Shows the screen for opening one red packet (festival, group, directed or enterprise) and
 * applies the result of picking it. onCreate reads the pick status, the cluster and the optional
 * festival ids from the launching Intent. If the status or cluster is missing, it shows a
 * params-error toast and finishes. Otherwise it lays out the sender, bless text and pick button
 * from the initial pickStatus, and fetches a festival resource that supplies theme images and
 * reply texts. Tapping the pick button either raises an account dialog or calls RedEnvelopService.
 * The result replaces the shared pickingStatus, detail and cluster fields, then drives animations,
 * toasts or navigation to the detail page, and is broadcast. navigateToDetailAndFinish forwards
 * whatever those fields hold at that moment.
 */
package com.alibaba.android.dingtalk.redpackets.activities;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsTheme;
import com.alibaba.android.dingtalk.redpackets.RedPacketsBaseActivity;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterDetailObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterPickingStatus;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.RoundCornerImageView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AlarmInfo;
import unnamed.AlarmInfoReporter;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.IntentUtils;
import unnamed.LoadingAnimator;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.PreferenceStore;
import unnamed.RedEnvelopService;
import unnamed.RedEnvelopUtils;
import unnamed.RedPacketReplyHelper;
import unnamed.RedPacketUtils;
import unnamed.ReplyAdapter;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;

public class FestivalRedPacketsPickActivity extends RedPacketsBaseActivity
{
	private RelativeLayout rootView;
	private RelativeLayout contentLayout;
	/**
	 * Top background image; a festival theme's bgImg is loaded into it once the resource arrives.
	 */
	RoundCornerImageView bgImage;
	private View enterpriseB2cLayout;
	private ImageView enterpriseB2cImage;
	private AvatarImageView senderAvatar;
	private TextView senderName;
	private TextView typeText;
	TextView blessText;
	/**
	 * Text or seal-image button that starts the pick; it is hidden once any pick result is
	 * applied.
	 */
	TextView pickButton;
	RelativeLayout pickTopLayout;
	ImageView pickTopImage;
	ImageView pickBottomImage;
	TextView viewDetailText;
	ImageView mainBgImage;
	TextView resultAmountText;
	TextView accountText;
	ListView replyList;
	private View amountLayout;
	private TextView amountText;
	private TextView packageText;
	TextView resultReplyText;

	/**
	 * Built in runnables posted after layout, because the slide distance is the measured view
	 * height; both stay null until those runnables run.
	 */
	Animation topAnimation;
	Animation bottomAnimation;

	/**
	 * Optional: a missing conversation is only logged. The reply list and quick replies need it,
	 * and a conversation type of 1 selects the single-chat statistics key.
	 */
	Conversation conversation;
	/**
	 * From an Intent extra, default false; it takes precedence over cluster type for statistics
	 * keys and button texts.
	 */
	boolean isFestival;
	String packageName;
	/**
	 * First taken from the initial status, then replaced by each pick result; its
	 * pickedFlow.amount is the amount shown after a successful pick.
	 */
	RedPacketsClusterDetailObject detail;
	/**
	 * Required after validation. It is resolved from the status's own cluster first, then from the
	 * status detail's cluster, and re-resolved the same way after a pick.
	 */
	RedPacketsClusterObject cluster;
	/**
	 * Never null once onCreate passes validation, but a pick result of null overwrites it.
	 */
	RedPacketsClusterPickingStatus pickingStatus;

	/**
	 * Festival resource id; when empty, a successful pick goes straight to the detail page instead
	 * of showing the amount here.
	 */
	String packetId;
	/**
	 * When empty, the first theme in the resource is used.
	 */
	String themeId;
	FestivalRedPacketsResource resource;
	/**
	 * Stays null if the resource has no themes or none matches themeId; then no theme images are
	 * applied.
	 */
	FestivalRedPacketsTheme theme;
	ReplyAdapter replyAdapter;
	/**
	 * The same list instance is handed to ReplyAdapter, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	List<String> replyTexts;
	/**
	 * Defaults to 0 when the extra is absent; the missed-packet quick reply needs a value above 0.
	 */
	long messageId;

	private final int requestCode = 200;
	private final String logTag = "FestivalRedPacketsPickActivity";

	/**
	 * Validates the launch, binds views and listeners, renders the initial state, then starts the
	 * profile and festival-resource fetches.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_festival_redpackets);

		// Failures are collected in one flag so a single toast-and-finish path handles them; null
		// conversation, packetId and themeId are logged but still valid.
		boolean valid = true; // check params
		if (getIntent() == null) {
			valid = false;
		} else {
			// 1. conversation
			conversation = (Conversation)getIntent().getSerializableExtra("conversation");
			if (conversation == null) {
				Logger4.log("redpackets", "festival redpacket pick", "conversation null");
			}

			// 2. message id
			messageId = IntentUtils.getLongExtra(getIntent(), "message_id", 0L);

			// 3. pick status
			pickingStatus = (RedPacketsClusterPickingStatus)getIntent().getSerializableExtra("pick_status");
			if (pickingStatus == null) {
				valid = false;
				Logger4.log("redpackets", "festival redpacket pick", "status null");
			} else {
				// 4. cluster
				if (pickingStatus.redEnvelopCluster != null) {
					cluster = pickingStatus.redEnvelopCluster;
				} else if (pickingStatus.detail != null) {
					cluster = pickingStatus.detail.redEnvelopCluster;
				}

				if (cluster == null) {
					valid = false;
					Logger4.log("redpackets", "festival redpacket pick", "cluster null");
				} else {
					// These extras are read only once a cluster exists, so an invalid launch never
					// reads them.
					isFestival = IntentUtils.getBooleanExtra(getIntent(), "intent_key_is_festival_redpackets", false);
					packageName = getIntent().getStringExtra("package_name");

					// 5. packet id
					packetId = getIntent().getStringExtra("intent_key_festival_redpacket_id");
					if (packetId == null) {
						Logger4.log("redpackets", "festival redpacket pick", "packetId null");
					}

					// 6. theme id
					themeId = getIntent().getStringExtra("intent_key_festival_theme_id");
					if (themeId == null) {
						Logger4.log("redpackets", "festival redpacket pick", "themeId null");
					}
				}
			}
		}

		// Returns before any view is bound, so no listener or fetch starts for an invalid launch.
		if (!valid) { // param invalid ...
			AppUtils.showToast(R.string.dt_dynamic_so_error_msg_params_error);
			finish();
			return;
		}

		// init view
		rootView = (RelativeLayout)findViewById(R.id.rl_root_view);
		contentLayout = (RelativeLayout)findViewById(R.id.rl_content);
		bgImage = (RoundCornerImageView)findViewById(R.id.iv_bg);
		enterpriseB2cLayout = findViewById(R.id.layout_iv_enterprise_b2c);
		enterpriseB2cImage = (ImageView)findViewById(R.id.iv_enterprise_b2c);
		senderAvatar = (AvatarImageView)findViewById(R.id.iv_sender);
		senderName = (TextView)findViewById(R.id.tv_sender_name);
		typeText = (TextView)findViewById(R.id.tv_type);
		blessText = (TextView)findViewById(R.id.tv_bless_word);
		pickButton = (TextView)findViewById(R.id.iv_pick);
		pickTopLayout = (RelativeLayout)findViewById(R.id.rl_pick_top);
		pickTopImage = (ImageView)findViewById(R.id.iv_pick_top);
		pickBottomImage = (ImageView)findViewById(R.id.iv_pick_bottom);
		viewDetailText = (TextView)findViewById(R.id.tv_view_detail);
		mainBgImage = (ImageView)findViewById(R.id.iv_main_bg);
		resultAmountText = (TextView)findViewById(R.id.tv_result_amount);
		accountText = (TextView)findViewById(R.id.tv_account);
		replyList = (ListView)findViewById(R.id.list_result_reply);
		amountLayout = findViewById(R.id.ll_amount);
		amountText = (TextView)findViewById(R.id.tv_amount);
		packageText = (TextView)findViewById(R.id.tv_package);
		resultReplyText = (TextView)findViewById(R.id.tv_result_reply);

		// Tapping outside the content card closes the screen.
		rootView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				finish();
			}
		});

		// Empty listener consumes taps on the content card so they do not reach rootView and close
		// the screen.
		contentLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {}
		});

		// Pick flow: log, record a statistics click, then either raise the account dialog or send
		// the pick request.
		pickButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				if (cluster != null && pickingStatus != null) {
					Logger4.log("redpackets", null, AppStringUtils.concat("pick start, senderId=", String.valueOf(cluster.sender), ", clusterId=", cluster.clusterId, ", status=", String.valueOf(pickingStatus.pickStatus)));
				}

				// Key choice order: festival first, then cluster type 2, type 4, a conversation of
				// type 1, a package name equal to the good-time string, and finally the group key.
				if (isFestival) {
					CallbackProxyFactory.getStatistics().ctrlClicked("chat_festivalredenvelope_open_click");
				} else {
					if (cluster.type == 2) { // 定向
						CallbackProxyFactory.getStatistics().ctrlClicked("chat_org_redenvelope_open");
					} else if (cluster.type == 4) { // 企业红包正向
						CallbackProxyFactory.getStatistics().ctrlClicked("chat_org_redenvelope_new_open");
					} else if (conversation != null && conversation.type() == 1) {
						CallbackProxyFactory.getStatistics().ctrlClicked("chat_normal_redenvelope_open");
					} else if (getString(R.string.dt_redenvelop_goodtime).equals(packageName)) { // 好时节
						CallbackProxyFactory.getStatistics().ctrlClicked("chat_luckytime_redenvelope_open_click");
					} else { // 群红包
						CallbackProxyFactory.getStatistics().ctrlClicked("chat_rand_redenvelope_open");
					}
				}

				// With transfers enabled and a nonzero account status, no pick request is sent.
				// The dialog appears only if the error message is non-empty and the activity is
				// alive; otherwise the tap does nothing further.
				if (RedPacketUtils.isTransferEnabled() && pickingStatus != null && pickingStatus.accountStatus != 0) {
					Logger4.log("redpackets", null, AppStringUtils.concat(new String[]{"Before pickRedEnvelopCluster account status", String.valueOf(pickingStatus.accountStatus)}));

					final int accountStatus = pickingStatus.accountStatus;
					String statusMsg = pickingStatus.accountErrMsg;
					if (accountStatus != 0 && !TextUtils.isEmpty(statusMsg) && AppUtils.isActivityAlive(FestivalRedPacketsPickActivity.this)) {
						final DDAlertDialog.Builder builder = new DDAlertDialog.Builder(FestivalRedPacketsPickActivity.this);
						builder.setMessage(statusMsg);
						builder.setNegativeButton(R.string.dt_common_cancel, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) {
								builder.dismiss();
							}
						});
						// Status 1 shows the bind text and 2 the change text; every other status
						// keeps the default acknowledge text.
						int positiveButtonTextResId = R.string.dt_common_i_know;
						switch (accountStatus) {
							case 1:
								positiveButtonTextResId = R.string.dt_pay_red_envelope_bind_alipay;
								break;

							case 2:
								positiveButtonTextResId = R.string.dt_pay_red_envelope_change_alipay;
								break;

							case 3:
							case 4:
							case 5:
							default:
								break;
						}

						builder.setPositiveButton(positiveButtonTextResId, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) {
								builder.dismiss();
								// Only statuses 1 and 2 start a bind flow (new or old, by the
								// interface flag) and close this screen; other statuses just
								// dismiss the dialog.
								if ((accountStatus == 1) || (accountStatus == 2)) {
									CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("guideBindAlipay_click");
									if (RedPacketInterface.getInterfaceImpl().isNewBindFlowEnabled()) {
										RedPacketInterface.getInterfaceImpl().startNewBindFlow(FestivalRedPacketsPickActivity.this);
									} else {
										RedPacketInterface.getInterfaceImpl().startBindFlow(FestivalRedPacketsPickActivity.this);
									}
									FestivalRedPacketsPickActivity.this.finish();
								}
							}
						});
						builder.setOnCancelListener(new DialogInterface.OnCancelListener()
						{
							public void onCancel(DialogInterface dialog) {}
						});
						// The dialog is created and made non-cancelable by outside touch before
						// show is called.
						builder.create().setCanceledOnTouchOutside(false);
						builder.show();
					}
				} else {
					// Disabling plus rotation blocks repeat taps until a result or error comes
					// back; both callbacks restore the button.
					pickButton.setEnabled(false);
					LoadingAnimator.startRotation(pickButton, 0.0F, 360.0F);
					// The boolean argument is true for all-happy clusters or when the im
					// pick_redenvelope_cluster_v2 config flag is on. The callback is wrapped
					// through EventButler with this activity.
					RedEnvelopService.getInstance().pickRedEnvelope(Long.valueOf(cluster.sender), cluster.clusterId, RedEnvelopUtils.isAllHappy(cluster) || MainModuleInterface.getInterfaceImpl().getConfigBoolean("im", "pick_redenvelope_cluster_v2", false), ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<RedPacketsClusterPickingStatus>()
					{
						public void onProgress(RedPacketsClusterPickingStatus data, int progress) {}

						// Restores the button so the user can retry. An alarm with sender, cluster
						// and error is reported only while connected, so offline failures produce
						// just the toast and log.
						public void onException(String errCode, String errMsg) {
							AppUtils.showErrorToast(errCode, errMsg);
							Logger4.log("redpackets", "festival redpacket pick result", AppStringUtils.concat("pick failed, code", String.valueOf(errCode), " reason:", String.valueOf(errMsg)));
							pickButton.clearAnimation();
							pickButton.setEnabled(true);
							if (WKManager.isConnected()) {
								Map<String, String> param = new HashMap<String, String>();
								param.put("senderId", String.valueOf(cluster.sender));
								param.put("clusterId", cluster.clusterId);
								param.put("desc", AppStringUtils.concat("（网络正常） ", errCode, " ", errMsg));
								AlarmInfo info = new AlarmInfo();
								info.module = "redpackets";
								info.params = param;
								info.code = 1102;
								info.message = "抢红包失败";
								AlarmInfoReporter.getInstance().report(info);
							}
						}

						// The result is applied 500 ms later on the main handler, and only if the
						// activity is still alive.
						public void onDataReceived(RedPacketsClusterPickingStatus data) {
							MainHandler.getHandler().postDelayed(new Runnable()
							{
								public void run() {
									if (AppUtils.isActivityAlive(FestivalRedPacketsPickActivity.this)) {
										pickButton.clearAnimation();
										pickButton.setEnabled(true);
										// The button is hidden for every result, including a null
										// status.
										pickButton.setVisibility(View.GONE);
										pickingStatus = data;
										if (pickingStatus == null) {
											AppUtils.showToast(R.string.unknown_error);
											Logger4.log("redpackets", "festival redpacket pick", "redPacketsClusterPickingStatus null");
										} else {
											// detail is replaced before cluster, so the success
											// branch reads the new pickedFlow.
											detail = pickingStatus.detail;
											Logger4.log("redpackets", null, AppStringUtils.concat("senderId=", String.valueOf(cluster.sender), ", clusterId=", String.valueOf(cluster.clusterId), ", status=", String.valueOf(pickingStatus.pickStatus)));
											// If both the new cluster and the new detail cluster
											// are null, the previous cluster is kept.
											if (pickingStatus.redEnvelopCluster != null) {
												cluster = pickingStatus.redEnvelopCluster;
											} else if (pickingStatus.detail != null) {
												cluster = pickingStatus.detail.redEnvelopCluster;
											}
											if (cluster != null) {
												Logger4.log("redpackets", null, AppStringUtils.concat("pickRedEnvelopCluster onDataReceived senderId=", String.valueOf(cluster.sender), ", clusterId=", String.valueOf(cluster.clusterId)));
											} else {
												Logger4.log("redpackets", null, "pickRedEnvelopCluster onDataReceived mCluster = null");
											}
											// The detail link is shown for every non-null result,
											// including types whose initial layout hid it.
											viewDetailText.setVisibility(View.VISIBLE);
											viewDetailText.setText(R.string.dt_redenvelop_view_detail);
											// Status 1 is the successful pick; the labelled block
											// lets a bad amount exit early.
											if (pickingStatus.pickStatus == 1) {
												showResult:
												{
													// The amount string is formatted with two decimals,
													// for example "8.5" becomes "8.50". A non-numeric
													// amount throws, which logs, finishes and breaks out
													// of the block.
													String formatAmount = null;
													try {
														if ((detail != null) && (detail.pickedFlow != null) && (detail.pickedFlow.amount != null)) {
															formatAmount = String.format("%.2f", Double.valueOf(detail.pickedFlow.amount));
														}
													} catch (NumberFormatException e) {
														Logger4.log("redpackets", null, "amount format invalidate");
														finish();
														break showResult;
													}

													// All-happy packets close immediately after success.
													if (RedEnvelopUtils.isAllHappy(cluster)) {
														if (cluster != null) {
															IMInterface.getInterfaceImpl();
															finish();
														}
													} else {
														// Without a packetId, the cluster counters are
														// clamped before it is sent to the detail page. For
														// example, count 12 with size 10 becomes count 10,
														// which equals size, so status is set to 4.
														if (TextUtils.isEmpty(packetId)) {
															if (cluster != null) {
																if (cluster.count > cluster.size){
																	cluster.count = cluster.size;
																}
																if (cluster.count == cluster.size){
																	cluster.status = 4;
																}
															}
															navigateToDetailAndFinish();
														} else {
															// With a packetId, the amount is shown in place on
															// this screen.
															if (!TextUtils.isEmpty(formatAmount)) {
																resultAmountText.setVisibility(View.VISIBLE);
																accountText.setVisibility(View.VISIBLE);
																resultAmountText.setText(formatAmount);
															} else {
																resultAmountText.setVisibility(View.GONE);
																resultAmountText.setVisibility(View.GONE);
															}
															// Types 0, 1, 2 and 4 open the envelope by sliding
															// the top up and the bottom down; each animation is
															// cancelled first so it restarts from the beginning.
															switch (cluster.type) {
																case 0://随机
																case 1:
																case 2://指定
																case 4://企业红包正向
																	topAnimation.cancel();
																	bottomAnimation.cancel();
																	pickTopLayout.startAnimation(topAnimation);
																	pickBottomImage.startAnimation(bottomAnimation);
																	break;

																case 3:
																default:
																	AppUtils.showToast(R.string.unknown_error);
																	Logger4.log("redpackets", "festival redpacket pick", "cluster type incorrect");
																	finish();
															}
														}
													}
												}

											} else if (pickingStatus.pickStatus == 2) {
												// Status 2 keeps the screen open and shows the
												// cannot-pick text.
												blessText.setText(R.string.redpackets_cant_pick_done);
											} else if (pickingStatus.pickStatus == 3) {
												// Status 3 shows the expired text; all-happy packets
												// use their own wording, others a two-line prefix
												// and suffix.
												if (RedEnvelopUtils.isAllHappy(cluster)) {
													blessText.setText(R.string.dt_redenvelop_bomb_view_pickstatus_expired);
												} else {
													blessText.setText(AppStringUtils.concat(new String[]{getString(R.string.dt_festival_redenvelop_expired_prefix), "\n", getString(R.string.dt_festival_redenvelop_expired_suffix)}));
												}
											} else if (pickingStatus.pickStatus == 4) {
												// Status 4 shows a no-auth toast but still opens the
												// detail page.
												AppUtils.showToast(R.string.dt_redpacket_no_auth);
												Logger4.log("redpackets", "festival redPackets pic result", String.valueOf(pickingStatus.pickStatus));
												navigateToDetailAndFinish();
											} else if (pickingStatus.pickStatus == 5) {
												// Statuses 5 and 6 show the same toast and close
												// without the detail page.
												AppUtils.showToast(R.string.dt_redpacket_no_auth);
												Logger4.log("redpackets", "festival redPackets pic result", String.valueOf(pickingStatus.pickStatus));
												finish();
											} else if (pickingStatus.pickStatus == 6) {
												AppUtils.showToast(R.string.dt_redpacket_no_auth);
												Logger4.log("redpackets", "festival redPackets pic result", String.valueOf(pickingStatus.pickStatus));
												finish();
											} else {
												// Any other status is treated as unknown and closes
												// the screen.
												AppUtils.showToast(R.string.unknown_error);
												Logger4.log("redpackets", "festival redPackets pic result", String.valueOf(pickingStatus.pickStatus));
												finish();
											}

											// Every result is broadcast with the "pick_status"
											// extra through LocalBroadcastManager, and again through RedPacketUtils
											// when both cluster and status are set.
											Intent intent = new Intent("intent_action_pick_status_change").putExtra("pick_status", pickingStatus);
											LocalBroadcastManager.getInstance(FestivalRedPacketsPickActivity.this).sendBroadcast(intent);
											if ((cluster != null) && (pickingStatus != null)) {
												RedPacketUtils.broadcastPickStatusChange(FestivalRedPacketsPickActivity.this, cluster.clusterId, pickingStatus.pickStatus);
											}

										}
									}
								}
							}, 500L);
						}
					}, AsyncCallback.class, FestivalRedPacketsPickActivity.this));
				}
			}

		});
		// Records a statistics key with the same selection order as the pick button, then opens
		// the detail page and closes.
		viewDetailText.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				if (isFestival) {
					CallbackProxyFactory.getStatistics().ctrlClicked("chat_festivalredenvelope_detail_click");
				} else {
					if (cluster.type == 2) { // 定向
						CallbackProxyFactory.getStatistics().ctrlClicked("chat_org_redenvelope_see");
					} else if (cluster.type == 4) { // 企业红包正向
						CallbackProxyFactory.getStatistics().ctrlClicked("chat_org_redenvelope_new_see");
					} else if (conversation != null && conversation.type() == 1) {
						CallbackProxyFactory.getStatistics().ctrlClicked("chat_normal_redenvelope_see");
					} else if (getString(R.string.dt_redenvelop_goodtime).equals(packageName)) { // 好时节
						CallbackProxyFactory.getStatistics().ctrlClicked("chat_luckytime_redenvelope_see_click");
					} else { // 群红包
						CallbackProxyFactory.getStatistics().ctrlClicked("chat_rand_redenvelope_see");
					}
				}
				navigateToDetailAndFinish();
			}
		});

		// Initial render. pickingStatus is non-null here because validation finished the activity
		// otherwise.
		if (pickingStatus != null) {
			detail = pickingStatus.detail;

			// pick status
			if (pickingStatus.pickStatus == 2) { // 抢完了
				// Only statuses 2 and 3 hide the button; every other status, including 1, is
				// rendered as still pickable.
				pickButton.setVisibility(View.GONE);
				blessText.setText(R.string.redpackets_cant_pick_done);
			} else if (pickingStatus.pickStatus == 3) { // 过期了
				pickButton.setVisibility(View.GONE);
				if (RedEnvelopUtils.isAllHappy(cluster)) {
					blessText.setText(R.string.dt_redenvelop_bomb_view_pickstatus_expired);
				} else {
					blessText.setText(AppStringUtils.concat(new String[]{getString(R.string.dt_festival_redenvelop_expired_prefix), "\n", getString(R.string.dt_festival_redenvelop_expired_suffix)}));
				}

			} else {
				// 过程中
				preventAutoPick();

				pickButton.setVisibility(View.VISIBLE);
				pickTopLayout.post(new Runnable()
				{
					public void run() {
						// Built inside post so getHeight returns the measured height. Each view is
						// hidden when its slide ends, but only if the activity is still alive.
						topAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -pickTopLayout.getHeight());
						topAnimation.setDuration(200L);
						topAnimation.setAnimationListener(new Animation.AnimationListener()
						{
							public void onAnimationStart(Animation animation) {}

							public void onAnimationEnd(Animation animation) {
								if (AppUtils.isActivityAlive(FestivalRedPacketsPickActivity.this))
									pickTopLayout.setVisibility(View.GONE);
							}

							public void onAnimationRepeat(Animation animation) {}
						});
					}
				});
				pickBottomImage.post(new Runnable()
				{
					public void run() {
						bottomAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, pickBottomImage.getHeight());
						bottomAnimation.setDuration(200L);
						bottomAnimation.setAnimationListener(new Animation.AnimationListener()
						{
							public void onAnimationStart(Animation animation) {}

							public void onAnimationEnd(Animation animation) {
								if (AppUtils.isActivityAlive(FestivalRedPacketsPickActivity.this)) {
									pickBottomImage.setVisibility(View.GONE);
								}
							}

							public void onAnimationRepeat(Animation animation) {}
						});
					}
				});

				// The reply list starts empty and is filled when the festival resource arrives.
				replyTexts = new ArrayList<String>();
				replyAdapter = new ReplyAdapter(this, conversation, replyTexts);
				replyList.setAdapter(replyAdapter);

				// A per-user preference keyed by the current uid plus "binded_alipay" decides the
				// wording: empty means money went to the wallet, otherwise to the bound account.
				if (TextUtils.isEmpty(PreferenceStore.getString(AppContextHolder.getInstance().getContext(), UserAccountManager.getInstance().getCurrentUid() + "binded_alipay", ""))) {
					accountText.setText(AppStringUtils.concat(new String[]{getString(R.string.dt_redenvelop_money_have_saved_to), getString(R.string.dt_pay_my_wallet)}));
				} else {
					accountText.setText(AppStringUtils.concat(new String[]{getString(R.string.dt_redenvelop_money_have_saved_to), getString(R.string.redpackets_picked_tips_binded)}));
				}

				// Enterprise type 4 shows the current user's amount and the package name; other
				// types show the cluster's congratulations text instead.
				if (cluster.type == 4) {
					packageText.setVisibility(View.VISIBLE);
					amountLayout.setVisibility(View.VISIBLE);
					amountText.setText(pickingStatus.curUserAmount);
					packageText.setText(packageName);
				} else {
					packageText.setVisibility(View.GONE);
					amountLayout.setVisibility(View.GONE);
					blessText.setText(cluster.congratulations);
				}

				if (cluster.type == 0) { // 群红包
					viewDetailText.setText(R.string.redpackets_random_detail);
				} else {
					viewDetailText.setText(R.string.dt_redenvelop_view_detail);
				}

				// Directed packets hide the detail link in the initial layout; a later pick result
				// shows it again.
				if (cluster.type == 2) { // 定向
					viewDetailText.setVisibility(View.GONE);
				}

			}

			// 发红包的组织
			if (cluster.type == 4) {
				senderAvatar.setVisibility(View.GONE);
				enterpriseB2cLayout.setVisibility(View.VISIBLE);
				String title = RedPacketUtils.getOrgName(cluster.oid);
				senderName.setText(title);
				String logo = RedPacketUtils.getOrgLogo(cluster.oid);
				ImageMagician imageMagician = (ImageMagician)Doraemon.getArtifact("IMAGE");
				// An empty logo clears the image and uses the default avatar background; otherwise
				// the logo loads over the avatar background.
				if (TextUtils.isEmpty(logo)) {
					imageMagician.setImageDrawable(enterpriseB2cImage, null, null);
					enterpriseB2cImage.setBackgroundResource(R.drawable.enterprise_red_packets_default_avatar);
				} else {
					imageMagician.setImageDrawable(enterpriseB2cImage, logo, null, 1, false, false, null);
					enterpriseB2cImage.setBackgroundResource(R.drawable.enterprise_red_packets_avatar_bg);
				}
			} else {
				enterpriseB2cLayout.setVisibility(View.GONE);
				senderAvatar.setVisibility(View.VISIBLE);
				// The cached profile is used when present; otherwise it is fetched, and the
				// callback is proxied with this activity.
				final UserProfileObject userProfile = ContactInterface.getInterfaceImpl().getCachedUserProfile(cluster.sender);
				final long senderId = cluster.sender;
				if (userProfile != null) {
					showUserProfile(userProfile);
				} else {
					AsyncCallback callback = new AsyncCallback<UserProfileObject>()
					{
						public void onProgress(UserProfileObject data, int progress) {}

						public void onException(String errCode, String errMsg) {
							AppUtils.showErrorToast(errCode, errMsg);
							Logger4.log("redpackets", null, AppStringUtils.concat("redPacketsClusterPickingStatus getUserProfile, id:", String.valueOf(senderId), ",errCode:", errCode, ",errMsg:", errMsg));
						}

						public void onDataReceived(UserProfileObject data) {
							if (data != null) {
								showUserProfile(data);
							} else {
								Logger4.log("redpackets", null, AppStringUtils.concat(new String[]{"redPacketsClusterPickingStatus getUserProfile, id:", String.valueOf(senderId), " result is null"}));
							}
						}
					};
					ContactInterface.getInterfaceImpl().fetchUserProfile(cluster.sender, CallbackProxyFactory.getCallbackProxy().newCallback(callback, AsyncCallback.class, FestivalRedPacketsPickActivity.this));
				}
			}

			// Sets the default button text and background before any theme seal can replace them.
			updatePickButton();

			// Type 4 without a packetId falls back to a fixed id so a resource is still fetched;
			// the seal step below skips that id.
			if (TextUtils.isEmpty(packetId) && cluster.type == 4) {
				packetId = "@lA_PAAAAAQ4VSVXOYBiWVc4zpqqN";
			}
			// No fetch, and therefore no theme images or reply list, when packetId is empty.
			if (!TextUtils.isEmpty(packetId)) {
				AsyncCallback<FestivalRedPacketsResource> festivalResCallback = new AsyncCallback<FestivalRedPacketsResource>()
				{
					@Override
					public void onDataReceived(FestivalRedPacketsResource data) {
						resource = data;
						if (resource != null && resource.themes != null) {
							// Picks the first theme when themeId is empty, otherwise the first
							// theme whose id matches; null entries never match.
							for (FestivalRedPacketsTheme temp_theme : resource.themes) {
								if (TextUtils.isEmpty(themeId) || (temp_theme != null && TextUtils.equals(temp_theme.themeId, themeId))) {
									theme = temp_theme;
									break;
								}
							}
						}
						// Resets the button before images are applied, so a seal set below is not
						// overwritten by this call.
						updatePickButton();

						ImageMagician imageMagician = (ImageMagician)Doraemon.getArtifact("IMAGE");

						// receiver cover
						if (resource != null && theme != null) {
							String receiverCover = theme.receiverCover;
							if (!TextUtils.isEmpty(receiverCover)) {
								String mediaId = RedPacketUtils.transferMediaId(receiverCover);
								if (!TextUtils.isEmpty(mediaId)) {
									imageMagician.setImageDrawable(pickTopImage, mediaId, null);
								}
							}
						}

						// receiver bg img
						if (resource != null && theme != null) {
							String receiverBgImg = theme.receiverBgImg;
							if (!TextUtils.isEmpty(receiverBgImg)) {
								String mediaId = RedPacketUtils.transferMediaId(receiverBgImg);
								if (!TextUtils.isEmpty(mediaId)) {
									imageMagician.setImageDrawable(pickBottomImage, mediaId, null);
								}
							}
						}

						// For statuses 2 and 3 the seal, backgrounds and reply list are skipped
						// because the button is already hidden.
						if (pickingStatus.pickStatus == 2 || pickingStatus.pickStatus == 3) {
							return ;
						}

						// pick button
						if ((cluster == null || cluster.type != 4 || !TextUtils.equals(packetId, "@lA_PAAAAAQ4VSVXOYBiWVc4zpqqN")) && resource != null && theme != null) {
							String receiverSeal = theme.receiverSeal;
							if (!TextUtils.isEmpty(receiverSeal)) {
								String mediaId = RedPacketUtils.transferMediaId(receiverSeal);
								if (!TextUtils.isEmpty(mediaId)) {
									pickButton.setText("");
									imageMagician.setImageBackground(pickButton, mediaId, null);
								}
							}
						}

						// top bg
						if (resource != null && theme != null) {
							String bgImg = theme.bgImg;
							if (!TextUtils.isEmpty(bgImg)) {
								String mediaId = RedPacketUtils.transferMediaId(bgImg);
								if (!TextUtils.isEmpty(mediaId)) {
									imageMagician.setImageDrawable(bgImage, mediaId, null, 21, false, false, null);
								}
							}
						}

						// main bg
						if (resource != null && theme != null) {
							String main = theme.main;
							if (!TextUtils.isEmpty(main)) {
								String mediaId = RedPacketUtils.transferMediaId(main);
								if (!TextUtils.isEmpty(mediaId)) {
									// Media ids ending in "gif" load with a different option value
									// than other images.
									if (mediaId.endsWith("gif")) {
										imageMagician.setImageDrawable(mainBgImage, mediaId, null, 2, false, false, null);
									} else {
										imageMagician.setImageDrawable(mainBgImage, mediaId, null);
									}
								}
							}
						}

						// reply
						if (resource != null && conversation != null) {
							resultReplyText.setVisibility(View.VISIBLE);
							replyList.setVisibility(View.VISIBLE);
							replyTexts.clear();
							// Arrays.asList is backed by resource.replyTexts, so shuffling also
							// reorders that array. At most three texts are kept; for example, five
							// texts are shuffled and the first three are shown.
							List<String> temp = resource.replyTexts == null ? null : Arrays.asList(resource.replyTexts);
							if (temp != null) {
								Collections.shuffle(temp);
								if (temp.size() > 3) {
									temp = temp.subList(0, 3);
								}
							}
							if (temp != null) {
								replyTexts.addAll(temp);
							}
							replyAdapter.notifyDataSetChanged();
						} else {
							resultReplyText.setVisibility(View.GONE);
							replyList.setVisibility(View.GONE);
						}
					}

					@Override
					public void onProgress(FestivalRedPacketsResource data, int progress) {}

					@Override
					public void onException(String errorCode, String errorMessage) {
						Logger4.log("redpackets", "festival redpacket pick", "sync festival resources failed");
					}
				};

				RedPacketInterface.getInterfaceImpl().fetchFestivalResource(packetId, ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(festivalResCallback, AsyncCallback.class, FestivalRedPacketsPickActivity.this));
			}


			// Quick reply applies only to a finished packet (status 2) with no packetId and a
			// known message id. The view starts hidden until the helper reports it visible.
			if (pickingStatus.pickStatus == 2 && TextUtils.isEmpty(packetId) && messageId > 0) {
				final RedPacketsClusterObject redPacketsClusterObject = pickingStatus.redEnvelopCluster;
				final View view = findViewById(R.id.rl_miss_reply);
				view.setVisibility(View.GONE);
				if (redPacketsClusterObject != null) {
					int white = ResourceUtils.getColor(R.color.ui_common_white2_color);
					int backgroundRes = R.drawable.bg_redpackets_quick_reply_text;
					RedPacketReplyHelper.bindQuickReplyViews(view, redPacketsClusterObject, false, new RedPacketReplyHelper.QuickReplyListener() {

						@Override
						public void onReplyClicked(String content) {
							// Empty replies are ignored; otherwise the click is recorded, the text
							// is sent into the conversation for this message, and the screen
							// closes.
							if (TextUtils.isEmpty(content)) {
								return;
							}
							RedPacketReplyHelper.uploadThanksWordClick(redPacketsClusterObject.type, false, content);
							RedPacketReplyHelper.sendReplyText(conversation, messageId, content);
							finish();
						}

						@Override
						public void onReplyVisibilityChanged(boolean visible) {
							// On becoming visible, both envelope images switch to the
							// missed-packet drawable and the exposure is recorded.
							if (!visible) {
								return;
							}
							pickBottomImage.setImageResource(R.drawable.missed_packet_bg_drawable);
							pickTopImage.setImageResource(R.drawable.missed_packet_bg_drawable);
							view.setVisibility(View.VISIBLE);
							//曝光
							RedPacketReplyHelper.exposeThanksWord(getPageName(), redPacketsClusterObject.type, false);
						}

						@Override
						public void onTitleViewBound(@NonNull TextView titleView) {
							// Title and reply texts are drawn in white, and each item gets the
							// quick-reply background.
							titleView.setTextColor(white);
						}

						@Override
						public void onReplyViewBound(@NonNull TextView replyView) {
							replyView.setTextColor(white);
						}

						@Override
						public void onItemViewBound(@NonNull View itemView) {
							itemView.setBackgroundResource(backgroundRes);
						}
					});
				}
			}



		}

	}

	/**
	 * Every close, including those after navigation, uses no enter animation and a fade-out exit.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.redpacktes_alpha_out);
	}

	/**
	 * Null profiles are ignored. The contact display name fills the sender text, and together with
	 * the avatar media id feeds the avatar view.
	 */
	void showUserProfile(UserProfileObject userProfile) {
		if (userProfile != null) {
			String name = ContactInterface.getInterfaceImpl().getDisplayName(userProfile);
			String icon = userProfile.avatarMediaId;
			senderName.setText(name);
			senderAvatar.setAvatar(name, icon, null);
		}
	}

	/**
	 * Resets the background to the default drawable on each call. Text precedence is festival,
	 * then all-happy, then cluster type. When neither of the first two applies and cluster is
	 * null, only the background changes.
	 */
	void updatePickButton() {
		pickButton.setBackgroundResource(R.drawable.redpacket_pick);
		if (isFestival) {
			typeText.setText(R.string.dt_redenvelop_entry);
			pickButton.setText(R.string.dt_redenvelop_pick_open_string);
		} else if (RedEnvelopUtils.isAllHappy(cluster)) {
			typeText.setText(R.string.dt_bomb_from_user_tips_simple);
			pickButton.setText(R.string.dt_redenvelop_pick_enterprise_open_string_qiang);
		} else if (cluster != null) {
			switch (cluster.type) {
				case 0: // 群红包
					typeText.setText(R.string.redpackets_random);
					break;
				case 1:
				// Types 0, 1 and 3 fall through to the generic open text; types 2 and 4 return
				// after setting their own text.
				case 3:
					break;
				case 2: // 定向
					typeText.setText(R.string.redpackets_oriented);
					pickButton.setText(R.string.dt_redenvelop_pick_enterprise_open_string);
					return;
				case 4: // 企业性红包正向
					typeText.setText(R.string.dt_redenvelop_enterprise);
					pickButton.setText(R.string.dt_redenvelop_pick_enterprise_new_open_string);
					return;
			}
			pickButton.setText(R.string.dt_redenvelop_pick_open_string);
		}
	}

	/**
	 * On API 16 and above, the button gets a delegate that returns an empty node provider, so
	 * accessibility services get no node details for it. Any error is only logged.
	 */
	@TargetApi(16)
	private void preventAutoPick() {
		if (AppUtils.isSdkAtLeast(16)) {
			try {
				pickButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
					AccessibilityNodeProvider nodeProvider = new AccessibilityNodeProvider() {
					};

					@Override
					public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
						return nodeProvider;
					}
				});
			} catch (Throwable t) {
				Logger4.log("red_packets", null, AppStringUtils.concat(new String[]{"preventAutoPick error=", t.getMessage()}));
			}
		}
	}

	/**
	 * Invalid cluster data is only logged; navigation and finish happen regardless. The detail
	 * page receives the current cluster, status, conversation and message id.
	 */
	void navigateToDetailAndFinish() {
		if (cluster == null || TextUtils.isEmpty(cluster.clusterId) || cluster.sender <= 0) {
			Logger4.log("red_packets", "FestivalRedPacketsPickActivity", "FestivalRedPacketsPickActivity to detail param invalid nav2RedPacketDetailWithFinish");
		}
		Navigator navigator = (Navigator)Doraemon.getArtifact("NAVIGATOR");
		navigator.from(this).to("https://qr.app.example/page/red_packets/detail.html", new IntentRewriter() {
			@Override
			public Intent onIntentRewrite(Intent intent) {
				intent.putExtra("cluster", cluster);
				intent.putExtra("pick_status", pickingStatus);
				intent.putExtra("conversation", conversation);
				intent.putExtra("message_id", messageId);
				String packageName = "";
				// The resource title takes priority as the package name; otherwise the name from
				// the launching Intent is used.
				if (resource != null && !TextUtils.isEmpty(resource.title)) {
					packageName = resource.title;
				} else {
					packageName = FestivalRedPacketsPickActivity.this.packageName;
				}
				intent.putExtra("package_name", packageName);
				return intent;
			}
		});
		finish();
	}

	@Override
	protected String getPageSpmCnt() {
		return "a2o5v.12846171";
	}

	/**
	 * The same page name is passed to exposeThanksWord when the quick replies are shown.
	 */
	@Override
	protected String getPageName() {
		return "GrabRedenvelope";
	}
}
