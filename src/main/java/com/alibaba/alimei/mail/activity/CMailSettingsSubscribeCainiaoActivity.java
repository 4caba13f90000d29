/*
 * Screen for one on/off subscription, sent through MailDispatchManager.setCainiaoSubscription. The
 * subscribed flag is cached in a stored preference and re-read on create, on resume and after a
 * successful request. While subscribed, the button is hidden and a stamp is shown. Tapping the
 * button when not subscribed sends type 1. When subscribed, it first shows a confirmation dialog
 * whose OK path ends in onConfirm, which sends type 3. The menu item with id 0 opens the user's
 * subscription list.
 */
package com.alibaba.alimei.mail.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar1;

import unnamed.AccountManager;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CainiaoHelper;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.UiUtils;
import unnamed.Logger2;
import unnamed.MailDispatchManager;
import unnamed.PreferenceStore;
import unnamed.UsageTracker;

public class CMailSettingsSubscribeCainiaoActivity extends MailBaseActivity {
    
    private MenuItem menuItem;
    
    private View subscribeButton;
    
    /**
     * Mirrors the stored preference; refreshSubscribeState overwrites it from storage each time it
     * runs.
     */
    boolean subscribed;
    
    final String prefKey = "pref_key_mail_cainiao_subscribe";

    // type 1 subscribes, 3 unsubscribes
    private void requestSubscribe(DingtalkBaseActivity activity, final int type) {
        if (type == 1) {
            UsageTracker.track("mail_cainiaov2_Subscribe");
        }
        // A null result means success and any non-null string means failure. On success the flag
        // is stored even if the activity is no longer valid, so the next visit shows the new
        // state. The toast and refresh happen only while the activity is valid. A failure leaves
        // the stored flag unchanged.
        AsyncCallback listener = new AsyncCallback<String>() {
            @Override
            public void onDataReceived(String data) {
                dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
                if (data == null) {
                    // For example, a successful type 3 request stores false, and a successful type
                    // 1 request stores true.
                    subscribed = type == 1;
                    PreferenceStore.putBoolean(prefKey, subscribed);
                    Logger2.log("CMailSettingsSubscribeCainiaoActivity", "caiNiaoScribePhone data == null");
                    if (!AppUtils.isInvalid(CMailSettingsSubscribeCainiaoActivity.this)) {
                        if (type == 1) {
                            UiUtils.showToast(getString(R.string.mail_guide_subscribe_success));
                        } else {
                            UiUtils.showToast(getString(R.string.mail_guide_unsubscribe_success));
                        }
                        refreshSubscribeState();
                    }
                } else {
                    Logger2.log("CMailSettingsSubscribeCainiaoActivity", "caiNiaoScribePhone data != null");
                    if (!AppUtils.isInvalid(CMailSettingsSubscribeCainiaoActivity.this)) {
                        if (type == 1) {
                            UiUtils.showToast(getString(R.string.mail_guide_subscribe_failure));
                        } else {
                            UiUtils.showToast(getString(R.string.mail_guide_unsubscribe_failure));
                        }
                    }
                    // The failure is tracked whether or not the activity is still valid.
                    UsageTracker.track("mail_cainiao_guide_sub_fail");
                }
            }

            @Override
            public void onProgress(String data, int progress) {
            }

            // An exception is only logged and tracked: no toast, and the stored state is
            // untouched.
            @Override
            public void onException(String code, String reason) {
                Logger2.log("CMailSettingsSubscribeCainiaoActivity", code, reason);
                UsageTracker.track("mail_cainiao_guide_sub_fail");
            }
        };
        // The dispatch manager receives the callback built with this activity, not the raw
        // listener.
        AsyncCallback callback = CallbackProxyFactory.getInstance().newCallback(listener, AsyncCallback.class, activity);
        MailDispatchManager.getInstance().setCainiaoSubscription(type, callback);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alm_cmail_fragment_mail_settings_subscribe_cainiao);
		subscribeButton = findViewById(R.id.subscribe_button);
		subscribed = PreferenceStore.getBoolean(prefKey, false);
		// Must come after subscribeButton is found, because refreshSubscribeState dereferences it.
		refreshSubscribeState();
		subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
                // Branches on the cached flag, which tracks the stored value as of the last
                // refresh.
                if (subscribed) {
                    CainiaoHelper cainiaoHelper = CainiaoHelper.getInstance();
                    CMailSettingsSubscribeCainiaoActivity activity = CMailSettingsSubscribeCainiaoActivity.this;
                    CainiaoHelper.UnsubscribeCallback o = new CainiaoHelper.UnsubscribeCallback() {
						@Override
                        public void onConfirm() {
							dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
							requestSubscribe(CMailSettingsSubscribeCainiaoActivity.this, 3);
                        }
                    };
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                    builder.setCancelable(true);
                    builder.setTitle(cainiaoHelper.context.getString(R.string.dt_mail_cainiao_confrim_unsubscribe));
                    builder.setMessage(R.string.dt_mail_cainiao_confrim_unsubscribe_comment);
                    builder.setPositiveButton(cainiaoHelper.context.getString(R.string.dt_mail_cainiao_confrim_ok),
                            new CainiaoHelper.PositiveListener(cainiaoHelper, o, builder));
                    builder.setNegativeButton(cainiaoHelper.context.getString(R.string.dt_mail_cainiao_confrim_cancel),
                            new CainiaoHelper.NegativeListener(cainiaoHelper, builder));
                    // The dialog can also be closed by back or by a touch outside, and neither of
                    // those unsubscribes.
                    builder.show().setCanceledOnTouchOutside(true);
                } else {
                    requestSubscribe(CMailSettingsSubscribeCainiaoActivity.this, 1);
                }
            }
        });
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        // Item id 0 here is the id matched by case 0 in onOptionsItemSelected.
        menuItem = menu.add(Menu.NONE, 0, Menu.NONE, getString(R.string.dt_cmail_my_subscribe));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on resume picks up any change to the stored flag made while this screen was
        // in the background.
        refreshSubscribeState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case 0:
            UsageTracker.track("mail_cainiaov2_MySubscription");
            // Passes a null callback, so no result of opening the list is handled here.
            AccountManager.openMySubscribe((Context) this, (AsyncCallback) null);
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * INVISIBLE keeps the hidden view's layout space, so the button and the stamp swap without
     * shifting the screen.
     */
    final void refreshSubscribeState() {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        subscribed = PreferenceStore.getBoolean(prefKey, false);
        if (subscribed) {
            subscribeButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.subscribe_stamp).setVisibility(View.VISIBLE);
        } else {
            subscribeButton.setVisibility(View.VISIBLE);
            findViewById(R.id.subscribe_stamp).setVisibility(View.INVISIBLE);
        }
    }
    
}
