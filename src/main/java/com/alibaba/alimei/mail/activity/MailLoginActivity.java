/*
 * Hosts the mail-binding login screen. onAttachedToWindow reads the intent extras, sets
 * provider-specific texts for loginChoose, and then shows either an H5 or a native login fragment,
 * filled with that configuration by showLoginFragment. The H5 fragment is chosen when the default
 * email or any distributed org email passes isH5LoginEmail. When loginChoose is 100 and org mails
 * should be loaded, they are fetched through CMailIService first, with a loading dialog shown only
 * if the fetch is still running after 500 ms. A local broadcast receiver closes the screen on
 * login success and refreshes the fragment's org emails on employee changes. Resume, pause and
 * destroy are passed on to the fragment.
 */
package com.alibaba.alimei.mail.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.alibaba.alimei.idl.service.CMailIService;
import com.alibaba.alimei.mail.fragment.MailLoginBaseFragment;
import com.alibaba.alimei.mail.fragment.MailLoginH5Fragment;
import com.alibaba.alimei.mail.fragment.MailLoginNativeFragment;
import com.alibaba.alimei.mail.utils.MailLoginTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.LoadListener;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger2;
import unnamed.MailLoginHelper;
import unnamed.OrgMailInfo;
import unnamed.ServiceLocator;

/**
 * mail login home
 */
