/*
 * Runs the face-capture camera screen. The static factory picks the record or detect subclass from
 * the settings mode and packs both setting objects into arguments. onCreate unpacks them into
 * fields, and onActivityCreated inflates a GL or texture preview, binds the overlay views and lays
 * them out around a circular face area. Camera callbacks drive the rest: a preview-size change
 * sets the picture or GL output size, lays out the overlay again and starts a looping scan-line
 * sweep, while the first open error flips to the other camera facing and the second shows a
 * dialog. onFaceResult, onFaceError and onFaceSuccess are each posted to the main-thread handler,
 * stop the preview and both animations, then call the host activity when it implements
 * FaceUploadCallback.
 */
package com.alibaba.dingtalk.facebox.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.permission.annotation.NeedsPermission;
import com.alibaba.android.dingtalk.permission.annotation.RuntimePermissions;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.facebox.common.CameraGLView;
import com.alibaba.dingtalk.facebox.model.FaceFragmentSetting;
import com.alibaba.dingtalk.facebox.model.FaceSettingInfo;
import com.alibaba.dingtalk.facebox.ui.widget.FaceMaskView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;

import unnamed.AppUtils;
import unnamed.BeautifyLoader;
import unnamed.CameraPermissionHelper;
import unnamed.CameraRecordRenderer;
import unnamed.CameraView;
import unnamed.DefaultScanAnimationHelper;
import unnamed.FaceCameraAnimation;
import com.alibaba.android.rimet.R;
import unnamed.FaceSwitches;
import unnamed.Logger4;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;
import unnamed.FaceUploadCallback;

/**
 * Implements the camera view's callbacks (open errors, preview start, preview size) and an
 * animation contract whose getFaceRect hands out the face rectangle that adjustPreviewLayout
 * computes; subclasses may override onCameraError and onPreviewStarted, which are empty here.
 */
@RuntimePermissions
public abstract class BaseFaceCameraFragment extends DingtalkBaseFragment implements CameraView.CameraViewCallback, FaceCameraAnimation.AnimationView {
    /** 考勤组id */
    public String groupId;
    /**
     * Copied from the face settings by initData, as are groupId and corpId.
     */
    public String targetUserId;
    public String corpId;
    /** 采集用户信息提示语 */
    private String faceInfoTips;
    /** 采集用户信息提示语是否显示 */
    private boolean needFaceInfoTips;
    /** 采集用户信息提示语margintop */
    private int faceInfoTipsMarginTop;
    // 采集用户信息提示语textsize 单位：dp
    private int faceInfoTipsTextSizeDp;
    /**
     * Set in onCreate from the arguments; initData changes this object in place, forcing
     * settingMode to 0 and, in record mode, clearing deviceUid and setting source to "1".
     */
    public FaceSettingInfo faceSettingInfo;
    /**
     * Inflated in onActivityCreated from one of two view stubs; it stays null before that, or when
     * the activity was not alive, which is why the lifecycle and callback methods null-check it.
     */
    public CameraView cameraView;
    private View faceContainer;
    private RelativeLayout faceImageContainer;
    public ImageView faceImageView;
    public TextView faceMessageText;
    /**
     * Applied in onActivityCreated only when positive; zero keeps the height from the layout, and
     * the text size below follows the same rule.
     */
    private int faceMessageTextHeight;
    private int faceMessageTextSizeDp;
    /**
     * Receives a circular clip path from adjustPreviewLayout, which marks the face area in the
     * mask.
     */
    public FaceMaskView faceMaskView;
    public View faceDetectLayout;
    public View faceScanView;
    public View circleLayout;
    public View circleImageView;
    private View faceInfoLayout;
    private TextView faceInfoText;

    /** 原始布局里控件宽度 */
    private int width;
    /**
     * Face circle bounds in overlay pixels, rebuilt by adjustPreviewLayout only when the sorted
     * preview sides change; it stays empty until the first layout pass.
     */
    private Rect faceRect = new Rect();
    /**
     * The same circle as fractions of the camera view's size; getFaceRect returns this very
     * instance, so a caller holding it sees later updates.
     */
    public RectF faceRectF = new RectF();
    /** 屏幕宽 */
    public int screenWidth;
    /** 屏幕高 */
    public int screenHeight;
    /**
     * Requested preview size passed to cameraView.setPreviewSize; initData falls back to 720 for
     * each side that is zero or negative.
     */
    private int previewWidth; // 预览尺寸宽
    private int previewHeight; // 预览尺寸高
    /** 传递过来的父布局宽度, 大于0时替代屏幕宽度 */
    private int parentWidth;
    /** 0: 录制模式, 1: 探测模式 */
    public int mode = 1;
    /**
     * Both fades are created on first use with a 300 ms duration and then reused for every show
     * and hide.
     */
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    /**
     * Created only in onActivityCreated while the activity is alive; adjustPreviewLayout, the scan
     * sweep and the circle methods do nothing while it is null.
     */
    private FaceCameraAnimation.AnimationHelper scanAnimationHelper;
    /** 是否使用后置摄像头 */
    public boolean backCamera = false;
    /**
     * Set to CAMERA_FACING_BACK by initData when the settings ask for the back camera.
     */
    public int cameraId = 0;
    /** 水印相机start **/
    public View watermarkRegion;
    /**
     * The watermark views are only looked up in onActivityCreated; this class sets no content on
     * them.
     */
    public ImageView watermarkPhoto;
    public TextView watermarkTime;
    public TextView watermarkYearWeekDay;
    public TextView watermarkUsername;
    public TextView watermarkLocation;

