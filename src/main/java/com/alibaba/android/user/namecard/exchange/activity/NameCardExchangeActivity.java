/*
 * Runs a face-to-face card exchange screen. The user types a four-digit code on a custom keypad,
 * location is obtained, and the presenter then creates a room (no roomId yet) or joins one (roomId
 * known) using the code and coordinates. When onRoomStatus arrives, the keypad panel is swapped
 * for an exchange panel. Members appear there as avatar cells in three staggered rows inside a
 * horizontal scroll view, and pushes add or remove them live. Dragging the user's own card upward
 * past a threshold flies snapshots toward the visible avatars and then asks the presenter to
 * exchange. Click handlers, presenter callbacks and posted runnables all mutate the shared fields
 * (inputCode, roomId, cardUsers, the cell lists and the finishing, locating and loading flags).
 */
package com.alibaba.android.user.namecard.exchange.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.dingtalk.permission.annotation.NeedsPermission;
import com.alibaba.android.dingtalk.permission.annotation.OnPermissionDenied;
import com.alibaba.android.dingtalk.permission.annotation.RuntimePermissions;
import com.alibaba.android.dingtalk.userbase.model.CardRoomObject;
import com.alibaba.android.dingtalk.userbase.model.CardRoomPushObject;
import com.alibaba.android.dingtalk.userbase.model.CardUserObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.alibaba.android.user.namecard.widget.MyRelativeLayout;
import com.alibaba.android.user.namecard.widget.NameCardAvatarView;
import com.alibaba.android.user.namecard.widget.NameCardView;
import com.alibaba.android.user.namecard.widget.NameCardsSlider;
import com.alibaba.android.user.namecard.widget.ParabolaView;
import com.alibaba.android.user.namecard.widget.ScrollChangeListenerScrollView;
import com.alibaba.android.user.namecard.widget.WaveView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.amap.api.location.AMapLocation;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.BasePresenter;
import unnamed.CallbackProxyFactory;
import unnamed.CardExchangeContract;
import unnamed.CardVisitable;
import unnamed.CellRow;
import unnamed.CollectionUtils;
import unnamed.ContactStatistics;
import unnamed.ExchangeCell;
import unnamed.ExchangeNavigator;
import unnamed.ExchangePresenter;
import unnamed.IconFontUtils;
import unnamed.IconUtils;
import unnamed.LocationCallback;
import unnamed.SilentLocationListener;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.PreferenceUtils;
import unnamed.PushManager;
import unnamed.R;
import unnamed.StatConstants;

/**
 * Acts as both the click listener for keypad and guide views and the view side of the exchange
 * contract. onCreate dereferences presenter on the line right after constructing
 * ExchangePresenter, so that constructor has to assign it through setPresenter.
 */
