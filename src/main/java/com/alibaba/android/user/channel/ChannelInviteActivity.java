/*
 * Lets the user choose contacts to receive a follow request for an org's channel, and opens the
 * channel people page. The share menu item opens the contact chooser tagged with
 * source_channel_invite and the org id. The chooser's result arrives as a local broadcast, which
 * the receiver registered in onCreate turns into a uid list and sends as a channel request.
 * onClick opens the people page with scope value 5 or 6.
 */
package com.alibaba.android.user.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.idl.services.ChannelIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.rimet.R;
import unnamed.AppUtils;
import unnamed.LoadListener;
import unnamed.ServiceLocator;

/**
 * 邀请员工关注或的频道
 * 
 */
public class ChannelInviteActivity extends UserBaseActivity {
	private BroadcastReceiver chooseReceiver;
	/**
	 * Org id from the intent, 0 when absent; used in the chooser bundle, the channel request and
	 * the people page extras.
	 */
	long orgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_follow);
		mActionBar
				.setTitle(getString(R.string.dt_manege_org_channel_attention_title));
		orgId = getIntent().getLongExtra("org_id", 0);

		// Handles only chooser results tagged source_channel_invite, so selections made for other
		// features are ignored.
		chooseReceiver = new BroadcastReceiver() {
			public final void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("com.workapp.choose.people.from.contact"
						.equals(action)) {
					String source = intent
							.getStringExtra("org_request_from_source_type");
					if ("source_channel_invite".equals(source)) {
						@SuppressWarnings("unchecked")
						List<UserIdentityObject> chooseUsers = intent
								.getParcelableArrayListExtra("choose_user_identities");
						if (chooseUsers != null) {
							// Null entries are skipped; an empty selection still sends a request
							// with an empty uid list.
							List<Long> userIds = new ArrayList<Long>();
							for (UserIdentityObject uio : chooseUsers) {
								if (uio != null) {
									userIds.add(uio.uid);
								}
							}

							ChannelIService service = ServiceLocator
									.getService(ChannelIService.class);
							LoadListener<Void> callback = new LoadListener<Void>() {
                                // Success changes nothing on screen; failures are shown through
                                // AppUtils.showError.
                                public final void onLoadSuccess(Void nothing) {
                                }

                                public final void onException(String errorCode,
                                                              String errorMessage,
                                                              Throwable t) {
                                    AppUtils.showError(errorCode,
                                                    errorMessage);
                                }
                            };
							service.sendChannelRequest(orgId, userIds, callback);
						}
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.workapp.choose.people.from.contact");
		// Unregistered in onDestroy, so results stop arriving after the activity is destroyed.
		LocalBroadcastManager.getInstance(this).registerReceiver(chooseReceiver,
				filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (chooseReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					chooseReceiver);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the case handled in onOptionsItemSelected.
		MenuItem oldItem = menu.add(0, 1, 0,
				R.string.home_menu_share);
		oldItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			Bundle bundle = new Bundle();
			// Chooser settings: the source tag lets the receiver pick out this result, and both
			// enterprise ids limit the chooser to this org.
			bundle.putInt("choose_mode", 0);
			bundle.putInt("choose_people_action", 0);
			bundle.putString("title", getResources().getString(R.string.dt_manege_org_channel_invite));
			bundle.putString("org_request_from_source_type", "source_channel_invite");
			bundle.putBoolean("key_need_change_dept", false);
			bundle.putLong("choose_enterprise_oid", orgId);
			bundle.putLong("display_enterprise_oid", orgId);
			bundle.putString("fragment_key", "ExternalContactFragmentser");
			ContactInterface.getInstance().openContactChooser(this, bundle);
			break;
		}
		// The superclass is called for item 1 as well.
		return super.onOptionsItemSelected(item);
	}

	public void onClick(View v) {
		// The scope stays 0 for any view other than the two known ones: 5 for followed and 6 for
		// invited.
		int scopeValue = 0;
		if (v.getId() == R.id.followed) {
			// 关注
			scopeValue = 5;
		} else if (v.getId() == R.id.invited) {
			// 邀请
			scopeValue = 6;
		}
		// Copied into a final local so the anonymous IntentRewriter can capture it.
		final int scopeValue2= scopeValue;
		Navigator navigator = (Navigator) Doraemon
				.getArtifact("NAVIGATOR");
		// The rewriter adds the scope value and the org id to the navigation intent before the
		// page opens.
		navigator.from(ChannelInviteActivity.this).to(
				"https://qr.app.example/page/channelpeople.html",
                new IntentRewriter() {
                    public final Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("intent_key_channel_external_people", scopeValue2);
                        intent.putExtra("org_id", orgId);
                        return intent;
                    }
                });
	}
}