    /**
     * 初始化界面参数
     */
    public static BaseFaceCameraFragment newInstance(FaceSettingInfo faceSettingInfo, FaceFragmentSetting fragmentSetting) {
        // Returns null when either setting is null or when the mode is neither 0 (record subclass)
        // nor 1 (detect subclass); the two bundle keys used here are the ones onCreate reads back.
        BaseFaceCameraFragment faceCameraFragment = null;
        if (faceSettingInfo != null && fragmentSetting != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("face_setting_info", faceSettingInfo);
            bundle.putParcelable("face_fragment_setting", fragmentSetting);
            if (faceSettingInfo.mode == 0) { // 录制模式
                faceCameraFragment = FaceRecordFragment.newInstance();
            } else if (faceSettingInfo.mode == 1) { // 探测模式
                faceCameraFragment = FaceDetectFragment.newInstance();
            }

            if (faceCameraFragment != null) {
                faceCameraFragment.setArguments(bundle);
            }
        }
        return faceCameraFragment;
    }

    /**
     * Final, so every subclass shares the single layout whose view ids onActivityCreated looks up.
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_face_layout;
    }

    /**
     * initData
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings are read here because onActivityCreated depends on beautyEnabled, the
        // preview size, the parent width and the tip options that the two initData overloads set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            FaceSettingInfo faceSettingInfo = null;
            // A failing unparcel is logged and then handled like a missing value.
            try {
                faceSettingInfo = bundle.getParcelable("face_setting_info");
            } catch (Exception e) {
                Logger4.log("facebox", "BaseFaceCameraFragment", AppStringUtils.concat(new String[]{"[Camera] faceSettingInfo err:", CommonUtils.getStackMsg(e)}));
            }
            // Without face settings the layout settings are not read at all; onFaceError posts its
            // work, so the host activity hears of the failure only after onCreate has returned.
            if (faceSettingInfo == null) {
                onFaceError("face_init_fail", "face server init fail");
                return;
            } else {
                initData(faceSettingInfo);
            }

            FaceFragmentSetting faceFragmentSetting = null;
            try {
                faceFragmentSetting = bundle.getParcelable("face_fragment_setting");
            } catch (Exception e) {
                Logger4.log("facebox", "BaseFaceCameraFragment", AppStringUtils.concat(new String[]{"[Camera] faceFragmentSetting err:", CommonUtils.getStackMsg(e)}));
            }

            // A missing layout setting is reported as well, but the face settings already applied
            // stay; the width and preview-size fallbacks live inside initData, so they are skipped
            // too.
            if (faceFragmentSetting == null) {
                onFaceError("face_init_fail", "face server init fail");
            } else {
                initData(faceFragmentSetting);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound and laid out only while the activity is alive; otherwise the fragment
        // runs its own onDestroy, whose view calls are guarded by null checks and by
        // scanAnimationHelper staying null.
        if (AppUtils.isActivityAlive(getActivity())) {
            // Created before any layout work, since adjustPreviewLayout below does nothing without
            // it.
            scanAnimationHelper = new DefaultScanAnimationHelper(this);
            // The keep-screen-on flag set here is cleared again in onDestroy.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ViewStub viewStub = null;
            // The stub must match beautyEnabled: onPreviewSizeChanged casts the view to
            // CameraGLView in beauty mode and throws in debug runs when it is not one.
            if (beautyEnabled) {
                viewStub = (ViewStub) mRootView.findViewById(R.id.face_glview);
                Logger4.log("facebox", "BaseFaceCameraFragment", "[Camera] start with beauty preview");
            } else {
                viewStub = (ViewStub) mRootView.findViewById(R.id.face_textureview);
                Logger4.log("facebox", "BaseFaceCameraFragment", "[Camera] start with normal preview");
            }

            cameraView = (CameraView) viewStub.inflate();
            faceContainer = mRootView.findViewById(R.id.rl_face_container);
            faceImageContainer = (RelativeLayout) mRootView.findViewById(R.id.rl_face_image);
            faceImageView = (ImageView) mRootView.findViewById(R.id.face_imageview);
            faceMessageText = (TextView) mRootView.findViewById(R.id.face_message_text);
            faceMaskView = (FaceMaskView) mRootView.findViewById(R.id.face_mask_view);
            faceDetectLayout = mRootView.findViewById(R.id.face_detect_layout);
            faceScanView = mRootView.findViewById(R.id.face_scan_view);
            circleLayout = mRootView.findViewById(R.id.circle_layout);
            circleImageView = mRootView.findViewById(R.id.circle_imageview);
            faceInfoLayout = mRootView.findViewById(R.id.ll_face_info_text);
            faceInfoText = (TextView) mRootView.findViewById(R.id.tv_face_info_text);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            // A positive parent width replaces only the width; the height stays the display
            // height, and adjustPreviewLayout uses the smaller of the two as its circle base.
            if (parentWidth > 0) {
                screenWidth = parentWidth;
            }
            if (faceMessageTextSizeDp > 0) {
                faceMessageText.setTextSize(faceMessageTextSizeDp);
            }
            if (faceMessageTextHeight > 0) {
                faceMessageText.getLayoutParams().height = faceMessageTextHeight;
            }
            if (needFaceInfoTips) {
                faceInfoText.setVisibility(View.VISIBLE);
                if (faceInfoTipsTextSizeDp > 0) {
                    faceInfoText.setTextSize(faceInfoTipsTextSizeDp);
                }
                // A margin of zero is still applied, so only a negative setting keeps the layout's
                // own top margin.
                if (faceInfoTipsMarginTop >= 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) faceInfoText.getLayoutParams();
                    layoutParams.setMargins(0, faceInfoTipsMarginTop, 0, 0);
                }
                // An empty tip falls back to a mode default: the record-first text in mode 0 and
                // the recognition text in any other mode.
                if (TextUtils.isEmpty(faceInfoTips)) {
                    if (mode == 0) {
                        faceInfoText.setText(R.string.dt_device_bluetooth_attendance_record_first);
                    } else {
                        faceInfoText.setText(R.string.dt_device_bluetooth_attendance_face_recognition);
                    }
                } else {
                    faceInfoText.setText(faceInfoTips);
                }
            } else {
                faceInfoText.setVisibility(View.GONE);
            }

            // Size, autofocus (on only for the back camera) and the callback are set before any
            // preview runs; startPreview is called from isTrackable, which carries the
            // camera-permission annotation.
            cameraView.setPreviewSize(previewWidth, previewHeight);
            cameraView.setAutoFocus(backCamera);
            cameraView.setCameraCallback(this);


            faceMaskView.setSceneColor(ResourceUtils.getColor(R.color.ui_common_fg_z1_color));
            // The first pass uses the requested size; onPreviewSizeChanged lays everything out
            // again with the size the camera reports.
            adjustPreviewLayout(previewWidth, previewHeight);

            // 初始化水印相机
            watermarkRegion = mRootView.findViewById(R.id.fl_watermark_region);
            watermarkPhoto = (ImageView) mRootView.findViewById(R.id.iv_watermark_photo);
            watermarkTime = (TextView) mRootView.findViewById(R.id.tv_watermark_time);
            watermarkYearWeekDay = (TextView) mRootView.findViewById(R.id.tv_watermark_year_week_day);
            watermarkUsername = (TextView) mRootView.findViewById(R.id.tv_watermark_username);
            watermarkLocation = (TextView) mRootView.findViewById(R.id.tv_watermark_location);

            // elapsedRealtime counts from boot, so this start time is unaffected by wall-clock
            // changes.
            startTimeMillis = SystemClock.elapsedRealtime();
        } else {
            onDestroy();
        }
    }

    /**
     * 是否需要人脸识别，走算法
     */
    public boolean needFacePose;
    /**
     * 强制禁止姿态检测分析
     */
    public boolean disablePoseFromServer;
    /**
     * 标识是否是模拟数据
     */
    public boolean isMock;
    /**
     * Beauty mode needs all of these at once: the beauty switch not closed, the remote config
     * allowing it (off when MainModuleInterface is missing, default on otherwise), the GL view
     * switch on, the beautify library loaded, and faceMagic equal to 1.
     */
    private void initData(FaceSettingInfo faceSettingInfo) {
        if (faceSettingInfo != null) {
            this.faceSettingInfo = faceSettingInfo;
            this.faceSettingInfo.settingMode = 0;
            // The mode read here selects the default tip text in onActivityCreated and the fixed
            // prompt in showMessage.
            this.mode = this.faceSettingInfo.mode;
            if (this.mode == 0) {
                this.faceSettingInfo.deviceUid = null;
                this.faceSettingInfo.source = "1";
            }
            boolean closeBeauty = FaceSwitches.isBeautyClosed();
            if (!closeBeauty) {
                MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
                boolean enableBeauty = false;
                if (mainModuleInterface != null) {
                    enableBeauty = mainModuleInterface.getBooleanConfig("swork",
                            "face_detect_bluetooth_check_enable_beauty", true);
                }
                closeBeauty = !enableBeauty;
            }

            boolean glViewEnabled = FaceSwitches.isGlViewEnabled();
            // The library load is attempted even when an earlier condition has already ruled
            // beauty out.
            boolean loadBeautifyLibrary = BeautifyLoader.loadLibrary();
            boolean beauty = faceSettingInfo.faceMagic == 1;
            
            // beautyEnabled is only ever set to true here; nothing in this class resets it.
            if (!closeBeauty && glViewEnabled && loadBeautifyLibrary && beauty) {
                beautyEnabled = true;
            }
            // Any cameraFacing other than the exact string "back", including null, selects the
            // front camera.
            backCamera = "back".equals(faceSettingInfo.cameraFacing);
            if (backCamera) {
                cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
            groupId = this.faceSettingInfo.groupId;
            targetUserId = this.faceSettingInfo.targetUserId;
            corpId = this.faceSettingInfo.corpId;
            disablePoseFromServer = this.faceSettingInfo.disablePoseFromServer;
            isMock = this.faceSettingInfo.isMock;
            needFacePose = this.faceSettingInfo.needFacePose;

            Logger4.log("facebox", "BaseFaceCameraFragment", CommonUtils.getAppendString(
                    "[Camera] init data, beauty=", beautyEnabled,
                    "; backCamera=", backCamera,
                    "; mode=", mode,
                    "; closeBeauty=", closeBeauty,
                    "; faceMagic=", faceSettingInfo.faceMagic,
                    "; model=", Build.MODEL,
                    "; hasLoadLibrary=", loadBeautifyLibrary
            ));
        }
    }
    
    /**
     * 读取界面布局设置, 未设置的尺寸使用默认值
     */
    private void initData(FaceFragmentSetting faceFragmentSetting) {
        // Width falls back to 145dp in pixels and each preview side to 720, each only when its
        // setting is zero or negative; margins, text sizes and heights are stored as given and
        // filtered where they are applied.
        if (faceFragmentSetting != null) {
            // 提示文案
            needFaceInfoTips = faceFragmentSetting.needFaceInfoTips;
            faceInfoTips = faceFragmentSetting.faceInfoTips;
            faceInfoTipsMarginTop = faceFragmentSetting.faceInfoTipsMarginTop;
            faceInfoTipsTextSizeDp = faceFragmentSetting.faceInfoTipsTextSizeDp;
            // 宽度
            width = faceFragmentSetting.width;
            // 父布局宽度(大于0时替代屏幕宽度)
            parentWidth = faceFragmentSetting.parentWidth;
            // 预览区域宽度
            previewWidth = faceFragmentSetting.previewWidth;
            previewHeight = faceFragmentSetting.previewHeight;
            faceMessageTextHeight = faceFragmentSetting.faceMessageTextHeight;
            faceMessageTextSizeDp = faceFragmentSetting.faceMessageTextSizeDp;
            
            if (width <= 0) {
                // The int cast truncates the pixel value, e.g. 145dp at density 3 gives 435.
                float density = AppUtils.dp2px(getContext(), 145F);
                width = (int) density;
            }

            if (previewWidth <= 0) {
                previewWidth = 720;
            }

            if (previewHeight <= 0) {
                previewHeight = 720;
            }
        }
    }

    /**
     * Shows a non-cancelable dialog with an empty title and message; dismissProgress closes it.
     */
    public final void showProgress() {
        if (AppUtils.isActivityAlive(getActivity())) {
            progressDialog = ProgressDialog.show(getActivity(), "", "", false, false);
        }
    }

    public final void dismissProgress() {
        if (AppUtils.isActivityAlive(getActivity())) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The reference is cleared only while the activity is alive; otherwise it is kept.
            progressDialog = null;
        }
    }

