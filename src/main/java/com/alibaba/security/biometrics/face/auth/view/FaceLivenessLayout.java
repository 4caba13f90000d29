/*
 * Hosts the liveness-check screen: it builds the camera, title bar, guide, in-progress and result
 * widgets, styles and positions them, and exposes thin methods the activity calls to drive them.
 * initWidgets must run first, because it stores the activity and creates every widget; before
 * that, most methods find null widgets and do nothing. startCamera wires CameraMgr callbacks to
 * the CameraSurfaceView listener, while title bar and guide clicks flow out through the
 * LayoutListener. destroyWidgets undoes the wiring: it drops listeners, cancels countdowns,
 * animations and the pending result runnable, and clears the activity reference.
 */
package com.alibaba.security.biometrics.face.auth.view;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.pnf.dex2jar1;

import unnamed.AnimationUtil;
import unnamed.CameraMgr;
import unnamed.CameraStateCallback;
import unnamed.CameraWidget;
import unnamed.CameraWidget$ListenerWrapper;
import unnamed.DetectActionResultWidget;
import unnamed.DetectActionResultWidget$ShowResultRunnable;
import unnamed.DetectActionWidget;
import unnamed.LivenessErrorReporter;
import unnamed.GuideWidget;
import unnamed.LogUtil;
import unnamed.PrefUtil;
import unnamed.R;
import unnamed.ThemeManager;
import unnamed.TitleBarWidget;
import unnamed.TitleBarWidget$CountdownRunnable;

/**
 * 活体检测界面主内容View
 *
 */

public class FaceLivenessLayout extends RelativeLayout {

    private static final String TAG = "FaceLivenessLayout";
    /**
     * 窗口管理器
     */
    protected WindowManager windowManager;
    /**
     * 摄像头相关展示
     */
    protected CameraWidget cameraWidget;
    /**
     * 标题栏相关展示
     */
    protected TitleBarWidget titleBarWidget;
    /**
     * 指导页相关展示
     */
    protected GuideWidget guideWidget;
    /**
     * 检测过程中提示相关展示
     */
    protected DetectActionWidget detectActionWidget;
    /**
     * 检测结束提示相关展示
     */
    protected DetectActionResultWidget detectActionResultWidget;

    /**
     * Set by initWidgets and cleared by destroyWidgets; the guide countdown choice and
     * runOnActivity depend on it.
     */
    protected FaceLivenessActivity activity;
    /**
     * Receives title bar and guide clicks; destroyWidgets clears it first.
     */
    protected LayoutListener listener;
    /**
     * surfaceview中心圆的直径
     */
    private int circleDiameter;

    /**
     * surfaceview中心圆圆心坐标
     */
    private Point centerPoint = new Point();

    /**
     * Delayed task posted by showResultWidget, kept so destroyWidgets can remove it from the
     * result widget's handler.
     */
    private Runnable showResultRunnable;


    public FaceLivenessLayout(Context context) {
        super(context);
    }

