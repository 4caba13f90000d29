/*
 * Process-wide record of whether video may play off Wi-Fi, set by the user's choice in a confirm
 * dialog. It starts at STATE_INIT. The positive button sets STATE_ALLOWED and the negative button
 * sets STATE_NOT_AUTO_PLAY, each before the dialog closes and the caller's listener runs.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.pnf.dex2jar8;

public class WifiPlayState {
	public final static int STATE_INIT = 0;
	public final static int STATE_ALLOWED = 1;
	public final static int STATE_NOT_AUTO_PLAY = 2;

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile WifiPlayState instance;

	private WifiPlayState() {
	}

	public static WifiPlayState getInstance() {
		if (instance == null) {
			synchronized (WifiPlayState.class) {
				if (instance == null) {
					instance = new WifiPlayState();
				}
			}
		}
		return instance;
	}

	/**
	 * Public and volatile, so every thread sees the latest choice and callers can write it
	 * directly. No code here resets it to STATE_INIT.
	 */
	public volatile int state = STATE_INIT;

	public final boolean isAllowedPlay() {
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		return state == STATE_ALLOWED;
	}

	public final boolean isNotAutoPlay() {
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		return state == STATE_NOT_AUTO_PLAY;
	}

	public final void showWifiTipDialog(Activity activity,
										DialogInterface.OnClickListener positive,
										DialogInterface.OnClickListener negative) {
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		// Needs a live activity, because the dialog is built and shown at once.
		DDAlertDialog.Builder builder = new DDAlertDialog.Builder(activity);
		builder.setMessage(R.string.dt_video_play_network_not_wifi_tips)
				.setPositiveButton(R.string.dt_video_play_confirm_continue_play,
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								dex2jar8.b(dex2jar8.a() ? 1 : 0);
								// The state is stored before the caller's listener runs, so the
								// listener already sees the new choice.
								state = STATE_ALLOWED;
								dialog.dismiss();
								if (positive != null) {
									positive.onClick(dialog, which);
								}
							}
						})
				.setNegativeButton(R.string.dt_video_play_confirm_not_auto_play,
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								dex2jar8.b(dex2jar8.a() ? 1 : 0);
								// The negative choice is recorded the same way, before the dialog
								// closes and the listener runs.
								state = STATE_NOT_AUTO_PLAY;
								dialog.dismiss();
								if (negative != null) {
									negative.onClick(dialog, which);
								}
							}
						}).show();
	}
}