    public final boolean isActivityAlive2() {
        return AppUtils.isActivityAlive(getActivity());
    }

    /**
     * Freezes a picture over the preview: the message is hidden, the bitmap passes through the
     * helper's crop and optional blur when the helper exists, and the camera view is hidden; a
     * null bitmap changes nothing.
     */
    public final void showPreviewBitmap(Bitmap bitmap, boolean needBlur) {
        if (bitmap != null) {
            faceMessageText.setAnimation(null);
            faceMessageText.setVisibility(View.INVISIBLE);

            if (scanAnimationHelper != null) {
                bitmap = scanAnimationHelper.cropBlurBitmap(bitmap, needBlur);
            }

            faceImageView.setImageBitmap(bitmap);
            faceImageView.setVisibility(View.VISIBLE);

            cameraView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sorted preview sides from the last rebuild of the circle; both start at 0, so the first call
     * with a nonzero size always builds it.
     */
    private int lastPreviewMin;
    private int lastPreviewMax;


    // -----------------------相机权限申请-----------------------
    private ProgressDialog progressDialog;
    
    /**
     * Chosen in initData; picks the GL or texture preview stub and the sizing branch in
     * onPreviewSizeChanged.
     */
    public boolean beautyEnabled;
    /** Whether a detect-mode result first freezes the last picture over the preview. */
    public boolean previewOnFinish;

    /**
     * Hands the permission check to CameraPermissionHelper; permission results come back through
     * onRequestPermissionsResult below.
     */
    public final void requestCameraPermission() {
        CameraPermissionHelper.checkCameraPermission(this);
    }

    /**
     * Does nothing until onActivityCreated has inflated the camera view.
     */
    @NeedsPermission("android.permission.CAMERA")
    public final void isTrackable() {
        if (cameraView != null) {
            cameraView.startPreview();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The super call runs first, then the helper gets the request code and grant results.
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Lays out the camera view, mask, frozen-image view, detect frame and loading circle around
     * one circle, then stores the circle as fractions in faceRectF; the numbers below assume a
     * 1080x1920 screen, density 3 and width 435.
     */
    public void adjustPreviewLayout(int previewWidth, int previewHeight) {
        if (scanAnimationHelper != null) {
            // 预览可视区域大小
            int previewMin = Math.min(previewWidth, previewHeight);
            int previewMax = Math.max(previewWidth, previewHeight);

            // The circle depends only on screen size and width, so it is rebuilt only when the
            // sorted sides change; 1280x720 and 720x1280 count as the same size.
            if (lastPreviewMin != previewMin || lastPreviewMax != previewMax) {
                lastPreviewMin = previewMin;
                lastPreviewMax = previewMax;

                // FaceDetect area
                int marginPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()); // 6dp

                // With 1080x1920: base 1080, radius min(540, 217) = 217, centre x 540, centre y
                // 217 + 18 = 235, so faceRect becomes (323, 18, 757, 452) and is 434 square.
                int parentWidth = Math.min(screenWidth, screenHeight);

                int radius = Math.min(parentWidth / 2, width / 2);
                int halfW = parentWidth / 2;

                int pos = radius + marginPX;
                Path path = new Path();
                path.addCircle(halfW, pos, radius, Path.Direction.CCW);
                faceMaskView.setClipPath(path);
                faceRect.set(halfW - radius, pos - radius, halfW + radius, pos + radius);

            }

            // CameraView width/height
            int[] widthHeight = scanAnimationHelper.computePreviewSize(faceRect.width(), screenHeight, previewWidth, previewHeight);

            // Centres the camera view horizontally; a view wider than the screen gets a negative
            // margin, e.g. 1216 on 1080 gives -68.
            int offset = (screenWidth - widthHeight[0]) / 2;

            // mask width/height
            int px6 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
            // Adds 6dp above and below the circle: 434 + 2 * 18 = 470.
            int faceContainerHeight = faceRect.height() + px6 * 2;
            // A zero measure spec is UNSPECIFIED with size 0, so the measured height is the tip
            // layout's natural height, added below the circle area.
            faceInfoLayout.measure(0, 0);
            int maskHeight = faceContainerHeight + faceInfoLayout.getMeasuredHeight();

            // CameraView
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)cameraView.getLayoutParams();
            // The camera view is as tall as the mask, not as the preview, so only the circle area
            // and the tip area are shown.
            layoutParams.width = widthHeight[0];
            layoutParams.height = maskHeight;
            layoutParams.leftMargin = offset;
            cameraView.setLayoutParams(layoutParams);

            // ImageView for takePhoto or animation(web scan effect)
            layoutParams = (ViewGroup.MarginLayoutParams)faceImageView.getLayoutParams();
            layoutParams.width = widthHeight[0];
            // The frozen-image view is as tall as the circle and shares the camera view's width
            // and offset.
            layoutParams.height = faceRect.height();
            layoutParams.leftMargin = offset;
            faceImageView.setLayoutParams(layoutParams);

            // faceDetectLayout
            faceDetectLayout.setVisibility(View.VISIBLE);
            layoutParams = (ViewGroup.MarginLayoutParams) faceDetectLayout.getLayoutParams();
            layoutParams.width = faceRect.width();
            // The detect frame is the circle plus 6dp below; isParentVisible reads this height as
            // the end of the sweep.
            layoutParams.height = faceRect.height() + px6;
            layoutParams.leftMargin = faceRect.left;
            faceDetectLayout.setLayoutParams(layoutParams);
            // circleLayout
            layoutParams = (ViewGroup.MarginLayoutParams) circleLayout.getLayoutParams();
            // The circle layout reaches 6dp past the circle on each side and is as tall as the
            // container.
            layoutParams.leftMargin = faceRect.left - px6;
            layoutParams.width = faceRect.width() + px6 * 2;
            layoutParams.height = faceContainerHeight;
            circleLayout.setLayoutParams(layoutParams);
            
            // 原始faceRectF
            float sl = (float)faceRect.left;
            // Pixel copies of the circle, moved into camera view coordinates below.
            float st = (float)faceRect.top;
            float sr = (float)faceRect.right;
            float sb = (float)faceRect.bottom;
            
            // 圆形区域容器高度
            int infoTipsHeight = faceContainerHeight;
            // 距离
            sl = sl - offset;
            // The centring offset is removed from the left edge and the right edge is rebuilt from
            // it, keeping the circle's width.
            sr = sl + faceRect.width();
            // imageView 高度
            int imageViewHeight = cameraView.getLayoutParams().width * previewWidth / previewHeight;
            // Both vertical edges shift by that height minus the container height, e.g. 1920 - 470
            // = 1450.
            st = st + (imageViewHeight - infoTipsHeight);
            sb = sb + (imageViewHeight - infoTipsHeight);
            
            // 基于cameraView的Left
            sl = sl / (widthHeight[0] * 1.0f);
            // 基于imageView的Top
            st = st / (widthHeight[1] * 1.0f);
            // 基于cameraView的Right
            sr = sr / (widthHeight[0] * 1.0f);
            // 基于imageView的Bottom
            sb = sb / (widthHeight[1] * 1.0f);
            // The stored edges are fractions: left and right of widthHeight[0], top and bottom of
            // widthHeight[1]; multiplying by 1.0f forces float division.
            faceRectF.set(sl, st, sr, sb);

            // FaceMaskView
            ViewGroup.LayoutParams layoutParams2 = faceMaskView.getLayoutParams();
            // The mask and the camera view share maskHeight, so the mask covers the visible
            // preview exactly.
            layoutParams2.height = maskHeight;
            faceMaskView.setLayoutParams(layoutParams2);

            // FaceContainer
            ViewGroup.LayoutParams layoutParams3 = faceContainer.getLayoutParams();
            layoutParams3.height = faceContainerHeight;
            faceContainer.setLayoutParams(layoutParams3);

            // FaceImageContainer
            RelativeLayout.LayoutParams imageContainerParams = (RelativeLayout.LayoutParams)faceImageContainer.getLayoutParams();
            imageContainerParams.height = faceRect.height();
            // The image container starts at the circle's top, 6dp under the overlay's top.
            imageContainerParams.topMargin = faceRect.top;
            faceImageContainer.setLayoutParams(imageContainerParams);
        }
    }

    /**
     * Sets the text as given; unlike onActivityCreated, an empty string gets no mode default.
     */
    public final void setFaceInfoText(String text) {
        faceInfoText.setText(text);
    }

    /**
     * Restarts the sweep after the pause that onAnimationEnd schedules, unless the activity has
     * gone or stopScanAnimation has set the line GONE.
     */
    private Runnable scanRunnable = new Runnable() {
        @Override
        public final void run() {
            if (isActivityAlive2() && faceScanView.getVisibility() != View.GONE) {
                isParentVisible();
            }
        }
    };

    /**
     * Sweeps the scan line from just above the frame (minus its own height) to the detect frame's
     * bottom, then loops through scanRunnable; starts from onPreviewSizeChanged.
     */
    public final void isParentVisible() {
        if (scanAnimationHelper != null) {
            faceScanView.setVisibility(View.VISIBLE);

            int startY = -faceScanView.getHeight();
            int endY = faceDetectLayout.getLayoutParams().height;

            final int stopY = endY - faceMessageText.getHeight() - faceScanView.getHeight() / 2;
            Animator.AnimatorListener onScanAnimationListener = new Animator.AnimatorListener() {
                @Override
                public final void onAnimationStart(Animator animation) {
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    // Only stopScanAnimation sets the line GONE, so any other end of the animation
                    // schedules another sweep 400 ms later; removing the pending runnable first
                    // keeps at most one queued.
                    if (isActivityAlive2() && faceScanView.getVisibility() != View.GONE) {
                        faceScanView.removeCallbacks(scanRunnable);
                        faceScanView.postDelayed(scanRunnable, 400L);
                    }
                }

                @Override
                public final void onAnimationCancel(Animator animation) {
                }

                @Override
                public final void onAnimationRepeat(Animator animation) {
                }
            };
            /**
             * 扫描线到达提示文字位置且提示文字可见时, 隐藏扫描线并结束动画
             */
            ValueAnimator.AnimatorUpdateListener onActionEndAnimationListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    float cur = (Float) animation.getAnimatedValue();
                    // The sweep is cut short only while the message is visible; with no message it
                    // runs to the frame's bottom.
                    if (cur >= stopY && faceMessageText.getVisibility() == View.VISIBLE) {
                        faceScanView.setVisibility(View.INVISIBLE);
                        animation.cancel();
                    }
                }
            };
            scanAnimationHelper.animateTranslation(faceScanView, startY, endY,
                    onScanAnimationListener, onActionEndAnimationListener);
        }
    }