    public FaceLivenessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceLivenessLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化组件
     */
    public final void initWidgets(FaceLivenessActivity faceLivenessActivity) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        LogUtil.info(TAG, "[initWidgets] start ...");
        // The activity must be stored before the guide countdown is chosen below, since that reads
        // its liveness parameters.
        activity = faceLivenessActivity;
        windowManager = (WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        // Sizes come from the default display rather than this view, so they are available before
        // this view is measured. Example for a 1080 x 1920 display: diameter 1080*540/750 = 777,
        // center (540, 1920*498/1334 = 716).
        int height = display.getHeight();
        // surfaceview中心圆的直径
        circleDiameter = width * 540 / 750;
        // surfaceview中心圆圆心坐标
        centerPoint = new Point(width / 2, height * 498 / 1334);
        // 1.相机view
        cameraWidget = new CameraWidget(this, windowManager);
        // Each widget is constructed with this layout and then initialised; the guide's start
        // click relies on detectActionWidget and titleBarWidget, which already exist by then.
        cameraWidget.initWidget();

        // 2.标题栏view
        titleBarWidget = new TitleBarWidget(this, windowManager, new TitleBarWidget.OnTitleBarClickListener() {
            @Override
            public void onCloseClick() {
                // Clicks are forwarded only while a LayoutListener is set, so after destroyWidgets
                // they are dropped.
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
            @Override
            public void onSoundSwitchClick() {
                if (listener != null) {
                    listener.onSoundSwitchClick();
                }
            }
        });
        titleBarWidget.initWidget();

        // 3.活体检测中提示view
        detectActionWidget = new DetectActionWidget(this, windowManager);
        detectActionWidget.initWidget();
        // Argument order is height first, then width.
        detectActionWidget.setScreenSize(height, width);

        // 4.活体检测结束提示view
        detectActionResultWidget = new DetectActionResultWidget(this, windowManager);
        detectActionResultWidget.initWidget();

        // 5.指导页view
        guideWidget = new GuideWidget(this, windowManager, new GuideWidget.OnStartClickListener() {
            @Override
            public void onStartClick() {
                dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
                LogUtil.info(TAG, "... run onNavStartClick");
                // Start click sequence: hide the guide (which also stops its countdown), notify
                // the listener, show the in-progress widget, then start the title bar countdown
                // and reveal the sound switch.
                hideGuideWidget();
                if (listener != null) {
                    listener.onGuideStartClick();
                }
                detectActionWidget.showWidget();
                if (titleBarWidget != null) {
                    LogUtil.info("TitleBarWidget", "[showSoundSwitch] start ...");
                    // countdownSeconds starts at 60, and the first tick is posted one second later
                    // on the title bar's handler; destroyWidgets removes this runnable.
                    titleBarWidget.countdownSeconds = 60;
                    titleBarWidget.countdownRunnable = new TitleBarWidget$CountdownRunnable(titleBarWidget);
                    titleBarWidget.handler.postDelayed(titleBarWidget.countdownRunnable, 1000L);
                    titleBarWidget.soundSwitchLayout.setVisibility(VISIBLE);
                    titleBarWidget.soundSwitchView.setVisibility(VISIBLE);
                    LogUtil.info("TitleBarWidget", "[showSoundSwitch] ... end");
                }
            }
        });
        // Bundle.getInt yields 2 when actionCount is absent; only exactly one action gets a
        // countdownSeconds of 5, and any other count gets 10.
        FaceLivenessActivity activity = getActivity();
        if (activity.livenessParams.extras.getInt("actionCount", 2) ==
                1) {
            guideWidget.countdownSeconds = 5;
        } else {
            guideWidget.countdownSeconds = 10;
        }
        guideWidget.initWidget();

        // 1.应用主题
        ThemeManager.getInstance().loadTheme();
        // The theme is loaded once above, before any apply call, and then applied to the
        // backgrounds and text of the title bar, guide, in-progress and result widgets.
        if (titleBarWidget != null) {
            LogUtil.info("TitleBarWidget", "[applyTheme] start ...");
            ThemeManager.getInstance().applyBackground(titleBarWidget.titleBarLayout, ThemeManager.TITLE_BAR_THEME);
            LogUtil.info("TitleBarWidget", "[applyTheme] ... end");
        }
        if (guideWidget != null) {
            LogUtil.info("GuideWidget", "[applyTheme] start ...");
            ThemeManager.getInstance().applyBackground(guideWidget.contentLayout, ThemeManager.PANEL_THEME);
            ThemeManager.getInstance().applyTextColor(guideWidget.startButton, ThemeManager.BUTTON_THEME);
            LogUtil.info("GuideWidget", "[applyTheme] ... end");
        }
        if (detectActionWidget != null) {
            LogUtil.info("DetectActionWidget", "[applyTheme] start ...");
            ThemeManager.getInstance().applyTextColor(detectActionWidget.titleText, ThemeManager.DETECT_TITLE_THEME);
            ThemeManager.getInstance().applyTextColor(detectActionWidget.tipText, ThemeManager.DETECT_TIP_THEME);
            LogUtil.info("DetectActionWidget", "[applyTheme] ... end");
        }
        if (detectActionResultWidget != null) {
            LogUtil.info("DetectActionResultWidget", "[applyTheme] start ...");
            ThemeManager.getInstance().applyBackground(detectActionResultWidget.contentLayout, ThemeManager.PANEL_THEME);
            ThemeManager.getInstance().applyTextColor(detectActionResultWidget.titleText, ThemeManager.RESULT_TEXT_THEME);
            ThemeManager.getInstance().applyTextColor(detectActionResultWidget.messageText, ThemeManager.RESULT_TEXT_THEME);
            ThemeManager.getInstance().applyTextColor(detectActionResultWidget.actionButton, ThemeManager.BUTTON_THEME);
            LogUtil.info("DetectActionResultWidget", "[applyTheme] ... end");
        }

        // 2.布局在屏幕
        LogUtil.info(TAG, "[fitInScreen] start ...");
        // Positioning uses the diameter and center computed above; the result widget needs only
        // the diameter.
        if (guideWidget != null) {
            guideWidget.fitInScreen(centerPoint, circleDiameter);
        }
        if (detectActionWidget != null) {
            detectActionWidget.fitInScreen(centerPoint, circleDiameter);
        }
        // 4.活体检测结果提示view
        if (detectActionResultWidget != null) {
            detectActionResultWidget.fitInScreen(circleDiameter);
        }

        // 3.重置
        resetWidgets();
        LogUtil.info(TAG, "[initWidgets] ... end");
    }

    /**
     * Returns the camera, title bar and in-progress widgets to their initial state; the guide and
     * result widgets are not touched. initWidgets ends with this call.
     */
    public final void resetWidgets() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        LogUtil.info(TAG, "[reset] start ...");
        if (cameraWidget != null) {
            cameraWidget.resetWidget();
        }
        if (titleBarWidget != null) {
            titleBarWidget.resetWidget();
        }
        if (detectActionWidget != null) {
            detectActionWidget.resetWidget();
        }
        LogUtil.info(TAG, "[reset] ... end");
    }


