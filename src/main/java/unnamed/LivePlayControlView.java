/*
 * Binds the controls of a live playback room to its views and routes taps, keyboard changes and
 * link mic events to the presenter, the player manager and the shared session info. The
 * constructor finds the views, makes this object the click and long click listener, and builds the
 * favor frames from view stubs. onClick hands each tap to DynamicSoChecker and dispatches by view
 * id once that succeeds. Link mic moves through onLinkMicStop (calling dialog plus timeout),
 * onMessage (decline or accept) and stopLinkMic or releaseLinkMicView, which share linkMicActive,
 * linkMicDialog and LivePlayerManager's roomId and state. The main-thread handler drives the
 * dialog timeouts, repeated favors and the praise hint.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.im.model.BarrageMessage;
import com.alibaba.android.dingtalk.live.rpc.model.LinkMicExtensionObject;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicCallListDialog;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicCallingDialog;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicDialog;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicPreviewDialog;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicWaitingDialog;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.pnf.dex2jar2;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taolive.sdk.component.ChatFrame;
import com.taobao.taolive.sdk.model.common.UrlInfo;
import com.taobao.taolive.sdk.ui.component.FavorCountFrame;
import com.taobao.taolive.sdk.ui.component.FavorFrame;
import com.taobao.taolive.sdk.ui.component.TaoLiveKeyboardLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the LiveRoomView the presenter drives through setPresenter, and as the LinkMicListener
 * that every link mic dialog it opens (other than the waiting dialog) reports back to.
 */
