/*
 * Runs a face capture screen: it shows a live camera preview inside an on-screen circle, passes
 * each preview frame to the presenter, and updates the screen from the presenter's callbacks
 * (captured image, upload, submit, errors, timeout). onCreate reads the FaceSettingInfo argument.
 * onActivityCreated then picks and inflates one of two preview stubs, wires the buttons, sizes the
 * preview around the circle, and asks a FaceRecordPresenter to load the detect config. Camera
 * callbacks and info-text updates are posted to a main-looper handler and run only while the
 * activity is alive. The presenter field is set only through setPresenter, and every use checks it
 * for null. State shared across callbacks includes capturing, uploading, dialogShown, the
 * camera-fallback flags and the scan animator.
 */
package com.alibaba.dingtalk.facebox.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.permission.annotation.NeedsPermission;
import com.alibaba.android.dingtalk.permission.annotation.RuntimePermissions;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.dialog.DtDialogBuilder;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.dingtalk.facebox.model.FaceSettingInfo;
import com.alibaba.dingtalk.facebox.ui.widget.FaceMaskView;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.HashMap;

import unnamed.BasePresenter;
import unnamed.AppUtils;
import unnamed.FaceCameraPermissionHelper;
import unnamed.CameraView;
import unnamed.BeautifyLoader;
import unnamed.ColorUtils;
import unnamed.DtDialogs;
import unnamed.FaceRecordContract;
import unnamed.FaceRecordPresenter;
import unnamed.FaceRecordStats;
import unnamed.FaceSwitches;
import unnamed.Logger4;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;
import unnamed.ToastHelper;
import unnamed.TrackUtil;

/**
 * 人脸采集Fragment
 */
@RuntimePermissions
public class FaceCameraRecordFragment extends DingtalkBaseFragment implements CameraView.CameraViewCallback, FaceRecordContract.View {
    /**
     * 录入信息
     */
    private FaceSettingInfo settingInfo;
    /**
     * 水平方向像素数
     */
    private int screenWidth;
    /**
     * 垂直方向像素数
     */
    private int screenHeight;
    /**
     * Square that bounds the face circle, in screen pixels; layoutPreview rebuilds it only when
     * the preview sides change, and the detect box, ring layout and detect rect all derive from
     * it.
     */
    private Rect circleBounds = new Rect();

    /**
     * Starts from settingInfo.cameraFacing and is flipped by onError when the first camera fails
     * and the other one has not been tried yet.
     */
    private boolean backCamera = false; // 是否采用后置摄像头
    private boolean employeeMode = false; // 是否为员工录入模式

    /**
     * Shown in sourceTipsText only when non-empty; otherwise the layout's own text stays.
     */
    private String recordTips;
    /**
     * A value of 1 makes the confirm button finish the activity instead of registering the user.
     */
    private int settingMode;
    /**
     * Stays null until setPresenter runs, which is why every call through it is guarded.
     */
    private FaceRecordContract.Presenter presenter;
    /**
     * Holds the dialog between showProgress and hideProgress; null when none is shown.
     */
    private ProgressDialog progressDialog;

    /**
     * 所属Activity
     */
    @Override
    public final Activity getActivity2() {
        // Returns the same as getActivity, so it is null once the fragment is detached.
        return super.getActivity();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Throws ClassCastException if the given presenter is not a FaceRecordContract.Presenter.
        this.presenter = (FaceRecordContract.Presenter) presenter;

    }