    /**
     * Removes the queued restart before setting GONE and cancelling, so neither scanRunnable nor
     * onAnimationEnd starts another sweep.
     */
    public final void stopScanAnimation() {
        if (scanAnimationHelper != null) {
            faceScanView.removeCallbacks(scanRunnable);
            faceScanView.setVisibility(View.GONE);
            scanAnimationHelper.cancelAnimation();
        }
    }

    /**
     * The rotation runs on the helper; hideCircleView hides the view and stops it.
     */
    public final void showCircleView() {
        if (scanAnimationHelper != null) {
            circleImageView.setVisibility(View.VISIBLE);
            scanAnimationHelper.startRotation(circleImageView);
        }
    }

    public final void hideCircleView() {
        if (scanAnimationHelper != null) {
            circleImageView.setVisibility(View.INVISIBLE);
            scanAnimationHelper.stopRotation(circleImageView);
        }
    }

    /**
     * The fade-in is attached before the text changes and the view becomes visible.
     */
    public final void showMessage(String message) {
        if (fadeInAnimation == null) {
            fadeInAnimation = new AlphaAnimation(0, 1);
            fadeInAnimation.setDuration(300);
        }
        faceMessageText.setAnimation(fadeInAnimation);
        // In detect mode the argument is ignored and the fixed facing-the-screen prompt is shown.
        if (mode == 1) {
            faceMessageText.setText(getString(R.string.dt_device_bluetooth_attendance_facing_screen));
        } else {
            faceMessageText.setText(message);
        }
        faceMessageText.setVisibility(View.VISIBLE);
    }