public final class LivePlayControlView implements View.OnClickListener, View.OnLongClickListener,
		TaoLiveKeyboardLayout.OnKeyboardListener, LiveRoomContract.LiveRoomView, LinkMicListener {
	
	/**
	 * True only from accepting a call in onMessage case 5 until releaseLinkMicView; while it is
	 * true, requestShare asks to end the link instead of sharing.
	 */
	private boolean linkMicActive;
	public TaoLiveKeyboardLayout keyboardLayout;
	public View operateLayout;
	public AvatarImageView avatarView;
	public TextView commentView;
	public FavorFrame favorFrame;
	public FavorCountFrame favorCountFrame;
	
	public Activity activity;
	public View rootView;
	public View layerView;
	public EditText commentInput;
	public ChatFrame chatFrame;
	public TextView titleView;
	public String liveId;
	public boolean shareEnabled;
	public String shareParam;
	ShareGuidePopup shareGuide;
	/**
	 * Set by setMuted. It decides whether the close entry of the more menu is shown when that menu
	 * is first inflated and, without the v2 flag, whether tv_more is visible.
	 */
	private boolean moreEnabled;
	/**
	 * Inflated from its stub on the first tv_more_new tap; after that it is only shown or hidden.
	 */
	private View moreMenuView;
	/**
	 * Follows onKeyboardShow and onKeyboardHide; while it is true, a tap on the background only
	 * closes the keyboard.
	 */
	private boolean keyboardShown;
	/**
	 * Reset to false by showShareAfterLinkMic.
	 */
	public boolean linkMicPending;
	public TextView linkIconView;
	public TextView nickView;
	public TextView statusView;
	private ImageView statusIconView;
	private TextView watchCountView;
	private TextView moreView;
	public TextView editView;
	public TextView clarityView;
	public TextView shareView;
	/**
	 * Holds at most one link mic dialog, because each path that opens a new one calls
	 * dismissLinkMicDialog first. The handler checks its runtime type before dismissing, so a
	 * delayed message does not close a dialog of another kind.
	 */
	public LinkMicDialog linkMicDialog;
	private View linkMicCallView;
	private View inputLayout;
	/**
	 * Created on demand by showLiveStatus; hideLiveStatus releases it and sets it back to null.
	 */
	private AnimatedStatusDrawable liveStatusDrawable;
	private RelativeLayout linkMicRemoteLayout;
	private ViewGroup linkMicLayout;
	private TextView clarityViewNew;
	/**
	 * The barrage entry of the more menu. It is null until that menu is inflated, and afterwards
	 * the v2 barrage toggle updates its icon.
	 */
	private TextView barrageView;
	public LivePlayCallback callback;
	/** The top bar and the live's info under it, padded for the status bar in full screen. */
	public View topBar;
	public View topInfoView;
	/** The view that goes full screen with the room. */
	public View contentView;
	/** Set once the room was attached and shown full screen. */
	public boolean showing;
	public LiveRoomContract.LiveRoomListener presenter;
	// 1: calling timeout, 2: close waiting dialog, 3: send favor, 4: praise hint animation
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public final void handleMessage(Message msg) {
			dex2jar2.b(dex2jar2.a() ? 1 : 0);
			switch (msg.what) {
				// Calling timeout. It is posted 30000 ms after onLinkMicStop shows the calling
				// dialog, and onMessage cases 4 and 5 remove it. The dialog is closed only if
				// it is still the calling one, but presenter.onDestroy runs either way while the
				// activity lives.
				case 1:
					if (AppUtils.isActivityAlive(activity)) {
						if (linkMicDialog instanceof LinkMicCallingDialog) {
							linkMicDialog.dismiss();
						}
						presenter.onDestroy();
					}
					return;
				case 2:
					if (AppUtils.isActivityAlive(activity)) {
						if (linkMicDialog instanceof LinkMicWaitingDialog) {
							linkMicDialog.dismiss();
						}
					}
					return;
				// One favor tick. When obj is true (a long press), the tick reposts itself every
				// 100 ms, so a press held for 1 s sends about ten favors; the touch listener stops
				// it by removing what 3 on release or cancel. A plain click posts no obj and sends
				// one favor.
				case 3: {
					boolean fastClick = false;
					if (msg.obj instanceof Boolean) {
						fastClick = ((Boolean) msg.obj).booleanValue();
					}
					if (favorCountFrame != null) {
						favorCountFrame.increaseFavorCount();
					}
					if (favorFrame != null) {
						favorFrame.sendFavor(LiveSessionInfo.getInstance().getUuid(), fastClick);
					}
					if (favorCountFrame != null) {
						favorCountFrame.startAnimator(fastClick);
					}
					if (fastClick) {
						Message message2 = Message.obtain();
						message2.what = 3;
						message2.obj = Boolean.valueOf(true);
						sendMessageDelayed(message2, 100);
					}
					return;
				}
				// Pulses the praise icon, but only while the user has not favored yet. Scale runs
				// 1.0 to 1.2 with repeat count 3 in reverse mode, which gives four 200 ms legs
				// (1.0→1.2→1.0→1.2→1.0, 800 ms in all). The hint is then posted again five minutes
				// later.
				case 4: {
					FavorCountFrame view = favorCountFrame;
					if (!(favorFrame == null || view == null
							|| view.getIvPraise() == null || favorFrame.isMeDoFavor())) {
						View ivPraise = view.getIvPraise();
						ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivPraise, View.SCALE_X, new float[]{1.0f, 1.2f});
						ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivPraise, View.SCALE_Y, new float[]{1.0f, 1.2f});
						scaleX.setRepeatCount(3);
						scaleX.setRepeatMode(2);
						scaleY.setRepeatCount(3);
						scaleY.setRepeatMode(2);
						AnimatorSet animatorSet = new AnimatorSet();
						animatorSet.playTogether(scaleX, scaleY);
						animatorSet.setDuration(200);
						animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
						animatorSet.start();
						handler.sendEmptyMessageDelayed(4, TimeUnit.MINUTES.toMillis(5));
					}
					return;
				}
				default:
					return;
			}
		}
	};
	
	@Override
	public final void setPresenter(BasePresenter presenter) {
		this.presenter = (LiveRoomContract.LiveRoomListener) presenter;
	}
	
	/**
	 * rootView must hold the keyboard layout, the favor stubs and every id looked up here; the
	 * lookups are cast and used without null checks.
	 */
	public LivePlayControlView(Activity activity, LivePlayCallback callback, final View rootView) {
		this.activity = activity;
		this.callback = callback;
		this.rootView = rootView;
		new LiveViewBinder(this);
		this.keyboardLayout = (TaoLiveKeyboardLayout) rootView.findViewById(R.id.layout_full);
		this.operateLayout = keyboardLayout.findViewById(R.id.layout_operate);
		this.inputLayout = keyboardLayout.findViewById(R.id.layout_input);
		this.layerView = keyboardLayout.findViewById(R.id.view_layer);
		this.linkIconView = (TextView) keyboardLayout.findViewById(R.id.tv_link_icon);
		this.titleView = (TextView) keyboardLayout.findViewById(R.id.tv_title);
		this.nickView = (TextView) keyboardLayout.findViewById(R.id.tv_nick);
		this.avatarView = (AvatarImageView) keyboardLayout.findViewById(R.id.iv_avatar);
		this.statusView = (TextView) keyboardLayout.findViewById(R.id.tv_status);
		this.statusIconView = (ImageView) keyboardLayout.findViewById(R.id.iv_status);
		this.watchCountView = (TextView) keyboardLayout.findViewById(R.id.tv_watch);
		this.moreView = (TextView) keyboardLayout.findViewById(R.id.tv_more);
		this.editView = (TextView) keyboardLayout.findViewById(R.id.tv_edit);
		this.commentView = (TextView) keyboardLayout.findViewById(R.id.tv_comment);
		this.clarityView = (TextView) keyboardLayout.findViewById(R.id.tv_clarity);
		this.topBar = keyboardLayout.findViewById(R.id.layout_top_bar);
		this.topInfoView = keyboardLayout.findViewById(R.id.layout_top_info);
		this.contentView = rootView;
		// With the v2 flag, the old bottom buttons are hidden and the new bottom bar takes over.
		// tv_share starts GONE and tv_more_new opens the more menu.
		if (LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2")) {
			this.clarityView.setVisibility(View.GONE);
			this.commentView.setVisibility(View.GONE);
			rootView.findViewById(R.id.tv_red_packet).setVisibility(View.GONE);
			this.moreView.setVisibility(View.GONE);
			keyboardLayout.findViewById(R.id.bottom_operate_layout).setVisibility(View.VISIBLE);
			this.shareView = (TextView) keyboardLayout.findViewById(R.id.tv_share);
			this.shareView.setVisibility(View.GONE);
			this.shareView.setOnClickListener(this);
			keyboardLayout.findViewById(R.id.tv_more_new).setOnClickListener(this);
			keyboardLayout.findViewById(R.id.tv_comment_new).setOnClickListener(this);
		}
		// In landscape, the clarity label is capped at 85 dp wide.
		if (!ActivityUtil.isPortrait(activity)) {
			this.clarityView.setMaxWidth(AppUtils.dpToPx(activity, 85.0f));
		}
		this.commentInput = (EditText) keyboardLayout.findViewById(R.id.edit);
		this.linkMicCallView = rootView.findViewById(R.id.layout_linkmic_call);
		
		// Each favor frame inflates its own view from the stub passed to onCreateView.
		ViewStub favorStub = (ViewStub) rootView.findViewById(R.id.stub_favor);
		this.favorFrame = new FavorFrame(activity);
		this.favorFrame.onCreateView(favorStub);
		
		ViewStub favorCountStub = (ViewStub) rootView.findViewById(R.id.stub_favor_count);
		this.favorCountFrame = new FavorCountFrame(activity);
		this.favorCountFrame.onCreateView(favorCountStub);
		this.favorCountFrame.getIvPraise().setOnClickListener(this);
		this.favorCountFrame.getIvPraise().setOnLongClickListener(this);
		this.favorCountFrame.getIvPraise().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public final boolean onTouch(View view, MotionEvent motionEvent) {
				dex2jar2.b(dex2jar2.a() ? 1 : 0);
				switch (motionEvent.getAction()) {
					case 1:
					case 3:
						// stop the repeated favor sending of a long press
						handler.removeMessages(3);
						break;
				}
				// Returning false leaves the event to the view, so the click and long click
				// listeners still fire.
				return false;
			}
		});
		presenter.onFinish();
		// All of these click targets share this object, and onClick tells them apart by view id.
		this.linkMicCallView.setOnClickListener(this);
		this.keyboardLayout.setOnKeyboardListener(this);
		this.moreView.setOnClickListener(this);
		this.clarityView.setOnClickListener(this);
		this.commentView.setOnClickListener(this);
		this.keyboardLayout.setOnClickListener(this);
		this.operateLayout.setOnClickListener(this);
		rootView.findViewById(R.id.tv_red_packet).setOnClickListener(this);
		rootView.findViewById(R.id.tv_send).setOnClickListener(this);
		rootView.findViewById(R.id.tv_edit).setOnClickListener(this);
		rootView.findViewById(R.id.tv_back).setOnClickListener(this);
		rootView.findViewById(R.id.tv_report).setOnClickListener(this);
		rootView.findViewById(R.id.tv_linkmic_close).setOnClickListener(this);
	}
	
	/** Back to the controls as the room opens: the operate bar shown, the input bar hidden. */
	public final void resetLayout() {
		if (this.operateLayout != null) {
			this.operateLayout.setVisibility(View.VISIBLE);
		}
		if (this.inputLayout != null) {
			this.inputLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the keyboard layout and the operate bar, plus the link mic button where
	 * updateLinkMicButton allows it.
	 */
	public final void showOperateLayout() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		keyboardLayout.setVisibility(View.VISIBLE);
		operateLayout.setVisibility(View.VISIBLE);
		updateLinkMicButton(true);
	}
	
	/**
	 * With cancelWhenLinkMic set during a link, the user is first asked to end it. On sure,
	 * stopLinkMic clears linkMicActive, and the share path calls back here, so the second pass
	 * reaches presenter.onAttach.
	 */
	public final void requestShare(ViewParent parent, boolean cancelWhenLinkMic) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		if (linkMicActive && cancelWhenLinkMic) {
			confirmEndLinkMic(true);
		} else {
			presenter.onAttach(activity, rootView, parent);
		}
	}
	
	/**
	 * The button is shown only when link mic is enabled for the session, the user is not the
	 * anchor and updateVisibility is true; every other case leaves it GONE (i starts as 8,
	 * View.GONE). A missing play object counts as anchor 0.
	 */
	public void updateLinkMicButton(boolean updateVisibility) {
		int i = 8;
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		if (LiveSessionInfo.getInstance().isLinkMicEnabled()) {
			LiveSessionInfo instance = LiveSessionInfo.getInstance();
			long anchor = instance.playObject == null ? 0 : instance.playObject.anchor;
			// the anchor never gets the link mic button
			if (anchor != UserAccountManager.getInstance().getUid()) {
				View view = this.linkMicCallView;
				if (updateVisibility) {
					i = View.VISIBLE;
				}
				view.setVisibility(i);
				return;
			}
		}
		this.linkMicCallView.setVisibility(View.GONE);
	}
	public final void setLiveStatusShown(boolean status) {
		if (status) {
			showLiveStatus();
		} else {
			hideLiveStatus();
		}
	}
	
	public final boolean isKeyboardLayoutVisible() {
		return this.keyboardLayout.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Needs an activity. The drawable is built once and reused until hideLiveStatus releases it,
	 * and any failure while building or starting it is only logged.
	 */
	public void showLiveStatus() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		if (this.activity != null) {
			try {
				if (this.liveStatusDrawable == null) {
					this.liveStatusDrawable = new AnimatedStatusDrawable(
							this.activity.getResources(), R.drawable.live_status);
				}
				this.statusIconView.setVisibility(View.VISIBLE);
				this.statusIconView.setImageDrawable(this.liveStatusDrawable);
				this.liveStatusDrawable.start();
			} catch (Throwable th) {
				LiveLogger.log(AppStringUtils.concat(new String[]{"initGifDrawable failed=", th.getMessage()}));
			}
		}
	}
	/**
	 * Does nothing until showLiveStatus has built the drawable. The icon goes INVISIBLE, so it
	 * keeps its space in the layout.
	 */
	public void hideLiveStatus() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		if (this.liveStatusDrawable != null) {
			this.statusIconView.setVisibility(View.INVISIBLE);
			this.statusIconView.setImageDrawable(null);
			this.liveStatusDrawable.stop();
			this.liveStatusDrawable.release();
			this.liveStatusDrawable = null;
		}
	}
	
	@Override
	public final Activity getActivity() {
		return activity;
	}
	
	@Override
	public final void showSpinner() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		keyboardLayout.setVisibility(View.INVISIBLE);
		if (callback != null) {
			callback.onStopLive();
		}
	}
	
	@Override
	public final void setLiveId(long liveId) {
		favorFrame.addFavor(liveId);
		favorCountFrame.updateFavorCount(liveId);
	}
	
	@Override
	public final void setPlayState(int playCount) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		watchCountView.setText(String.valueOf(playCount));
	}
	
	@Override
	public final void addBarrages(List<BarrageMessage> barrages) {
		if (chatFrame != null && barrages != null && !barrages.isEmpty()) {
			chatFrame.onGetMessages(barrages);
		}
	}
	
	@Override
	public final void setMuted(boolean muted) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		this.moreEnabled = muted;
		if (!LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2")) {
			this.moreView.setVisibility(muted ? View.VISIBLE : View.INVISIBLE);
		}
	}
	@Override
	public final void hideSpinner() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		new DDAppCompatAlertDialog.Builder(this.activity)
				.setMessage(R.string.dt_lv_stop_live_retry)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int i) {
								presenter.onPause();
								dialog.dismiss();
							}
						})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
	
	@Override
	public final void onKeyboardShow(int keyboardHeight) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		if (isKeyboardLayoutVisible()) {
			this.keyboardShown = true;
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inputLayout.getLayoutParams();
			if (layoutParams != null && layoutParams.bottomMargin != keyboardHeight) {
				layoutParams.bottomMargin = keyboardHeight;
				inputLayout.requestLayout();
			}
			if (this.chatFrame != null) {
				this.chatFrame.scrollToEnd();
			}
			// Posted so the focus request runs after the relayout; the activity is checked again
			// because it may be gone by then.
			this.commentInput.post(new Runnable() {
				@Override
				public final void run() {
					if (isActivityValid()) {
						if (!commentInput.hasFocus()) {
							commentInput.requestFocus();
						}
					}
				}
			});
		}
	}
	@Override
	public final void onKeyboardHide() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		if (isKeyboardLayoutVisible()) {
			this.keyboardShown = false;
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inputLayout.getLayoutParams();
			if(layoutParams != null && layoutParams.bottomMargin != 0) {
				layoutParams.bottomMargin = 0;
				inputLayout.requestLayout();
			}
			inputLayout.setVisibility(View.GONE);
			if (chatFrame != null) {
				chatFrame.scrollToEnd();
			}
		}
	}
	@Override
	public final void onLinkMicDisconnected() {
		
	}
	@Override
	public final void onLinkMicCanceled() {
		
	}
	@Override
	public final void onLinkMicError(String code, String error) {
		
	}
	@Override
	public final boolean isActivityValid() {
		return AppUtils.isActivityAlive(this.activity);
	}
	
	@Override
	public final void onClick(final View v) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		DynamicSoChecker.checkDynamicSo(activity, new DynamicSoChecker.EmptySoLoaderCallback() {
			@Override
			public final void onSuccess(Object data) {
				dex2jar2.b(dex2jar2.a() ? 1 : 0);
				if (AppUtils.isActivityAlive(activity)) {
					int id = v.getId();
					// A background tap closes an open keyboard first. Otherwise, with the v2 flag
					// it only closes the more menu, and without the flag it toggles the operate
					// bar together with the link mic button.
					if (id == R.id.layout_full || id == R.id.layout_operate) {
						if (keyboardShown) {
							AppUtils.hideKeyboard(activity, commentInput);
							return;
						}
						if (LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2")) {
							if (moreMenuView != null) {
								moreMenuView.setVisibility(View.GONE);
								return;
							}
							return;
						} else if (operateLayout.getVisibility() == View.VISIBLE) {
							operateLayout.setVisibility(View.INVISIBLE);
							updateLinkMicButton(false);
							return;
						} else {
							operateLayout.setVisibility(View.VISIBLE);
							updateLinkMicButton(true);
							return;
						}
					} else if (id == R.id.tv_comment || id == R.id.tv_barrage_new) {
						boolean isOpen = false;
						if (LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2")
								&& barrageView != null) {
							if (chatFrame == null || !chatFrame.switchVisibility()) {
								setIconFont(R.string.icon_barrage_off, barrageView);
							} else {
								setIconFont(R.string.icon_barrage_on, barrageView);
								isOpen = true;
							}
							hideMoreMenu();
						} else if (chatFrame != null) {
							if (!chatFrame.switchVisibility()) {
								commentView.setText(R.string.icon_barrage_off);
							} else {
								commentView.setText(R.string.icon_barrage_on);
								isOpen = true;
							}
						}
						// Only the menu entry is tracked, with show 1 when the list is now visible
						// and 0 otherwise.
						if (id == R.id.tv_barrage_new) {
							Map<String, String> args = new HashMap<>();
							args.put("show", isOpen ? "1" : "0");
							CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("barrage", args);
							return;
						}
						return;
					} else if (id == R.id.tv_report) {
						LivePlayObject playObject = LiveSessionInfo.getInstance().playObject;
						if (playObject != null) {
							LiveSessionLoader.report(activity, playObject.uuid, playObject.anchor);
							return;
						}
						return;
					} else if (id == R.id.tv_edit || id == R.id.tv_comment_new) {
						if (id == R.id.tv_comment_new) {
							CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("live_comment");
						}
						if (chatFrame != null) {
							inputLayout.setVisibility(View.VISIBLE);
							commentInput.requestFocus();
							AppUtils.showKeyboard(activity, commentInput);
							return;
						}
						return;
					} else if (id == R.id.tv_more || id == R.id.tv_close) {
						boolean isEndLive = id == R.id.tv_close;
						if (isEndLive) {
							CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("stop_live");
						}
						new DDAppCompatAlertDialog.Builder(activity)
								.setMessage(R.string.dt_lv_stop_live)
								.setPositiveButton(R.string.sure,
										new DialogInterface.OnClickListener() {
											@Override
											public final void onClick(DialogInterface dialog,
													int which) {
												presenter.onPause();
												hideMoreMenu();
											}
										})
								.setNegativeButton(R.string.cancel, null)
								.show();
						if (!isEndLive) {
							CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("more");
							return;
						}
						return;
					} else if (id == R.id.tv_share) {
						// Shares using the current title text and the share fields set on this
						// view, then closes the share guide if one is open.
						LiveSessionLoader.share(activity, liveId, titleView.getText().toString(),
								shareParam, shareEnabled);
						if (shareGuide != null) {
							shareGuide.dismiss();
						}
						CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("viewer_share");
						return;
					} else if (id == R.id.tv_back) {
						showShareAfterLinkMic();
						return;
					} else if (id == R.id.tv_send) {
						// The text goes to presenter.onStatusChanged and the field is cleared. The
						// keyboard closes even when nothing was sent.
						if (commentInput.getText() != null) {
							presenter.onStatusChanged(commentInput.getText().toString());
							commentInput.setText(null);
						}
						AppUtils.hideKeyboard(activity, commentInput);
						return;
					} else if (id == R.id.iv_praise) {
						// A single favor: with no obj, case 3 does not repeat.
						handler.sendEmptyMessage(3);
						return;
					} else if (id == R.id.tv_clarity || id == R.id.tv_clarity_new) {
						showClarityDialog();
						if (id == R.id.tv_clarity_new) {
							CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD(
									"live_definition");
							hideMoreMenu();
							return;
						}
						return;
					} else if (id == R.id.tv_red_packet || id == R.id.tv_red_packet_new) {
						if (id == R.id.tv_red_packet_new) {
							CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("red_envelope");
							hideMoreMenu();
						}
						String conversationId = LiveSessionInfo.getInstance().conversationId;
						if (!TextUtils.isEmpty(conversationId)) {
							TrackUtil.track("live_play_red_packet_click");
							com.alibaba.wukong.Callback<Conversation> conversationCallback = new com.alibaba.wukong.Callback<Conversation>() {
								@Override
								public final void onException(String code, String reason) {
									dex2jar2.b(dex2jar2.a() ? 1 : 0);
									LiveLogger.log(AppStringUtils.concat(new String[]{"getConversation failed, code=", code, ", reason=" + reason}));
								}
								@Override
								public final void onSuccess(Conversation conversation) {
									dex2jar2.b(dex2jar2.a() ? 1 : 0);
									if (conversation != null) {
										LivePlayObject playObject = LiveSessionInfo.getInstance().playObject;
										long[] userIds = null;
										if (playObject != null) {
											userIds = new long[]{playObject.anchor};
										}
										// Picks a random amount in [0.5, 2.0); Math.random() of
										// 0.4 gives 0.5 + 0.6 = 1.1.
										double amount = 0.5d + (Math.random() * 1.5d);
										RedPacketInterface.getInstance().sendRedPacket(activity, conversation, userIds,
												amount, AppContextHolder.getInstance().getContext()
														.getString(R.string.dt_lv_live_reward_message), 1, null);
									} else {
										LiveLogger.log("getConversation return null");
									}
									hideMoreMenu();
								}

								@Override
								public final void onProgress(Conversation conversation, int i) {
								}
							};
							if (activity != null) {
								conversationCallback = CallbackProxyFactory.create(conversationCallback,
										com.alibaba.wukong.Callback.class, activity);
							}
							IMEngine.getIMService(ConversationService.class).getConversation(
									conversationCallback, conversationId);
							return;
						}
						return;
					} else if (id == R.id.layout_linkmic_call) {
						// Asks for camera and microphone under request code 10. Once granted, and
						// if the activity is alive, an empty member list opens the preview dialog
						// and a non-empty one opens the call list filled from the session's member
						// ids.
						PermissionUtils.request(activity, 10,
								new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
								new ToastPermissionCallback() {
									@Override
									public final void grant() {
										if (AppUtils.isActivityAlive(activity)) {
											dismissLinkMicDialog();
											if (LiveSessionInfo.getInstance().memberIds.isEmpty()) {
												linkMicDialog = new LinkMicPreviewDialog(activity);
												linkMicDialog.listener = LivePlayControlView.this;
												linkMicDialog.show();
											} else {
												linkMicDialog = new LinkMicCallListDialog(activity, 1);
												linkMicDialog.listener = LivePlayControlView.this;
												((LinkMicCallListDialog) linkMicDialog).updateList(LiveSessionInfo.getInstance().memberIds);
												linkMicDialog.show();
											}
										}
									}
								});
						return;
					} else if (id == R.id.tv_linkmic_close) {
						confirmEndLinkMic(false);
						return;
					} else if (id == R.id.tv_more_new) {
						// The menu is inflated only on first use; later taps just show it again.
						// Its close entry is GONE unless moreEnabled is set, and the barrage and
						// clarity entries are stored so later toggles can update them.
						if (moreMenuView != null) {
							moreMenuView.setVisibility(View.VISIBLE);
						} else {
							ViewStub actionMenuStub = (ViewStub) rootView.findViewById(R.id.action_more_menu_stub);
							moreMenuView = actionMenuStub.inflate();
							TextView barrageView = (TextView) moreMenuView.findViewById(R.id.tv_barrage_new);
							TextView redPacketView = (TextView) moreMenuView.findViewById(R.id.tv_red_packet_new);
							TextView clarityView = (TextView) moreMenuView.findViewById(R.id.tv_clarity_new);
							TextView closeView = (TextView) moreMenuView.findViewById(R.id.tv_close);
							
							setIconFont(R.string.icon_barrage_on, barrageView);
							setIconFont(R.string.icon_redpacket, redPacketView);
							setIconFont(R.string.icon_hd, clarityView);
							setIconFont(R.string.icon_force_close, closeView);
							
							LivePlayControlView.this.barrageView = barrageView;
							clarityViewNew = clarityView;
							
							closeView.setVisibility(!moreEnabled ? 8 : 0);
							barrageView.setOnClickListener(LivePlayControlView.this);
							redPacketView.setOnClickListener(LivePlayControlView.this);
							closeView.setOnClickListener(LivePlayControlView.this);
							clarityView.setOnClickListener(LivePlayControlView.this);
						}
						// Tracked on every tap, whether the menu was just built or reused.
						CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("more");
					}
					return;
				}
			}
		});
	}

	@Override
	public final boolean onLongClick(final View v) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		DynamicSoChecker.checkDynamicSo(activity, new DynamicSoChecker.EmptySoLoaderCallback() {
			@Override
			public final void onSuccess(Object data) {
				dex2jar2.b(dex2jar2.a() ? 1 : 0);
				if (AppUtils.isActivityAlive(activity) && v.getId() == R.id.iv_praise) {
					// keeps sending favors until the touch is released
					Message message = Message.obtain();
					message.what = 3;
					message.obj = Boolean.valueOf(true);
					handler.sendMessage(message);
				}
			}
		});
		return false;
	}
	/**
	 * Does nothing before the menu has been inflated.
	 */
	final void hideMoreMenu() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		if (moreMenuView != null) {
			moreMenuView.setVisibility(View.GONE);
		}
	}

	/**
	 * Draws the icon text from codeId as a 17 dp drawable in the level-1 text color above the
	 * label, replacing any top drawable.
	 */
	private void setIconFont(int codeId, TextView textView0) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		int color = ColorUtils.getColor(this.activity, R.color.ui_common_level1_white_text_color);
		IconFontDrawable iconFontDrawable = new IconFontDrawable(this.activity.getString(codeId), color);
		iconFontDrawable.intrinsicWidth = ResourceUtils.getDimen(R.dimen.dp17);
		iconFontDrawable.intrinsicHeight = ResourceUtils.getDimen(R.dimen.dp17);
		textView0.setCompoundDrawablesWithIntrinsicBounds(null, iconFontDrawable, null, null);
	}

	/**
	 * Opens the dialog only while the activity is alive. On sure, it hangs up the link on the
	 * current roomId and tears down the views and preview via stopLinkMic; with share true it then
	 * continues to showShareAfterLinkMic.
	 */
	private void confirmEndLinkMic(final boolean share) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		if (AppUtils.isActivityAlive(activity)) {
			new DDAppCompatAlertDialog.Builder(activity).setMessage(
					R.string.dt_live_sure_to_end_linkmic).setPositiveButton(
							R.string.sure, new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(
										DialogInterface dialog, int which) {
									dex2jar2.b(dex2jar2.a() ? 1 : 0);
									LivePushEngine playerController = LivePlayerManager.getInstance()
											.getPlayerController();
									playerController.hangUpLinkLive(LivePlayerManager.getInstance().roomId, null);
									stopLinkMic();
									if (share) {
										showShareAfterLinkMic();
									}
								}
							}).setNegativeButton(R.string.cancel, null)
							.show();
		}
	}
	
	@Override
	public final void onMessage(Message message) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		if (message != null) {
			switch (message.what) {
				case 1: {
					dismissLinkMicDialog();
					linkMicDialog = new LinkMicPreviewDialog(activity);
					linkMicDialog.listener = LivePlayControlView.this;
					linkMicDialog.show();
					break;
				}
				case 2: {
					presenter.onDestroy();
					break;
				}
				case 3: {
					presenter.onResume();
					break;
				}
				// Declining a call: the pending calling timeout (handler what 1) is dropped, the
				// channel is left, a refusal is sent for roomId, and that room's parsed id is
				// taken off the member list.
				case 4: {
					handler.removeMessages(1);
					presenter.onDestroy();
					leaveLinkMicChannel();
					
					String roomId = LivePlayerManager.getInstance().roomId;
					LivePlayerManager.getInstance().getPlayerController().respondToLinkCall(roomId, false, null);
					
					LiveSessionInfo.getInstance().memberIds.remove(
							Long.valueOf(NumberUtils.parseLong(roomId, 0L)));
					
					break;
				}
				// Accepting a call: the timeout is dropped, the channel is left, the acceptance is
				// sent with this side's description, and the remote and local views are wired to
				// the push engine.
				case 5: {
					handler.removeMessages(1);
					leaveLinkMicChannel();
					
					String roomId = LivePlayerManager.getInstance().roomId;
					TaoLiveVideoView taoLiveVideoView = LivePlayerManager.getInstance().getVideoView();
					
					if (taoLiveVideoView.e()) {
						taoLiveVideoView.a(false);
					}
					
					// Describes this side to the peer as a 240×320 portrait stream of this
					// conversation and live, sent as JSON with the acceptance.
					LinkMicExtensionObject extensionObject = new LinkMicExtensionObject();
					extensionObject.cid = LiveSessionInfo.getInstance().conversationId;
					extensionObject.liveUuid = LiveSessionInfo.getInstance().getUuid();
					extensionObject.width = 240;
					extensionObject.height = 320;
					extensionObject.isLandscape = false;
					String json = GsonHelper.toJson(
					AppContextHolder.getInstance().gsonHolder.getGson(), extensionObject);
					LivePushEngine playerController2 = LivePlayerManager.getInstance().getPlayerController();
					playerController2.respondToLinkCall(roomId, true, json);
					// The remote layout is inflated once and stays inside the video view until
					// releaseLinkMicView removes it; the link layout is also looked up only once.
					if (linkMicRemoteLayout == null) {
						linkMicRemoteLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.layout_linkmic_remote, taoLiveVideoView, false);
						taoLiveVideoView.addView(linkMicRemoteLayout);
					}
					playerController2.setRemoteRenderView(linkMicRemoteLayout);
					if (this.linkMicLayout == null) {
						this.linkMicLayout = (ViewGroup) this.rootView.findViewById(R.id.layout_linkmic);
					}
					this.linkMicLayout.setVisibility(View.VISIBLE);
					
					RelativeLayout localView = (RelativeLayout) this.linkMicLayout.findViewById(R.id.link_mic_local);
					playerController2.startLocalPreview(localView);
					// keep the local preview above the remote video
					SurfaceView surfaceView = (SurfaceView)localView.getChildAt(0);
					if (surfaceView != null) {
						surfaceView.setZOrderMediaOverlay(true);
					}
					
					// Marks the player as linked with state 2 (releaseLinkMicView resets it to 0)
					// and hides the link mic button while the link lasts.
					LivePlayerManager.getInstance().state = 2;
					LivePlayerManager.getInstance().roomId = roomId;
					updateLinkMicButton(false);
					this.linkMicActive = true;
					
					LiveSessionInfo.getInstance().memberIds.remove(Long.valueOf(NumberUtils.parseLong(roomId, 0L)));
					break;
				}
			}
		}
	}
	
	/**
	 * Called on both decline and accept, before the call is answered, with the session's
	 * conversation id and live uuid.
	 */
	private static void leaveLinkMicChannel() {
		String conversationId = LiveSessionInfo.getInstance().conversationId;
		String liveUuid = LiveSessionInfo.getInstance().getUuid();
		LiveWheatHelper.cancelWheat(conversationId, liveUuid);
	}
	
	@Override
	public final void showControls() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		dismissLinkMicDialog();
		linkMicDialog = new LinkMicWaitingDialog(activity);
		linkMicDialog.show();
		handler.sendEmptyMessageDelayed(2, 2000);
	}
	
	@Override
	public final void hideControls() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		dismissLinkMicDialog();
		LiveSessionInfo.getInstance().memberIds.remove(
				Long.valueOf(UserAccountManager.getInstance().getUid()));
		LivePlayerManager.getInstance().roomId = null;
	}
	
	@Override
	public final void updateMembers(List<Long> memberIds, boolean reset) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		List<Long> linkMicListData = LiveSessionInfo.getInstance().memberIds;
		if (reset) {
			linkMicListData.clear();
		}
		if (memberIds != null) {
			for (Long j : memberIds) {
				if (j != null) {
					if (!linkMicListData.contains(j)) {
						linkMicListData.add(j);
					}
				}
			}
		}
		if (linkMicDialog instanceof LinkMicCallListDialog) {
			((LinkMicCallListDialog) linkMicDialog).updateList(memberIds);
		}
	}
	
	@Override
	public final void onLinkMicStart() {
		stopLinkMic();
	}
	@Override
	public final void onLinkMicStop() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		dismissLinkMicDialog();
		linkMicDialog = new LinkMicCallingDialog(activity);
		linkMicDialog.setCanceledOnTouchOutside(false);
		linkMicDialog.listener = this;
		linkMicDialog.show();
		handler.sendEmptyMessageDelayed(1, 30000);
	}

	/**
	 * Goes through requestShare with cancelWhenLinkMic true, so during a link the user is first
	 * asked to end it. The share guide is closed and linkMicPending cleared in either case.
	 */
	private void showShareAfterLinkMic() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		requestShare(this.callback == null ? null : this.callback.getShareView(), true);
		if (this.shareGuide != null) {
			this.shareGuide.dismiss();
		}
		this.linkMicPending = false;
	}

	/**
	 * Needs a callback with a non-empty list. Each list index is one dialog row, so the tapped row
	 * picks the UrlInfo at the same index; a row whose entry is null only closes the menu when
	 * tapped.
	 */
	private void showClarityDialog() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		if (this.callback != null) {
			ArrayList<UrlInfo> list = this.callback.getClarityList();
			if (list != null) {
				if (!list.isEmpty()) {
					String[] strArr = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						UrlInfo urlInfo = list.get(i);
						if (urlInfo != null) {
							strArr[i] = urlInfo.clarity;
						}
					}
					new DDAppCompatAlertDialog.Builder(this.activity).setItems(strArr,
							new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
									dex2jar2.b(dex2jar2.a() ? 1 : 0);
									UrlInfo info = list.get(which);
									if (info != null) {
										if (LivePlayControlView.this.callback != null) {
											LivePlayControlView.this.callback.onClaritySelected(info);
										}
										setClarityText(info);
									}
									LivePlayControlView.this.hideMoreMenu();
								}
							}).show();
				}
			}
		}
	}

	/**
	 * Null info changes nothing. With the v2 flag the label lives in the more menu and is set only
	 * once that menu exists.
	 */
	public void setClarityText(UrlInfo info) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		if (info != null) {
			if (LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2")) {
				if (this.clarityViewNew != null) {
					this.clarityViewNew.setText(info.clarity);
				}
			} else {
				this.clarityView.setText(info.clarity);
			}
		}
	}

	/**
	 * Removes the remote layout from its parent, hides the link layout and resets the player to
	 * state 0 with no roomId. linkMicActive goes false, so requestShare no longer asks to end a
	 * link.
	 */
	public void releaseLinkMicView() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		if (this.linkMicRemoteLayout != null) {
			ViewGroup parent = (ViewGroup)this.linkMicRemoteLayout.getParent();
			parent.removeView(this.linkMicRemoteLayout);
			this.linkMicRemoteLayout = null;
		}
		if (this.linkMicLayout != null) {
			this.linkMicLayout.setVisibility(View.GONE);
		}
		LivePlayerManager.getInstance().state = 0;
		LivePlayerManager.getInstance().roomId = null;
		this.linkMicActive = false;
	}
	
	/**
	 * Releases the link views first, then stops the local preview, detaches the remote render
	 * view, and shows the link mic button again where allowed.
	 */
	public final void stopLinkMic() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		releaseLinkMicView();
		LivePushEngine playerController = LivePlayerManager.getInstance().getPlayerController();
		playerController.stopLocalPreview();
		playerController.setRemoteRenderView(null);
		TaoLiveVideoView taoLiveVideoView = LivePlayerManager.getInstance().getVideoView();
		if (!taoLiveVideoView.e()) {
			taoLiveVideoView.a();
		}
		long parseLong = NumberUtils.parseLong(LivePlayerManager.getInstance().roomId, 0L);
		LiveSessionInfo.getInstance().memberIds.remove(Long.valueOf(parseLong));
		updateLinkMicButton(true);
	}
	final void dismissLinkMicDialog() {
		if (this.linkMicDialog != null) {
			this.linkMicDialog.dismiss();
		}
	}
	
	/**
	 * Implemented by the host. It supplies the clarity options and the share anchor, and receives
	 * clarity choices from showClarityDialog and live stops from showSpinner.
	 */
	public interface LivePlayCallback {
		ArrayList<UrlInfo> getClarityList();
		ViewParent getShareView();
		void onClaritySelected(UrlInfo urlInfo);
		void onStopLive();
	}
}