    /**
     * 获取fragment实例
     */
    public static FaceCameraRecordFragment newInstance(FaceSettingInfo settingInfo) {
        // The key must match the one read back in onCreate.
        Bundle args = new Bundle();
        args.putParcelable("record_info_key", settingInfo);
        FaceCameraRecordFragment fragment = new FaceCameraRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_face_record_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no parcel, the defaults stay in place: front camera, non-employee
        // mode, settingMode 0 and faceMagic 0.
        final Bundle arguments = getArguments();
        if (null != arguments) {
            settingInfo = arguments.getParcelable("record_info_key");
            if (null != settingInfo) {
                // Only the exact string "back" selects the back camera; null or any other value
                // means the front camera.
                this.backCamera = "back".equals(settingInfo.cameraFacing);
                this.employeeMode = "employee".equals(settingInfo.from);
                recordTips = settingInfo.recordTips;
                settingMode = settingInfo.settingMode;
                faceMagic = settingInfo.faceMagic;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //防止待机，添加window flag
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Used here only for loadDetectConfig at the end of this method; the presenter field is
        // filled separately through setPresenter.
        final FaceRecordPresenter recordPresenter = new FaceRecordPresenter(this);
        // Defaults to false; when true, the normal texture preview is forced even if faceMagic
        // requests beautify.
        boolean betuySwitch = ContactInterface.getInstance().getBooleanConfig("face_record_beatuty_close", false);

        final ViewStub viewStub;
        // The beautify preview is attempted only when faceMagic is exactly 1 and the config flag
        // does not close it.
        if (faceMagic == 1 && !betuySwitch) {
            boolean success = false;
            boolean supportAlBeautify = true;
            if (null != Build.MODEL) {
                String model = Build.MODEL.toLowerCase();
                // Matching is a substring check on the lowercased model, so for example a model
                // reported as "LT26ii" matches "lt26ii" and skips loading the library.
                String[] blacklist = {"lt26ii", "lt29i", "gt-i9268", "gt-i8552"};
                for (String item : blacklist) {
                    if (model.contains(item)) {
                        supportAlBeautify = false;
                        break;
                    }
                }
                if (!supportAlBeautify) {
                    Logger4.log("FaceRecord", "AlBeautify", AppStringUtils.concat(new String[]{"[FaceRecord] not support beatuty, model=", Build.MODEL}));
                }
            }
            if (supportAlBeautify) {
                // A failed or skipped library load leaves success false, which falls back to the
                // texture preview stub below.
                success = BeautifyLoader.loadLibrary();
            }
            if (success) {
                viewStub = (ViewStub) mRootView.findViewById(R.id.face_glview);
                Logger4.log("FaceRecord", "FaceCameraRecord", "[FaceRecord] start with beatuty preview");
            } else {
                viewStub = (ViewStub) mRootView.findViewById(R.id.face_textureview);
                Logger4.log("FaceRecord", "FaceCameraRecord", CommonUtils.getAppendString("[FaceRecord] start with normal preview, faceMagic=", faceMagic, "; switchConfig=", betuySwitch));
            }
        } else {
            viewStub = (ViewStub) mRootView.findViewById(R.id.face_textureview);
            Logger4.log("FaceRecord", "FaceCameraRecord", CommonUtils.getAppendString("[FaceRecord] start with normal preview, faceMagic=", faceMagic, "; switchConfig=", betuySwitch));
        }
        // A ViewStub replaces itself when inflated, so this lookup and inflate work once per root
        // view. Both stub layouts must inflate to a CameraView or this cast fails.
        cameraView = (CameraView) viewStub.inflate();
        faceImageView = (ImageView) mRootView.findViewById(R.id.face_imageview);
        messageText = (TextView) mRootView.findViewById(R.id.face_message_text);
        maskView = (FaceMaskView) mRootView.findViewById(R.id.face_mask_view);
        detectLayout = mRootView.findViewById(R.id.face_detect_layout);
        scanView = mRootView.findViewById(R.id.face_scan_view);
        circleLayout = mRootView.findViewById(R.id.circle_layout);
        circleImageView = mRootView.findViewById(R.id.circle_imageview);
        recordInfoText = (TextView) mRootView.findViewById(R.id.record_info_text);
        successIcon = mRootView.findViewById(R.id.record_success_icon);
        confirmButton = (DtButton) mRootView.findViewById(R.id.record_confirm_button);
        retryButton = (DtButton) mRootView.findViewById(R.id.record_retry_button);

        tipsText = (TextView) mRootView.findViewById(R.id.record_tips_text);
        planTitleText = (TextView) mRootView.findViewById(R.id.tv_ex_plan_title);

        //只有员工录入时，才显示录入提示
        if (employeeMode) {
            tipsText.setText(R.string.dt_facebox_record_tips);
        } else {
            // Non-employee modes clear any tip text the layout may carry.
            tipsText.setText("");
        }
        sourceTipsText = (TextView) mRootView.findViewById(R.id.source_tips);
        if (!TextUtils.isEmpty(recordTips)) {
            sourceTipsText.setText(recordTips);
        }
        // Tapping the plan title cancels the recording through the presenter, if one is set.
        planTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (presenter != null) {
                    presenter.cancelRecord();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged with the elapsed milliseconds since startTime, computed in
                // trackPageEvent.
                trackPageEvent("face_box_record_time_track_face_completed");

                // In settingMode 1 the confirm button only closes the screen; no registration is
                // sent.
                if (settingMode == 1) {
                    final Activity activity = getActivity();
                    if (null != activity) {
                        activity.finish();
                    }
                    return;
                }

                // uploading is set in trackPageLeave and cleared by onSubmitSuccess or
                // onSubmitFailed, so taps while a submit is pending are ignored.
                if (!uploading && presenter != null) {
                    //ANALYSE: 注册耗时的起始点，(本地录制结束，进行上传)
                    FaceRecordStats.getInstance().recordRegisterDelay();
                    presenter.registerUser();
                }
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Same reset sequence as the retry buttons in showError and showTimeoutDialog:
                // clear capturing, stop the ring, request the camera permission again, restore the
                // recording text, and swap the still image back to the live preview. The three
                // copies should be changed together.
                capturing = false;
                hideCircleLoading();
                FaceCameraPermissionHelper.requestCameraPermission(FaceCameraRecordFragment.this);
                setInfoText(getString(R.string.dt_facebox_face_recording));
                faceImageView.setVisibility(View.INVISIBLE);
                cameraView.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                tipsText.setVisibility(View.GONE);
            }
        });
        // layoutPreview reads these values, so they must be set before the first layoutPreview
        // call below.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // This is the requested size; a different actual size comes back through
        // onPreviewSizeChanged, which runs layoutPreview again.
        cameraView.setPreviewSize(1280, 720);
        // Autofocus is turned on only for the back camera; onError passes the flag again after
        // flipping cameras.
        cameraView.setAutoFocus(backCamera);
        //ANALYSE: 监听相机回调
        cameraView.setCameraCallback(this);
        maskView.setSceneColor(ResourceUtils.getColor(
            R.color.ui_common_fg_color));
        // First layout uses the requested size, so the circle and preview have a position before
        // any camera callback arrives.
        layoutPreview(1280, 720);

        // The ring layer reads circleCenterX, circleCenterY and circleRadius on every draw, so it
        // follows the values written by layoutPreview rather than copying them now.
        final int borderWidth = getResources().getDimensionPixelSize(R.dimen.facerecord_border_width);
        maskView.layers.add(new FaceMaskView.MaskLayer() {
            Paint paint = new Paint();

            {
                this.paint.setAntiAlias(true);
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(borderWidth);
                this.paint.setColor(ResourceUtils.getColor(
                    R.color.ui_common_line_hard_color));
            }

            @Override
            public void draw(Canvas canvas) {
                canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, paint);
            }
        });
        maskView.invalidate();
        // settingInfo may be null here if the fragment was created without arguments.
        recordPresenter.loadDetectConfig(settingInfo);
        // Baseline for the duration attached to every trackPageEvent.
        startTime = SystemClock.elapsedRealtime();
    }

    /** scale the camera to fit the frame */
    private void layoutPreview(int width, int height) {
        // Using min and max makes the circle check independent of whether the camera reports its
        // size as landscape or portrait.
        int minSide = Math.min(width, height);
        int maxSide = Math.max(width, height);
        //重新计算人脸圆框
        if (previewMinSide != minSide || previewMaxSide != maxSide) {
            previewMinSide = minSide;
            previewMaxSide = maxSide;
            int circleMarginTop = getResources().getDimensionPixelSize(
                (R.dimen.facerecord_circle_margin_top));

            // Worked example on a 1080x1920 screen with a 100px margin: radius = 1080*0.3 = 324,
            // cx = 540, cy = 424, so the bounds are (216, 100, 864, 748). cx uses the shorter
            // screen side, so the circle is centred only when width is the shorter side.
            int minScreenSide = Math.min(screenWidth, screenHeight);
            int radius = (int) (minScreenSide * 3.0f / 10.0f);
            int cx = minScreenSide / 2;
            int cy = circleMarginTop + radius;
            circleCenterX = cx;
            circleCenterY = cy;
            circleRadius = radius;

            final Path path = new Path();
            path.addCircle(cx, cy, radius, Path.Direction.CCW);
            maskView.setClipPath(path);

            circleBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        }

        // The frame is shown rotated, height wide and width tall, and scaled so it fits the circle
        // width and the screen height. Example with 1280x720 and a 648px circle: min(648/720,
        // 1920/1280) = min(0.9, 1.5) = 0.9, so the preview is 648x1152. offsetX = (1080-648)/2 =
        // 216, and facePaddingTop = 100*2+648 = 848 < 1152, so offsetY = 0.
        float scale = Math.min(circleBounds.width() * 1.0f / height, screenHeight * 1.0f / width);
        //SurfaceView显示空间紧密围绕人脸边框
        int[] params = {(int) (height * scale), (int) (width * scale)};
        //人脸边框上下留出相同间距后的总高度
        int facePaddingTop = circleBounds.top * 2 + circleBounds.height();
        //SurfaceView居中显示，总宽度 - SurfaceView宽度)/2
        int offsetX = (screenWidth - params[0]) / 2;
        //保证人脸识别边框水平居中，如果SurfaceView高度超过下半屏，则按照上半屏一样的顶部间距显示，超过区域进行裁剪
        int offsetY = facePaddingTop > params[1] ? (facePaddingTop - params[1]) / 2 : 0;

        // The camera view and faceImageView get identical size and margins, so the captured still
        // shown in showCapturedImage sits exactly where the live preview was.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cameraView.getLayoutParams();
        lp.width = params[0];
        lp.height = params[1];
        lp.leftMargin = offsetX;
        lp.topMargin = offsetY;

        cameraView.setLayoutParams(lp);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) faceImageView.getLayoutParams();
        layoutParams.width = params[0];
        layoutParams.height = params[1];
        layoutParams.leftMargin = offsetX;
        layoutParams.topMargin = offsetY;
        faceImageView.setLayoutParams(layoutParams);
        // The detect layout is fitted to the circle bounds; its height is later read as the scan
        // animation's travel distance.
        detectLayout.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams flp = (ViewGroup.MarginLayoutParams) detectLayout.getLayoutParams();
        flp.leftMargin = circleBounds.left;
        flp.topMargin = circleBounds.top;
        flp.width = circleBounds.width();
        flp.height = circleBounds.height();
        detectLayout.setLayoutParams(flp);
        // The ring container extends 13dp past the circle on every side. At density 3 that is
        // 39px, giving left 216-39 = 177 and width 648+78 = 726 in the example above.
        int circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams lp3 = (ViewGroup.MarginLayoutParams) circleLayout.getLayoutParams();
        lp3.leftMargin = circleBounds.left - circleWidth;
        lp3.topMargin = circleBounds.top - circleWidth;
        lp3.width = circleBounds.width() + circleWidth * 2;
        lp3.height = circleBounds.height() + circleWidth * 2;
        circleLayout.setLayoutParams(lp3);

        // The circle is expressed as fractions of the preview view. In the example: left
        // (216-216)/648 = 0, top 100/1152 ≈ 0.087, right 648/648 = 1.0, bottom 748/1152 ≈ 0.649.
        RectF detectRect = new RectF();
        float left = (circleBounds.left - offsetX) / (params[0] * 1.0f);
        float top = (circleBounds.top - offsetY) / (params[1] * 1.0f);
        float right = (circleBounds.left - offsetX + circleBounds.width()) / (params[0] * 1.0f);
        float bottom = (circleBounds.top - offsetY + circleBounds.height()) / (params[1] * 1.0f);
        detectRect.set(left, top, right, bottom);
        // While the presenter is unset the rect is dropped; each onPreviewSizeChanged runs
        // layoutPreview again and passes it then.
        if (presenter != null) {
            presenter.setDetectRect(detectRect);
        }
    }

    /**
     * Null until onActivityCreated inflates the stub, hence the null checks in the lifecycle and
     * camera methods.
     */
    private CameraView cameraView;
    /**
     * 人脸图片布局
     */
    private ImageView faceImageView;
    private View successIcon;
    /**
     * Besides showing hints, its visibility decides when the scan animation stops short of the box
     * bottom.
     */
    TextView messageText;
    private FaceMaskView maskView;
    private View detectLayout;
    private View circleLayout;
    private View circleImageView;


    /**
     * Scan line animated across the detect box. GONE means scanning has stopped for good (set in
     * onPreviewStarted); INVISIBLE only pauses it between passes.
     */
    View scanView;
    private TextView recordInfoText;
    private DtButton confirmButton;
    private DtButton retryButton;
    private TextView tipsText;
    private TextView planTitleText;
    private TextView sourceTipsText;
    /**
     * Both fade animations are created on first use and reused afterwards.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * Allows only one timeout dialog at a time. It becomes true only when showCustomDialog returns
     * a dialog, and the dialog's retry button resets it.
     */
    private volatile boolean dialogShown;

    /**
     * Always the latest pass; each restart replaces it with a new animator.
     */
    private ObjectAnimator scanAnimator;
    /**
     * capturing is true from showCapturedImage until a retry or a successful submit. uploading is
     * true from trackPageLeave until the submit result arrives.
     */
    private boolean capturing, uploading;
    private long startTime;
    private int faceMagic;

    /**
     * Three states each: null means that camera has not failed yet, true means it has. onError
     * uses them to switch cameras only once.
     */
    private Boolean backTried, frontTried;
    /**
     * Set by onError when it flips cameras and consumed by the next onPreviewSizeChanged to show a
     * failure toast.
     */
    private boolean switchingCamera;

    @Override
    public final void showProgress() {
        if (AppUtils.isActivityAlive(getActivity())) {
            // Shown with empty title and message and not cancelable, so only hideProgress removes
            // it.
            progressDialog = ProgressDialog.show(getActivity(), "", "", false, false);
        }
    }

    /**
     * When the activity is no longer alive, nothing is dismissed and the reference is kept.
     */
    public final void hideProgress() {
        if (AppUtils.isActivityAlive(getActivity())) {
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Override
    public final void showError(String errorCode, String errorMessage) {
        if (AppUtils.isActivityAlive(getActivity())) {
            String dialogMessage = null;
            boolean retry = false;
            if ("408".equals(errorCode)) {
                dialogMessage = null;
                retry = true;
                // ANALYSE: 更新上传失败，统计的上传阶段，失败原因（服务器超时）
                if (uploading) {
                    FaceRecordStats.getInstance().reportFailure("rf-server-error-busy");
                }
            } else if ("dido_face_feature_conflict".equals(errorCode)) {
                dialogMessage = errorMessage;
                // ANALYSE: 更新上传失败，统计的上传阶段，失败原因（人脸冲突）
                FaceRecordStats.getInstance().reportFailure("rf-server-error-conflict");
            } else if ("dido_face_already_exist".equals(errorCode)) {
                dialogMessage = TextUtils.isEmpty(errorMessage) ? getString(R.string.dt_facebox_recorded_admin_tips) : errorMessage;
                // ANALYSE: 更新上传失败，统计的上传阶段，失败原因（人脸已存在）
                FaceRecordStats.getInstance().reportFailure("rf-server-error-exist");
            } else if ("11".equals(errorCode)) {
                dialogMessage = getString(R.string.dt_facebox_ipc_error);
            } else {
                dialogMessage = errorMessage;
            }

            // An empty or null message from any branch falls back to the system-busy string.
            dialogMessage = TextUtils.isEmpty(dialogMessage) ? getString(R.string.at_system_busy_please_retry) : dialogMessage;

            final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
            builder.setMessage(dialogMessage);
            if (retry) {
                builder.setPositiveButton(R.string.dt_facebox_record_retry,
                                          new DialogInterface.OnClickListener() {
                                              @Override
                                              public void onClick(DialogInterface dialog, int which) {
                                                  capturing = false;
                                                  hideCircleLoading();
                                                  FaceCameraPermissionHelper.requestCameraPermission(FaceCameraRecordFragment.this);
                                                  setInfoText(getString(R.string.dt_facebox_face_recording));
                                                  faceImageView.setVisibility(View.INVISIBLE);
                                                  cameraView.setVisibility(View.VISIBLE);
                                                  retryButton.setVisibility(View.GONE);
                                                  confirmButton.setVisibility(View.GONE);
                                                  tipsText.setVisibility(View.GONE);
                                              }
                                          });
            } else {
                // Every non-408 error ends with a button that finishes the activity.
                builder.setPositiveButton(R.string.at_i_got_it,
                                          new DialogInterface.OnClickListener() {
                                              @Override
                                              public void onClick(DialogInterface dialog, int which) {
                                                  final Activity activity = getActivity();
                                                  if (null != activity) {
                                                      activity.finish();
                                                  }
                                              }
                                          });
            }
            // If the dialog could not be shown, the same text is shown as a toast. Non-retry
            // dialogs are made non-cancelable so the finishing button is the only way out.
            final Dialog dialog = builder.show();
            if (!dialog.isShowing()) {
                //弹窗未能显示时，改用Toast提示
                ToastHelper.show(getActivity(), dialogMessage);
            } else {
                if (!retry) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        }
    }

    @Override
    public final boolean isAttached() {
        return AppUtils.isActivityAlive(getActivity());
    }

    @Override
    public final void showTimeoutDialog() {
        // The dialogShown gate keeps repeated timeout callbacks from stacking dialogs or
        // re-reporting the failure.
        if (!dialogShown) {
            //ANALYSE: 录制超时的情况，应该是本地超时，统计阶段为相机录制阶段
            FaceRecordStats.getInstance().reportFailure("rf-local-error");

            // Stops the camera preview before the dialog appears; retry brings it back through the
            // permission request.
            isParentVisible();
            final Activity activity = getActivity();
            if (AppUtils.isActivityAlive(activity)) {
                DtDialogBuilder dialogBuilder = new DtDialogBuilder(getContext());
                String title = ResourceUtils.getString(R.string.dt_facebox_record_timeout);
                // The title is the timeout string with "?" appended.
                dialogBuilder.params.title = AppStringUtils.concat(new String[]{title, "?"});
                dialogBuilder.params.message = dialogBuilder.params.context.getString(R.string.facebox_face_record_timeout_msg_tips_v2);
                dialogBuilder.params.positiveText = dialogBuilder.params.context.getString(R.string.atm_try_again);
                dialogBuilder.params.positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared first so a later timeout can show a new dialog.
                        dialogShown = false;
                        dialog.dismiss();
                        capturing = false;

                        hideCircleLoading();

                        FaceCameraPermissionHelper.requestCameraPermission(FaceCameraRecordFragment.this);

                        setInfoText(getString(R.string.dt_facebox_face_recording));
                        faceImageView.setVisibility(View.INVISIBLE);
                        cameraView.setVisibility(View.VISIBLE);
                        retryButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        tipsText.setVisibility(View.GONE);
                    }
                };
                dialogBuilder.params.legacyCallback = new DtDialogBuilder.ImageConfigurator() {
                    @Override
                    public void configure(ImageView image) {
                        image.setImageDrawable(ColorUtils.getDrawable(getContext(), R.drawable.face_record_timeout));
                    }
                };
                // Not cancelable, so the retry button is the only way to close it.
                dialogBuilder.params.cancelable = false;
                // If no dialog was created, dialogShown stays false and the next timeout tries
                // again.
                if (null != DtDialogs.showCustomDialog(getFragmentManager(), dialogBuilder)) {
                    dialogShown = true;
                }
            }
        }
    }


    @Override
    public final void requestPermissions() {
        FaceCameraPermissionHelper.requestCameraPermission(this);
    }

    /**
     * Stops the camera preview when the view exists; used before the timeout dialog and when a
     * still is captured.
     */
    private void isParentVisible() {
        if (null != cameraView) {
            cameraView.stopPreview();
        }
    }

    /**
     * Marked as needing the CAMERA permission. It starts the preview when the camera view exists.
     */
    @NeedsPermission("android.permission.CAMERA")
    public final void isTrackable() {
        if (null != cameraView) {
            cameraView.startPreview();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the helper can act on a grant or denial for this fragment.
        FaceCameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Undoes trackPageEnter's rotating ring; clearAnimation stops the rotation, which hiding alone
     * would leave running.
     */
    private void hideCircleLoading() {
        circleImageView.setVisibility(View.INVISIBLE);
        circleImageView.clearAnimation();
    }

    @Override
    public final void showHint(String message) {
        // The hint is compared with the current text, so repeating the same hint does not restart
        // an animation. After a fade-out the text is cleared, so the next empty hint is skipped.
        if (!TextUtils.equals(messageText.getText(), message)) {
            if (TextUtils.isEmpty(message)) {
                if (null == fadeOutAnimation) {
                    fadeOutAnimation = new AlphaAnimation(1, 0);
                    fadeOutAnimation.setDuration(300);
                    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The text is cleared only after the 300ms fade, so the old hint stays
                            // visible while it fades.
                            messageText.setText("");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                messageText.setAnimation(fadeOutAnimation);
                messageText.setVisibility(View.INVISIBLE);
            } else {
                if (null == fadeInAnimation) {
                    fadeInAnimation = new AlphaAnimation(0, 1);
                    fadeInAnimation.setDuration(300);
                }
                messageText.setAnimation(fadeInAnimation);
                messageText.setText(message);
                messageText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Work posted here runs on the main thread; onDestroy drops every pending post.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted rather than applied directly, so the text changes after the current call returns, and
     * only if the activity is still alive then.
     */
    private void setInfoText(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (AppUtils.isActivityAlive(activity)) {
                    recordInfoText.setText(message);
                }
            }
        });
    }


    @Override
    public final void showCapturedImage(Bitmap bitmap) {
        // Marks capturing and stops the preview. It then hides the hint without animation, clears
        // the info text, and puts the still over the preview area before asking the presenter to
        // start recording.
        capturing = true;
        isParentVisible();
        messageText.setAnimation(null);
        messageText.setVisibility(View.INVISIBLE);
        setInfoText("");
        faceImageView.setImageBitmap(bitmap);
        faceImageView.setVisibility(View.VISIBLE);
        cameraView.setVisibility(View.INVISIBLE);

        if (null != presenter) {
            presenter.startRecord(settingInfo);
        }
    }

    @Override
    public final void trackPageEnter() {
        // Shows the rotating ring and the uploading text and hides the result buttons;
        // hideCircleLoading undoes the ring.
        circleImageView.setVisibility(View.VISIBLE);
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.circle_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        circleImageView.startAnimation(rotateAnimation);

        setInfoText(getString(R.string.dt_facebox_face_uploading));
        retryButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
    }

    @Override
    public final void onUploadFailed(String errorCode, String errorMessage) {
        // Stops the ring and shows the failure text before handing the code to showError's dialog
        // mapping.
        hideCircleLoading();
        setInfoText(getString(R.string.dt_facebox_recorded_fail));
        showError(errorCode, errorMessage);
    }

    @Override
    public final void onUploadSuccess() {
        hideCircleLoading();
        // On success, the retry and finish buttons and the tips become visible. The plan title
        // shows only when the remote switch, employee mode and feature support all hold.
        setInfoText(getString(R.string.dt_facebox_record_success_title));
        confirmButton.setText(ResourceUtils.getString(R.string.dt_cspace_finish));
        // ANALYSE: 上传成功后，统计上传完成的时间。
        FaceRecordStats.getInstance().recordUploadCost();
        retryButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.VISIBLE);
        if (FaceSwitches.getSwitch("swork", "face_record_enable_show_experience_plan", false) && employeeMode && AppUtils.isFeatureSupported()) {
            planTitleText.setVisibility(View.VISIBLE);
        } else {
            planTitleText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void trackPageLeave() {
        // Blocks further confirm taps until onSubmitSuccess or onSubmitFailed clears the flag.
        uploading = true;
        showProgress();
    }

    @Override
    public final void onSubmitSuccess(String url) {
        // Resets both flags and reports success before closing the screen.
        capturing = false;
        uploading = false;
        // ANALYSE: 注册成功后，统计注册阶段成功完成。
        FaceRecordStats.getInstance().reportSuccess();
        hideProgress();
        final Activity activity = getActivity();
        if (null != activity) {
            activity.finish();
        }
    }

    @Override
    public final void onSubmitFailed(String errorCode, String errorMessage) {
        hideProgress();
        // uploading is cleared only after showError, so a "408" here still counts as an
        // upload-stage failure in showError's stats.
        showError(errorCode, errorMessage);
        uploading = false;
    }

    @Override
    public void onResume() {
        // On both resume and pause the presenter is notified before the camera view.
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        //去掉防止待机的window flag
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The presenter and camera are released first, then pending handler posts are removed so
        // no queued camera callback touches views after destruction.
        if (presenter != null) {
            presenter.onDestroy();
        }
        messageText.setAnimation(null);
        if (cameraView != null) {
            cameraView.release();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onCameraAttached(CameraView cameraView) {

    }

    /**
     * Zero until layoutPreview first runs, which forces the circle to be built on that first call.
     */
    private int previewMinSide;
    private int previewMaxSide;
    /**
     * Written by layoutPreview and read by the ring mask layer on each draw.
     */
    float circleCenterX, circleCenterY, circleRadius;

    @Override
    public final void onError(int errorCode) {
        // Trace: starting on the back camera, the first error sets backTried and, since frontTried
        // is null, flips to the front camera. A second error sets frontTried, sees backTried
        // already true, and shows the no-permission dialog. Any later error also shows the dialog.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (AppUtils.isActivityAlive(activity)) {
                    boolean tryBothCamera = false;
                    if (backCamera && null == backTried) {
                        backTried = true;
                        if (null == frontTried) {
                            tryBothCamera = true;
                        }
                    } else if (!backCamera && null == frontTried) {
                        frontTried = true;
                        if (null == backTried) {
                            tryBothCamera = true;
                        }
                    }
                    if (tryBothCamera) {
                        // After flipping, the only call made here is setAutoFocus with the new
                        // flag. switchingCamera lets the next preview-size callback explain the
                        // switch with a toast.
                        switchingCamera = true;
                        backCamera = !backCamera; //切换摄像头
                        cameraView.setAutoFocus(backCamera);
                    } else {
                        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                        builder.setMessage(R.string.dt_facebox_camera_open_nopermission_error);
                        builder.setPositiveButton(R.string.at_i_got_it, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final Activity activity2 = getActivity();
                                if (null != activity2) {
                                    activity2.finish();
                                }
                            }
                        });
                        builder.show();
                    }
                }
            }
        });
    }

    @Override
    public final void onPreviewSizeChanged(final int width, final int height) {
        //重设预览大小
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (AppUtils.isActivityAlive(activity)) {
                    // Picks the toast from the flags. Starting on the back camera leaves backTried
                    // true and frontTried null, giving the back-camera error. Starting on the
                    // front camera gives the front-camera error.
                    if (switchingCamera) {
                        switchingCamera = false;
                        if (null != frontTried && frontTried) {
                            AppUtils.showToast(R.string.dt_facebox_camera_open_front_error);
                        } else if (null != backTried && backTried) {
                            AppUtils.showToast(R.string.dt_facebox_camera_open_back_error);
                        }
                    }
                    layoutPreview(width, height);

                    scanView.setVisibility(View.VISIBLE);
                    // The scan line travels from just above the box (minus its own height) to the
                    // box height over 1440ms. retryHeight is where it stops early while a hint is
                    // shown. Example: box 648, hint 60, scan 20 gives 648-60-10 = 578.
                    final int scanHeight = -scanView.getHeight();
                    final int boxHeight = detectLayout.getLayoutParams().height;
                    final int retryHeight = boxHeight - messageText.getHeight() - scanView.getHeight() / 2;
                    scanAnimator = ObjectAnimator.ofFloat(scanView, "translationY", scanHeight, boxHeight);
                    scanAnimator.setDuration(1440);
                    scanAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Android's cancel also ends the animator, so an early stop in the
                            // update listener still lands here. Because the view is then INVISIBLE
                            // rather than GONE, another pass is queued after 400ms.
                            if (AppUtils.isActivityAlive(getActivity())) {
                                if (scanView.getVisibility() != View.GONE) {
                                    // 停顿400ms后重新开始扫描动画
                                    scanView.removeCallbacks(scanEndRunnable);
                                    scanView.postDelayed(scanEndRunnable, 400);
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            float value = (float) animator.getAnimatedValue();
                            if (value >= retryHeight && messageText.getVisibility() == View.VISIBLE) {
                                scanView.setVisibility(View.INVISIBLE);
                                animator.cancel();
                            }
                        }
                    });
                    scanAnimator.start();

                    if (presenter != null) {
                        // The presenter is reset after the new layout, so its detect state starts
                        // over with the rect just sent by layoutPreview.
                        presenter.reset();
                    }
                }
            }
        });
    }

    @Override
    public final void onPreviewStarted() {
        // Setting GONE before cancel matters. The end listener and scanEndRunnable both check for
        // GONE, so the scan loop stops for good instead of being re-queued. Pending timeouts are
        // also cancelled through the presenter.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (AppUtils.isActivityAlive(activity)) {
                    scanView.removeCallbacks(scanEndRunnable);
                    scanView.setVisibility(View.GONE);
                    if (scanAnimator != null) {
                        scanAnimator.cancel();
                    }
                    if (null != presenter) {
                        presenter.cancelTimeout();
                    }
                }
            }
        });
    }

    /**
     * Same pass setup as in onPreviewSizeChanged, so the two copies should be changed together. It
     * runs again only while the activity is alive and scanning has not been set to GONE.
     */
    Runnable scanEndRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppUtils.isActivityAlive(getActivity()) && scanView.getVisibility() != View.GONE) {
                scanView.setVisibility(View.VISIBLE);
                final int scanHeight = -scanView.getHeight();
                final int boxHeight = detectLayout.getLayoutParams().height;
                final int retryHeight = boxHeight - messageText.getHeight() - scanView.getHeight() / 2;
                scanAnimator = ObjectAnimator.ofFloat(scanView, "translationY", scanHeight, boxHeight);
                scanAnimator.setDuration(1440);
                scanAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (AppUtils.isActivityAlive(getActivity())) {
                            if (scanView.getVisibility() != View.GONE) {
                                // 停顿400ms后重新开始扫描动画
                                scanView.removeCallbacks(scanEndRunnable);
                                scanView.postDelayed(scanEndRunnable, 400);
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        float value = (float) animator.getAnimatedValue();
                        if (value >= retryHeight && messageText.getVisibility() == View.VISIBLE) {
                            scanView.setVisibility(View.INVISIBLE);
                            animator.cancel();
                        }
                    }
                });
                scanAnimator.start();
            }
        }
    };

    @Override
    public final void onPreviewFrame(byte[] data, int width, int height, int rotate, boolean mirror, int format) {
        // Frames are dropped while the presenter is unset.
        if (null != presenter) {
            presenter.onPreviewFrame(data, width, height, rotate, mirror, format);
        }
    }

    @Override
    public final void takePicture(CameraView.PictureCallback ca) {
        // 拍摄
        if (cameraView != null) {
            // Does nothing before the camera view is inflated, so the callback is never called in
            // that case.
            cameraView.takePicture(ca);
        }
    }

    @Override
    public final void onFacesDetected(Camera.Face[] faces) {
    }


    @Override
    public final void trackPageEvent(String eventId) {
        HashMap<String, String> args = new HashMap<>();
        // Duration is the milliseconds since onActivityCreated; for example, 4200ms after start it
        // sends "4200".
        args.put("duration", String.valueOf(SystemClock.elapsedRealtime() - startTime));
        TrackUtil.trackEvent("Page_Face_record", eventId, args);
    }


}