@RuntimePermissions
public class NameCardExchangeActivity extends DingtalkBaseActivity
		implements View.OnClickListener, CardExchangeContract.View {

	/**
	 * Holds the same two permissions that the annotations on startLocation and
	 * onLocationPermissionDenied list.
	 */
	public static final String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION",
			"android.permission.ACCESS_COARSE_LOCATION"};

	/**
	 * Computed once when the class loads, from the application context. It caps how far an upward
	 * drag still transforms the card, and it is the denominator of the three drag factors below.
	 */
	private static final int halfScreenHeight = AppUtils.getScreenHeight(AppContextHolder.getInstance().getContext()) / 2;

	/**
	 * Image loader obtained lazily in onCreate; it fills the guide, hand and path images from
	 * media URLs.
	 */
	private ImageMagician imageLoader;
	// userCode view
	private TextView codeText1;
	private TextView codeText2;
	private TextView codeText3;
	private TextView codeText4;
	/**
	 * Shown by switchLoading on failure with the server message or a generic fallback, and hidden
	 * while loading.
	 */
	TextView codeErrorText;
	private ImageView codeImage1;
	private ImageView codeImage2;
	private ImageView codeImage3;
	private ImageView codeImage4;

	/**
	 * Spinner shown inside codeFailLayout while a code is being checked; switchLoading toggles it
	 * against codeErrorText.
	 */
	ProgressBar loadingProgress;
	/**
	 * Shared container for both the spinner and the error text, so hiding it hides both.
	 */
	RelativeLayout codeFailLayout;
	private TextView digitKey1;
	private TextView digitKey2;
	private TextView digitKey3;
	private TextView digitKey4;
	private TextView digitKey5;
	private TextView digitKey6;
	private TextView digitKey7;
	private TextView digitKey8;
	private TextView digitKey9;
	private TextView digitKey0;
	private RelativeLayout clearButton;
	/**
	 * The user's own card. touchListener translates, rotates and scales it during a drag and
	 * flings it on release.
	 */
	private NameCardsSlider cardSlider;
	private View exchangeText;
	/**
	 * The wave is hidden while the card is dragged or flung, and shown again when the card snaps
	 * back.
	 */
	WaveView waveView;
	private View waveLayout;
	/**
	 * Copied from the wave view's padding in onCreate. paddingLeft shifts each row's first cell in
	 * onRoomStatus, and paddingRight lowers the limit up to which addCardUser generates new cells.
	 */
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;

	/**
	 * translationY* translateFactor = translateYOfCard
	 */
	private float translateFactor = 200.0f / halfScreenHeight;
	/**
	 * rotate degree* rotateFactor = rotateYOfCard
	 */
	private float rotateFactor = 12.0f / halfScreenHeight;
	/**
	 * scale size* scaleFactor = scaleSizeOfCard
	 */
	private float scaleFactor = 0.4f / halfScreenHeight;

	/**
	 * Raw screen Y at ACTION_DOWN. The drag distance is touchDownY minus the current raw Y, so it
	 * is positive when the finger moves up.
	 */
	private float touchDownY;
	private float touchMoveY;
	private float touchUpY;
	private RelativeLayout inputLayout;
	private View exchangeLayout;    // 兑换页面
	/**
	 * Receives touchListener only in onRoomStatus, so dragging the card does nothing while the
	 * code is still being typed.
	 */
	private MyRelativeLayout shadowLayout;
	View newMsgLayout;
	private TextView newMsgText;
	private TextView noBodyTip;

	private View myQrCodeLayout;
	/**
	 * Hosts the spacer and every avatar view; avatars are positioned with translationX/Y rather
	 * than layout offsets.
	 */
	FrameLayout cellContainer;
	/**
	 * Its width grows to the right edge of the farthest cell, which gives the horizontal scroll
	 * view enough content width to reach every cell.
	 */
	private View spacerView;

	private ImageView dingSanDuoImage;
	View guideLayout;
	private TextView guideText;
	private View closeGuideView;
	private ImageView handImage;
	private ImageView pathImage;
	/**
	 * Fades the guide tip in; it starts 500 ms after creation while the guide preference is still
	 * true, and again whenever the guide is re-opened.
	 */
	AnimatorSet guideTipAnimator;
	/**
	 * Fades the guide tip out when the close view is tapped, then re-arms a tap on the guide
	 * layout to bring it back.
	 */
	private AnimatorSet guideTipOutAnimator;
	AnimatorSet rotateAnimator;
	/**
	 * Hand gesture hint inflated from resources; it is started when the tip finishes appearing and
	 * looped in onRoomStatus while the trial code is in use.
	 */
	AnimatorSet handAnimator;
	/**
	 * Created fresh on each wrong trial code; it shakes the guide layout sideways.
	 */
	private TranslateAnimation shakeAnimation;
	// 交换完成按钮浮动动画
	private TranslateAnimation floatAnimation;
	/**
	 * Created in onCreateOptionsMenu and hidden once a room is shown, so history is reachable only
	 * from the keypad screen.
	 */
	private MenuItem historyMenuItem;

	private final int ROLE_CREATOR;
	private final int ROLE_PARTICIPANT;
	/**
	 * A code is complete at MAX_CODE_LENGTH + 1 = 4 characters; onClick rejects further digits at
	 * that length.
	 */
	private final int MAX_CODE_LENGTH;
	/**
	 * Three rows built in onRoomStatus. Each row's nextX is the x where the next generated cell
	 * for that row will start.
	 */
	List<CellRow> cardRooms = new ArrayList<>();
	/**
	 * Free cell slots to place members in; addCardUser takes from here and recoverCell returns
	 * slots to it.
	 */
	private List<ExchangeCell> availableCells = new ArrayList<>();
	/**
	 * Every slot ever generated, in generation order; a member's cellIndex points into this list
	 * so its slot can be freed later.
	 */
	private List<ExchangeCell> allCells = new ArrayList<>();
	/**
	 * One third of the scroll view height, set in onRoomStatus; it stays 0 until then.
	 */
	float cellSize = 0;
	int scrollWidth = 0;
	/**
	 * The x up to which cells have been generated. It starts at the screen width and grows by half
	 * a screen width each time addCardUser runs out of free cells.
	 */
	int scrollOffset = 0;

	private TextView roomInfoText;
	private View roomInfoLayout;
	private ImageView qrCodeImage;
	private View qrCodeProgress;
	private View qrCodeLayout;
	/**
	 * Reused list backing the card slider; showSingleCard replaces its content with one card.
	 */
	private List<CardUserObject> sliderData = new ArrayList<>();
	ScrollChangeListenerScrollView scrollView;

	/**
	 * Comes from the intent when entering an existing room, otherwise from the bound room. An
	 * empty value sends onLocated down the create path, and push handling matches on the code
	 * instead.
	 */
	String roomId;
	/**
	 * Digits typed so far. bindRoom fills it from the room's password when it is empty, and the
	 * trial path replaces it with a masked value.
	 */
	String inputCode = "";
	public String sessionId;
	private String roomToken;
	CardExchangeContract.Presenter presenter;
	/**
	 * Last room bound by bindRoom; requestExchange sends its id, or 0 if none was bound.
	 */
	CardRoomObject roomModel;
	/**
	 * While true, keypad and clear taps are ignored; switchLoading sets and clears it.
	 */
	boolean loading;
	/**
	 * Blocks repeated create/join calls from onLocated; every room callback and every push clears
	 * it.
	 */
	boolean locating;
	/**
	 * Set once the card is flung toward members. Pushes and bindRoom then stop updating, retries
	 * stop being scheduled, and onResume finishes the activity.
	 */
	boolean finishing = false;
	/**
	 * Members in arrival order. Its size drives the count in refreshRoomInfo and the merge start
	 * index in bindRoom.
	 */
	List<CardVisitable> cardUsers = new ArrayList<>();
	private int currentRole = 1;

	/**
	 * Set by tapping the guide text or image. While true, the fourth digit goes through the trial
	 * branch in onClick instead of the real room flow.
	 */
	private boolean showTrialTip = false;

	/**
	 * Becomes false only on the trial path. It decides whether onRoomStatus shows and loops the
	 * hand hint, and whether ACTION_DOWN stops it.
	 */
	private boolean codeVerified = true;

	// 充入用户的头像列表
	LinkedList<CardAvatarInfo> cardAvatarInfos = new LinkedList<>();
	/**
	 * Pool of hidden avatar views; obtainCardView takes from its head before inflating a new one.
	 */
	LinkedList<NameCardAvatarView> recycledAvatars = new LinkedList<>();
	/**
	 * Last window passed to updateVisibleCells. addCardUser uses it to decide whether a new member
	 * gets a view immediately.
	 */
	private int visibleLeft = 0;
	private int visibleRight = 0;

	/**
	 * Registered in onCreate and removed in onDestroy. Each batch is processed inside a runnable
	 * posted through MainHandler, in the same queue as the other delayed UI work here.
	 */
	private PushManager.PushListener pushListener = new PushManager.PushListener() {
		@Override
		public void onRoomPush(final List<CardRoomPushObject> pushObjects) {
			MainHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					// Alias for the outer activity so the nested runnable and listeners can reach
					// its package-private fields.
					final NameCardExchangeActivity host = NameCardExchangeActivity.this;

					// Any push clears locating, so a later location fix can issue a new create or
					// join.
					host.locating = false;
					if (host.finishing) {
						return;
					}

					if (!CollectionUtils.isEmpty(pushObjects)) {
						for (CardRoomPushObject cardRoomPushObject : pushObjects) {
							if (cardRoomPushObject != null && cardRoomPushObject.cardUser != null) {
								final CardVisitable uiObject = new CardVisitable();
								uiObject.cardUser = cardRoomPushObject.cardUser;
								// No room is bound yet, so a push counts only if its password
								// equals the code the user typed.
								if (TextUtils.isEmpty(host.roomId)) {
									// 兜个底看用不用显示
									if (TextUtils.equals(host.inputCode, cardRoomPushObject.passwd)) {
										host.addCardUser(uiObject);
									}
								} else {
									// Room ids arrive as numbers and are compared as strings
									// against roomId.
									final String roomId = String.valueOf(cardRoomPushObject.roomId);
									if (TextUtils.equals(host.roomId, roomId)) {
										// Membership decides the action: a known member with type
										// 2 is removed, and an unknown member with any other type
										// is added.
										boolean isContained = host.cardUsers.contains(uiObject);
										if (isContained) {
											if (cardRoomPushObject.type == 2) {
												if (host.cardUsers != null) {
													host.cardUsers.remove(uiObject);
													if (uiObject != null && uiObject.cardUser != null) {
														CardAvatarInfo avatarInfo = null;
														// Finds the placement record by uid. The loop breaks
														// right after removing from cardAvatarInfos, because
														// advancing the iterator after a removal would
														// throw.
														for (CardAvatarInfo info : host.cardAvatarInfos) {
															if (info != null && info.uid == uiObject.cardUser.uid) {
																avatarInfo = info;
																if (avatarInfo.cardView != null) {
																	// The view goes back to the pool while its fade-out
																	// still runs. obtainCardView cancels that fade
																	// through the tag and restores alpha if it reuses
																	// the view first.
																	host.recycledAvatars.add(avatarInfo.cardView);
																	host.cardAvatarInfos.remove(avatarInfo);
																	// Frees the member's slot so a later arrival can
																	// take it.
																	host.recoverCell(avatarInfo.cellIndex);
																	final NameCardAvatarView cardView = avatarInfo.cardView;
																	// Stops any entry animation still running so the
																	// fade starts from a clean state.
																	cancelCellAnimation(cardView);

																	AnimatorSet scaleSet = new AnimatorSet();
																	scaleSet.setDuration(300);
																	scaleSet.setInterpolator(new AccelerateDecelerateInterpolator());

																	List<Animator> animators = new ArrayList<>();
																	animators.add(ObjectAnimator.ofFloat(cardView, "alpha", 1.0f, 0.0f));
																	scaleSet.playTogether(animators);
																	scaleSet.addListener(new Animator.AnimatorListener() {
																		@Override
																		public void onAnimationStart(Animator animator) {

																		}

																		@Override
																		public void onAnimationEnd(Animator animator) {
																			cardView.setVisibility(View.GONE);
																		}

																		@Override
																		public void onAnimationCancel(Animator animator) {

																		}

																		@Override
																		public void onAnimationRepeat(Animator animator) {

																		}
																	});
																	scaleSet.start();
																	// Stored in the tag so cancelCellAnimation can stop
																	// the fade if the view is recycled or reused.
																	cardView.setTag(scaleSet);
																} else {
																	// The member was off screen and has no view, so only
																	// the record and the slot are released.
																	host.cardAvatarInfos.remove(avatarInfo);
																	host.recoverCell(avatarInfo.cellIndex);
																}

																break;
															}
														}
													}
												}
											}
										} else {
											// 不包含的话判断一下
											if (cardRoomPushObject.type != 2) {
												host.addCardUser(uiObject);
											}
										}
									}
								}
							} else {
								// A null entry or a null card user ends the whole batch here,
								// skipping both the remaining entries and refreshRoomInfo.
								return;
							}
						}
					}

					// refresh room info
					host.refreshRoomInfo();
				}
			});
		}
	};

	/**
	 * Receives the outcome of startLocation; success continues into onLocated, and failure either
	 * aborts or retries.
	 */
	LocationCallback locationCallback = new LocationCallback() {
		public void onLocationChanged(AMapLocation aMapLocation) {
		}

		@Override
		public void onSuccess(AMapLocation aMapLocation) {
			Logger4.log("User", "NameCardExchangeActivity", "Location onSuccess");
			CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("a2o5v.12302431.1.LocSuccess");
			ContactStatistics.getInstance().recordStep(sessionId, StatConstants.Exchange.Step.LOCATE);
			ContactStatistics.getInstance().recordAction(sessionId, StatConstants.Exchange.Step.VERIFY_ROOM);
			onLocated(aMapLocation);
		}

		@Override
		public void onError(AMapLocation aMapLocation) {
			Map<String, String> properties = new HashMap<>();
			// Falls back to an empty code when the error has no location object, so the statistics
			// calls still receive a string.
			String errorCode = (aMapLocation != null) ? String.valueOf(aMapLocation.getErrorCode()) : "";
			if (aMapLocation != null) {
				properties.put("errorCode", String.valueOf(aMapLocation.getErrorCode()));
				properties.put("errorInfo", aMapLocation.getErrorInfo());
			}
			Logger4.log("User", "NameCardExchangeActivity", "Location onError");
			CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("a2o5v.12302431.1.LocFail", properties);
			ContactStatistics.getInstance().recordDenied(sessionId, StatConstants.Exchange.Step.LOCATE, errorCode);
			ContactStatistics.getInstance().recordErrorCode(sessionId, null, errorCode);
			// A creator has no room to fall back on, so the error is shown and the code is reset.
			// A participant retries entry after a delay instead.
			if (TextUtils.isEmpty(roomId)) {
				switchLoading(false, false, "100", getString(R.string.dt_bizcard_location_exception));
			} else {
				retryLocationDelayed();
			}
		}
	};

	/**
	 * 上滑一定距离，飞入卡包
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touch handling stops once the card has been flung, or while the slider has no
			// adapter.
			if (!finishing && cardSlider.getCardAdapter() != null) {
				final View view = cardSlider.getCardAdapter().currentPageView;
				if (view != null) {
					// A snapshot is taken on every touch event; the one taken on ACTION_UP is
					// handed to addAction as the flying image.
					final Bitmap srcBitmap = captureView(view);
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							touchDownY = event.getRawY();
							// On the trial path, touching the card stops and hides the hand hint
							// for good.
							if (!codeVerified) {
								pathImage.setVisibility(View.GONE);
								handImage.setVisibility(View.GONE);
								handAnimator.end();
								handAnimator.cancel();
								handImage.clearAnimation();
							}
							break;
						case MotionEvent.ACTION_UP:
							touchUpY = event.getRawY();
							// The release threshold is 200 raw pixels of upward travel. For
							// example, down at 900 and up at 750 gives 150, so the card snaps back
							// at once without animation and the wave returns.
							if (touchDownY - touchUpY < 200.0f) {
								cardSlider.setTranslationY(0);
								cardSlider.setRotation(0f);
								cardSlider.setScaleX(1.0f);
								cardSlider.setScaleY(1.0f);

								// 显示水波
								waveView.setVisibility(View.VISIBLE);
								waveLayout.setVisibility(View.VISIBLE);
								cardSlider.setVisibility(View.VISIBLE);
								exchangeText.clearAnimation();
								exchangeText.invalidate();
								exchangeText.startAnimation(floatAnimation);
								exchangeText.setVisibility(View.VISIBLE);
							} else {
								// Marks the screen as finishing so pushes and room updates stop
								// changing it, and so onResume closes the activity.
								synchronized (this) {
									finishing = true;
								}
								// 隐藏水波
								waveView.animating = false;
								waveView.setVisibility(View.INVISIBLE);
								waveLayout.setVisibility(View.INVISIBLE);
								floatAnimation.cancel();
								exchangeText.clearAnimation();
								exchangeText.invalidate();
								exchangeText.setVisibility(View.INVISIBLE);

								// With no other members there is nobody to exchange with. The card
								// animates back, finishing is reset when that ends, and a toast
								// naming the code is shown.
								if (cardUsers == null || cardUsers.size() == 0) {
									AnimatorSet scaleSet = new AnimatorSet();
									Animator cardScaleAnimation1 = ObjectAnimator.ofFloat(cardSlider, "translationY",
											new float[]{cardSlider.getTranslationY(), 0.0f});
									Animator cardScaleAnimation2 = ObjectAnimator.ofFloat(cardSlider, "scaleX",
											new float[]{cardSlider.getScaleX(), 1.0f});
									Animator cardScaleAnimation3 = ObjectAnimator.ofFloat(cardSlider, "scaleY",
											new float[]{cardSlider.getScaleY(), 1.0f});
									Animator cardRotateAnimation4 = ObjectAnimator.ofFloat(cardSlider, "rotation",
											new float[]{cardSlider.getRotation(), 0});
									scaleSet.setDuration(200);
									scaleSet.play(cardScaleAnimation1).with(cardScaleAnimation2)
											.with(cardScaleAnimation3).with(cardRotateAnimation4);
									scaleSet.addListener(new Animator.AnimatorListener() {
										@Override
										public void onAnimationStart(Animator animator) {

										}

										@Override
										public void onAnimationEnd(Animator animator) {
											finishing = false;
											cardSlider.setTranslationY(0);
											cardSlider.setScaleX(1.0f);
											cardSlider.setScaleY(1.0f);
											cardSlider.setRotation(0f);
											// 显示水波
											waveView.setVisibility(View.VISIBLE);
											waveView.start();
											waveLayout.setVisibility(View.VISIBLE);
											cardSlider.setVisibility(View.VISIBLE);
											exchangeText.clearAnimation();
											exchangeText.invalidate();
											exchangeText.startAnimation(floatAnimation);
											exchangeText.setVisibility(View.VISIBLE);

											AppUtils.showToast(getString(R.string.dt_contact_bizcard_exchange_nobody_tip_at, inputCode));
										}

										@Override
										public void onAnimationCancel(Animator animator) {
										}

										@Override
										public void onAnimationRepeat(Animator animator) {

										}
									});
									scaleSet.start();

									// Returns early so no exchange animation or request follows.
									return false;
								}

								ContactStatistics.getInstance().recordAction(sessionId, StatConstants.Exchange.Step.SLIDE_CARD);
								// Shrinks the card to 20%, lifts it 500 px and wobbles its
								// rotation through 12 degrees back to 0 within 200 ms, then
								// addAction fires the per-avatar flights.
								AnimatorSet scaleSet = new AnimatorSet();
								Animator cardScaleAnimation1 = ObjectAnimator.ofFloat(cardSlider, "scaleX",
										new float[]{cardSlider.getScaleX(), 0.2f});
								Animator cardScaleAnimation2 = ObjectAnimator.ofFloat(cardSlider, "scaleY",
										new float[]{cardSlider.getScaleY(), 0.2f});
								Animator cardTransAnimation = ObjectAnimator.ofFloat(cardSlider, "translationY",
										new float[]{cardSlider.getTranslationY(), -500.0f});
								Animator cardRotateAnimation = ObjectAnimator.ofFloat(cardSlider, "rotation",
										new float[]{cardSlider.getRotation(), 12.0f, 0f});
								scaleSet.setDuration(200);
								scaleSet.play(cardTransAnimation).with(cardScaleAnimation2)
										.with(cardScaleAnimation1).with(cardRotateAnimation);
								scaleSet.addListener(new Animator.AnimatorListener() {
									@Override
									public void onAnimationStart(Animator animator) {

									}

									@Override
									public void onAnimationEnd(Animator animator) {
										cardSlider.clearAnimation();
										cardSlider.invalidate();
										cardSlider.setVisibility(View.INVISIBLE);

										// Uses the snapshot captured on this ACTION_UP event,
										// taken before the slider was hidden.
										addAction(cardSlider, srcBitmap, cardUsers);
									}

									@Override
									public void onAnimationCancel(Animator animator) {
									}

									@Override
									public void onAnimationRepeat(Animator animator) {

									}
								});
								scaleSet.start();
							}
							break;
						case MotionEvent.ACTION_MOVE:
							touchMoveY = event.getRawY();
							// Positive when the finger has moved up. Only moves between the touch
							// slop and halfScreenHeight change the card, so past half the screen
							// it freezes at its last pose.
							float translateY = touchDownY - touchMoveY;
							if (translateY > ViewConfiguration.get(NameCardExchangeActivity.this).getScaledTouchSlop()
									&& translateY <= halfScreenHeight) {
								// With halfScreenHeight 1000 the factors are 0.2, 0.012 and
								// 0.0004. A 500 px drag gives translationY -100, rotation 6
								// degrees and scale 0.8; a full 1000 px drag gives -200, 12
								// degrees and 0.6.
								cardSlider.setTranslationY(-translateFactor * translateY);
								cardSlider.setRotation(rotateFactor * translateY);
								cardSlider.setScaleX(1.0f - scaleFactor * translateY);
								cardSlider.setScaleY(1.0f - scaleFactor * translateY);

								// 隐藏水波
								waveView.setVisibility(View.INVISIBLE);
								waveLayout.setVisibility(View.INVISIBLE);
								exchangeText.clearAnimation();
								exchangeText.invalidate();
								exchangeText.setVisibility(View.INVISIBLE);
							}
							break;
						default:
							break;
					}
				}
			}

			// Returns false on every path, so events continue to the layout's own handling.
			return false;
		}
	};

	/**
	 * Fixes the role values and the last zero-based index of the code.
	 */
	public NameCardExchangeActivity() {
		ROLE_CREATOR = 1;
		ROLE_PARTICIPANT = 0;
		MAX_CODE_LENGTH = 3;
	}

	@Override
	public void setPresenter(BasePresenter basePresenter) {
		// The cast expects the contract's Presenter; any other BasePresenter would throw
		// ClassCastException here.
		presenter = (CardExchangeContract.Presenter) basePresenter;
	}

	/**
	 * Re-enters the room flow after 3000 ms. finishing is checked when the retry is scheduled, not
	 * when it runs.
	 */
	private void retryLocationDelayed() {
		if (!finishing) {
			MainHandler.getInstance().postDelayed(new Runnable() {
				@Override
				public void run() {
					ExchangeNavigator.enterRoom(NameCardExchangeActivity.this);
				}
			}, 3000);
		}
	}

	/**
	 * Reports the member count, then asks the presenter to exchange in the bound room, or room 0
	 * when no room was bound.
	 */
	void requestExchange() {
		Map<String, String> properties = new HashMap<>();
		properties.put("member_cnt", cardUsers == null ? "" : String.valueOf(cardUsers.size()));
		DoraemonUT.uploadClickProps(null, "CardExUpSlide", properties, "a2o5v.12302431.1.CardExUpSlide");
		ContactStatistics.getInstance().recordAction(sessionId, StatConstants.Exchange.Step.EXCHANGE);
		long id = roomModel != null ? roomModel.id : 0L;
		presenter.exchangeCards(Long.valueOf(id));
	}

	/**
	 * The locating guard lets only one create or join go out per attempt; room callbacks and
	 * pushes clear it again.
	 */
	void onLocated(AMapLocation location) {
		if (locating) {
			return;
		}
		locating = true;
		if (location != null) {
			// Without a room id the user becomes the creator of a room for the typed code;
			// otherwise the user joins the known room.
			if (TextUtils.isEmpty(roomId)) {
				ContactStatistics.getInstance().recordRole(sessionId, "creator");
				presenter.createRoom(inputCode, location.getLongitude(), location.getLatitude());
			} else {
				ContactStatistics.getInstance().recordRole(sessionId, "participant");
				presenter.joinRoom(inputCode, location.getLongitude(), location.getLatitude());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name_card_exchange_password);


		if (imageLoader == null) {
			imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");
		}
		// Extras are present when the screen opens on an existing room, which sends it straight to
		// verifyRoom below.
		if (getIntent() != null) {
			roomId = getIntent().getStringExtra("roomId");
			roomToken = getIntent().getStringExtra("roomToken");
		}

		codeImage1 = (ImageView) findViewById(R.id.name_card_pwd_img_code_1);
		codeText1 = (TextView) findViewById(R.id.name_card_pwd_tv_code_1);
		codeImage2 = (ImageView) findViewById(R.id.name_card_pwd_img_code_2);
		codeText2 = (TextView) findViewById(R.id.name_card_pwd_tv_code_2);
		codeImage3 = (ImageView) findViewById(R.id.name_card_pwd_img_code_3);
		codeText3 = (TextView) findViewById(R.id.name_card_pwd_tv_code_3);
		codeImage4 = (ImageView) findViewById(R.id.name_card_pwd_img_code_4);
		codeText4 = (TextView) findViewById(R.id.name_card_pwd_tv_code_4);
		codeErrorText = (TextView) findViewById(R.id.name_card_pwd_tv_code_error);
		loadingProgress = (ProgressBar) findViewById(R.id.name_card_pwd_pb_loading);
		codeFailLayout = (RelativeLayout) findViewById(R.id.name_card_pwd_rl_code_fail);

		digitKey1 = (TextView) findViewById(R.id.name_card_pwd_tv_code_num_1);
		digitKey2 = (TextView) findViewById(R.id.name_card_pwd_tv_code_num_2);
		digitKey3 = (TextView) findViewById(R.id.name_card_pwd_tv_code_num_3);
		digitKey4 = (TextView) findViewById(R.id.name_card_pwd_tv_code_num_4);
		digitKey5 = (TextView) findViewById(R.id.name_card_pwd_tv_code_num_5);
		digitKey6 = (TextView) findViewById(R.id.name_card_pwd_tv_code_num_6);
		digitKey7 = (TextView) findViewById(R.id.name_card_pwd_tv_code_num_7);
		digitKey8 = (TextView) findViewById(R.id.name_card_pwd_tv_code_num_8);
		digitKey9 = (TextView) findViewById(R.id.name_card_pwd_tv_code_num_9);
		digitKey0 = (TextView) findViewById(R.id.name_card_pwd_tv_code_num_0);
		clearButton = (RelativeLayout) findViewById(R.id.name_card_pwd_rl_code_clear);
		// set up digit and image
		setCodeDigit(codeText1, codeImage1, null);
		setCodeDigit(codeText2, codeImage2, null);
		setCodeDigit(codeText3, codeImage3, null);
		setCodeDigit(codeText4, codeImage4, null);

		roomInfoLayout = findViewById(R.id.name_card_pwd_rl_room_info);
		roomInfoText = (TextView) roomInfoLayout.findViewById(R.id.name_card_pwd_tv_room_info);

		// Inflated against the toolbar container without attaching, then added to the content
		// frame at the right edge. Clipping is turned off up the parent chain so the QR code can
		// draw outside its bounds.
		LinearLayout qrCodeParent = (LinearLayout) LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_name_card_exchange_room_qrcode, (ViewGroup) mToolbarContainer, false);
		qrCodeImage = (ImageView) qrCodeParent.findViewById(R.id.iv_qrcode);
		qrCodeProgress = qrCodeParent.findViewById(R.id.pb_org_qrcode);
		qrCodeLayout = qrCodeParent.findViewById(R.id.fl_room_qrcode);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.RIGHT;
		qrCodeParent.setClipChildren(false);
		if (mContent != null) {
			mContent.addView(qrCodeParent, layoutParams);
			mContent.setClipChildren(false);
		}
		if (mContent.getParent() instanceof ViewGroup) {
			((ViewGroup) mContent.getParent()).setClipChildren(false);
		}

		noBodyTip = (TextView) findViewById(R.id.tv_no_body_tip);

		cardSlider = (NameCardsSlider) findViewById(R.id.name_card_exchange_slider);
		exchangeText = findViewById(R.id.name_card_exchange_tv_exchange);
		waveView = (WaveView) findViewById(R.id.wave);
		waveLayout = findViewById(R.id.wave_layout);
		if (waveView != null) {
			paddingLeft = waveView.getPaddingLeft();
			paddingRight = waveView.getPaddingRight();
			paddingTop = waveView.getPaddingTop();
		}

		shadowLayout = (MyRelativeLayout) findViewById(R.id.name_card_exchange_shadow_layout);
		inputLayout = (RelativeLayout) findViewById(R.id.layout_input);
		exchangeLayout = findViewById(R.id.layout_exchange);
		newMsgLayout = findViewById(R.id.name_card_pwd_ll_new_msg);
		newMsgText = (TextView) findViewById(R.id.name_card_pwd_tv_new_msg);
		// The empty listener makes the text clickable, so taps on it are consumed.
		newMsgText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		myQrCodeLayout = findViewById(R.id.name_card_ll_my_qrcode);
		myQrCodeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DoraemonUT.uploadClickProps(null, "CardExInfo", null, "a2o5v.12302431.1.CardExInfo");
				com.alibaba.android.dingtalk.userbase.utils.ActivityUtils.jumpToMyQrCode(NameCardExchangeActivity.this);
			}
		});

		cellContainer = (FrameLayout) findViewById(R.id.cell_container);
		// Starts as a 5x5 invisible view; addCardUser widens it to keep the scroll range covering
		// every cell.
		spacerView = new View(this);
		spacerView.setVisibility(View.INVISIBLE);
		spacerView.setLayoutParams(new FrameLayout.LayoutParams(5, 5));
		cellContainer.addView(spacerView);
		spacerView.setVisibility(View.INVISIBLE);

		scrollView = (ScrollChangeListenerScrollView) findViewById(R.id.my_scrollview);
		// The window is widened by one cell on each side so partly visible avatars get views as
		// well.
		scrollView.setOnMyScrollListener(new ScrollChangeListenerScrollView.OnMyScrollListener() {
			@Override
			public void onScrollChanged(ScrollChangeListenerScrollView scrollView, int l, int t, int oldl, int oldt) {
				// scroll done, update cell animations
				updateVisibleCells(l - (int) cellSize, l + scrollWidth + (int) cellSize);
			}
		});

		// Stops parent views from intercepting while the user drags the row, so horizontal
		// scrolling reaches the scroll view.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						scrollView.requestDisallowInterceptTouchEvent(true);
						break;
					default:
						break;
				}
				return false;
			}
		});
		// If any media id fails to convert, the rest of this block, including all guide and
		// animator setup, is skipped. The keypad listeners after it are still registered.
		try {
			String guideMediaId = MediaIdManager.transferToHttpUrl("@lALPDgQ9qZsxNxrNAQXMrg");
			String handMediaId = MediaIdManager.transferToHttpUrl("@lALPDgQ9qZsynMbNAaTNAaQ");
			String pathMediaId = MediaIdManager.transferToHttpUrl("@lALPDgQ9qZsyt-vNAWts");
			dingSanDuoImage = (ImageView) findViewById(R.id.name_card_exchange_iv_ding_san_duo);
			imageLoader.setImageDrawable(dingSanDuoImage, guideMediaId, null);
			guideLayout = findViewById(R.id.name_card_exchange_ll_guide);
			guideText = (TextView) findViewById(R.id.name_card_exchange_tv_guide);
			closeGuideView = findViewById(R.id.name_card_exchange_tv_close_guide);
			handImage = (ImageView) findViewById(R.id.name_card_exchange_iv_hand);
			pathImage = (ImageView) findViewById(R.id.name_card_exchange_iv_path);
			handAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_hand);
			imageLoader.setImageDrawable(handImage, handMediaId, null);
			imageLoader.setImageDrawable(pathImage, pathMediaId, null);
			pathImage.setVisibility(View.GONE);
			handImage.setVisibility(View.GONE);

			// The guide starts fully transparent until guideTipAnimator fades it in.
			guideLayout.setAlpha(0.0f);
			rotateAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_rotate);
			rotateAnimator.setTarget(dingSanDuoImage);
			guideTipAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_transition_tip);
			guideTipAnimator.setTarget(guideLayout);

			// When the tip finishes appearing, the hand and path are shown and the hand animation
			// plays once.
			guideTipAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					guideLayout.setVisibility(View.VISIBLE);
					pathImage.setVisibility(View.VISIBLE);
					handImage.setVisibility(View.VISIBLE);
					handAnimator.setTarget(handImage);
					handAnimator.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {

						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					});
					handAnimator.start();
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			// Makes the guide image and text tappable once the rotation completes.
			rotateAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					dingSanDuoImage.setClickable(true);
					guideText.setClickable(true);
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});

			// After fading out, a tap on the guide layout plays the tip-in animation again.
			guideTipOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_transition_tip_out);
			guideTipOutAnimator.setTarget(guideLayout);
			guideTipOutAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					guideLayout.setVisibility(View.INVISIBLE);
					pathImage.setVisibility(View.INVISIBLE);
					handImage.setVisibility(View.INVISIBLE);
					handAnimator.cancel();
					guideLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							guideTipAnimator.start();
						}
					});
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});


			dingSanDuoImage.setOnClickListener(NameCardExchangeActivity.this);
			guideText.setOnClickListener(NameCardExchangeActivity.this);
			closeGuideView.setOnClickListener(NameCardExchangeActivity.this);
			// The preference defaults to true and is cleared in onExchangeSuccess, so the guide
			// appears automatically until the first successful exchange.
			if (PreferenceUtils.getBoolean(NameCardExchangeActivity.this, "pref_key_exchange_show_guide", true)) {
				MainHandler.getInstance().postDelayed(new Runnable() {
					@Override
					public void run() {
						guideTipAnimator.start();
					}
				}, 500);
			}
		} catch (MediaIdEncodingException e) {
			e.printStackTrace();
		}
		// Every digit key and the clear button share onClick and are told apart by view id.
		digitKey1.setOnClickListener(this);
		digitKey2.setOnClickListener(this);
		digitKey3.setOnClickListener(this);
		digitKey4.setOnClickListener(this);
		digitKey5.setOnClickListener(this);
		digitKey6.setOnClickListener(this);
		digitKey7.setOnClickListener(this);
		digitKey8.setOnClickListener(this);
		digitKey9.setOnClickListener(this);
		digitKey0.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		codeText1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mActionBar.setTitle(getString(R.string.dt_user_exchange_card));

		// Must run before the next lines, which dereference presenter.
		new ExchangePresenter(this, this);
		// When opened on an existing room, the room is verified with its token before any code is
		// typed.
		if (!TextUtils.isEmpty(roomId)) {
			presenter.verifyRoom(roomId, roomToken);
		}
		presenter.loadInitialData();


		// Registers the push listener once; the contains check prevents a duplicate entry.
		PushManager pushManager = PushManager.getInstance();

		PushManager.PushListener listener = pushListener;
		if (null != listener && !pushManager.listeners.contains(listener)) {
			pushManager.listeners.add(listener);
		}
	}

	@Override
	public boolean isFixedOrientation() {
		return true;
	}

	@Override
	public final void showLoading() {
		showLoadingDialog();
	}

	@Override
	public final void hideLoading() {
		dismissLoadingDialog();
	}

	@Override
	public final void showToast(String msg, String code) {
		AppUtils.showToast(msg, code);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (finishing) {
			finish();
		} else {
			presenter.refresh();
		}
	}

	/**
	 * Avatar views keep their running scale or fade animator in the tag. Cancelling it and
	 * restoring scale and alpha keeps a recycled view from showing up half-faded.
	 */
	static void cancelCellAnimation(View cardView) {
		if (cardView != null && cardView.getTag() instanceof Animator) {
			((Animator) cardView.getTag()).cancel();
			cardView.setScaleX(1.0f);
			cardView.setScaleY(1.0f);
			cardView.setAlpha(1.0f);
			cardView.setTag(null);
		}
	}

	/**
	 * Indexes outside allCells, including -1 from indexOfCell, are ignored. Duplicates are not
	 * checked, so a slot freed twice appears twice in availableCells.
	 */
	void recoverCell(int cellIndex) {
		Logger4.log("User", "NameCardExchangeActivity", new DDStringBuilder("[recoverCells]")
				.append("mAllCardCells: ").append(allCells.size())
				.append(" | index: ").append(cellIndex)
				.toString());
		if (cellIndex >= 0 && cellIndex < allCells.size()) {
			ExchangeCell cell = allCells.get(cellIndex);
			availableCells.add(cell);
		}
	}

	private int getAvailableCellCount() {
		return availableCells != null ? availableCells.size() : 0;
	}

	/**
	 * 更新可见区域的卡
	 * notice: x, y is absolute
	 *
	 * @param start start offset
	 * @param end   end offset
	 */
	final void updateVisibleCells(int start, int end) {
		// The first pass detaches views from records outside the window and pools them; the second
		// pass gives views to visible records that lack one. The order lets freshly pooled views
		// be reused at once. Example: scroll x 600, cellSize 200, width 1080 gives a window of 400
		// to 1880, so records with x from 200 to 1880 are shown.
		final LinkedList<CardAvatarInfo> cardsNeedToShow = new LinkedList<>();
		for (CardAvatarInfo avatarInfo : cardAvatarInfos) {
			if (avatarInfo == null) {
				continue;
			}
			if (avatarInfo.x >= start - cellSize && avatarInfo.x <= end) {
				// 在显示区域内,添加logo
				if (avatarInfo.cardView == null) {
					cardsNeedToShow.add(avatarInfo);
				}
			} else {
				// 不在显示区域内，隐藏并缓存卡
				if (avatarInfo.cardView != null) {
					cancelCellAnimation(avatarInfo.cardView);
					avatarInfo.cardView.setVisibility(View.INVISIBLE);
					recycledAvatars.add(avatarInfo.cardView);
					avatarInfo.cardView = null;
				}
			}
		}
		// Runs after the first loop so views recycled there are available to obtainCardView.
		for (CardAvatarInfo avatarInfo : cardsNeedToShow) {
			if (avatarInfo != null) {
				NameCardAvatarView avatarView = obtainCardView();
				avatarView.setCardUser(avatarInfo.cardUser);
				avatarView.setTranslationX(avatarInfo.x);
				avatarView.setTranslationY(avatarInfo.y);
				avatarInfo.cardView = avatarView;
			}
		}
		// Remembered for addCardUser, which tests new members against the same window.
		visibleLeft = start;
		visibleRight = end;
	}

	/**
	 * Reuses the oldest pooled view, cancelling its animation and making it visible. Otherwise it
	 * creates one sized cellSize by 1.5 times cellSize (200 by 300 when cellSize is 200) and adds
	 * it to the container.
	 */
	private NameCardAvatarView obtainCardView() {
		NameCardAvatarView cardView;

		if (recycledAvatars.size() != 0) {
			cardView = recycledAvatars.remove();
			cancelCellAnimation(cardView);
			cardView.setVisibility(View.VISIBLE);
		} else {
			cardView = new NameCardAvatarView(this.getBaseContext());
			cardView.setLayoutParams(new FrameLayout.LayoutParams((int) cellSize, (int) (cellSize * 1.5)));
			cardView.setVisibility(View.VISIBLE);
			cellContainer.addView(cardView);
		}

		return cardView;
	}

	/**
	 * Linear search by exact coordinates; returns -1 when no generated cell sits at that point.
	 */
	private int indexOfCell(Point point) {
		if (allCells == null) {
			return -1;
		}
		ExchangeCell cell;
		for (int i = 0; i < allCells.size(); i++) {
			cell = allCells.get(i);
			if (cell != null && cell.position != null && cell.position.x == point.x && cell.position.y == point.y) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Sums freshCount over the returned rooms; a total of 1 uses the singular string and anything
	 * above uses the plural one.
	 */
	@Override
	public final void onRoomVerified(List<CardRoomObject> roomModels) {
		if (roomModels == null || roomModels.size() == 0) {
			newMsgLayout.setVisibility(View.INVISIBLE);
			return;
		}
		// 更新 FreshCount
		int totalFreshCount = 0;
		for (CardRoomObject cardRoomModel : roomModels) {
			totalFreshCount += cardRoomModel.freshCount;
		}
		if (totalFreshCount > 0) {
			newMsgLayout.setVisibility(View.VISIBLE);
			if (totalFreshCount > 1) {
				newMsgText.setText(getResources().getString(R.string.dt_bizcard_new_received_cards, totalFreshCount));
			} else {
				newMsgText.setText(getResources().getString(R.string.dt_bizcard_new_received_card, totalFreshCount));
			}
		} else {
			newMsgLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A single-character digit is mapped to an int that setText(int) uses as a string resource id.
	 * A zero result, an empty or null value, or a longer string shows the hint image instead.
	 */
	private void setCodeDigit(TextView digitText, ImageView image, String codeDigit) {
		int digit = 0;
		if (!TextUtils.isEmpty(codeDigit)) {
			char[] cs = codeDigit.toCharArray();
			if (cs.length <= 1) {
				digit = IconFontUtils.toIconFont(cs[0]);
			}
		}
		if (digit != 0) {
			digitText.setText(digit);
			image.setVisibility(View.GONE);
		} else {
			digitText.setText("");
			image.setVisibility(View.VISIBLE);
			image.setImageResource(R.drawable.name_card_pwd_f2f_code_hint_gray);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.name_card_pwd_tv_code_num_0
				|| view.getId() == R.id.name_card_pwd_tv_code_num_1
				|| view.getId() == R.id.name_card_pwd_tv_code_num_2
				|| view.getId() == R.id.name_card_pwd_tv_code_num_3
				|| view.getId() == R.id.name_card_pwd_tv_code_num_4
				|| view.getId() == R.id.name_card_pwd_tv_code_num_5
				|| view.getId() == R.id.name_card_pwd_tv_code_num_6
				|| view.getId() == R.id.name_card_pwd_tv_code_num_7
				|| view.getId() == R.id.name_card_pwd_tv_code_num_8
				|| view.getId() == R.id.name_card_pwd_tv_code_num_9) {
			// Digits are ignored while a check is loading or once four are entered.
			if (loading || (inputCode != null && inputCode.length() == MAX_CODE_LENGTH + 1)) {
				return;
			}
			// The digit comes from the key's own label text.
			String digit = ((TextView) view).getText().toString();
			this.inputCode += digit;
			// Each first digit ends the previous statistics session and starts a new one, so every
			// code attempt is tracked separately.
			if (this.inputCode.length() == 1) {
				this.setCodeDigit(this.codeText1, this.codeImage1, digit);
				this.setCodeDigit(this.codeText2, this.codeImage2, null);

				if (!TextUtils.isEmpty(sessionId)) {
					ContactStatistics.getInstance().endSession(sessionId);    // 结束前 Session
				}
				sessionId = ContactStatistics.getInstance().startSession("exchange_name_card");
				ContactStatistics.getInstance().recordErrorCode(sessionId);
				ContactStatistics.getInstance().recordAction(sessionId, StatConstants.Exchange.Step.INPUT_CODE);
			} else if (this.inputCode.length() == 2) {
				this.setCodeDigit(this.codeText2, this.codeImage2, digit);
				this.setCodeDigit(this.codeText3, this.codeImage3, null);
			} else if (this.inputCode.length() == 3) {
				this.setCodeDigit(this.codeText3, this.codeImage3, digit);
				this.setCodeDigit(this.codeText4, this.codeImage4, null);
			} else if (this.inputCode.length() == 4) {
				this.setCodeDigit(this.codeText4, this.codeImage4, digit);
				this.switchLoading(true, false, null, null);
				ContactStatistics.getInstance().recordStep(sessionId, StatConstants.Exchange.Step.INPUT_CODE);
				if (showTrialTip) {
					codeVerified = false;
					// Only this literal code passes on the trial path. inputCode is masked before
					// entering the room flow, so the masked value is what onLocated later sends.
					if ("6666".equals(inputCode)) {
						inputCode = "****";
						ExchangeNavigator.enterRoom(this);
					} else {
						guideText.setText(getString(R.string.dt_contact_bizcard_room_trial_wrong_code_tip));

						// Falls back to 10 px when no context is available to convert 6 dp.
						int dp6 = 10;
						if (Doraemon.getContext() != null) {
							dp6 = AppUtils.dpToPx(Doraemon.getContext(), 6.0f);
						}
						// Shifts left by about 6 dp and reverses, repeating twice at 100 ms per
						// pass.
						shakeAnimation = new TranslateAnimation(0f, -dp6, 0f, 0f);//平移动画
						shakeAnimation.setFillBefore(true);
						shakeAnimation.setFillAfter(false);
						shakeAnimation.setFillEnabled(true);
						shakeAnimation.setRepeatMode(Animation.REVERSE);
						shakeAnimation.setRepeatCount(2);
						shakeAnimation.setDuration(100);
						if (null != guideLayout) {
							guideLayout.startAnimation(shakeAnimation);
						}
						// Clears the digits and the spinner 100 ms later so the user can try
						// again.
						MainHandler.getInstance().postDelayed(new Runnable() {
							@Override
							public void run() {
								resetCodeInput();
								switchLoading(false, true, null, null);
							}
						}, 100);
					}
				} else {
					// A real code enters the room flow, which checks permission and then locates.
					codeVerified = true;
					ContactStatistics.getInstance().recordAction(sessionId, StatConstants.Exchange.Step.CHECK_PERMISSION);
					ExchangeNavigator.enterRoom(this);
				}
			}
			DoraemonUT.uploadClickProps(view, "InputPWD", null, "a2o5v.12302431.1.InputPWD");
		} else if (view.getId() == R.id.name_card_pwd_rl_code_clear) {
			// Clearing does nothing while loading or when no digit is entered.
			if (loading || TextUtils.isEmpty(this.inputCode)) {
				return;
			}
			// Blanks the slot of the last digit and resets the next slot's hint. For example, "12"
			// clears slots 2 and 3 and leaves "1".
			if (inputCode.length() == 1) {
				setCodeDigit(this.codeText1, this.codeImage1, null);
				setCodeDigit(this.codeText2, this.codeImage2, null);
			} else if (this.inputCode.length() == 2) {
				setCodeDigit(this.codeText2, this.codeImage2, null);
				setCodeDigit(this.codeText3, this.codeImage3, null);
			} else if (this.inputCode.length() == 3) {
				setCodeDigit(this.codeText3, this.codeImage3, null);
				setCodeDigit(this.codeText4, this.codeImage4, null);
			} else if (this.inputCode.length() == 4) {
				setCodeDigit(this.codeText4, this.codeImage4, null);
			}
			if (this.inputCode.length() > 0) {
				this.inputCode = this.inputCode.substring(0, this.inputCode.length() - 1);
			}
		} else if (view.getId() == R.id.name_card_exchange_tv_guide) {
			DoraemonUT.uploadClickProps(view, "CardExGuide", null, "a2o5v.12302431.1.CardExGuide");
			guideText.setText(getString(R.string.dt_contact_bizcard_room_trial_code_tip));
			showTrialTip = true;
			guideText.setOnClickListener(null);
		} else if (view.getId() == R.id.name_card_exchange_iv_ding_san_duo) {
			DoraemonUT.uploadClickProps(view, "CardExGuide", null, "a2o5v.12302431.1.CardExGuide");
			// If the guide is already showing, its re-open tap is removed; otherwise the guide
			// fades in. Either way trial mode is turned on.
			if (guideLayout.getVisibility() != View.GONE && guideLayout.getVisibility() != View.INVISIBLE) {
				guideLayout.setOnClickListener(null);
			} else {
				guideTipAnimator.start();
			}
			guideText.setText(getString(R.string.dt_contact_bizcard_room_trial_code_tip));
			showTrialTip = true;
		} else if (view.getId() == R.id.name_card_exchange_tv_close_guide) {
			DoraemonUT.uploadClickProps(view, "CardExCloseGuide", null, "a2o5v.12302431.1.CardExCloseGuide");
			showTrialTip = false;
			guideTipOutAnimator.start();
			PreferenceUtils.saveBoolean(NameCardExchangeActivity.this, "pref_key_exchange_show_tip", false);
			AppUtils.showToast(getString(R.string.dt_bizcard_exchange_toast), Toast.LENGTH_SHORT);
		}
	}

	private int getThemeColor() {
		return getResources().getColor(R.color.ui_common_level8_base_color);
	}

	/**
	 * Reports full screen exactly when AppUtils considers this activity alive.
	 */
	@Override
	public final boolean isFullScreen() {
		return AppUtils.isActivityAlive(this);
	}

	/**
	 * Has three outcomes: loading shows the spinner and blocks the keypad, failure shows the
	 * message (or a generic one) and clears the code, and success hides the whole status area.
	 */
	public void switchLoading(boolean loading, boolean success, String code, String message) {
		this.loading = loading;

		if (loading) {
			this.codeFailLayout.setVisibility(View.VISIBLE);
			this.loadingProgress.setVisibility(View.VISIBLE);
			this.codeErrorText.setVisibility(View.GONE);
		} else if (!success) {
			Logger4.log("User", "NameCardExchangeActivity", new DDStringBuilder("[switchLoading]fail: ")
					.append("errorCode: ").append(code)
					.append(" | errorMsg: ").append(message)
					.toString());

			this.codeFailLayout.setVisibility(View.VISIBLE);
			this.loadingProgress.setVisibility(View.GONE);
			this.codeErrorText.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(message)) {
				this.codeErrorText.setText(message);
			} else {
				this.codeErrorText.setText(getString(R.string.dt_bizcard_service_exception));
			}

			this.resetCodeInput();
		} else {
			this.codeFailLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Records that permission was granted and starts a location request whose result arrives in
	 * locationCallback.
	 */
	@NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
	public final void startLocation() {
		Logger4.log("User", "NameCardExchangeActivity", "startLocation");
		ContactStatistics.getInstance().recordStep(sessionId, StatConstants.Exchange.Step.CHECK_PERMISSION);
		ContactStatistics.getInstance().recordAction(sessionId, StatConstants.Exchange.Step.LOCATE);
		LocationProxy.getInstance(this).startDefaultLocation(locationCallback, true);
	}

	/**
	 * Records the denial with a fixed code and shows the location error, which also resets the
	 * typed code through switchLoading.
	 */
	@OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
	public final void onLocationPermissionDenied() {
		Logger4.log("User", "NameCardExchangeActivity", "callOnPermissionDenied");
		ContactStatistics.getInstance().recordDenied(sessionId, StatConstants.Exchange.Step.CHECK_PERMISSION, "10000");
		ContactStatistics.getInstance().recordDenied(sessionId, "10000");
		this.switchLoading(false, false, "100", getString(R.string.dt_bizcard_location_exception));
		CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("LocDenied");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the permission result to the navigator, which owns the request codes.
		ExchangeNavigator.onPermissionResult(this, requestCode, grantResults);
	}

	/**
	 * Clears all four slots back to hint images and empties the code.
	 */
	final void resetCodeInput() {
		setCodeDigit(this.codeText1, this.codeImage1, null);
		setCodeDigit(this.codeText2, this.codeImage2, null);
		setCodeDigit(this.codeText3, this.codeImage3, null);
		setCodeDigit(this.codeText4, this.codeImage4, null);
		this.inputCode = "";
	}

	/**
	 * Ignored once finishing. Otherwise it stores the room, adopts its password when none was
	 * typed, and appends only the members beyond cardUsers.size(). With 3 known members and 5 in
	 * the model, indices 3 and 4 are added, so the server list is assumed to keep arrival order.
	 */
	private void bindRoom(CardRoomObject statusModel) {
		if (finishing) {
			return;
		}
		if (statusModel != null) {
			roomModel = statusModel;
			roomId = String.valueOf(statusModel.id);
			if (TextUtils.isEmpty(inputCode)) {
				inputCode = statusModel.passwd;
			}
			List<CardUserObject> cardUserModels = statusModel.cardUserObjectList;
			if (cardUserModels != null && cardUsers != null) {
				int start = cardUsers.size();
				int end = cardUserModels.size();
				if (start < end) {
					// 进行合并
					for (int i = start; i < end; i++) {
						CardUserObject cardUserModel = cardUserModels.get(i);
						CardVisitable uiObject = new CardVisitable();
						uiObject.cardUser = cardUserModel;
						addCardUser(uiObject);
					}
				}
			}
		}
		refreshRoomInfo();

		// The QR area is shown either way; the presenter gets a null URL when the room has no QR
		// code.
		final String qrCodeUrl = (roomModel == null) ? null : roomModel.qrCode;

		qrCodeLayout.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(qrCodeUrl)) {
			presenter.showQrCode(qrCodeImage, qrCodeProgress, qrCodeUrl, null);
			qrCodeImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else {
			presenter.showQrCode(qrCodeImage, qrCodeProgress, null, null);
		}
		// The subtitle names the room creator, or is cleared when there is no creator name.
		String creatorName = (roomModel == null || roomModel.creator == null) ? null : roomModel.creator.name;
		if (TextUtils.isEmpty(creatorName)) {
			mActionBar.setSubtitle("");
		} else {
			DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
			ddStringBuilder.append(getString(R.string.dt_contact_bizcard_room_creator)).append(creatorName);
			mActionBar.setSubtitle(ddStringBuilder.toString());
		}
	}

	/**
	 * Every object, even one without a card user, is appended and counted, but only one with a
	 * card user gets a cell.
	 */
	void addCardUser(CardVisitable uiObject) {
		if (cardUsers == null) {
			return;
		}
		cardUsers.add(uiObject);
		if (uiObject == null || uiObject.cardUser == null) {
			return;
		}
		final CardUserObject cardUserModel = uiObject.cardUser;
		int totalAvailableCells = getAvailableCellCount();
		// 现在可用的位置为0，需要重算
		if (totalAvailableCells <= 0) {
			// 把空闲的点都填上
			int scrollPosition = scrollOffset;
			// Refills when no slot is free. Each row gets cells from its nextX while the cell's
			// right edge stays within scrollOffset minus paddingRight, and then scrollOffset moves
			// on by half a screen width.
			availableCells.clear();
			int startX;
			int startY;
			CellRow cardRoom;
			for (int i = 0; i < cardRooms.size(); i++) {
				cardRoom = cardRooms.get(i);
				startX = cardRoom.nextX;
				startY = cardRoom.top;

				// Example with width 1080, cellSize 200, nextX 0 and no padding: cells at 0, 200,
				// 400, 600 and 800, and scrollOffset becomes 1620. The next refill from 1000 adds
				// 1000, 1200 and 1400.
				while (startX + cellSize <= scrollPosition - paddingRight) {
					final ExchangeCell cell = new ExchangeCell();
					cell.position = new Point();
					cell.position.x = startX;
					cell.position.y = startY;
					startX += cellSize;
					availableCells.add(cell);
					allCells.add(cell);
				}
				cardRoom.nextX = startX;
			}
			scrollOffset = (int) (AppUtils.getScreenWidth(getBaseContext()) / 2.0f) + scrollPosition;
			Logger4.log("User", "NameCardExchangeActivity", new DDStringBuilder("[drawCanvas]")
					.append("mAllCardCells: ").append(allCells.size())
					.append(" | mCardCells: ").append(availableCells.size())
					.toString());
		}
		totalAvailableCells = getAvailableCellCount();
		// Gives up without a slot, for example while cellSize is still 0.
		if (totalAvailableCells <= 0) {
			return;
		}

		// The count seed is overwritten by the nanoTime seed, so placement differs between runs.
		Random random = new Random(totalAvailableCells);
		random.setSeed(System.nanoTime());

		// 选择一个卡位置随机放置用户
		int randomCell = random.nextInt(totalAvailableCells);
		// The first member goes to the middle of the free list; with 15 free slots that is index
		// 7.
		if (cardUsers != null && cardUsers.size() == 1) {
			// 只有一个人时放在中间
			randomCell = totalAvailableCells / 2;
		}

		Point cell = null;
		if (availableCells != null) {
			if (randomCell >= 0 && randomCell < availableCells.size()) {
				ExchangeCell boothCell = availableCells.get(randomCell);
				availableCells.remove(boothCell);
				cell = boothCell.position;
			}
		}
		if (cell == null) {
			return;
		}
		uiObject.position = cell;
		if (cell != null) {
			// Remembered so a departure push can return this slot through recoverCell.
			final int cellIndex = indexOfCell(cell);
			// add info to list
			final CardAvatarInfo cardInfo = new CardAvatarInfo();
			cardInfo.x = cell.x;
			cardInfo.y = cell.y;
			cardInfo.uid = cardUserModel.uid;
			cardInfo.cellIndex = cellIndex;
			cardInfo.cardUser = cardUserModel;
			cardAvatarInfos.add(cardInfo);

			// Example: a cell at x 1400 with cellSize 200 widens the spacer to 1600.
			final ViewGroup.LayoutParams params = spacerView.getLayoutParams();
			if (params.width < cell.x + cellSize) {
				params.width = (int) (cell.x + cellSize);
				spacerView.setLayoutParams(params);
			}

			// 可见区域添加logo
			if (cell.x >= visibleLeft - cellSize && cell.x <= visibleRight) {
				final NameCardAvatarView cardView = obtainCardView();

				cardView.setCardUser(cardInfo.cardUser);
				cardView.setTranslationX(cardInfo.x);
				cardView.setTranslationY(cardInfo.y);
				cardInfo.cardView = cardView;

				// Scales the new avatar up from 80% while fading it in over 300 ms; the tag lets
				// cancelCellAnimation stop it.
				AnimatorSet scaleSet = new AnimatorSet();
				scaleSet.setDuration(300);
				scaleSet.setInterpolator(new AccelerateDecelerateInterpolator());

				List<Animator> animators = new ArrayList<>();
				animators.add(ObjectAnimator.ofFloat(cardView, "ScaleX", 0.8f, 1.0f));
				animators.add(ObjectAnimator.ofFloat(cardView, "ScaleY", 0.8f, 1.0f));
				animators.add(ObjectAnimator.ofFloat(cardView, "alpha", 0.0f, 1.0f));
				scaleSet.playTogether(animators);
				scaleSet.start();
				cardView.setTag(scaleSet);
			}
		}
	}

	/**
	 * Builds "password plus count" text with the code and the count highlighted in a fixed color.
	 * The count includes the user, so two members show 3.
	 */
	void refreshRoomInfo() {
		// fill room information
		final String roomPasswordInfo = getString(R.string.dt_bizcard_exchange_room_password, (inputCode == null) ? "" : inputCode);
		final int count = (cardUsers == null) ? 1 : (cardUsers.size() + 1);
		final String receivedLabel = String.valueOf(count);
		final String receivedCountInfo = getString(R.string.dt_bizcard_exchange_room_count, receivedLabel);

		final SpannableStringBuilder passwordSpan = new SpannableStringBuilder(roomPasswordInfo);
		final int index = (inputCode == null) ? 0 : roomPasswordInfo.indexOf(inputCode);
		final int end = index + ((inputCode == null) ? 0 : inputCode.length());
		passwordSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#3296FA")), index,
				end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		final SpannableStringBuilder receivedSpan = new SpannableStringBuilder(receivedCountInfo);
		final int receivedIndex = receivedCountInfo.indexOf(receivedLabel);
		final int receivedEnd = receivedIndex + receivedLabel.length();
		receivedSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#3296FA")), receivedIndex,
				receivedEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		passwordSpan.append("  ").append(receivedSpan);

		roomInfoLayout.setVisibility(View.VISIBLE);
		roomInfoText.setText(passwordSpan);
		//加在房间内之后不显示提示信息
		if (count > 1) {
			IconUtils.setVisibility(noBodyTip, View.GONE);
		} else {
			IconUtils.setVisibility(noBodyTip, View.VISIBLE);
		}
	}

	/**
	 * Entered when the room is confirmed. It switches the screen to the exchange panel, enables
	 * the card drag, and then, after layout, builds the three cell rows before binding the room's
	 * members.
	 */
	@Override
	public final void onRoomStatus(final CardRoomObject statusModel) {
		if (isFinishing()) {
			return;
		}

		DoraemonUT.uploadClickProps(null, "InputPWDSucc", null, "a2o5v.12302431.1.InputPWDSucc");
		ContactStatistics.getInstance().recordStep(sessionId, StatConstants.Exchange.Step.VERIFY_ROOM);

		this.locating = false;
		this.switchLoading(false, true, null, null);

		ColorDrawable drawable = new ColorDrawable();
		drawable.setColor(getThemeColor());
		mActionBar.setBackgroundDrawable(drawable);

		setImmersiveStatusBarBackgroundColor(getThemeColor());
		View contentLayout = findViewById(R.id.ll_main_content);
		if (contentLayout != null) {
			contentLayout.setBackgroundColor(getThemeColor());
		}

		// From here on, dragging the card can trigger the exchange.
		shadowLayout.setTouchListener(touchListener);

		inputLayout.setVisibility(View.GONE);

		if (null != historyMenuItem) {
			historyMenuItem.setVisible(false);
		}

		exchangeLayout.setVisibility(View.VISIBLE);
		// The hand hint is shown and looped only when the room was reached with the trial code.
		if (codeVerified) {
			pathImage.setVisibility(View.GONE);
			handImage.setVisibility(View.GONE);
		} else {
			pathImage.setVisibility(View.VISIBLE);
			handImage.setVisibility(View.VISIBLE);
			handAnimator.setTarget(handImage);
			handAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Restarting on end keeps the hand hint looping while the hand is visible.
					if (handImage.getVisibility() == View.VISIBLE) {
						handAnimator.start();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			handAnimator.start();
		}
		// Posted so the reset to the start happens after the new panel is laid out.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
			}
		});
		ObjectAnimator walkAnim = ObjectAnimator.ofFloat(exchangeLayout, "alpha", 0.0f, 1.0f);
		walkAnim.setDuration(600);
		walkAnim.setInterpolator(new AccelerateInterpolator());
		walkAnim.start();

		walkAnim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator) {
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});

		// 交换完成按钮浮动动画
		floatAnimation = new TranslateAnimation(0f, 0f, 0f, -10f);//平移动画
		floatAnimation.setFillBefore(false);
		floatAnimation.setFillAfter(true);
		floatAnimation.setFillEnabled(true);
		floatAnimation.setRepeatMode(Animation.REVERSE);
		floatAnimation.setRepeatCount(Animation.INFINITE);
		floatAnimation.setDuration(300);
		if (null != exchangeText) {
			exchangeText.startAnimation(floatAnimation);
		}

		// Runs after layout so the scroll view's width and height are known.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollWidth = scrollView.getWidth();
				int height = scrollView.getHeight();
				if (height != 0) {
					// Example: height 600 and screen width 1080 give unitSize 200. startOffset =
					// 80 / 2 = 40, and 1080 / 200 = 5 is odd, so nothing is added. The first start
					// is 40 - 100 = -60, below -50, so it becomes 140. Rows 0 and 2 start at 140
					// and row 1 at 40, plus paddingLeft, with tops 0, 200 and 400.
					cellSize = (int) (height / 3.0f);
					/*
					 * |AA|BB|AA|BB|
					 * |BB|AA|BB|AA|
					 * |AA|BB|AA|BB|
					 * 其中任意一个块的大小为 CellSize x CellSize
					 */
					int unitSize = (int) cellSize;
					cardRooms.clear();
					CellRow row;
					scrollOffset = AppUtils.getScreenWidth((Context) NameCardExchangeActivity.this);
					float firstSegmentOffset = unitSize / 2.0f;
					float startOffset = scrollOffset % unitSize / 2;
					if (scrollOffset / unitSize % 2 == 0) {
						startOffset += firstSegmentOffset;
					}
					float startXOfFirstRowOfFirstColumn = startOffset - firstSegmentOffset; // 每段的起始位置
					if (startXOfFirstRowOfFirstColumn < -(firstSegmentOffset / 2.0f)) {
						startXOfFirstRowOfFirstColumn += unitSize;
					}
					int rows = 3;
					for (int i = 0; i < rows; i++) {
						row = new CellRow();
						if (i % 2 == 0) { // 偶数索引
							row.startX = (int) startXOfFirstRowOfFirstColumn + paddingLeft;
						} else {
							row.startX = (int) startOffset + paddingLeft;
						}
						row.nextX = row.startX;
						row.top = i * unitSize;
						row.bottom = row.top + unitSize;
						cardRooms.add(row);
					}
					// Sets the visible window before bindRoom so the members it adds get views at
					// once.
					updateVisibleCells(0, scrollWidth);
				}
				bindRoom(statusModel);
			}
		});
	}

	/**
	 * Records the failure, shows the message and clears the code. Dropping roomId and roomToken
	 * makes the next attempt take the create path.
	 */
	@Override
	public final void onVerifyFailed(String code, String message) {
		Map<String, String> properties = new HashMap<>();
		properties.put("reason", message);
		DoraemonUT.uploadClickProps(null, "InputPWDFail", properties, "a2o5v.12302431.1.InputPWDFail");
		ContactStatistics.getInstance().recordStep(sessionId, StatConstants.Exchange.Step.VERIFY_ROOM);
		ContactStatistics.getInstance().recordErrorCode(sessionId, null, code);

		this.locating = false;
		this.switchLoading(false, false, code, message);
		this.resetCodeInput();
		if (roomId != null) {
			roomId = null;
			roomToken = null;
		}
	}

	/**
	 * Re-binds the room on updates unless the card has already been flung.
	 */
	@Override
	public final void onRoomUpdated(CardRoomObject info) {
		ContactStatistics.getInstance().recordStep(sessionId, StatConstants.Exchange.Step.VERIFY_ROOM);
		NameCardExchangeActivity.this.locating = false;
		if (finishing) {
			return;
		}
		bindRoom(info);
	}

	/**
	 * Only records the error and clears locating; the screen itself is left unchanged.
	 */
	@Override
	public final void onCodeVerifyError(String code) {
		ContactStatistics.getInstance().recordStep(sessionId, StatConstants.Exchange.Step.VERIFY_ROOM);
		ContactStatistics.getInstance().recordErrorCode(sessionId, null, code);
		NameCardExchangeActivity.this.locating = false;
	}

	/**
	 * Shows exactly one card in the slider, without the edit control or page indicator.
	 */
	@Override
	public final void showSingleCard(CardUserObject userObject) {
		if (userObject != null) {
			final List<CardUserObject> data = this.sliderData;
			data.clear();
			data.add(userObject);
			cardSlider.setEditVisbility(false);
			cardSlider.setData(data);
			cardSlider.getCardAdapter().notifyDataSetChanged();
			cardSlider.getCardPageIndicator().setVisibility(View.GONE);
		}
	}

	/**
	 * 截图
	 *
	 * @param view 需要截图的view
	 * @return 图片的bitmap对象
	 */
	public static Bitmap captureView(final View view) {
		// Renders into an RGB_565 bitmap, which has no alpha, so a missing background is painted
		// white. A zero-sized view makes createBitmap throw, which is caught and yields null.
		if (view == null) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
			Drawable background = view.getBackground();
			if (background != null) {
				background.draw(canvas);
			} else {
				canvas.drawColor(Color.WHITE);
			}
			view.draw(canvas);
		} catch (Exception e) {
			Logger4.log("User", "NameCardExchangeActivity", e.toString());
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Clears the guide preference so the guide no longer opens by itself, then has the presenter
	 * confirm the exchange for the bound room.
	 */
	@Override
	public final void onExchangeSuccess() {
		CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("CardExSucc");

		ContactStatistics.getInstance().recordStep(sessionId, StatConstants.Exchange.Step.EXCHANGE);
		ContactStatistics.getInstance().finishSession(sessionId);
		PreferenceUtils.saveBoolean(NameCardExchangeActivity.this, "pref_key_exchange_show_guide", false);
		presenter.confirmExchange(roomModel);
	}

	@Override
	protected String getPageName() {
		return "Mai_CardEx";
	}

	@Override
	protected String getPageSpmCnt() {
		return "a2o5v.12302431";
	}

	/**
	 * The item is added with id Menu.NONE, which onOptionsItemSelected matches to open history.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		historyMenuItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, getString(R.string.dt_card_exchange_history));
		historyMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		historyMenuItem.setVisible(true);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case Menu.NONE:
				presenter.openHistory();
				DoraemonUT.uploadClickProps(null, "CardExHistory", null, "a2o5v.12302431.1.CardExHistory");
				break;
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * Does not call super; leaving goes through the presenter, and the page closes only when
	 * closePage is called.
	 */
	@Override
	public void onBackPressed() {
		presenter.leaveRoom(roomId);
	}

	@Override
	public final void closePage() {
		finish();
	}

	/**
	 * Unregisters the push listener so pushes no longer reach this activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		final PushManager pushManager = PushManager.getInstance();
		final PushManager.PushListener listener = pushListener;
		if (null != listener) {
			pushManager.listeners.remove(listener);
		}
	}

	/**
	 * @param cardUsers 头像集合
	 * @return 头像截图集合
	 */
	List<Bitmap> captureAvatars(List<View> cardUsers) {
		// Loads each visible avatar's user into the current card page and snapshots it. The same
		// page view is reused, so after the loop it holds the last user's data.
		List<Bitmap> headViewBitList = new ArrayList<>();
		final View currentPage = cardSlider.getCardAdapter().currentPageView;
		if (cardUsers == null || cardUsers.size() == 0) {
			return headViewBitList;
		}
		for (int i = 0; i < cardUsers.size(); i++) {
			View view = cardUsers.get(i);
			if (view instanceof NameCardAvatarView) {
				NameCardAvatarView imageView = (NameCardAvatarView) view;
				// 将卡片数据设置给 View
				CardUserObject cardUserModel = imageView.getCardUserObject();

				if (currentPage != null && cardUserModel != null) {
					((NameCardView) currentPage.findViewById(R.id.name_card_item))
							.setDataToView(cardUserModel);
					View pageView = currentPage;

					final Bitmap imageViewBit = captureView(pageView);
					headViewBitList.add(imageViewBit);
				}
			}
		}

		return headViewBitList;
	}

	/**
	 * Needs members and a snapshot. It collects on-screen avatar views and launches one
	 * ParabolaView per avatar carrying the card snapshot. Each flies from the slider's window
	 * position to the avatar image, and when all flights end the exchange is requested.
	 */
	private void addAction(final NameCardsSlider slider, final Bitmap srcViewBit,
	                       final List<CardVisitable> cardUsers) {
		if (null == cardUsers || cardUsers.size() == 0) {
			return;
		}

		if (srcViewBit == null) {
			Logger4.log("User", "NameCardExchangeActivity", "[NameCardExchangeActivity]addAction error: " +
					"bitmap = null!");
			return;
		}
		final List<View> cardUsersViews = new ArrayList<>();
		// An avatar counts only if part of it is on screen and it is VISIBLE; pooled views are
		// INVISIBLE and drop out.
		for (int i = 0; i < cellContainer.getChildCount(); i++) {
			View view = cellContainer.getChildAt(i);
			if (view instanceof NameCardAvatarView) {
				Context mContext = getBaseContext();
				int screenWidth = AppUtils.getScreenWidth(mContext);
				int screenHeight = AppUtils.getScreenHeight(mContext);
				Rect rect = new Rect(0, 0, screenWidth, screenHeight);
				int[] location = new int[2];
				view.getLocationInWindow(location);
				boolean localVisibleRect = view.getLocalVisibleRect(rect);
				boolean cardVisible = localVisibleRect && view.getVisibility() == View.VISIBLE;
				if (cardVisible) {
					cardUsersViews.add(view);
				}
			}
		}

		final List<Bitmap> avatarsBits = captureAvatars(cardUsersViews);

		final List<Point> endPoints = new ArrayList<>();
		int size = cardUsersViews.size();
		final List<Animator> animators = new ArrayList<>();
		final List<ParabolaView> viewsList = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			final ParabolaView parabolaView = new ParabolaView(this);
			viewsList.add(parabolaView);
			parabolaView.setImageBitmap(srcViewBit);
			// The flying image is 5% of the snapshot, so a 1000 by 600 snapshot flies at 50 by 30.
			parabolaView.setSize((int) (srcViewBit.getWidth() * 0.05), (int) (srcViewBit.getHeight() * 0.05));
			int[] startLocation = new int[2];
			slider.getLocationInWindow(startLocation);
			parabolaView.setStartPosition(new Point(startLocation[0], startLocation[1]));
			((ViewGroup) this.getWindow().getDecorView()).addView(parabolaView);

			View endView = cardUsersViews.get(i);
			if (endView instanceof NameCardAvatarView) {
				endView = ((NameCardAvatarView) endView).getAvatarImageView();
			}
			int[] endLocation = new int[2];
			endView.getLocationInWindow(endLocation);
			// Centers the flight's end on the avatar image; a 120 px wide image and a 50 px flier
			// add 35 px.
			endLocation[0] += (endView.getWidth() - parabolaView.getViewWidth()) / 2;
			endLocation[1] += (endView.getHeight() - parabolaView.getViewHeight()) / 2;
			Point parabola2Point = new Point(endLocation[0], endLocation[1]);
			parabolaView.setEndPosition(parabola2Point);
			endPoints.add(parabola2Point);

			animators.add(parabolaView.getBeizerAnimation());
		}

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);


		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				for (int i = 0; i < viewsList.size(); i++) {
					ParabolaView parabolaView = viewsList.get(i);
					parabolaView.clearAnimation();
					parabolaView.setVisibility(View.INVISIBLE);
				}
				viewsList.clear();
				requestExchange();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animatorSet.start();
	}

	/**
	 * Static helper that starts the room flow for the given activity.
	 */
	static void access$21100(NameCardExchangeActivity activity) {
		ExchangeNavigator.enterRoom(activity);
	}

	/**
	 * Static helper that sets the activity's loading flag and returns the value it was given.
	 */
	static boolean access$18800(NameCardExchangeActivity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	/**
	 * Static helper that sends the exchange request for the given activity.
	 */
	static void access$18000(NameCardExchangeActivity activity) {
		activity.requestExchange();
	}

	/**
	 * Placement record for one member: x and y are the cell's top-left in container coordinates,
	 * and cellIndex points into allCells or is -1. cardView is null while the cell lies outside
	 * the visible window.
	 */
	static final class CardAvatarInfo {
		public int x;
		public int y;
		public long uid;
		public int cellIndex;
		public CardUserObject cardUser;
		public NameCardAvatarView cardView;
	}
}
