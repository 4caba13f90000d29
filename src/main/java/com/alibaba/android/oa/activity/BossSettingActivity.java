/*
 * Settings screen for a boss's employee message push in one org. Launch extras give the org id,
 * the boss and master-admin flags and the current subscription; a user who is neither finishes at
 * once. A master admin sees the boss-setting entry, marked with a dot until first tapped, and sees
 * the push toggle only if also a boss; a boss alone sees just the toggle, with a 15dp top margin.
 * onResume refetches the setting and may update the flags. The toggle subscribes or cancels
 * depending on the current state, and onDestroy broadcasts the final flags locally.
 */
package com.alibaba.android.oa.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.oa.rpc.impl.CalendarServiceImpl;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import unnamed.BossSetting;
import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.PreferenceStore;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.R;

public class BossSettingActivity extends DingtalkBaseActivity {

	ToggleButton pushToggle;
	View pushLayout, bossSettingView;
	TextView bossSettingTip;
	TextView bossTipView;
	
	long orgId;
	boolean isBoss;
	boolean isMasterAdmin;
	boolean isSubscribed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orgId = getIntent().getLongExtra("org_id", 0);
		isBoss = getIntent().getBooleanExtra("is_boss", false);
		isMasterAdmin = getIntent().getBooleanExtra("is_master_admin", false);
		// isSubscribed defaults to true when the extra is missing.
		isSubscribed = getIntent().getBooleanExtra("is_subscribe", true);
		// This returns before setContentView, so for such users no views are looked up.
		if (!isMasterAdmin && !isBoss) {
			finish();
			return;
		}
		
		setContentView(R.layout.activity_boss_setting);
		
		if (mActionBar != null) {
			mActionBar.setTitle(getString(R.string.title_activity_settings));
		}
		
		pushLayout = findViewById(R.id.btn_cal_push);
		
		bossSettingView = findViewById(R.id.setting_boss);
		
		bossSettingTip = (TextView)findViewById(R.id.setting_boss_tip);		
		if (isMasterAdmin) {
			bossTipView = (TextView) findViewById(R.id.setting_boss).findViewById(R.id.uidic_forms_item_tip_text);
			// The dot stays until onClick stores the clicked flag, and it is checked again on each
			// onCreate.
			boolean bosssettingTip = PreferenceStore.getBoolean(getApplicationContext(), "cal_boss_set_clicked", false);
			if (!bosssettingTip) {
				Drawable drawable = getResources().getDrawable(R.drawable.ding_remind_ret_dot);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				bossTipView.setCompoundDrawables(null, null, drawable, null);
			}
			bossSettingView.setVisibility(View.VISIBLE);
			
			bossSettingTip.setVisibility(View.VISIBLE);
			if (isBoss) {
				pushToggle = (ToggleButton) findViewById(R.id.btn_toggle_cal_push);
				pushToggle.setChecked(isSubscribed);
				pushLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (isBoss) {			
				pushToggle = (ToggleButton) findViewById(R.id.btn_toggle_cal_push);
				pushToggle.setChecked(isSubscribed);
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, AppUtils.dipToPixel(this, 15.0f), 0, 0);
				pushLayout.setLayoutParams(params);
				pushLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		CalendarServiceImpl instance = CalendarServiceImpl.getInstance();
		instance.getOrgEmpManagerCalSetting(orgId,
				((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
						.newCallback(new AsyncCallback<BossSetting>() {
							@Override
							public void onException(String code, String reason) {
								AppUtils.showError(code, reason);
							}
							
							@Override
							public void onProgress(BossSetting data, int progress) {}
							

							@Override
							public void onDataReceived(BossSetting result) {

								if (result != null) {
									Boolean isBossVal = result.isBoss();
									// State changes only when the fetched boss status differs from
									// the current one. Both branches set isSubscribed from
									// settings.get(1) > 0; for example, a stored 0 gives false and
									// 1 gives true.
									if (isBossVal.booleanValue() != isBoss) {
										isBoss = isBossVal;
										if (isBoss) {
											if (result.settings.get(1) > 0) {
												isSubscribed = true;
											} else {
												isSubscribed = false;
											}
										} else {
											if (result.settings.get(1) > 0) {
												isSubscribed = true;
											} else {
												isSubscribed = false;
											}
										}
										
										// Views are updated here only for a master admin: the
										// toggle is shown and synced when the user became a boss,
										// and hidden otherwise.
										if (isMasterAdmin) {
											if (isBoss) {
												pushToggle = (ToggleButton) findViewById(R.id.btn_toggle_cal_push);
												pushToggle
														.setChecked(isSubscribed);
												pushLayout
														.setVisibility(View.VISIBLE);
											} else {
												pushLayout
														.setVisibility(View.GONE);
											}
										}
									}
								}
							}

						}, AsyncCallback.class, this));
	}
	
	/**
	 * Handles taps on the boss-setting entry and the push toggle, told apart by view id.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.setting_boss) {
			// On the first tap the clicked flag is stored and the dot removed. Every tap then
			// opens the boss setting for this org through the contact interface.
			boolean bosssettingTip = PreferenceStore.getBoolean(getApplicationContext(), "cal_boss_set_clicked", false);
			if (!bosssettingTip) {
				PreferenceStore.putBoolean(getApplicationContext(), "cal_boss_set_clicked", true);
				bossTipView.setCompoundDrawables(null, null, null, null);
			}
			ContactInterface.getInstance().openBossSetting(this, orgId);
		} else if (v.getId() == R.id.btn_toggle_cal_push) {
			showLoadingDialog();
			// The request is chosen from isSubscribed before any result arrives: when subscribed
			// it cancels, otherwise it subscribes. On success the flag flips and the toggle
			// follows it. On failure the toggle is set back to the unchanged flag, which undoes
			// the flip the tap itself made.
			if (isSubscribed) {
				CalendarServiceImpl.getInstance().cancelSubscribeOrgEmpMessagePush(orgId, ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {

					public void onDataReceived(Object o) {
						dismissLoadingDialog();
						isSubscribed = !isSubscribed;
						pushToggle.setChecked(isSubscribed);
					}

					public void onException(String code, String reason) {
						dismissLoadingDialog();
						AppUtils.showError(code, reason);
						pushToggle.setChecked(isSubscribed);
					}

					public void onProgress(Object o, int progress) {
					}
					
				}, AsyncCallback.class, this));
			} else {
				CalendarServiceImpl.getInstance().subscribeOrgEmpMessagePush(orgId, ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {

					public void onDataReceived(Object o) {
						dismissLoadingDialog();
						isSubscribed = !isSubscribed;
						pushToggle.setChecked(isSubscribed);
					}

					public void onException(String code, String reason) {
						dismissLoadingDialog();
						AppUtils.showError(code, reason);
						pushToggle.setChecked(isSubscribed);
					}

					public void onProgress(Object o, int progress) {
					}
					
				}, AsyncCallback.class, this));
			}
		}
	}
	
	protected void onDestroy() {
		// Sends the final boss, master-admin and subscription flags on every destroy. This
		// includes the early finish in onCreate, where the values are still the launch extras.
		Intent intent = new Intent("com.alibaba.android.rimet.biz.calendar.BOSSSETTING");
		intent.putExtra("is_boss", isBoss);
		intent.putExtra("is_master_admin", isMasterAdmin);
		intent.putExtra("is_subscribe", isSubscribed);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		super.onDestroy();
	}
	
}
