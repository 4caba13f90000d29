/*
 * Loads the ffmpeg native library on demand, with results posted to the main thread. It also sizes
 * video views and thumbnails from dimensions derived from the screen. Each adjust call first
 * recomputes the shared static sizes from its context under the class lock. It then reads them
 * without the lock and sets layout params only when the height differs.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;
import com.pnf.dex2jar8;

public final class VideoLayoutHelper {
	/**
	 * Pixel sizes shared by every caller, overwritten by each computeSizes call.
	 */
	private static int largeHeight;

	private static int videoHeight;
	private static int screenWidth;
	private static int smallHeight;
	private static int thumbWidth;
	private static int videoWidth;

	public static void preloadFfmpeg(final AsyncCallback<Void> listener) {
		// Start and progress events are ignored, so only success and failure reach the listener.
		DynamicSoManager.getInstance().loadSo("tbffmpeg", new DynamicSoManager.LoadCallback() {
			@Override
			public final void onStart() {
			}

			@Override
			public final void onProgress(Object o, int totalProgress) {
			}

			@Override
			public final void onSuccess(Object bundle) {
				dex2jar8.b(dex2jar8.a() ? 1 : 0);
				// Posted so that the listener runs on the main thread whatever thread the loader
				// calls back on.
				MainHandler.getInstance().post(new Runnable() {
					@Override
					public final void run() {
						dex2jar8.b(dex2jar8.a() ? 1 : 0);
						if (listener != null) {
							// Success carries no payload, so the listener gets null.
							listener.onDataReceived(null);
						}
					}
				});
			}

			@Override
			public final void onException(String errorCode, String msg) {
				dex2jar8.b(dex2jar8.a() ? 1 : 0);
				// The failure is logged here, before the listener is called on the main thread.
				RecruitLogger.logRecruit("checkDynamicSo err " + errorCode + " " + msg);
				MainHandler.getInstance().post(new Runnable() {
					@Override
					public final void run() {
						dex2jar8.b(dex2jar8.a() ? 1 : 0);
						if (listener != null) {
							listener.onException(errorCode, msg);
						}
					}
				});
			}
		});
	}

	/**
	 * Recomputes every size for the current screen. For example, a 1080x1920 screen with a 60px
	 * status bar and a 360px videoHeight gives 1080/1860*360, which is 209px.
	 */
	private static synchronized void computeSizes(Context context) {
		screenWidth = AppUtils.getScreenWidth(context) - AppUtils.dp2px(context, 50.0f);
		smallHeight = AppUtils.dp2px(context, 200.0f);
		largeHeight = AppUtils.dp2px(context, 240.0f);
		videoHeight = AppUtils.dp2px(context, 120.0f);
		thumbWidth = AppUtils.dp2px(context, 120.0f);
		// keep the screen's aspect ratio at videoHeight
		videoWidth = (int) ((((float) AppUtils.getScreenWidth(context)) / (((float) AppUtils.getScreenHeight(context)) - ((float) AppUtils.getStatusBarHeight(ContextUtils.getActivity(context))))) * ((float) videoHeight));
	}

	/**
	 * Returns true only when the player reports a positive video size. The view is then set to
	 * videoHeight tall and the screen-ratio width. The player's own size only gates the change and
	 * is not used for sizing.
	 */
	public static boolean adjustVideoView(Context context, RecruitVideoView vVideo) {
		boolean result = false;
		computeSizes(context);
		if (vVideo != null) {
			int videoWidth = vVideo.getVideoWidth();
			int videoHeight = vVideo.getVideoHeight();
			if (videoWidth > 0 && videoHeight > 0) {
				// No null check here, so the view needs layout params before this call.
				ViewGroup.LayoutParams params = vVideo.getLayoutParams();
				// Skipping a height that already matches avoids a needless layout pass.
				if (params.height != VideoLayoutHelper.videoHeight) {
					params.height = VideoLayoutHelper.videoHeight;
					params.width = VideoLayoutHelper.videoWidth;
					vVideo.setLayoutParams(params);
				}
				result = true;
			}
		}
		return result;
	}

	/**
	 * Type 1 is a preview: portrait media gets largeHeight and half the inset width, other media
	 * smallHeight and full width. Type 2 is a thumbnail. It returns true for a positive size and a
	 * non-null view even when the type is neither.
	 */
	public static boolean adjustLayout(Context context, View view, int width, int height, int type) {
		boolean result = false;
		computeSizes(context);
		if (width > 0 && height > 0 && view != null) {
			if (type == 1) {
				ViewGroup.LayoutParams params = view.getLayoutParams();
				if (height > width) {
					if (params.height != largeHeight) {
						params.height = largeHeight;
						params.width = screenWidth / 2;
						view.setLayoutParams(params);
					}
				} else if (params.height != smallHeight) {
					params.height = smallHeight;
					// -1 is MATCH_PARENT.
					params.width = -1;
					view.setLayoutParams(params);
				}
			} else if (type == 2) {
				ViewGroup.LayoutParams params = view.getLayoutParams();
				int height2;
				if (height > width) {
					// In this branch height2 holds a width. At density 3 on a 1080px screen it is
					// 930/1440*360, which is 232px.
					height2 = (int) ((((float) screenWidth) / ((float) (largeHeight * 2))) * ((float) videoHeight));
					if (params.height != videoHeight) {
						params.height = videoHeight;
						params.width = height2;
						view.setLayoutParams(params);
					}
				} else {
					// In this branch height2 is the height. With smallHeight 600, screenWidth 930
					// and thumbWidth 360 it gives 232px.
					height2 = (int) ((((float) smallHeight) / ((float) screenWidth)) * ((float) thumbWidth));
					if (params.height != height2) {
						params.height = height2;
						params.width = thumbWidth;
						view.setLayoutParams(params);
					}
				}
			}
			result = true;
		}
		return result;
	}
}
