/*
 * Pauses and resumes the shared LivePlayerManager player when the app goes to the background or
 * returns, when the network changes, when a conference broadcast arrives or when the phone call
 * state changes, and holds playback on network type 0 behind a confirmation dialog.
 * registerListeners builds each listener once, guarded by its own null field, so calling it again
 * adds nothing. Each pause source sets its own pausedBy flag, and only when it stops a player that
 * was playing. The matching resume event restarts the player only when that flag is set, so
 * playback paused by the user or by another source is left alone.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.pnf.dex2jar1;
import com.pnf.dex2jar2;

public final class LiveInterruptionHandler {
	public PhoneStateListener phoneStateListener;
	public AudioManager.OnAudioFocusChangeListener audioFocusListener;
	public BroadcastReceiver connectivityReceiver;
	public BroadcastReceiver conferenceReceiver;
	public APPStateListener appStateListener;
	/**
	 * When set, its float view is hidden when the app goes to the background and shown again when
	 * it returns.
	 */
	public LiveRoomController playerHolder;

	/**
	 * Flags are kept per source. Example: a ringing call sets pausedByCall, and a later
	 * conference-ending broadcast finds pausedByConference false and does not restart the player.
	 */
	public boolean pausedByCall;
	public boolean pausedByConference;
	public boolean pausedByAudioFocus;
	/**
	 * Set only by the dialog's positive button and never cleared here, so after one agreement
	 * canPlayOnCurrentNetwork returns true from then on.
	 */
	public boolean userAllowedMobile;
	public boolean pausedByBackground;

	/**
	 * Looks up the AudioManager through the app context, does nothing if it is null, and logs an
	 * exception from the call instead of rethrowing it.
	 */
	public static void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
		AudioManager audioManager = (AudioManager) AppContextHolder.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			try {
				audioManager.abandonAudioFocus(listener);
			} catch (Exception e) {
				LiveLogger.log(AppStringUtils.join("abandonAudioFocus failed, error=", e.getMessage()));
			}
		}
	}

	/**
	 * Returns true unless the network type is 0 and the user has not agreed yet; in that case it
	 * shows the warning dialog and returns false. Example: on type 0 the first call shows the
	 * dialog and returns false; after the positive button is tapped, later calls return true.
	 */
	public final boolean canPlayOnCurrentNetwork() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);

		if (!userAllowedMobile && ActivityUtil.getNetworkType() == 0) {
			LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
			Activity activity = lifecycleMonitor.getForegroundTopActivity();
			// With no valid foreground activity no dialog appears, but false is still returned and
			// the log line still runs.
			if (AppUtils.isActivityValid(activity)) {
				// The builder is made for the activity in front and reused while it stays there;
				// the isShowing check keeps repeated calls from stacking dialogs.
				if (mobileWarningBuilder == null || mobileWarningBuilder.getContext() != activity) {
					mobileWarningBuilder = new DDAppCompatAlertDialog.Builder(activity);
					// Cancel has no handler, so userAllowedMobile stays false and the next check
					// on network type 0 shows the dialog again.
					mobileWarningBuilder.setMessage(R.string.dt_lv_viewer_no_wifi_warning)
							.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialogInterface, int which) {
									dex2jar2.b(dex2jar2.a() ? 1 : 0);
									LiveLogger.log("User agree play live with mobile network");
									// The flag is set before start, so later connectivity events
									// pass the check without another prompt.
									userAllowedMobile = true;
									LivePlayerManager.getInstance().start();
								}
							}).setNegativeButton(R.string.cancel, null);
				}
				if (!mobileWarningBuilder.isShowing()) {
					mobileWarningBuilder.show();
				}
			}

			LiveLogger.log("show live with mobile network warning dialog");
			return false;

		} else {
			return true;
		}
	}

	/**
	 * Cached between calls and rebuilt only when the foreground activity differs from the
	 * builder's context.
	 */
	private DDAppCompatAlertDialog.Builder mobileWarningBuilder;

	/**
	 * Runs on the main looper; message 1 restarts the player and is posted only by
	 * onEnterForeground.
	 */
	Handler resumeHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					LivePlayerManager.getInstance().start();
					break;
			}
		}
	};

	public final void registerListeners() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);

		Context context = AppContextHolder.getInstance().getContext();

		if (appStateListener == null) {
			appStateListener = new APPStateListener() {
				@Override
				public final void onEnterBackground() {
					dex2jar2.b(dex2jar2.a() ? 1 : 0);

					// pausedByBackground is set only when this handler stops a running player, so
					// returning to the foreground restarts only what going to the background
					// stopped.
					if (LivePlayerManager.getInstance().isPlaying()) {
						pausedByBackground = true;
						LivePlayerManager.getInstance().pause();
					}

					// hide the float view
					if (playerHolder != null && playerHolder.getFloatView() != null) {
						playerHolder.getFloatView().setVisibility(View.GONE);
					}

					// When the manager's state is 2, it also hangs up the link for the current
					// room id, and it stops the mic link on the full player view if a live room
					// and its view holder exist.
					if (LivePlayerManager.getInstance().state == 2) {
						LivePushEngine pushInstance = LivePlayerManager.getInstance().getPlayerController();
						pushInstance.hangUpLinkLive(LivePlayerManager.getInstance().roomId, null);
						LiveViewController livePlayer = LivePlayerManager.getInstance().getLiveRoom(false);
						if (livePlayer != null) {
							LivePlayControlView fullPlayerView = livePlayer.viewHolder;
							if (fullPlayerView != null) {
								fullPlayerView.stopLinkMic();
							}
						}
					}

					LiveLogger.log("onEnterBackground");
				}

				@Override
				public final void onEnterForeground() {
					dex2jar2.b(dex2jar2.a() ? 1 : 0);

					if (pausedByBackground) {
						// The flag is cleared before the 500 ms delayed start is posted, so a
						// second foreground event in that window does not queue another start.
						pausedByBackground = false;
						resumeHandler.sendEmptyMessageDelayed(1, 500);
					}

					// show the float view
					if (playerHolder != null && playerHolder.getFloatView() != null) {
						playerHolder.getFloatView().setVisibility(View.VISIBLE);
					}

					LiveLogger.log("onEnterForeground");
				}
			};
			LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
			lifecycleMonitor.registerAppStateListener(appStateListener);
		}

		if (connectivityReceiver == null) {
			connectivityReceiver = new BroadcastReceiver() {
				@Override
				public final void onReceive(Context context, Intent intent) {
					dex2jar1.b(dex2jar1.a() ? 1 : 0);

					String action = intent.getAction();
					if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
						int type = ActivityUtil.getNetworkType();
						// On network type 0 during playback, a user who already agreed gets a
						// toast and playback goes on; otherwise the dialog is shown and the player
						// is paused. No pausedBy flag is set here, so only the dialog's positive
						// button restarts it.
						if (type == 0) {
							if (LivePlayerManager.getInstance().isPlaying()) {
								if (LiveInterruptionHandler.this.canPlayOnCurrentNetwork()) {
									AppUtils.showToast(R.string.dt_lv_viewer_no_wifi);
								} else {
									LivePlayerManager.getInstance().pause();
								}
							}
						}
					}
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(connectivityReceiver, intentFilter);
		}

		if (conferenceReceiver == null) {
			conferenceReceiver = new BroadcastReceiver() {
				@Override
				public final void onReceive(Context context, Intent intent) {
					dex2jar1.b(dex2jar1.a() ? 1 : 0);

					String action = intent.getAction();
					if ("com.alibaba.dingtalk.telebase.action.CONF_INCOMING".equals(action)) {
						LiveLogger.log("conf incoming");
						// Only a player that is playing is paused and remembered, so the ending
						// broadcast cannot start playback the user had stopped.
						if (LivePlayerManager.getInstance().isPlaying()) {
							pausedByConference = true;
							LivePlayerManager.getInstance().pause();
						}
					} else if ("com.alibaba.dingtalk.telebase.action.CONF_ENDING".equals(action)) {
						LiveLogger.log("conf ending");
						// On ending, start is called only if this receiver did the pause and the
						// player is not already playing again.
						if (pausedByConference) {
							pausedByConference = false;
							if (!LivePlayerManager.getInstance().isPlaying()) {
								LivePlayerManager.getInstance().start();
							}
						}
					}
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.alibaba.dingtalk.telebase.action.CONF_INCOMING");
			intentFilter.addAction("com.alibaba.dingtalk.telebase.action.CONF_ENDING");
			// Registered through LocalBroadcastManager, not through the context like the connectivity receiver.
			LocalBroadcastManager.getInstance(context).registerReceiver(conferenceReceiver, intentFilter);
		}

		if (phoneStateListener == null) {
			phoneStateListener = new PhoneStateListener() {
				@Override
				public final void onCallStateChanged(int state, String incomingNumber) {
					dex2jar2.b(dex2jar2.a() ? 1 : 0);

					LiveLogger.log(AppStringUtils.join("onCallStateChanged, state=", String.valueOf(state)));

					// Ringing and off-hook share the pause path. Example: ringing pauses the
					// player and sets the flag; off-hook then finds it not playing and changes
					// nothing; idle sees the flag, clears it and starts the player.
					switch (state) {
						case TelephonyManager.CALL_STATE_IDLE:
							if (pausedByCall) {
								pausedByCall = false;
								if (!LivePlayerManager.getInstance().isPlaying()) {
									LivePlayerManager.getInstance().start();
								}
							}
							break;

						case TelephonyManager.CALL_STATE_OFFHOOK:
						case TelephonyManager.CALL_STATE_RINGING:
							if (LivePlayerManager.getInstance().isPlaying()) {
								pausedByCall = true;
								LivePlayerManager.getInstance().pause();
							}
							break;
					}
				}
			};

			// An exception from the service lookup or from listen is swallowed. phoneStateListener
			// stays non-null, so a later registerListeners call does not try again.
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyManager != null) {
					telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
				}
			} catch (Exception e) {
			}
		}

		if (audioFocusListener == null) {
			audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
				@Override
				public final void onAudioFocusChange(int focusChange) {
					dex2jar2.b(dex2jar2.a() ? 1 : 0);

					LiveLogger.log(AppStringUtils.join("onAudioFocusChange, focusChange=", String.valueOf(focusChange)));

					// Permanent and transient loss pause the same way; a gain resumes only a
					// player that a focus loss paused; any other focus change value falls through
					// with no action.
					switch (focusChange) {
						case AudioManager.AUDIOFOCUS_LOSS:
						case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
							if (LivePlayerManager.getInstance().isPlaying()) {
								pausedByAudioFocus = true;
								LivePlayerManager.getInstance().pause();
							}
							break;

						case AudioManager.AUDIOFOCUS_GAIN:
							if (pausedByAudioFocus) {
								pausedByAudioFocus = false;
								if (!LivePlayerManager.getInstance().isPlaying()) {
									LivePlayerManager.getInstance().start();
								}
							}
							break;
					}
				}
			};
		}
	}
}