    /**
     * 销毁组件
     */
    public final void destroyWidgets() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        LogUtil.info(TAG, "[onDestroy] start ...");
        // The listener is cleared first so clicks that arrive during teardown are not forwarded.
        setListener(null);
        if (cameraWidget != null) {
            LogUtil.info("CameraWidget", "[destroyWidget] start ...");
            // Both the stored listener and the surface view's listener are dropped, so the
            // callbacks installed by startCamera find no listener and do nothing.
            if (cameraWidget.surfaceViewListener != null) {
                cameraWidget.surfaceViewListener = null;
            }
            if (cameraWidget.surfaceView != null) {
                cameraWidget.surfaceView.setSurfaceViewListener(null);
            }
            LogUtil.info("CameraWidget", "[destroyWidget] ... end");
        }
        if (titleBarWidget != null) {
            // Removing the countdown runnable stops further title bar ticks.
            if (titleBarWidget.countdownRunnable != null) {
                titleBarWidget.handler.removeCallbacks(titleBarWidget.countdownRunnable);
            }
        }
        if (guideWidget != null) {
            guideWidget.stopCountdown();
        }
        if (detectActionWidget != null) {
            LogUtil.info("DetectActionWidget", "[destroyWidget] start ...");
            if (detectActionWidget.waitingScanView != null) {
                detectActionWidget.waitingScanView.clearAnimation();
            }
            if (detectActionWidget.waitingMask != null) {
                detectActionWidget.waitingMask.clearAnimation();
            }
            // The animation is cancelled and detached from its listener before being dropped, so
            // no end callback runs against released widgets.
            if (detectActionWidget.waitingAnimation != null) {
                detectActionWidget.waitingAnimation.cancel();
                detectActionWidget.waitingAnimation.setAnimationListener(null);
                detectActionWidget.waitingAnimation = null;
            }
            detectActionWidget.releaseTip();
            detectActionWidget.releaseStep();
            LogUtil.info("DetectActionWidget", "[destroyWidget] ... end");
        }
        if (detectActionResultWidget != null) {
            LogUtil.info("DetectActionResultWidget", "[destroyWidget] start ...");
            if (detectActionResultWidget.rootView != null) {
                detectActionResultWidget.rootView.clearAnimation();
            }
            // Only the most recent runnable posted by showResultWidget is tracked and removed
            // here.
            if (showResultRunnable != null) {
                detectActionResultWidget.handler.removeCallbacks(showResultRunnable);
                showResultRunnable = null;
            }
            LogUtil.info("DetectActionResultWidget", "[destroyWidget] ... end");
        }
        // With activity null, runOnActivity does nothing from now on.
        if (activity != null) {
            activity = null;
        }
        LogUtil.info(TAG, "[onDestroy] ... end");
    }

    public FaceLivenessActivity getActivity() {
        return activity;
    }

    public void setListener(LayoutListener listener) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        LogUtil.info(TAG, "[setCallback] start ...");
        this.listener = listener;
        LogUtil.info(TAG, "[setCallback] ... end");
    }

    public void setCameraSurfaceViewListener(CameraSurfaceView.SurfaceViewListener l) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (cameraWidget != null) {
            LogUtil.info("CameraWidget", "[setCameraSurfaceViewListener] start ...");
            // A null listener leaves everything unchanged. The caller's listener ends up stored on
            // cameraWidget, while the surface view's own listener is replaced by a wrapper built
            // from cameraWidget, so surface events go to the wrapper.
            if (cameraWidget.surfaceView != null && l != null) {
                cameraWidget.surfaceView.setSurfaceViewListener(l);
                cameraWidget.surfaceViewListener = l;
                cameraWidget.surfaceView.setSurfaceViewListener(new CameraWidget$ListenerWrapper(cameraWidget));
            }
            LogUtil.info("CameraWidget", "[setCameraSurfaceViewListener] ... end");
        }
    }

    /**
     * 打开摄像头
     */
    public final void startCamera(boolean startPreview) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (cameraWidget != null) {
            LogUtil.info("CameraWidget", "[startCamera] start ...");
            // Without a surface view nothing is opened.
            if (cameraWidget.surfaceView != null) {
                final CameraSurfaceView surfaceView = cameraWidget.surfaceView;
                LogUtil.info("CameraSurfaceView", "[startCamera] start ... --startPreview: " + startPreview);
                try {
                    // Two saved heights are loaded into CameraMgr before the camera opens; each is
                    // 0 when nothing has been stored.
                    CameraMgr.getInstance().dotCenterYuvHeight = PrefUtil.getInt(surfaceView.context, CameraMgr.KEY_DOT_CENTER_YUV_HEIGHT, 0);
                    CameraMgr.getInstance().dotCenterIconHeight = PrefUtil.getInt(surfaceView.context, CameraMgr.KEY_DOT_CENTER_ICON_HEIGHT, 0);
                    // These callbacks look up surfaceView.listener at each call, so they follow
                    // later listener changes and go silent after destroyWidgets; every camera
                    // error is passed on as code 1014.
                    CameraMgr.getInstance().cameraCallback = new CameraStateCallback() {
                        @Override
                        public void onError(int errCode) {
                            dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
                            if (surfaceView.listener != null) {
                                surfaceView.listener.onError(1014);
                            }
                        }

                        @Override
                        public void onCameraReady() {
                            if (surfaceView.listener != null) {
                                surfaceView.listener.onCameraReady();
                            }
                        }
                    };
                    CameraMgr.getInstance().openCamera(surfaceView.context);
                    // Each preview frame is forwarded together with the camera that produced it;
                    // the listener is looked up per frame.
                    CameraMgr.getInstance().setPreviewCallback(new Camera.PreviewCallback() {
                        @Override
                        public void onPreviewFrame(byte[] bytes, Camera camera) {
                            if (surfaceView.listener != null) {
                                surfaceView.listener.onPreviewFrame(bytes, camera);
                            }
                        }
                    });
                    // When false, the preview is left to CameraSurfaceView.surfaceChanged, which
                    // starts it once the surface has a size.
                    if (startPreview) {
                        CameraMgr.getInstance().startPreview(surfaceView.surfaceHolder, surfaceView.scaleFactor);
                    }
                } catch (Throwable e) {
                    // Any failure, including one thrown by openCamera, is logged, reported and
                    // passed on as error 1014 without being rethrown.
                    LogUtil.error("CameraSurfaceView", e);
                    LivenessErrorReporter.getInstance().report(e);
                    if (surfaceView.listener != null) {
                        surfaceView.listener.onError(1014);
                    }
                }
                LogUtil.info("CameraSurfaceView", "[startCamera] ... end");
            }
            LogUtil.info("CameraWidget", "[startCamera] ... end");
        }
    }

    /**
     * Stopping the camera here amounts to resetting the camera widget.
     */
    public final void stopCamera() {
        if (cameraWidget != null) {
            cameraWidget.resetWidget();
        }
    }

    /**
     * 隐藏摄像头显示
     */
    public final void hideCameraWidget() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (cameraWidget != null) {
            LogUtil.info("CameraWidget", "[hideWidget] start ...");
            // GONE rather than INVISIBLE, so the surface takes no space in the layout.
            cameraWidget.surfaceView.setVisibility(GONE);
            LogUtil.info("CameraWidget", "[hideWidget] ... end");
        }
    }

    /**
     * 重置标题栏
     */
    public final void resetTitleBar() {
        if (titleBarWidget != null) {
            titleBarWidget.resetWidget();
        }
    }

    /**
     * 判断指导页是否展示
     * @return true：正在展示，false：没有展示
     */
    public final boolean isGuideWidgetVisible() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        // Reports false when the guide widget was never created.
        boolean isVisible = false;
        if (guideWidget != null) {
            isVisible = guideWidget.rootView.getVisibility() ==
                            VISIBLE;
            LogUtil.info("GuideWidget",
                    "[isGuideWidgetVisible] ... --isVisible: " + isVisible);
        }
        return isVisible;
    }

    /**
     * 隐藏指导页
     */
    public final void hideGuideWidget() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (guideWidget != null) {
            LogUtil.info("GuideWidget", "[hideWidget] start ...");
            // The guide's countdown is stopped as well as the view being hidden.
            guideWidget.stopCountdown();
            guideWidget.rootView.setVisibility(GONE);
            LogUtil.info("GuideWidget", "[hideWidget] ... end");
        }
    }

    /**
     * Showing the guide text here amounts to starting the guide countdown.
     */
    public final void showGuideText(String tip) {
        if (guideWidget != null) {
            guideWidget.startCountdown();
        }
    }

    /**
     * 显示提示
     */
    public final void showDetectActionTip(String tip, int color) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (detectActionWidget != null) {
            detectActionWidget.showTip(tip, 2000);
        }
    }

    /**
     * 显示步骤
     */
    public final void showDetectActionStep(int step) {
        if (detectActionWidget != null) {
            detectActionWidget.showStep(step);
        }
    }

    /**
     * 重置活体检测中提示
     */
    public final void resetDetectAction() {
        if (detectActionWidget != null) {
            detectActionWidget.resetDetectAction();
        }
    }

    /**
     * 显示提示
     */
    public final void showDetectActionText(String tipText) {
        if (detectActionWidget != null) {
            detectActionWidget.showText(tipText);
        }
    }

    /**
     * 开始检测动画
     */
    public final void startDetectAnimation() {
        if (detectActionWidget != null) {
            detectActionWidget.startDetectAnimation();
        }
    }

    /**
     * 显示等待view
     */
    public final void showDetectActionWaiting() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (detectActionWidget != null) {
            // Passes a fixed 100 to showWaiting, the same value showDetectActionWaitingView uses.
            detectActionWidget.showWaiting(100);
        }
    }

    /**
     * 显示等待view
     */
    public final void showDetectActionWaitingView(boolean isDarkTheme) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (detectActionWidget != null) {
            LogUtil.info("DetectActionWidget", "[showDetectActionWaitingView] start ... --isDarkTheme: " + isDarkTheme);
            // Running animations are cleared before the colors change, so the scan view and mask
            // can restart below.
            detectActionWidget.waitingScanView.clearAnimation();
            detectActionWidget.waitingMask.clearAnimation();
            // There are two fixed palettes, a dark one with face_waiting and a light one with
            // face_waiting_gray; the colors are packed ARGB ints.
            if (isDarkTheme) {
                detectActionWidget.waitingLayout.setBackgroundColor(-13882324);
                detectActionWidget.waitingImage.setImageResource(R.drawable.face_waiting);
                detectActionWidget.waitingText.setTextColor(-3158065);
                detectActionWidget.waitingScanView.setBackgroundColor(-1);
                detectActionWidget.waitingMask.setBackgroundColor(-1154733012);
            } else {
                detectActionWidget.waitingLayout.setBackgroundColor(-2105377);
                detectActionWidget.waitingImage.setImageResource(R.drawable.face_waiting_gray);
                detectActionWidget.waitingText.setTextColor(-10526881);
                detectActionWidget.waitingScanView.setBackgroundColor(-4868683);
                detectActionWidget.waitingMask.setBackgroundColor(-1142956065);
            }
            // The mask becomes visible in both branches, even when the waiting layout is already
            // showing.
            detectActionWidget.waitingMask.setVisibility(VISIBLE);
            LogUtil.info("DetectActionWidget", "[showDetectActionWaitingViewWithAnimation] start ...");
            // If the waiting layout is already visible, the animation sequence is skipped so it is
            // not restarted.
            if (detectActionWidget.waitingLayout.getVisibility() == VISIBLE) {
                LogUtil.info("DetectActionWidget", "... waitingLayout already visible");
            } else {
                detectActionWidget.startDetectAnimation();
                detectActionWidget.showWaiting(100);
                // The waiting layout fades in, and the same waitingAnimation object then drives
                // both the scan view and the mask.
                AnimationUtil.fadeIn(detectActionWidget.waitingLayout, 50, null);
                detectActionWidget.waitingScanView.clearAnimation();
                detectActionWidget.waitingMask.clearAnimation();
                detectActionWidget.waitingScanView.startAnimation(detectActionWidget.waitingAnimation);
                detectActionWidget.waitingMask.startAnimation(detectActionWidget.waitingAnimation);
                LogUtil.info("DetectActionWidget", "[showDetectActionWaitingViewWithAnimation] ... end");
            }
            LogUtil.info("DetectActionWidget", "[showDetectActionWaitingView] ... end");
            if (titleBarWidget != null) {
                LogUtil.info("TitleBarWidget", "[hideWidget] start ...");
                // INVISIBLE keeps the title bar's space in the layout, so the other views do not
                // shift.
                titleBarWidget.rootView.setVisibility(INVISIBLE);
                LogUtil.info("TitleBarWidget", "[hideWidget] ... end");
            }
        }
    }

    public final void stopDetectAction() {
        if (detectActionWidget != null) {
            detectActionWidget.stopDetect();
        }
    }

    public final void setDetectType(LivenessDetector.DetectType actionType) {
        if (detectActionWidget != null) {
            detectActionWidget.setDetectType(actionType);
        }
    }

    /**
     * Resets the in-progress and camera widgets, like resetWidgets but without the title bar.
     */
    public final void releaseWidgets() {
        if (detectActionWidget != null) {
            detectActionWidget.resetWidget();
        }
        if (cameraWidget != null) {
            cameraWidget.resetWidget();
        }
    }

    public final void showDetectResult(int resultCode, LayoutListener l) {
        if (detectActionResultWidget != null) {
            detectActionResultWidget.showResult(resultCode, l);
        }
    }

    /**
     * The result view becomes visible at zero alpha, so it takes part in layout without being
     * seen. ShowResultRunnable is posted 2000 ms later on the widget's handler and kept so
     * destroyWidgets can cancel it.
     */
    public final void showResultWidget(LayoutListener l) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (detectActionResultWidget != null) {
            LogUtil.info("DetectActionResultWidget", "[handleDetectActionResultWithTouchTooMuchMine] start ...");
            LogUtil.info("DetectActionResultWidget", "[showWidget] start ...");
            detectActionResultWidget.rootView.setVisibility(VISIBLE);
            LogUtil.info("DetectActionResultWidget", "[showWidget] ... end");
            detectActionResultWidget.rootView.setAlpha(0.0F);
            showResultRunnable = new DetectActionResultWidget$ShowResultRunnable(detectActionResultWidget, l);
            detectActionResultWidget.handler.postDelayed(showResultRunnable, 2000L);
            LogUtil.info("DetectActionResultWidget", "[handleDetectActionResultWithTouchTooMuchMine] ... end");
        }
    }

    /**
     * 在主线程执行runnable
     */
    public final void runOnActivity(Runnable runnable) {
        // Does nothing before initWidgets or after destroyWidgets, when activity is null; any
        // exception from posting is logged and swallowed.
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (activity != null) {
            try {
                activity.runOnUiThread(runnable);
            } catch (Throwable e) {
                LogUtil.error(TAG, e);
            }
        }
    }

    /**
     * Title bar and guide clicks reach the host through onCloseClick, onSoundSwitchClick and
     * onGuideStartClick.
     */
    public interface LayoutListener {
        void onSizeChanged(int height, int width);
        void onCloseClick();
        void onSoundSwitchClick();
        void onGuideStartClick();
    }
}