public class MailLoginActivity extends MailBaseActivity {
	private BroadcastReceiver receiver;
	/**
	 * 100 is both the default and the value that sends onAttachedToWindow down the org-mail path;
	 * any other value shows the fragment at once.
	 */
	private int loginChoose = 100;
	private boolean navToMailList = true;
	private  Map<String, String> typeParams;
    private String helpUrl;
    private String placeholder;
	private String alertMessage;
	private String tips;
	private String domainSuffix;
	/**
	 * Restored in onCreate from the saved state. While it is non-null, showLoginFragment reuses
	 * it, so the H5-or-native choice is made only when no fragment exists yet.
	 */
	MailLoginBaseFragment loginFragment = null;
	/**
	 * Read by the delayed runnable. The load callbacks set it to false, so a load that finishes
	 * within 500 ms never shows the dialog.
	 */
	boolean orgMailsLoading = false;
	private String requestTicket;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Any exception from putFragment is swallowed. The fragment is then not saved, onCreate
		// restores null, and a new fragment is built later.
		try {
			if(loginFragment != null) {
				getSupportFragmentManager().putFragment(outState, "MailLogin", loginFragment);
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_login);
		mActionBar.setTitle(R.string.dt_mail_agent_bind_titile);
		if(savedInstanceState != null) {
			loginFragment = (MailLoginBaseFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MailLogin");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The keyboard is hidden before super handles the home button, while the focused view
			// is still known.
			if (getCurrentFocus() != null) {
				AppUtils.hideSoftInput(this, getCurrentFocus());
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Intent intent = this.getIntent();
		if (intent == null) {
			finish();
			return;
		}
		final String defaultEmail = intent.getStringExtra("mail_name");
		loginChoose = intent.getIntExtra("mail_login_choose", 100);
		navToMailList = intent.getBooleanExtra("intent_key_nav_to_mail_list", true);
		requestTicket = intent.getStringExtra("mail_request_ticket");
		hideToolbarDivide();
		
		// Each case sets only some fields. tips is not assigned in cases 7 and 5 or in the default
		// branch, and helpUrl is not assigned in cases 1 and 7, so those fields keep whatever
		// value they already hold, which is null on the first run. Only the default branch leaves
		// typeParams unset.
		switch (loginChoose) {
		case 1:
			placeholder = getString(R.string.dt_mail_login_account_placeholder_common);
			typeParams = new HashMap<>();
			typeParams.put("type", "alimail");
			alertMessage = getString(R.string.dt_cmail_login_bind_alert_message);
			tips = null;
			domainSuffix = null;
			MailLoginTrace.getInstance().domainType = MailLoginTrace.DomainType.ALIMAIL;
			break;
		case 7:
			typeParams = new HashMap<>();
			typeParams.put("type", "163orgmail");
			placeholder = getString(R.string.dt_mail_login_account_placeholder_common);
			alertMessage = getString(R.string.dt_cmail_login_bind_alert_message);
			domainSuffix = null;
			MailLoginTrace.getInstance().domainType = MailLoginTrace.DomainType.NETEASE_EN;
			break;
        case 3:
            placeholder = getString(R.string.dt_mail_login_account_placeholder_common);
            tips = getString(R.string.dt_cmail_login_tips_tecentEnt);
            helpUrl = "https://help.example/imap/tencent_mail_faq";
            typeParams = new HashMap<>();
            typeParams.put("type", "qqorgmail");
            alertMessage = getString(R.string.dt_cmail_login_bind_alert_message_tecentqq);
            domainSuffix = null;
            MailLoginTrace.getInstance().domainType = MailLoginTrace.DomainType.TENcENT_EN;
            break;
		case 4:
			placeholder = getString(R.string.dt_mail_login_account_placeholder_prefix);
			tips = getString(R.string.dt_cmail_login_tips_common);
            helpUrl = "https://help.example/imap/openIMAP_163";
			typeParams = new HashMap<>();
			typeParams.put("type", "163mail");
			alertMessage = getString(R.string.dt_cmail_login_bind_alert_message_163);
			domainSuffix = "@163.com";
			MailLoginTrace.getInstance().domainType = MailLoginTrace.DomainType.NETEASE_163;
			break;
		case 5:
			placeholder = getString(R.string.dt_mail_login_account_placeholder_126);
			helpUrl = "https://help.example/imap/openIMAP_163";
			typeParams = new HashMap<>();
			typeParams.put("type", "126mail");
			alertMessage = getString(R.string.dt_cmail_login_bind_alert_message_126);
			domainSuffix = "@126.com";
			MailLoginTrace.getInstance().domainType = MailLoginTrace.DomainType.NETEASE_126;
			break;
		case 2:
			placeholder = getString(R.string.dt_mail_login_account_placeholder_qqnum);
			tips = getString(R.string.dt_cmail_login_tips_tecent);
			helpUrl = "https://help.example/imap/openIMAP_qq";
			typeParams = new HashMap<>();
			typeParams.put("type", "qqmail");
			alertMessage = getString(R.string.dt_cmail_login_bind_alert_message_qq);
			domainSuffix = "@qq.com";
			MailLoginTrace.getInstance().domainType = MailLoginTrace.DomainType.QQ;
			break;
		case 6:
			placeholder = getString(R.string.dt_mail_login_account_placeholder_common);
			tips = getString(R.string.dt_cmail_login_tips_common);
            helpUrl = "https://help.example/imap/openIMAP";
			typeParams = new HashMap<>();
			typeParams.put("type", "other");
			alertMessage = getString(R.string.dt_cmail_login_bind_alert_message_other);
			domainSuffix = null;
			MailLoginTrace.getInstance().domainType = MailLoginTrace.DomainType.OTHER;
			break;
		default:
			placeholder = getString(R.string.dt_mail_login_account_placeholder_common);
            helpUrl = "https://help.example/imap/openIMAP";
			alertMessage = getString(R.string.dt_cmail_login_bind_alert_message_other);
			domainSuffix = null;
			break;
		}

		mActionBar.setTitle("");
		mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_common_cell_white));

		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Broadcasts that arrive after the activity is finishing or destroyed are ignored.
				if (AppUtils.isActivityInvalid(MailLoginActivity.this)) {
					return;
				}
				if ("mail_login_success".equals(action)) {
					finish();
				} else if ("com.workapp.org_employee_change".equals(action)) {
					if (loginFragment != null) {
						List<String> orgEmails = MailLoginHelper.getDistributionOrgEmails();
						if(orgEmails == null) {
							// A null result becomes an empty list, so the fragment is never given
							// null here.
							orgEmails = new ArrayList<String>(0);
						}
						loginFragment.setDistributionOrgEmails(orgEmails);
					}
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter("mail_login_success");
		intentFilter.addAction("com.workapp.org_employee_change");
		// The receiver is registered on the application context's LocalBroadcastManager, so
		// onDestroy must unregister it to avoid keeping this activity alive.
		LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(receiver, intentFilter);
		
		// Example: if defaultEmail does not pass and the distributed list is [a, b] with only b
		// passing, the loop stops at b with true. A null or empty list gives false.
		boolean isAlmei = false;
		final List<String> distribuOrgEmails = MailLoginHelper.getDistributionOrgEmails();
		if(MailLoginHelper.isH5LoginEmail(defaultEmail)) {
			isAlmei = true;
		} else if(distribuOrgEmails == null || distribuOrgEmails.size() == 0) {
			isAlmei = false;
		} else {
			final Iterator<String> iterator = distribuOrgEmails.iterator();
			while(iterator.hasNext()) {
				if((isAlmei = MailLoginHelper.isH5LoginEmail(iterator.next()))) {
					break;
				}
			}
		}
		
		if (loginChoose != 100) { // 可以直接输入邮箱
			// The flag false means native unless a restored fragment exists. The fragment is also
			// given an empty default email and no org emails.
			showLoginFragment(false, true, "", null, null);
		}else if(MailLoginHelper.shouldLoadOrgMails()) {
			orgMailsLoading = true;
			//延时显示加载状态
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (AppUtils.isActivityInvalid(MailLoginActivity.this)) {
						return;
					}
					
					// The check is repeated here because the load may already have finished during
					// the 500 ms delay.
					if(orgMailsLoading) {
						MailLoginActivity.super.showLoadingDialog(getString(R.string.login_getting_mails_list));
					}
				}
			}, 500);
			
			CMailIService mailService = ServiceLocator.getService(CMailIService.class);
			if(mailService != null) {
				Logger2.log("MailLogin", "[Method:getMailListFromNet] getOrgMailsV2");
				// The flag is copied into a final local so that the anonymous listener can capture
				// it.
				final boolean finalIsAlmei = isAlmei;
				mailService.getOrgMailsV2(new LoadListener<List<OrgMailInfo>>() {
					
					@Override
					public void onLoadSuccess(List<OrgMailInfo> mails) {
						if (AppUtils.isActivityInvalid(MailLoginActivity.this)) {
							return;
						}
						
						orgMailsLoading = false;
						MailLoginActivity.this.dismissLoadingDialog();
						showLoginFragment(finalIsAlmei, true, defaultEmail, distribuOrgEmails, mails);
					}
					
					@Override
					public void onException(String code, String message, Throwable e) {
						if (AppUtils.isActivityInvalid(MailLoginActivity.this)) {
							return;
						}
						
						orgMailsLoading = false;
						AppUtils.showToast(R.string.dt_cmail_login_get_mails_list_failed);
						MailLoginActivity.this.dismissLoadingDialog();
						// On failure the fragment is still shown, but it is made not operable and
						// gets no org mails.
						showLoginFragment(finalIsAlmei, false, defaultEmail, distribuOrgEmails, null);
					}
				});
			}
		}else {
			showLoginFragment(isAlmei, true, defaultEmail, distribuOrgEmails, null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (loginFragment != null) {
			loginFragment.onActivityResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (loginFragment != null) {
			loginFragment.onActivityPause();
		}
	}
	
	/**
	 * Builds a fragment only if none exists and then passes in the current configuration on every
	 * call. Because the fragment may already be held, each setter call overwrites any earlier
	 * values.
	 */
	final void showLoginFragment(boolean isAlimei, boolean isOperator, String defaultEmail, List<String> distribuOrgEmails, List<OrgMailInfo> mails) {
		if(loginFragment == null) {
			if (isAlimei) {
				loginFragment = new MailLoginH5Fragment();
			} else {
				loginFragment = new MailLoginNativeFragment();
			}
		}
		
		loginFragment.setActivity(MailLoginActivity.this);
		loginFragment.setEmails(defaultEmail, distribuOrgEmails);
		loginFragment.setLoginChoose(loginChoose);
		loginFragment.navToMailList = navToMailList;
		loginFragment.requestTicket = requestTicket;
		loginFragment.setPlaceholder(placeholder);
        loginFragment.setTips(tips);
        loginFragment.setHelpUrl(helpUrl);
     	loginFragment.setTypeParams(typeParams);
		loginFragment.setAlertMessage(alertMessage);
		loginFragment.setOrgMails(mails);
		loginFragment.setDefaultEmail(defaultEmail);
		loginFragment.setOperable(isOperator);
		loginFragment.setDomainSuffix(domainSuffix);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, loginFragment);
		// This can be called from an asynchronous load callback after the state has been saved. A
		// plain commit would throw IllegalStateException then, so state loss is allowed instead.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish path, including the login-success broadcast and the error exits in
		// onAttachedToWindow, ends the login trace.
		MailLoginTrace.getInstance().end();
	}

	@Override
	protected void onDestroy() {
		// Cleanup runs before super.onDestroy: first the receiver is unregistered, then any
		// loading dialog is dismissed, and then the fragment is told and released.
		if (receiver != null) {
			LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(receiver);
			receiver = null;
		}
		dismissLoadingDialog();
		mLoadingDialog = null;
		if(loginFragment != null) {
			loginFragment.onActivityDestroy();
			loginFragment = null;
		}
		super.onDestroy();
	}
}
