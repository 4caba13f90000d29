/*
 * Shows one channel join application passed in the launching intent and lets the viewer agree to
 * it or reject it. onCreate fills the views from the application, strips the local-contact suffix
 * from the nick for the avatar, and hides both buttons when the status is already passed, rejected
 * or shielded. Agreeing calls acceptApply at once when the applicant is already an external
 * contact of the org. Otherwise it first asks to add them as one, and the receiver registered in
 * onCreate calls acceptApply when a matching "external added" broadcast comes back. Status changes
 * are reported to the list screen through sendStatusBroadcast, and a profile listener refreshes
 * the shown name until onDestroy removes it.
 */
package com.alibaba.android.user.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.channel.model.ChannelApplyObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import unnamed.AccountHelper;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.ChannelApplyManager;
import unnamed.ConcernService;
import unnamed.ContactUtils;
import unnamed.AsyncCallback;
import unnamed.ProfileNavigator;
import unnamed.AppStringUtils;

/**
 * 申请加入Channel详情界面
 * 
 */
public class ChannelApplyDetailActivity extends UserBaseActivity implements
		View.OnClickListener {
	private AvatarImageView avatarView;
	private TextView mobileView;
	private TextView orgNameView;
	Button rejectButton;
	Button agreeButton;
	TextView statusView;

	TextView nickView;

	/**
	 * Nick without the local-contact suffix; it is used only to load the avatar, while the name
	 * view is filled from other fields.
	 */
	private String displayNick;
	ChannelApplyObject applyObject;
	private View userLayout;
	/**
	 * Row index of this application in the caller's list, echoed in every status broadcast so that
	 * row can be updated; it stays 0 when the application has no profile.
	 */
	private int listPosition;
	private AccountHelper.AccountListener profileListener;
	/**
	 * Records whether the nick ended with the suffix, which decides how the profile listener
	 * rebuilds the shown name.
	 */
	boolean hasLocalContactSuffix;

	/**
	 * Built as "(" + the local contact string + ")" and compared against the end of the nick.
	 */
	String localContactSuffix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_apply_detail);
		// Every later step reads this application and its userProfileObject.
		applyObject = getIntent().getParcelableExtra("channel_apply_model");

		if (applyObject != null && applyObject.userProfileObject != null) {
			// The list position is read only when the application carries a profile.
			listPosition = getIntent().getIntExtra("list_view_position", 0);
		}
		userLayout = findViewById(R.id.org_user_layout);
		avatarView = (AvatarImageView) findViewById(R.id.org_apply_detail_avatar);
		nickView = (TextView) findViewById(R.id.org_apply_detail_nick);
		// The name view first shows the application's content text, not the nick; the profile
		// listener may replace it later.
		nickView.setText(applyObject.content);
		localContactSuffix = AppStringUtils.concat(new String[] { "(",
				getString(R.string.my_local_contact), ")" });
		if (applyObject.userProfileObject.nick != null
				&& applyObject.userProfileObject.nick
						.endsWith(localContactSuffix)) {
			// Cuts the suffix off the end, e.g. nick "Amy(X)" with suffix "(X)" gives substring(0,
			// 6 - 3) = "Amy".
			displayNick = applyObject.userProfileObject.nick.substring(0,
					applyObject.userProfileObject.nick.length()
							- localContactSuffix.length());
			hasLocalContactSuffix = true;
		} else {
			displayNick = applyObject.userProfileObject.nick;
			hasLocalContactSuffix = false;
		}
		avatarView.loadAvatar(displayNick,
				applyObject.userProfileObject.avatarMediaId);
		mobileView = (TextView) findViewById(R.id.org_apply_detail_mobile);
		mobileView.setText(applyObject.userProfileObject.mobile);
		orgNameView = (TextView) findViewById(R.id.org_name);
		orgNameView.setText(applyObject.orgName);
		rejectButton = (Button) findViewById(R.id.org_reject_btn);
		agreeButton = (Button) findViewById(R.id.org_agree_btn);
		statusView = (TextView) findViewById(R.id.tv_reject);
		// Only these three final states hide the buttons and show a status text; any other status
		// leaves the application open to agree or reject.
		if (applyObject.status == ChannelApplyObject.ApplyStatus.PASSED.status) {
			rejectButton.setVisibility(View.GONE);
			agreeButton.setVisibility(View.GONE);
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(R.string.dt_user_org_apply_agreed);
		} else if (applyObject.status == ChannelApplyObject.ApplyStatus.REJECTED.status) {
			rejectButton.setVisibility(View.GONE);
			agreeButton.setVisibility(View.GONE);
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(R.string.hint_reject);
		} else if (applyObject.status == ChannelApplyObject.ApplyStatus.SHIELD.status) {
			rejectButton.setVisibility(View.GONE);
			agreeButton.setVisibility(View.GONE);
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(R.string.hint_shield);
		}
		userLayout.setOnClickListener(this);
		rejectButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);

		// Reacts only to UserProfileObject events whose uid matches the applicant, copies the new
		// alias and its pinyin into the application, then rebuilds the name view.
		profileListener = new AccountHelper.AccountListener() {
            @Override
            public final void onMessage(AccountHelper.EventMessage eventMessage) {
                if (eventMessage != null && eventMessage.data != null
                        && eventMessage.data instanceof UserProfileObject) {
                    final UserProfileObject userProfile = (UserProfileObject) eventMessage.data;
                    if (applyObject != null
                            && applyObject.userProfileObject != null
                            && userProfile.uid == applyObject.userProfileObject.uid) {
                        applyObject.userProfileObject.alias = userProfile.alias;
                        applyObject.userProfileObject.aliasPinyin = userProfile.aliasPinyin;
                        if (hasLocalContactSuffix) {
                            // With the suffix, the name becomes alias + suffix, or the full nick,
                            // which still ends with the suffix, when the alias is empty.
                            nickView.setText(TextUtils
                                    .isEmpty(applyObject.userProfileObject.alias) ? applyObject.userProfileObject.nick
                                    : AppStringUtils
                                            .concat(new String[] {
                                                    applyObject.userProfileObject.alias,
                                                    localContactSuffix }));
                        } else {
                            nickView.setText(ContactUtils.getDisplayName(applyObject.userProfileObject));
                        }
                    }
                }
            }
        };

		// Removed again in onDestroy so the listener, which writes to this screen's views, stops
		// being called.
		ConcernService.getInstance().addListener(profileListener);

		final BroadcastReceiver receiver = new BroadcastReceiver() {
            public final void onReceive(Context context, Intent intent) {
                // Another screen agreeing to the same applicant, matched by mobile, switches this
                // screen to the agreed state without a server call.
                if ("com.workapp.channel_apply_change".equals(intent.getAction())) {
                    String mobile = intent.getStringExtra("user_mobile");
                    if (applyObject != null &&
                            applyObject.userProfileObject != null &&
                            applyObject.userProfileObject.mobile != null && applyObject.userProfileObject.mobile.equals(mobile)) {
                        applyObject.status = ChannelApplyObject.ApplyStatus.PASSED.status;
                        rejectButton.setVisibility(View.GONE);
                        agreeButton.setVisibility(View.GONE);
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText(R.string.dt_user_org_apply_agreed);
                    }
                } else if ("com.workapp.org.external.added".equals(intent.getAction())) {
                    // Only broadcasts tagged with the identify string this activity passes to
                    // addExternalContact are handled. A null employee_info shows a network error,
                    // and a mobile that differs from the applicant's shows a toast and accepts
                    // nothing.
                    String identify = intent.getStringExtra("activity_identify");
                    OrgEmployeeExtensionObject orgObject = (OrgEmployeeExtensionObject) intent.getSerializableExtra("employee_info");
                    if ("ACTIVITY_IDENTIFY_CHANNEL_DETAIL_APPLY".equals(identify)) {
                        if (orgObject != null) {
                            if (applyObject != null
                                    && applyObject.userProfileObject != null
                                    && orgObject.orgUserMobile != null
                                    && orgObject.orgUserMobile.equals(applyObject.userProfileObject.mobile)) {
                                acceptApply();
                            } else {
                                AppUtils.showToastText(getResources().getString(R.string.dt_channel_reject_apply_of_phone));
                            }

                        } else {
                            AppUtils.showToastRes(R.string.dt_oa_attend_assist_networkexception);
                        }
                    }
                }
            }
        };

		IntentFilter filter= new IntentFilter();
		filter.addAction("com.workapp.channel_apply_change");
		filter.addAction("com.workapp.org.external.added");
		((EventButler) Doraemon.getArtifact("EVENTBUTLER")).registerLocalReceiver(receiver, this, filter);

		mActionBar.setTitle(R.string.detail_info);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onClick(View v) {
		if (v.getId() == R.id.org_user_layout) {
			// A complete profile is opened by uid; otherwise it is opened by mobile and nick with
			// the org contact source.
			ProfileNavigator navigator = new ProfileNavigator(this);
			// 资料完整时按uid跳转，否则使用手机号跳转
			if (applyObject != null && applyObject.userProfileObject != null
					&& applyObject.userProfileObject.isDataComplete) {
				// 说明详情已经存在
				navigator.openProfileByUid(applyObject.userProfileObject.uid);
			} else {
				// 说明用户详情需要刷新
				navigator.openProfileByMobile(applyObject.userProfileObject.mobile,
						applyObject.userProfileObject.nick,
						FriendRequestObject.FriendRequestSource.ORG_CONTACT.ordinal());
			}
		} else if (v.getId() == R.id.org_reject_btn) {
			if (applyObject == null) {
				return;
			}
			// On success, hides both buttons, shows the rejected text and broadcasts REJECTED with
			// the list position.
			AsyncCallback<Void> apiEventListener = new AsyncCallback<Void>() {
                public final void onException(String errorCode, String errorMessage) {
                    AppUtils.showError(errorCode, errorMessage);
                }

                public final void onProgress(Void object, int progress) {
                }

                public final void onDataReceived(Void object) {
                    rejectButton.setVisibility(View.GONE);
                    agreeButton.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(R.string.hint_reject);
                    sendStatusBroadcast(ChannelApplyObject.ApplyStatus.REJECTED.status);
                }
            };
			AsyncCallback<Void> apiEventListener1 = CallbackProxyFactory.getInstance().newCallback(apiEventListener, AsyncCallback.class, this);
			// The server is asked to set this application's status to REJECTED, and the wrapped
			// callback reports the result.
			ChannelApplyManager.getInstance().updateApplyStatus(applyObject.id,
					ChannelApplyObject.ApplyStatus.REJECTED.status,
					apiEventListener1);
		} else if (v.getId() == R.id.org_agree_btn) {
			if (applyObject != null && applyObject.userProfileObject != null) {
				// An applicant who is already an org external contact is accepted directly.
				// Otherwise an external contact is built from the profile, named by nick or by
				// realName when the nick is empty, and acceptance waits for the receiver.
				if (applyObject.isInOrgExtContact) {
					acceptApply();
				} else {
					OrgEmployeeExtensionObject extensionObject = new OrgEmployeeExtensionObject();
					extensionObject.orgUserMobile = applyObject.userProfileObject.mobile;
					if (!TextUtils.isEmpty(applyObject.userProfileObject.nick)) {
						extensionObject.orgNickName = applyObject.userProfileObject.nick;
						extensionObject.orgUserName = applyObject.userProfileObject.nick;
					} else {
						extensionObject.orgNickName = applyObject.userProfileObject.realName;
						extensionObject.orgUserName = applyObject.userProfileObject.realName;
					}
					ContactInterface.getInstance().addExternalContact(this, applyObject.orgId, extensionObject, "ACTIVITY_IDENTIFY_CHANNEL_DETAIL_APPLY");
				}

			}
		}
	}

	/**
	 * 接受申请
	 */
	final void acceptApply() {
		// Agrees to the application by its id. On success, the screen switches to the agreed state
		// only when the applicant has a mobile, but PASSED is broadcast in every case. Errors are
		// shown through AppUtils.showError.
		AsyncCallback<Void> apiEventListener = new AsyncCallback<Void>() {
            @Override
            public void onDataReceived(Void aVoid) {
                if (applyObject != null && applyObject.userProfileObject!= null && applyObject.userProfileObject.mobile != null ) {
                    applyObject.status = ChannelApplyObject.ApplyStatus.PASSED.status;
                    rejectButton.setVisibility(View.GONE);
                    agreeButton.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(R.string.dt_user_org_apply_agreed);
                }
                sendStatusBroadcast(ChannelApplyObject.ApplyStatus.PASSED.status);
            }

            @Override
            public void onProgress(Void aVoid, int i) {

            }

            @Override
            public void onException(String code, String reason) {
                AppUtils.showError(code, reason);
            }
        };

		AsyncCallback<Void> apiEventListener1 = CallbackProxyFactory.getInstance().newCallback(apiEventListener, AsyncCallback.class, this);
		ChannelApplyManager.getInstance().agreeApply(applyObject.id,apiEventListener1);
	}

	public void sendStatusBroadcast(int status) {
		// Uses the same action the receiver listens for, but sets no user_mobile extra, so if it
		// reaches this activity's own receiver the mobile check fails and nothing changes.
		Intent it = new Intent("com.workapp.channel_apply_change");
		it.putExtra("list_view_position", listPosition);
		it.putExtra("channel_apply_status", status);
		LocalBroadcastManager.getInstance(this).sendBroadcast(it);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener added in onCreate before the activity is torn down.
		ConcernService.getInstance().removeListener(profileListener);
		profileListener = null;
		super.onDestroy();
	}
}
