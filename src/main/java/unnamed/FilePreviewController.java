/*
 * Hosts a web view that previews a file inside a container view, and pairs it with a top toolbar
 * and a bottom bar that slide in and out. open creates the web view once and binds a gesture
 * detector on the root view. loadPreview then loads a URL through a WebPreviewClient, whose
 * observer swaps a loading or info view for the web view when loading finishes, when a 45000 ms
 * fallback fires, or back again on error. Taps and vertical swipes drive hideToolbar and
 * showToolbar, which move toolbarState through compare-and-set steps so that overlapping requests
 * are ignored. All posted work goes through MainHandler, and destroy tears down the client and the
 * web view and cancels the delayed loading fallback by its token.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.support.annotation.ColorRes;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.dingtalk.cspace.functions.preview.FilePreviewRootView;
import com.alibaba.dingtalk.cspace.statistic.unify.CSpacePreviewUnifyStatistics;
import com.alibaba.dingtalk.cspace.widget.SpaceDetailPageView;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import java.util.concurrent.atomic.AtomicInteger;

public class FilePreviewController {
    protected Activity activity;
    protected View bottomView;
    public boolean bottomHidden;

    private final int directionNone = 0;

    private final int directionUp = 1;

    private final int directionDown = 2;
    // Toolbar state: 0 shown, 1 hiding, 2 hidden, 3 showing
    protected final AtomicInteger toolbarState = new AtomicInteger(0);
    DentryModel dentryModel;
    /**
     * One shared instance, so showToolbarAndScheduleHide and the end of the hide animation can
     * remove any pending auto-hide before a new one is posted; it does not hide once the activity
     * is finishing.
     */
    protected final Runnable hideToolbarRunnable = new Runnable() {
        @Override
        public final void run() {
            if (!SpaceUiUtils.isFinishing(FilePreviewController.this.activity)) {
                FilePreviewController.this.hideToolbar();
            }
        }
    };
    /**
     * Optional; called once for each hide that actually starts, because hideToolbar's
     * compare-and-set lets only one caller through.
     */
    public ToolbarListener toolbarListener;
    protected int screenOrientation = 1;
    /**
     * Reset to false when a load starts, and set true by whichever of the finish callback, the
     * 45000 ms fallback or the error path runs first, so the loading view is swapped out only once
     * per load.
     */
    boolean loadingHidden = false;
    protected View toolbarView;
    // Last scroll direction: 0 none, 1 up, 2 down
    int scrollDirection = 0;
    protected FilePreviewRootView rootView;
    /**
     * 20 dp converted to pixels with the application context when the controller is built; a
     * scroll must move this far vertically from its first touch to count as a swipe.
     */
    final int swipeThreshold = AppUtils.dpToPx(AppContextHolder.getInstance().getContext(), 20.0f);
    /**
     * Created by the first loadPreview call that has a web view; later loads reuse it, and destroy
     * clears it.
     */
    private WebPreviewClient previewClient = null;
    protected WebViewWrapper webView = null;

    /**
     * Hook called from the hide animation's onAnimationStart; it is empty here so that subclasses
     * can override it.
     */
    protected void onToolbarHideStart() {
    }

    public interface ToolbarListener {
        void onToolbarHiding();
    }

    public FilePreviewController(DentryModel dentryModel) {
        this.dentryModel = dentryModel;
    }

    /**
     * Returns false when the activity or container is null, or when the runtime gives no web view
     * wrapper. Once a web view exists, later calls return true without taking the new views.
     */
    public boolean open(Activity activity, FilePreviewRootView containerView, View bottomView, View toolbarView) {
        if (activity == null || containerView == null) {
            return false;
        }
        if (this.webView == null) {
            this.activity = activity;
            this.rootView = containerView;
            this.bottomView = bottomView;
            this.toolbarView = toolbarView;
            // Records whether the bottom bar was absent or not VISIBLE at open time;
            // onToolbarShown keeps such a bar hidden.
            this.bottomHidden = this.bottomView == null || this.bottomView.getVisibility() != 0;
            WebPage runtimeEntry = LightAppRuntimeReverseInterface.getInterfaceImpl().createRuntimeEntry(activity);
            if (runtimeEntry == null || runtimeEntry.getWebViewWrapper() == null) {
                return false;
            }
            this.webView = runtimeEntry.getWebViewWrapper();
            this.webView.setBackgroundColor(this.activity.getResources().getColor(R.color.ui_common_cell_bg_color));
            // Inserted at child index 0 with MATCH_PARENT on both sides, so the container's other
            // children draw above it.
            containerView.addView(this.webView, 0, new RelativeLayout.LayoutParams(-1, -1));
            this.webView.handleCreate();
            bindGesture();
        }
        return true;
    }

    /**
     * Does nothing while rootView is null, that is, before a successful open. Every callback
     * returns the superclass result, so taps and scrolls are still passed on.
     */
    protected void bindGesture() {
        if (this.rootView != null) {
            this.rootView.setGestureDetector(new GestureDetector(this.activity, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                    // Taps are ignored while the web view is missing or not VISIBLE, for example
                    // while loading.
                    if (FilePreviewController.this.webView == null || FilePreviewController.this.webView.getVisibility() != 0) {
                        return super.onSingleTapConfirmed(motionEvent);
                    }
                    if (motionEvent == null) {
                        return super.onSingleTapConfirmed(motionEvent);
                    }
                    // A tap at or above the bottom edge of a visible toolbar belongs to the
                    // toolbar and does not toggle it.
                    if (FilePreviewController.this.toolbarView != null && FilePreviewController.this.toolbarView.getVisibility() == 0 && motionEvent.getY() <= FilePreviewController.this.toolbarView.getY() + FilePreviewController.this.toolbarView.getHeight()) {
                        return super.onSingleTapConfirmed(motionEvent);
                    }
                    // Taps on a visible bottom bar are left alone too. Any other tap toggles:
                    // hidden (2) shows the bars and schedules an auto-hide, shown (0) hides them,
                    // and the mid-animation states 1 and 3 do nothing.
                    if (FilePreviewController.this.bottomView == null || FilePreviewController.this.bottomView.getVisibility() != 0 || motionEvent.getY() < FilePreviewController.this.bottomView.getY()) {
                        int state = FilePreviewController.this.toolbarState.get();
                        if (state == 2) {
                            showToolbarAndScheduleHide();
                        } else if (state == 0) {
                            FilePreviewController.this.hideToolbar();
                        }
                        return super.onSingleTapConfirmed(motionEvent);
                    }
                    return super.onSingleTapConfirmed(motionEvent);
                }

                @Override
                public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (e1 == null || e2 == null || FilePreviewController.this.webView == null || FilePreviewController.this.webView.getVisibility() != 0) {
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }
                    FilePreviewController filePreviewController = FilePreviewController.this;
                    boolean changed = false;
                    // The offset is measured from the gesture's first touch, not per event. With a
                    // 60 px threshold, dragging down 70 px gives y = 70 and direction 2, which
                    // shows the toolbar; dragging back to -60 px from the same start gives
                    // direction 1 and hides it.
                    float y = e2.getY() - e1.getY();
                    if (Math.abs(y) >= ((float) filePreviewController.swipeThreshold)) {
                        int direction = y > 0.0f ? 2 : 1;
                        if (direction != filePreviewController.scrollDirection) {
                            filePreviewController.scrollDirection = direction;
                            changed = true;
                        }
                    }
                    if (changed) {
                        if (FilePreviewController.this.scrollDirection == 2) {
                            showToolbarAndScheduleHide();
                        } else {
                            FilePreviewController.this.hideToolbar();
                        }
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }

                // Restarts the 5000 ms auto-hide by removing any pending hideToolbarRunnable
                // before posting it again, so repeated shows leave only one hide pending.
                private void showToolbarAndScheduleHide() {
                    FilePreviewController.this.showToolbar();
                    MainHandler.getInstance().removeCallbacks(FilePreviewController.this.hideToolbarRunnable);
                    MainHandler.getInstance().postDelayed(FilePreviewController.this.hideToolbarRunnable, 5000);
                }
            }));
        }
    }

    /**
     * Without a web view it only reports failure. The first call builds an observer that captures
     * this call's activity, views and newLoading; later calls reuse that client and observer, so
     * they keep the first call's arguments. handleResume runs before every load.
     */
    public void loadPreview(final Activity activity, final String previewUrl, final SpaceDetailPageView baseInfoView, final View baseInfoRootView, final int newLoading) {
        StatisticsManager.getInstance().startSubFlowStatistics("cspace_preview", "5");
        if (this.webView == null) {
            StatisticsManager.getInstance().commitFailed("cspace_preview", "5", "1050", null);
            CSpacePreviewUnifyStatistics.getInstance().reportError("1031", null);
        } else if (this.previewClient != null) {
            this.webView.handleResume();
            this.previewClient.load(previewUrl);
        } else {
            PreviewObserver observer = new PreviewObserver() {

                @Override
                public final void onWebViewStartLoading(final String requestUrl) {
                    if (!SpaceUiUtils.isFinishing(activity)) {
                        if (baseInfoView != null) {
                            // State 2 gets the loading tips text only when newLoading is 1, and
                            // null text otherwise.
                            baseInfoView.showState(2, newLoading == 1 ? activity.getResources().getString(R.string.dt_space_online_preview_loading_tips) : null);
                        }
                        FilePreviewController.this.loadingHidden = false;
                        // The web view stays GONE until one of the paths below shows it.
                        SpaceUiUtils.setVisibility(FilePreviewController.this.webView, 8);
                        // Fallback: if neither finish nor error has hidden the loading UI within
                        // 45000 ms of uptime, this task does it. It carries a token so destroy can
                        // cancel it; after a finish it stays queued, but loadingHidden makes it do
                        // nothing.
                        MainHandler.getInstance().postAtTime(new Runnable() {

                            @Override
                            public final void run() {
                                if (!SpaceUiUtils.isFinishing(activity) && !FilePreviewController.this.loadingHidden) {
                                    Logger2.info("CSpace", "FilePreviewWebViewWrapper", AppStringUtils.join(new String[]{"hide loading view by postDelayed: ", requestUrl}));
                                    FilePreviewController.this.loadingHidden = true;
                                    if (baseInfoView != null) {
                                        baseInfoView.hideLoading();
                                    }
                                    SpaceUiUtils.setVisibility(baseInfoRootView, 8);
                                    SpaceUiUtils.setVisibility(FilePreviewController.this.webView, 0);
                                    // Once the preview is shown, the toolbar is scheduled to hide
                                    // after 1000 ms.
                                    FilePreviewController.this.scheduleHide();
                                }
                            }
                        }, "cspace_hide_waiting_ui_delay_token", SystemClock.uptimeMillis() + 45000);
                    }
                }

                @Override
                public final void onWebViewFinishLoading(final String requestUrl) {
                    PreviewReporter.report(false, FilePreviewController.this.dentryModel, true, null, null, null);
                    // The UI change runs as a task posted to MainHandler; the loadingHidden check
                    // makes it do nothing if the fallback already ran.
                    MainHandler.getInstance().post(new Runnable() {

                        @Override
                        public final void run() {
                            if (!SpaceUiUtils.isFinishing(activity) && !FilePreviewController.this.loadingHidden) {
                                Logger2.info("CSpace", "FilePreviewWebViewWrapper", AppStringUtils.join(new String[]{"hide loading view by onWebViewFinishLoading: ", requestUrl}));
                                FilePreviewController.this.loadingHidden = true;
                                // With newLoading equal to 1, baseInfoView keeps its loading state
                                // and only its root is hidden.
                                if (newLoading != 1 && baseInfoView != null) {
                                    baseInfoView.hideLoading();
                                }
                                SpaceUiUtils.setVisibility(baseInfoRootView, 8);
                                SpaceUiUtils.setVisibility(FilePreviewController.this.webView, 0);
                                FilePreviewController.this.scheduleHide();
                            }
                        }
                    });
                }

                @Override
                public final void onWebViewLoadError(final String requestUrl) {
                    StatisticsManager.getInstance().commitFailed("cspace_preview", "5", "1051", null);
                    CSpacePreviewUnifyStatistics.getInstance().reportError("1032", null);
                    PreviewReporter.report(false, FilePreviewController.this.dentryModel, false, "20002", "WebLoad", "error in preview web");
                    Logger2.info("CSpace", "FilePreviewWebViewWrapper", AppStringUtils.join(new String[]{"onWebViewLoadError: ", requestUrl}));
                    MainHandler.getInstance().post(new Runnable() {

                        @Override
                        public final void run() {
                            if (!SpaceUiUtils.isFinishing(activity)) {
                                // Marks loading as done so a pending fallback cannot show the web
                                // view after an error; the info view comes back showing state 3.
                                FilePreviewController.this.loadingHidden = true;
                                SpaceUiUtils.setVisibility(baseInfoRootView, 0);
                                SpaceUiUtils.setVisibility(FilePreviewController.this.webView, 8);
                                if (baseInfoView != null) {
                                    baseInfoView.showState(3, null);
                                }
                            }
                        }
                    });
                }
            };
            this.webView.handleResume();
            this.previewClient = new WebPreviewClient(this.webView, observer);
            this.previewClient.load(previewUrl);
        }
    }

    public final void resume() {
        if (this.webView != null) {
            this.webView.handleResume();
        }
    }

    public final void pause() {
        if (this.webView != null) {
            this.webView.handlePause();
        }
    }

    /**
     * Returns true only when the visible web view had history to go back through; otherwise the
     * caller handles the back action itself.
     */
    public final boolean goBack() {
        if (this.webView == null || this.webView.getVisibility() != 0 || !this.webView.canGoBack()) {
            return false;
        }
        this.webView.goBack();
        return true;
    }

    /**
     * The client is destroyed first, then the web view in its three phases. Any exception from
     * those phases is printed, and the reference is cleared either way. Posted auto-hide tasks
     * stay queued and check isFinishing when they run.
     */
    public final void destroy() {
        if (this.previewClient != null) {
            this.previewClient.destroy();
            this.previewClient = null;
        }
        if (this.webView != null) {
            try {
                this.webView.preDestroy();
                this.webView.handleDestroy();
                this.webView.postDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.webView = null;
        }
        MainHandler.getInstance().removeCallbacksAndMessages("cspace_hide_waiting_ui_delay_token");
    }

    /**
     * Only records the new orientation; the result is false in every case.
     */
    public boolean onOrientationChanged(int newScreenOrientation) {
        if (this.screenOrientation != newScreenOrientation) {
            this.screenOrientation = newScreenOrientation;
        }
        return false;
    }

    /**
     * Posts a new Runnable each time, so removing hideToolbarRunnable does not cancel it.
     * hideToolbar does nothing unless the state is shown (0).
     */
    protected void scheduleHide() {
        MainHandler.getInstance().postDelayed(new Runnable() {

            @Override
            public final void run() {
                if (!SpaceUiUtils.isFinishing(FilePreviewController.this.activity)) {
                    FilePreviewController.this.hideToolbar();
                }
            }
        }, 1000);
    }

    /**
     * Acts only when both bars exist and the state moves from shown (0) to hiding (1). The
     * listener on the bottom bar's animation moves the state from 1 to 2 when it ends, drops any
     * pending auto-hide, and sets both bars GONE, since a view animation alone does not change
     * visibility.
     */
    protected final void hideToolbar() {
        if (!(this.bottomView == null || this.toolbarView == null || !this.toolbarState.compareAndSet(0, 1))) {
            Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.cspace_ani_bottom_move_out);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationStart(Animation animation) {
                    FilePreviewController.this.onToolbarHideStart();
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    FilePreviewController.this.toolbarState.compareAndSet(1, 2);
                    MainHandler.getInstance().removeCallbacks(FilePreviewController.this.hideToolbarRunnable);
                    FilePreviewController.this.onToolbarHidden();
                }
            });
            this.bottomView.startAnimation(loadAnimation);
            this.toolbarView.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.cspace_ani_top_move_out));
            if (this.toolbarListener != null) {
                this.toolbarListener.onToolbarHiding();
            }
        }
    }

    /**
     * Subclass hook; requestLayout lets the root view lay out again without the bars.
     */
    protected void onToolbarHidden() {
        SpaceUiUtils.setVisibility(this.bottomView, 8);
        SpaceUiUtils.setVisibility(this.toolbarView, 8);
        this.rootView.requestLayout();
    }

    /**
     * Mirrors hideToolbar, going from hidden (2) through showing (3). The state returns to shown
     * (0) when the animation starts, not when it ends, so a tap during the move-in can hide the
     * bars again. onToolbarShown makes the bars VISIBLE at that moment so the move-in can be seen.
     */
    protected final void showToolbar() {
        if (!(this.bottomView == null || this.toolbarView == null || !this.toolbarState.compareAndSet(2, 3))) {
            Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.cspace_ani_bottom_move_in);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationStart(Animation animation) {
                    FilePreviewController.this.toolbarState.compareAndSet(3, 0);
                    FilePreviewController.this.onToolbarShown();
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    FilePreviewController.this.relayoutPreview();
                }
            });
            this.bottomView.startAnimation(loadAnimation);
            this.toolbarView.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.cspace_ani_top_move_in));
        }
    }

    /**
     * The bottom bar stays GONE if it was absent or not VISIBLE when open ran.
     */
    protected void onToolbarShown() {
        if (!this.bottomHidden) {
            SpaceUiUtils.setVisibility(this.bottomView, 0);
        }
        SpaceUiUtils.setVisibility(this.toolbarView, 0);
    }

    /**
     * Runs after the move-in animation ends; subclasses may override it.
     */
    protected void relayoutPreview() {
        this.rootView.requestLayout();
    }

    /**
     * Applies only when the activity is a BaseUIActivity; other activities are left unchanged.
     */
    protected final void setStatusBarColor(@ColorRes int colorResId) {
        if (this.activity instanceof BaseUIActivity) {
            ((BaseUIActivity) this.activity).setImmersiveStatusBarBackgroundColor(this.activity.getResources().getColor(colorResId));
        }
    }
}