    public final void hideMessage() {
        if (fadeOutAnimation == null) {
            fadeOutAnimation = new AlphaAnimation(1, 0);
            fadeOutAnimation.setDuration(300);
            // The listener is attached once, when the fade is created, and is shared by all later
            // hides.
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isActivityAlive2()) {
                        // The text is cleared only after the fade ends, so the words stay readable
                        // while fading.
                        faceMessageText.setText("");
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        faceMessageText.setAnimation(fadeOutAnimation);
        faceMessageText.setVisibility(View.INVISIBLE);
    }


    /**
     * Forwards to the camera view only when it was inflated.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the keep-screen-on flag set in onActivityCreated.
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (faceMessageText != null) {
            faceMessageText.setAnimation(null);
        }
        hideCircleView();
        if (cameraView != null) {
            cameraView.release();
        }
        // Drops every queued runnable, including result callbacks that onFaceResult, onFaceError
        // or onFaceSuccess posted but that have not yet run.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // -----------------------Camera Callback相机回调---------------------
    // ---------------------------相机起始时间-------------------------------
    public long startTimeMillis;
    /**
     * Null means that camera facing has not failed yet; each flag is only ever set to true, once,
     * in onError.
     */
    public Boolean backCameraTried;
    public Boolean frontCameraTried;
    /**
     * Set when onError flips the facing; onPreviewSizeChanged clears it and shows the matching
     * toast.
     */
    public boolean switchingCamera;

    /**
     * Handled on the main thread. Trace from front: the first error marks front tried and flips to
     * back; a second error marks back tried, finds front already tried, and shows the dialog.
     */
    @Override
    public final void onError(int errorCode) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                Activity activity = getActivity();
                if (isActivityAlive2()) {
                    boolean switched = false;
                    // A facing that has already failed once falls through with switched false and
                    // goes to the dialog.
                    if (backCamera && backCameraTried == null) {
                        backCameraTried = true;
                        if (frontCameraTried == null) {
                            switched = true;
                        }
                    } else if (!backCamera && frontCameraTried == null) {
                        frontCameraTried = true;
                        if (backCameraTried == null) {
                            switched = true;
                        }
                    }

                    if (switched) {
                        switchingCamera = true;
                        // The facing change reaches the camera view through setAutoFocus, which
                        // receives the new backCamera value.
                        backCamera = !backCamera;
                        cameraView.setAutoFocus(backCamera);
                    } else {
                        // The subclass hook runs before the dialog; its button finishes the host
                        // activity.
                        onCameraError();
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                        builder.setMessage(R.string.dt_facebox_camera_open_nopermission_error);
                        builder.setPositiveButton(R.string.at_i_got_it, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Activity current = getActivity();
                                if (current != null) {
                                    current.finish();
                                }
                            }
                        });
                        builder.show();
                    }
                }
            }
        });
    }

    /** Both cameras failed to open; subclasses stop what runs on the preview. */
    public void onCameraError() {
    }

    /** Stops the preview and the scan sweep. */
    public final void resetPreviewState() {
        if (cameraView != null) {
            cameraView.stopPreview();
        }
        stopScanAnimation();
    }

    /** Hides the frozen picture, the loading circle and the message over the preview. */
    public final void resetFaceViews() {
        faceImageView.setVisibility(View.INVISIBLE);
        hideCircleView();
        faceMessageText.setAnimation(null);
        faceMessageText.setVisibility(View.INVISIBLE);
    }

    /**
     * Empty here; subclasses may override it.
     */
    @Override
    public void onPreviewStarted() {
    }

    @Override
    public void onPreviewSizeChanged(final int previewWidth, final int previewHeight) {
        // The new size is applied on the main thread only while the activity is alive.
        if (AppUtils.isActivityAlive(getActivity())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!beautyEnabled) {
                        if (cameraView != null) {
                            // The picture size is set with the short side as width, e.g. preview
                            // 1280x720 gives 720x1280.
                            int maxWidth = Math.min(previewWidth, previewHeight);
                            int maxHeight = Math.max(previewWidth, previewHeight);
                            cameraView.setPictureSize(maxWidth, maxHeight);
                        }
                    } else {
                        if (cameraView instanceof CameraGLView) {
                            int viewWidth = ((CameraGLView) cameraView).getWidth();
                            // The output texture keeps the preview ratio, e.g. view width 1080,
                            // preview 1280x720 gives height 1920.
                            int viewHeight = (int)(1.0 * viewWidth * previewWidth / previewHeight);
                            CameraRecordRenderer renderer = ((CameraGLView) cameraView).render;
                            renderer.outputTexture.iWidth = viewWidth;
                            renderer.outputTexture.iHeight = viewHeight;
                        } else {
                            // A mismatch throws only in debug mode; in other modes the size step
                            // is skipped.
                            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                                throw new RuntimeException("cameraPreview type is not match beauty status flag");
                            }
                        }
                    }

                    // A front failure is checked first, so after a front-then-back attempt the
                    // front-camera toast is shown.
                    if (switchingCamera) {
                        switchingCamera = false;
                        if (frontCameraTried != null && frontCameraTried.booleanValue() == true) {
                            AppUtils.showToast(R.string.dt_facebox_camera_open_front_error);
                        } else if (backCameraTried != null && backCameraTried.booleanValue() == true) {
                            AppUtils.showToast(R.string.dt_facebox_camera_open_back_error);
                        }
                    }

                    adjustPreviewLayout(previewWidth, previewHeight);

                    // The sweep starts only after the layout pass has set the detect frame height
                    // it ends at.
                    isParentVisible();

                }
            });
        }
    }


    /**
     * Bound to the main looper so posts from any thread run on the UI thread; onDestroy clears it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns the fractions built by adjustPreviewLayout, or an empty rect before the first layout
     * pass.
     */
    @Override
    public final RectF getFaceRect() {
        return faceRectF;
    }

    /**
     * 人脸拍照成功
     */
    public final void onFaceResult(final String path) {
        // 确保在主线程中运行
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Stops the preview and both animations before notifying. If the activity does not
                // implement FaceUploadCallback, the result is dropped.
                if (cameraView != null) {
                    cameraView.stopPreview();
                }
                hideCircleView();
                stopScanAnimation();

                Activity activity = getActivity();
                if (activity instanceof FaceUploadCallback) {
                    ((FaceUploadCallback) activity).onUploadSuccess(path);
                }
            }
        });
    }

    /**
     *  人脸拍照失败
     * @param code 失败原因
     */
    public final void onFaceError(final String code, final String msg) {
        // Same shutdown as onFaceResult; onCreate also calls it with face_init_fail, when
        // cameraView and the helper are still null and only the forward to the activity takes
        // effect.
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (cameraView != null) {
                    cameraView.stopPreview();
                }
                hideCircleView();
                stopScanAnimation();

                Activity activity = getActivity();
                if (activity instanceof FaceUploadCallback) {
                    ((FaceUploadCallback) activity).onUploadFail(code, msg);
                }
            }
        });
    }

    /**
     * 人脸图片更新成功
     */
    public final void onFaceSuccess() {
        // Same shutdown as onFaceResult, then calls the activity's onTimeout with no arguments.
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (cameraView != null) {
                    cameraView.stopPreview();
                }
                hideCircleView();
                stopScanAnimation();

                Activity activity = getActivity();
                if (activity instanceof FaceUploadCallback) {
                    ((FaceUploadCallback) activity).onTimeout();
                }
            }
        });
    }
}
