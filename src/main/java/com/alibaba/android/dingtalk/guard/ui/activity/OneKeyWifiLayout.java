/*
 * Shows a Wi-Fi quick-connect widget with a title and the target SSID. It switches between a
 * tappable quick-connect button and a status circle for the scanning, connecting and connected
 * states, with an optional error line underneath. applyStatus is the single place that records the
 * current SSID and status and redraws every part. The show methods and OneKeyWifiCallback, which
 * turns quick-connect progress and errors into those calls, all go through it. While the view is
 * attached, a connectivity receiver rechecks the live Wi-Fi against the recorded SSID, but only in
 * the CONNECTED or UNCONNECTED state, so it never overrides scan, connect or error feedback.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.android.dingtalk.alphabase.callback.IQuickConnectWifi;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.NetworkUtils;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AlphaLogger;
import com.alibaba.android.rimet.R;
import unnamed.QuickConnectWifiCallback;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;

public class OneKeyWifiLayout extends LinearLayout {

	/**
	 * Saved in initViews; it is also read by OneKeyWifiCallback and used to register the receiver.
	 */
	Context context;
	private TextView corpNameView;
	private TextView ssidNameView;
	private View connectLayout;
	private View quickConnectLayout;
	private TextView cover1View;
	private TextView cover2View;
	private View connectStatusLayout;
	private ImageView connectStatusImage;
	private TextView connectStatusText;
	private IconFontTextView connectErrorIcon;
	private TextView connectErrorText;

	/**
	 * The last SSID passed to applyStatus; the receiver compares the live network against it.
	 */
	private String ssid;
	/**
	 * Starts as UNCONNECTED, so the receiver already reacts before any status is shown, while ssid
	 * is still null.
	 */
	private WifiConnectStatus connectStatus = WifiConnectStatus.UNCONNECTED;

	/**
	 * Only SMALL changes anything in setStyle; NORMAL keeps the inflated sizes.
	 */
	public enum Style {
		NORMAL, SMALL
	}

	public enum WifiConnectStatus {
		CONNECTED,
		SCAN,
		CONNECTING,
		UNCONNECTED,
		ERROR
	}


	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			dex2jar1.b(dex2jar1.a() ? 1 : 0);
			if (intent != null) {
				AlphaLogger.logMessage("OneKeyWifiLayout",
									   AppStringUtils.concat(new String[]{"networkReceiver action = ", intent.getAction()}));
				String action = intent.getAction();
				// Ignores other actions and also ignores the SCAN, CONNECTING and ERROR states, so
				// in-progress feedback stays on screen.
				if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action) || (connectStatus != WifiConnectStatus.CONNECTED && connectStatus != WifiConnectStatus.UNCONNECTED)) {
					return;
				}
				String targetSsid = ssid;
				// Needs both a usable network and Wi-Fi as its type. Then a matching current SSID
				// shows connected, while any other SSID or a missing WifiInfo shows the
				// unconnected tip.
				if (NetworkUtils.isNetWorkAvailable(OneKeyWifiLayout.this.context)
						&& NetworkUtils.isWifi(OneKeyWifiLayout.this.context)) {
					WifiInfo wifiInfo = WifiUtil.getWifiInfo();
					if (wifiInfo != null && WifiUtil.isSameSsid(targetSsid, wifiInfo.getSSID())) {
						showConnected(targetSsid);
					} else {
						showUnconnected(targetSsid);
					}
				} else {
					// Mobile data, or no network at all, counts as unconnected.
					AlphaLogger.logMessage("OneKeyWifiLayout", "wifi disconnected");
					showUnconnected(targetSsid);
				}
			}
		}
	};

	public OneKeyWifiLayout(Context context) {
		super(context);
		initViews(context);
	}

	public OneKeyWifiLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public OneKeyWifiLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		this.context = context;
		// Inflated with this layout as the root, so the views found below live inside this view.
		// Every later method relies on these fields being set here, which each constructor does.
		LayoutInflater.from(this.context).inflate(R.layout.device_quick_connect_wifi, this, true);
		corpNameView = (TextView) findViewById(R.id.tv_corp_name);
		ssidNameView = (TextView) findViewById(R.id.tv_ssid_name);
		connectLayout = findViewById(R.id.connect_layout);
		quickConnectLayout = findViewById(R.id.layout_quick_connect_wifi);
		cover1View = (TextView) findViewById(R.id.tv_cover1);
		cover2View = (TextView) findViewById(R.id.tv_cover2);
		connectStatusLayout = findViewById(R.id.layout_connect_status);
		connectStatusImage = (ImageView) findViewById(R.id.iv_img_connect_status);
		connectStatusText = (TextView) findViewById(R.id.tv_connect_status);
		connectErrorIcon = (IconFontTextView) findViewById(R.id.icon_connect_error_status);
		connectErrorText = (TextView) findViewById(R.id.tv_connect_error_status);
	}

	@Override
	protected void onAttachedToWindow() {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		super.onAttachedToWindow();
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Registered on the saved context. A failure is only logged, which leaves the widget
			// without live updates.
			context.registerReceiver(networkReceiver, intentFilter);
		} catch (Exception exp) {
			AlphaLogger.logMessage("OneKeyWifiLayout",
								   CommonUtils.getAppendString("register network receiver exp = ", exp.toString()));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		super.onDetachedFromWindow();
		try {
			// Unregistering a receiver that was never registered, for example after a failed
			// register, throws IllegalArgumentException; it is caught and logged here.
			context.unregisterReceiver(networkReceiver);
		} catch (Exception exp) {
			AlphaLogger.logMessage("OneKeyWifiLayout",
								   CommonUtils.getAppendString("unregister network receiver exp = ",
															   exp.toString()));
		}
	}

	public void setTitle(String title) {
		corpNameView.setText(title);
	}

	public void setOneKeyWifiListener(View.OnClickListener listener) {
		// applyStatus shows this area only for UNCONNECTED and ERROR and disables it for ERROR, so
		// taps reach the listener only in the unconnected state.
		quickConnectLayout.setOnClickListener(listener);
	}

	void showStatus(String ssidValue, WifiConnectStatus status) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		// Passes no error text and icon id 0, so the error line is cleared and its icon hidden.
		applyStatus(ssidValue, status, null, 0, true);
	}

	void showStatusWithError(String ssidValue, WifiConnectStatus status, String error) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		// Pairs the error text with the warning icon and red styling.
		applyStatus(ssidValue, status, error, R.string.icon_warn_fill, true);
	}

	private void applyStatus(String ssidValue, WifiConnectStatus status, String errorTextValue, int errorIconFontId, boolean highlight) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		this.ssid = ssidValue;
		this.connectStatus = status;
		ssidNameView.setText(ssidValue);
		connectErrorText.setText(errorTextValue);
		// The icon appears only when there is non-empty text and a positive icon id.
		if (!TextUtils.isEmpty(errorTextValue) && errorIconFontId > 0) {
			connectErrorIcon.setVisibility(VISIBLE);
			connectErrorIcon.setText(errorIconFontId);
		} else {
			connectErrorIcon.setVisibility(GONE);
		}
		// Highlighted errors are red at full opacity. Otherwise they use the base color at 28%
		// opacity, as the unconnected tip does.
		if (highlight) {
			connectErrorIcon.setTextColor(getResources().getColor(R.color.ui_common_red1_color));
			connectErrorIcon.setAlpha(1.0f);
			connectErrorText.setTextColor(getResources().getColor(R.color.ui_common_red1_color));
			connectErrorText.setAlpha(1.0f);
		} else {
			connectErrorIcon.setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
			connectErrorIcon.setAlpha(0.28f);
			connectErrorText.setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
			connectErrorText.setAlpha(0.28f);
		}
		// Resets to the status circle, with the button hidden but enabled, no animation and blue
		// text, before the switch runs. Nothing carries over from the previous state, such as
		// SCAN's rotation or ERROR's disabled button.
		quickConnectLayout.setVisibility(GONE);
		connectStatusLayout.setVisibility(VISIBLE);
		quickConnectLayout.setEnabled(true);
		connectStatusImage.setAnimation(null);
		connectStatusText.setTextColor(context.getResources().getColor(R.color.ui_common_blue1_color));
		switch (status) {
			case CONNECTED:
				connectStatusText.setText(context.getString(R.string.dt_alpha_wifi_connected));
				connectStatusImage.setBackgroundResource(R.drawable.device_wifi_connected);
				connectStatusLayout.setBackgroundResource(R.drawable.device_shape_circle_gray2);
				break;

			case ERROR:
				// The button shows but stays disabled, so it cannot be tapped.
				quickConnectLayout.setVisibility(VISIBLE);
				connectStatusLayout.setVisibility(GONE);
				quickConnectLayout.setEnabled(false);
				break;
			case UNCONNECTED:
				// Shows the enabled button instead of the circle; the reset above has already
				// re-enabled it.
				quickConnectLayout.setVisibility(VISIBLE);
				connectStatusLayout.setVisibility(GONE);
				break;

			case SCAN:
				connectStatusText.setTextColor(ResourceUtils.getColor(
						R.color.ui_common_fg_color));
				connectStatusText.setText(context.getString(R.string.dt_alpha_wifi_scaning));
				connectStatusImage.setBackgroundResource(R.drawable.device_wifi_scaning);
				// The loaded animation must be a RotateAnimation or the cast throws. It spins the
				// icon until the next applyStatus clears it.
				RotateAnimation anim = (RotateAnimation) AnimationUtils
						.loadAnimation(context, R.anim.device_loading_rotate_anim);
				connectStatusImage.setAnimation(anim);
				connectStatusImage.startAnimation(anim);
				connectStatusLayout.setBackgroundResource(R.drawable.device_shape_circle_blue);
				break;
			case CONNECTING:
				connectStatusText.setText(context.getString(R.string.dt_alpha_wifi_connecting));
				connectStatusImage.setBackgroundResource(R.drawable.device_wifi_connecting);
				// Requires the connecting drawable to be an AnimationDrawable; otherwise the cast
				// throws.
				AnimationDrawable animationDrawable = (AnimationDrawable) connectStatusImage.getBackground();
				animationDrawable.start();
				connectStatusLayout.setBackgroundResource(R.drawable.device_shape_circle_gray2);
				break;
		}
	}

	public final void showUnconnected(String ssidValue) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		// A dimmed tip with the unlink icon, not highlighted. The receiver and several error paths
		// use it.
		applyStatus(ssidValue, WifiConnectStatus.UNCONNECTED,
					context.getString(R.string.dt_alpha_unconnect_wifi_tip),
					R.string.icon_C1_unlink, false);
	}

	public final void showUnconnectedWithReason(String ssidValue, String reason) {
		// A red warning carrying the given reason, under UNCONNECTED status.
		showStatusWithError(ssidValue, WifiConnectStatus.UNCONNECTED, reason);
	}

	public final void showConnected(String ssidValue) {
		showStatus(ssidValue, WifiConnectStatus.CONNECTED);
	}

	public void setStyle(Style style) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		// Text sizes are set in sp, and bounds in dp converted by AppUtils.dp2px. A later NORMAL
		// call changes nothing, so it does not undo SMALL.
		if (style == Style.SMALL) {
			ssidNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			// These casts require connectLayout, cover2View and connectStatusImage to sit in
			// LinearLayouts and the two circles to sit in FrameLayouts; any other parent makes a
			// cast throw.
			LayoutParams params = (LayoutParams) connectLayout.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.topMargin = AppUtils.dp2px(context, 5f);
			connectErrorIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
			connectErrorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
			// The button and the status circle both become 100 dp squares, so switching between
			// them keeps the same footprint.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) quickConnectLayout.getLayoutParams();
			layoutParams.width = AppUtils.dp2px(context, 100f);
			layoutParams.height = AppUtils.dp2px(context, 100f);
			FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) connectStatusLayout.getLayoutParams();
			lParams.width = AppUtils.dp2px(context, 100f);
			lParams.height = AppUtils.dp2px(context, 100f);
			cover1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
			cover2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
			LinearLayout.LayoutParams lp = (LayoutParams) cover2View.getLayoutParams();
			lp.topMargin = AppUtils.dp2px(context, 3f);
			connectStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
			LayoutParams params1 = (LayoutParams) connectStatusImage.getLayoutParams();
			params1.width = AppUtils.dp2px(context, 31f);
			params1.height = AppUtils.dp2px(context, 25f);
		}
	}

	/**
	 * Bridges quick-connect progress to the layout. Every error path ends in UNCONNECTED, which
	 * lets the network receiver take over again.
	 */
	public static class OneKeyWifiCallback extends QuickConnectWifiCallback {
		private Context context;
		private OneKeyWifiLayout layout;

		public OneKeyWifiCallback(OneKeyWifiLayout layout) {
			// Checked only when assertions are enabled. Otherwise a null layout fails with
			// NullPointerException when layout.context is read.
			assert layout != null;
			this.layout = layout;
			this.context = layout.context;
		}

		@Override
		public void onScanning(String ssid) {
			dex2jar1.b(dex2jar1.a() ? 1 : 0);
			layout.showStatus(ssid, WifiConnectStatus.SCAN);
		}

		@Override
		public void onConnecting(String ssid) {
			dex2jar1.b(dex2jar1.a() ? 1 : 0);
			layout.showStatus(ssid, WifiConnectStatus.CONNECTING);
		}

		@Override
		public void onConnectSuccess(String ssid) {
			layout.showConnected(ssid);
		}

		@Override
		public void onConnectError(String ssid, IQuickConnectWifi.ErrorCode errorCode, IQuickConnectWifi.ErrorMessage errorMsg) {
			dex2jar1.b(dex2jar1.a() ? 1 : 0);
			// True when no message is given or the message reports the Wi-Fi as valid. The value
			// is passed to the timeout and fail handlers.
			boolean wifiValid = errorMsg == null || errorMsg.mIsConnectWifiValid;
			// A switch on a null enum throws NullPointerException, so a missing code is treated as
			// ERROR_NOT_CONNECTED. That code has no case and falls to default, which shows the
			// dimmed unconnected tip.
			if (errorCode == null) {
				errorCode = IQuickConnectWifi.ErrorCode.ERROR_NOT_CONNECTED;
			}
			switch (errorCode) {
				// Scan timeout, connect timeout and connect failure show the red search-failure
				// text. The remaining codes show the dimmed unconnected tip.
				case ERROR_SCAN_TIMEOUT:
					showScanTimeoutError(ssid);
					break;
				case ERROR_CONNECT_TIMEOUT:
					showConnectTimeoutError(ssid, wifiValid);
					break;
				case ERROR_CONNECT_FAIL:
					showConnectFailError(ssid, wifiValid);
					break;
				case ERROR_WIFI_DISABLED:
					showUnconnectedError(ssid);
					break;
				case ERROR_WIFI_PERMISSION_DISABLED:
					showPermissionError(ssid);
					break;
				case ERROR_LOCATION_SERVICE_DISABLED:
					showLocationServiceError(ssid);
					break;
				case ERROR_LOCATION_PERMISSION_DISABLED:
					showLocationPermissionError(ssid);
					break;
				case ERROR_WIFI_CHANGE_DISABLED:
					showUnknownError(ssid);
					break;
				default:
					showUnknownError(ssid);
			}
		}

		public void showLocationPermissionError(String ssid) {
			layout.showUnconnected(ssid);
		}

		public void showLocationServiceError(String ssid) {
			layout.showUnconnected(ssid);
		}

		public void showUnconnectedError(String ssid) {
			layout.showUnconnected(ssid);
		}

		public void showPermissionError(String ssid) {
			layout.showUnconnected(ssid);
		}

		public void showScanTimeoutError(String ssid) {
			dex2jar1.b(dex2jar1.a() ? 1 : 0);
			// Same visible result as showConnectTimeoutError and showConnectFailError: UNCONNECTED
			// with the red search-failure text.
			layout.showStatusWithError(ssid, WifiConnectStatus.UNCONNECTED, layout.context.getString(
					R.string.dt_alpha_search_ssid_fail));
		}

		private void showUnknownError(String ssid) {
			layout.showUnconnected(ssid);
		}

		public void showConnectFailError(String ssid, boolean wifiValid) {
			dex2jar1.b(dex2jar1.a() ? 1 : 0);
			layout.showUnconnectedWithReason(ssid, context.getString(R.string.dt_alpha_search_ssid_fail));
		}

		public void showConnectTimeoutError(String ssid, boolean wifiValid) {
			dex2jar1.b(dex2jar1.a() ? 1 : 0);
			layout.showStatusWithError(ssid, WifiConnectStatus.UNCONNECTED,
									   layout.context.getString(
									   		R.string.dt_alpha_search_ssid_fail));
		}
	}
}
