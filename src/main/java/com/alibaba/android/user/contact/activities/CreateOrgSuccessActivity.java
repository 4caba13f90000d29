/*
 * Shown after an organization has been created. It reads the org id, name, member uid list and
 * quick-create flag from the intent, and offers invite, artificial-service and start-now entries.
 * Invite content is loaded through OrgInviteFuc once the window is attached, and the
 * InviteListener callbacks store inviteInfo and dismiss the loading dialog. The invite click
 * shares that content through ShareReverseInterface. Start-now opens the home screen and finishes
 * this activity, and because back presses are swallowed it is the exit on this screen itself.
 */
package com.alibaba.android.user.contact.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.model.OrgInviteObject;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.AppStringUtils;

/**
 * 创建组织成功时专用页面
 */
public class CreateOrgSuccessActivity extends UserBaseActivity implements android.view.View.OnClickListener, OrgInviteFuc.InviteListener {

	private TextView inviteTeamView;
	// 直接开启组织按钮
	private LinearLayout startOrgNowLayout;
	// 人工服务图层
	private LinearLayout artificialServiceLayout;
	// 是否是快速创建组织页面
	private boolean quickCreateTeam;
	// 创建的组织id
	private long orgId;
	private String orgName;
	private ShareReverseInterface shareInterface;
	// 选择的uid列表
	private List<Long> selectedUids = new ArrayList<Long>();
	private OrgInviteFuc inviteFuc;
	private OrgInviteObject inviteInfo;
	private List<BaseShareUnit> shareUnits = new ArrayList<BaseShareUnit>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_org_success);

		shareInterface = ShareReverseInterface.getInterfaceImpl();

		// Defaults to 0 when the extra is absent, and that 0 is passed on to loadInfo and
		// getOrgMicroApp.
		orgId = getIntent().getLongExtra("org_id", 0L);

		orgName = getIntent().getStringExtra("org_name");

		long[] uidList = getIntent().getLongArrayExtra("uid_list");

		quickCreateTeam = getIntent().getBooleanExtra("key_quick_create_team", false);

		// Copies the uid list without the current user. For example, [7, 12] with a current uid of
		// 7 gives [12].
		selectedUids.clear();
		if (uidList != null) {
			for (long uid : uidList) {
				if (uid != AppContextHolder.getInstance().userContext.getCurrentUid()) {
					selectedUids.add(uid);
				}
			}
		}

		// 找到所有的按钮元素
		startOrgNowLayout = (LinearLayout) findViewById(R.id.ll_start_org_now);

		inviteTeamView = (TextView) findViewById(R.id.tv_invite_team);

		artificialServiceLayout = (LinearLayout) findViewById(R.id.tv_artificial_service);

		boolean artificialServiceSwitch = PreferenceStore.getBoolean(AppContextHolder.getInstance().getAppContext(), "artificial_service_switch", false);
		// The artificial-service entry and its divider are shown together, only when this is not a
		// quick create and the stored switch is on.
		if (!quickCreateTeam && artificialServiceSwitch) {
			findViewById(R.id.divider).setVisibility(View.VISIBLE);
			artificialServiceLayout.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.divider).setVisibility(View.GONE);
			artificialServiceLayout.setVisibility(View.GONE);
		}

		startOrgNowLayout.setOnClickListener(this);
		inviteTeamView.setOnClickListener(this);
		artificialServiceLayout.setOnClickListener(this);

		mActionBar.setTitle(R.string.create_org_group_success);

		inviteFuc = new OrgInviteFuc(this);

		// 加入平台默认分享渠道
		shareUnits.clear();
		shareUnits.add(shareInterface.newDingDingFriendShareUnit(this));
		shareUnits.add(shareInterface.newFavoriteUnit(this, null));
		shareUnits.add(shareInterface.newWeixinFriendShareUnit(this));
		shareUnits.add(shareInterface.newWeixinGroupShareUnit(this));
		shareUnits.add(shareInterface.newQQFriendShareUnit(this));
		shareUnits.add(shareInterface.newSinaWeiboShareUnit(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The loading dialog is dismissed by onInviteLoaded for a REMOTE load or by onInviteError.
		showLoadingDialog();
		inviteFuc.loadInfo(orgId);
	}

	@Override
	protected void onDestroy() {
		// Detaches this activity as the OrgInviteFuc listener before dropping the reference.
		inviteFuc.listener = null;
		inviteFuc = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// 禁用系统返回键
	}

	/**
	 * Returns a single space when AppStringUtils.isEmpty reports the text as empty, and otherwise
	 * returns the text unchanged. For example, "" becomes " " and "Hi" stays "Hi".
	 */
	private static String emptyToSpace(String text) {
		String ret = text;
		if (AppStringUtils.isEmpty(text)) {
			ret = " ";
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_invite_team) {
			// 邀请组织成员
			if (inviteInfo != null) {
				CallbackProxyFactory.getStatistics().ctrlClicked("org_create_invite_staff");
				String url = inviteInfo.url;
				// When the invite has no image url, the same default image that is passed as the
				// second argument is used.
				if (AppStringUtils.isEmpty(url)) {
					getClass().getSimpleName();
					url = "http://img.example/media/default_150_150.png";
				}
				final String imgUrl = url;
				final String title = emptyToSpace(inviteInfo.title);
				final String desc = emptyToSpace(inviteInfo.msg);
				final String webUrl = " ";

				shareInterface.shareCustomContent(CreateOrgSuccessActivity.this, imgUrl, "http://img.example/media/default_150_150.png", title, desc, webUrl, true, "invite_share_click");
			}
		} else if (v.getId() == R.id.tv_artificial_service) {
			// Without a network connection only a toast is shown, and the service page is not
			// opened.
			if (!AppUtils.isNetworkAvailable(this)) {
				AppUtils.showToast(R.string.network_no_connection);
			} else {
				WebViewInterface.getInterfaceImpl().openUrl(CreateOrgSuccessActivity.this, "https://h5.example/40plan/appoint-custom/index.html?lwfrom=20160321130337835", getString(R.string.setting_service_center_title), true, false);
			}
		} else if (v.getId() == R.id.ll_start_org_now) {

			final Bundle arg = new Bundle();
			// If the org has an OA micro app, home opens on the OA page with its corpId. Otherwise
			// it opens on contacts.
			OrgMicroAPPObject appObject = OAInterface.getInterfaceImpl().getOrgMicroApp(orgId);
			if (appObject != null) {
				arg.putString("to_page", "to_oa");
				arg.putString("corpid", appObject.corpId);
			} else {
				arg.putString("to_page", "to_contact");
			}
			MainModuleInterface.getInterfaceImpl().openHome(CreateOrgSuccessActivity.this, arg);


			// Finishing after openHome keeps this screen off the back stack, since its own back
			// button is disabled.
			finish();

		}
	}

	@Override
	public final void onInviteLoaded(OrgInviteFuc fuc, OrgInviteObject info, OrgInviteFuc.LoadFrom from) {
		// Only a REMOTE load dismisses the dialog. A null info keeps any earlier inviteInfo.
		if (from == OrgInviteFuc.LoadFrom.REMOTE) {
			dismissLoadingDialog();
		}
		if (info != null) {
			inviteInfo = info;
		}
	}

	@Override
	public final void onInviteError(String errorCode, String errString) {
		dismissLoadingDialog();
		// Error code "408" gets the server-down toast, and every other code goes to the generic
		// error toast.
		if ("408".equals(errorCode)) {
			AppUtils.showToast(R.string.server_down);
		} else {
			AppUtils.showErrorToast(errorCode, errString);
		}
	}


}
