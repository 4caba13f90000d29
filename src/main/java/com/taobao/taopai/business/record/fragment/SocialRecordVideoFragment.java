/*
 * Runs a camera capture screen that either records segmented video clips or takes one still
 * picture, then hands the result to the next page. init, called from onActivityCreated, fills
 * nearly every field: it wires the session, a camera compositor, the camera client, audio capture
 * and the media recorder into an injected component, then builds the recorder model, an editor
 * session, custom modules and a curtain plugin. Video flows from toggleRecorder through
 * startRecord and stopRecord while the clip manager keeps the clips; completion waits until the
 * recorder is idle, joins segments and opens the editor. Pictures arrive through
 * pictureCaptureObserver and are stored directly or exported and cropped, then cached to disk and
 * passed on to an image-edit page. onVideoSizeChanged recomputes the preview layout whenever
 * preview size, orientation, ratio mode or curtain padding changes, and the lifecycle callbacks
 * start and stop the camera, compositor and listeners.
 */
package com.taobao.taopai.business.record.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.Image;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pnf.dex2jar1;
import com.taobao.taopai.adapter.TPConfigAdapter;
import com.taobao.taopai.android.widget.DelegateLayout;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.BusinessModule;
import com.taobao.taopai.business.DaggerRecorderComponent4;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.RecorderComponent4;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.bizrouter.TPControllerManager;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.ImageConfig;
import com.taobao.taopai.business.image.task.ExporterFactory;
import com.taobao.taopai.business.image.task.ImageExporter;
import com.taobao.taopai.business.image.util.disk.DiskLruCacheHelper;
import com.taobao.taopai.business.media.MusicPlayerManager;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectCompat;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.business.record.ViewfinderBinding;
import com.taobao.taopai.business.request.AbsRequestBuilder;
import com.taobao.taopai.business.request.DDRequestBuilder;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.business.session.SessionBootstrap;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.PermissionUtil;
import com.taobao.taopai.business.util.ScreenUtils;
import com.taobao.taopai.business.util.SizeUtils;
import com.taobao.taopai.business.util.TPScreenOrientationListenerImpl;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.view.ContentAreaLayoutBinding;
import com.taobao.taopai.business.view.share.LoadingView;
import com.taobao.taopai.clip.TPClipManager;
import com.taobao.taopai.clip.TPVideoBean;
import com.taobao.taopai.container.base.interceptor.CIntercepterEngine;
import com.taobao.taopai.container.edit.IObserver;
import com.taobao.taopai.container.edit.MediaEditorManager;
import com.taobao.taopai.container.edit.MediaEditorSession;
import com.taobao.taopai.container.edit.comprovider.CompositorContext;
import com.taobao.taopai.container.edit.comprovider.DefaultRecordSupply;
import com.taobao.taopai.container.edit.mediaeditor.DecorationEditor;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;
import com.taobao.taopai.container.plugin.imp.CurtainPlugin;
import com.taobao.taopai.container.record.CustomModuleManager;
import com.taobao.taopai.container.record.RecordActionCallback;
import com.taobao.taopai.container.record.RecorderModelCompat;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.media.ImageDescription;
import com.taobao.taopai.media.MediaSegment;
import com.taobao.taopai.media.TimedImage;
import com.taobao.taopai.media.task.MediaTasks;
import com.taobao.taopai.media.task.SequenceBuilder;
import com.taobao.taopai.social.SocialRecordTracker;
import com.taobao.taopai.stage.BitmapOutputExtension;
import com.taobao.taopai.stage.Compositor;
import com.taobao.taopai.stage.SurfaceOutputExtension;
import com.taobao.taopai.stage.SurfaceTextureExtension;
import com.taobao.taopai.thread.UIPoster;
import com.taobao.taopai.utils.TPAppMonitorUtil;
import com.taobao.taopai.utils.TPFileUtils;
import com.taobao.taopai.utils.TPLogUtils;
import com.taobao.taopai.utils.TPVideoUtil;
import com.taobao.tixel.dom.v1.DrawingTrack;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.AudioCaptureDevice;
import unnamed.CameraClient;
import unnamed.FontRegistrar;
import unnamed.ObservableModel;
import unnamed.OrientedBufferSource;
import unnamed.PictureCaptureObserver;
import unnamed.Promise;
import unnamed.SerializableFunction;
import unnamed.TaopaiMediaRecorder;

/**
 * Social录像界面
 */
public class SocialRecordVideoFragment extends Fragment implements ObjectLocator<Void>, RecorderModel.Callback, CameraClient.Callback {
    /**
     * Action of the local broadcast sent from onError; its extra under TYPE_OPEN_CAMERA_ERROR_TYPE
     * holds one of the two int codes declared below.
     */
    public static final String BROADCAST_ACTION_OPEN_CAMERA_ERROR = "CameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR";
    public static final int TYPE_OPEN_CAMERA_ERROR_UNKNOWN = 0;
    public static final int TYPE_OPEN_CAMERA_ERROR_PERMISSION_DISABLE = 1;
    public static final String TYPE_OPEN_CAMERA_ERROR_TYPE = "CameraController.TYPE_OPEN_CAMERA_ERROR_TYPE";
    private final String TAG = SocialRecordVideoFragment.class.getSimpleName();
    /**
     * Message code used by handler; each such message reruns tryFreedomRecordComplete, which posts
     * another one 200 ms later while the recorder is still busy.
     */
    private static final int TRYRECORDCOMPLETE = 1000;
    /**
     * Injected by component.inject in init, so it is null before init runs; lifecycle callbacks
     * dereference it without a check.
     */
    @Inject
    RecorderModel modelRecorder;
    private RecorderComponent4 component;
    private ContentAreaLayoutBinding bindingCameraArea;
    protected SessionBootstrap bootstrap;
    protected SessionClient session;
    private CameraClient mTPCameraInstance;
    private SurfaceView cameraPreviewView;
    /**
     * Holds the recorded clips; initData caps the count at 10, and startRecord and stopRecord
     * query it for duration and minimum-length limits.
     */
    @Inject
    TPClipManager mClipManager;
    /**
     * 上次录制是否是最小分片
     */
    private boolean mIsLastClipMinTime;
    /**
     * Directory for recorded clips and the merged output; initData clears its temporary files on
     * each start.
     */
    private String mVideoDir;
    public TaopaiParams mTaopaiParams;
    @Inject
    MusicPlayerManager mMusicManager;
    private RecorderModelCompat modelCompat;
    private OrientedBufferSource visionExtension;
    private CustomModuleManager mCustomModuleManager;
    private LoadingView mLoadingView;
    private Compositor compositor;
    private TaopaiMediaRecorder mTPMediaRecorder;
    private TPScreenOrientationListenerImpl screenOrientationListener;
    /**
     * Top paddings for the ratio modes, read by onVideoSizeChanged as index 0 for mode 8, 1 for
     * mode 2 and 2 for mode 4. The same array instance is given to the component as the viewfinder
     * margin and is later filled in place by mObserver from the curtain plugin, so injected
     * objects see the update.
     */
    private int[] mRatioPadding = new int[3];
    private MediaEditorManager mediaEditorManager;
    private MediaEditorSession editorSession;
    /**
     * Read only once, inside init, so setRecordCallBack must be called before onActivityCreated
     * for it to fire.
     */
    IRecordCallBack recordCallBack;
    /**
     * Stays null unless the params ask for face detection; passed both to the camera compositor
     * and to the picture exporter.
     */
    String authCode = null;
    CurtainPlugin curtainPlugin;
    /**
     * Added to each curtain padding value in mObserver before it is stored in mRatioPadding.
     */
    private int cutOutHeight;
    /**
     * Volatile so a write on one thread is seen by reads on another; set true before a join starts
     * and cleared on success, error or early exit.
     */
    private volatile boolean mMergeVideoing;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.taopai_social_recorder_video_activity_refector, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here rather than in onCreateView because it needs both the host activity's
        // intent and getView(), which exist by now.
        init();
    }

    /**
     * Order matters: the session is initialized and the project reset before the compositor is
     * created, the component must inject before modelRecorder is touched, and initView needs the
     * compositor and the inflated view. The host context must implement ObjectLocator, or the
     * casts below throw ClassCastException.
     */
    protected void init() {
        Context context = getContext();

        bootstrap = ((ObjectLocator<?>) context).locate(null, SessionBootstrap.class);
        session = ((ObjectLocator<?>) context).locate(null, SessionClient.class);

        FontRegistrar fontRegistrar = session.getFontRegistrar();
        BusinessModule.loadBuiltinFonts(context, fontRegistrar);
        // Arguments must carry the params under this key; mTaopaiParams is dereferenced without a
        // null check a few lines below.
        mTaopaiParams = (TaopaiParams) getArguments().getSerializable("pissaro_taopai_param");

        Log.e("Taopai", "SocialRecordVideoActivity_Module");

        // Keeps the display awake for the whole capture session.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Optional configuration adapter passed in the intent; any exception, including a failed
        // cast, is swallowed and the default configuration stays in place.
        try {
            SerializableFunction<Context, TPConfigAdapter> serializableFunction = (SerializableFunction<Context, TPConfigAdapter>) getActivity().getIntent().getSerializableExtra("tp_config_adapter");
            if (null != serializableFunction) {
                TPConfigAdapter tpConfigAdapter = serializableFunction.apply(getContext());
                if (null != tpConfigAdapter) {
                    OrangeUtil.setCustomConfiguration(tpConfigAdapter.getConfig("taopai"));
                }
            }
        } catch (Exception e) {
        }

        // The session is initialized and leftover project data cleared before any capture object
        // is built from it.
        session.initialize();
        /*
         * 把之前Project遗留的数据清除
         */
        ProjectCompat.reset(session.getProject());
        session.setSubMission(SubMission.RECORE);

        // Face detection needs the auth code; without it authCode stays null for the compositor
        // and exporter.
        if (mTaopaiParams.hasFaceDetector()) {
            authCode = getString(R.string.taopai_alinn_face_auth_code);
        }

        // The compositor is the hub: the camera draws into its surface texture, its optional
        // buffer source receives raw preview frames, and its output and bitmap extensions are
        // bound later in initView and initMediaRecorder.
        compositor = bootstrap.createCameraCompositor(session,authCode);
        visionExtension = compositor.getExtension(OrientedBufferSource.class);

        SurfaceHolder surfaceHolder = compositor.getExtension(SurfaceTextureExtension.class).getSurfaceHolder();
        mTPCameraInstance = bootstrap
            .newCameraClient(getContext(), this, false);

        mTPCameraInstance.addOutputTarget(surfaceHolder);
        // Captured still pictures are delivered to pictureCaptureObserver.
        mTPCameraInstance.setPictureCaptureObserver(pictureCaptureObserver);
        // The buffer source extension may be absent; preview frames are only forwarded to it when
        // it exists.
        if (visionExtension != null) {
            mTPCameraInstance.addCameraPreviewReceiver(visionExtension.getBufferConsumer());
        }

        // The Handler is bound to the calling thread's looper, which is the thread running
        // onActivityCreated.
        AudioCaptureDevice audioCapture = bootstrap.createAudioCaptureDevice(session, new Handler());
        mTPMediaRecorder = bootstrap.createRecorder(session);
        Project project = session.getProject();

        // Installs a process-wide request builder factory so every later data service request is
        // built as a DDRequestBuilder.
        DataService.newInstance().setCustomRequestBuilder(new DataService.DataServiceCb() {
            @Override
            public AbsRequestBuilder onNewRequestBuilder(Object requestParam, Class<? extends Response> calssz) {
                return new DDRequestBuilder(requestParam, calssz);
            }
        });

        // Builds the dependency graph from the objects created above; the mRatioPadding array is
        // passed by reference, so later in-place writes reach the injected objects.
        component = DaggerRecorderComponent4.builder()
                .setRecordActionCallback(recordActionCallback)
                .setActivity(this)
            .setAudioCaptureDevice(audioCapture)
            .setCameraClient(mTPCameraInstance)
            .setProject(project)
                .setViewfinderMarginTop(mRatioPadding)
                .setCompositor(compositor)
                .setMediaRecorder(mTPMediaRecorder)
                .get();
        component.inject(this);

        // Only property id ON_MODEL_PROPERTY_VIDEOSIZE_CHANGE triggers a layout pass; others are
        // ignored.
        modelRecorder.addOnPropertyChangedCallback(onModelPropertyChanged);
        modelRecorder.setHasFrontFacingCamera(mTPCameraInstance.hasFrontFacingCamera());

        initData();

        if (mTaopaiParams != null && mTaopaiParams.isOnionOrRate()) {
            mTaopaiParams.musicSelectPageChannelId = 256;
        }

        audioCapture.setOnConfigureFailed((audioCapture1, mediaFormat, e) -> onConfigureFailed(audioCapture1, mediaFormat, e));
        // Captured in a local so the lambda holds the model instance that exists now.
        RecorderModel modelRecorder1 = modelRecorder;

        audioCapture.setOnConfigured((audioCapture1, mediaFormat) -> modelRecorder1.onAudioConfigured(audioCapture1, mediaFormat));

        modelRecorder.setRatioSupported(TaopaiParams.getRatioSupported(mTaopaiParams.aspectRatioBitmask));
        modelRecorder.setCameraLensFacing(mTaopaiParams.getDefaultLensFacing());
        // Params give seconds, the model takes milliseconds; for example 60 becomes 60000. The
        // minimum is fixed at 1000 ms.
        modelRecorder.setMaxDurationMillis(mTaopaiParams.getMaxDurationS() * 1000);
        modelRecorder.setMinDurationMillis(1 * 1000);
        // Pushes the property values set above into the model before the permission check and
        // callback registration.
        modelRecorder.commit();
        modelRecorder.initializePermissionStatus(getContext());
        modelRecorder.setCallback(this);
        modelRecorder.setAutoRotate(mTaopaiParams.autoRotate);

        modelRecorder.setVideoAspectRatioMode(mTaopaiParams.defaultAspectRatio, true);
        mCustomModuleManager = new CustomModuleManager((getChildFragmentManager()));
        // Bundles params, model, camera, session, clip and music managers and modules;
        // recorderModelOperation lets modules trigger toggleRecorder and recorderComplete here.
        modelCompat = new RecorderModelCompat(mTaopaiParams, modelRecorder, mTPCameraInstance, session, mClipManager, mMusicManager, mCustomModuleManager);

        modelCompat.setRecorderModelOperation(recorderModelOperation);
        // Chain of supply, compositor context, editor manager and session; the session is what
        // modules, the exporter and hasPostProcess query for effects.
        DefaultRecordSupply defaultRecordSupply = new DefaultRecordSupply(modelCompat, compositor, session.getProject());
        CompositorContext compositorContext = new CompositorContext();
        compositorContext.setSupply(defaultRecordSupply);
        mediaEditorManager = new MediaEditorManager(session, session.getProject(), compositorContext);
        editorSession = mediaEditorManager.createSession();
        // The module manager receives the model and editor session before its hub and plugins are
        // initialized.
        mCustomModuleManager.setRecordModle(modelRecorder);
        mCustomModuleManager.setMediaEditorSession(editorSession);
        mCustomModuleManager.initHub();
        mCustomModuleManager.initPlugin(getContext(), mediaEditorManager, modelRecorder, mTaopaiParams, session);

        // The curtain plugin supplies the custom ratio paddings and gravity that
        // onVideoSizeChanged and mObserver read.
        curtainPlugin = new CurtainPlugin();

        mediaEditorManager.registerPlugin(curtainPlugin);

        // mObserver picks up the curtain plugin's command responses and refreshes the paddings.
        editorSession.addObserver(mObserver);

        //暴露mediaEditSession
        if (recordCallBack != null)
            recordCallBack.sessionInit(editorSession, modelRecorder);


        initView();
        // The model decides whether a new device orientation changes the layout; the buffer source
        // is updated every time. Enabled in onResume and disabled in onPause.
        screenOrientationListener = new TPScreenOrientationListenerImpl(this.getActivity(), new TPScreenOrientationListenerImpl.OrientationCustomListener() {
            @Override
            public void onOrientationChanged(final int orientation) {
                if (modelRecorder != null && visionExtension != null) {
                    boolean needUpdate = modelRecorder.setDeviceOrientation(orientation);
                    if (needUpdate) {
                        onVideoSizeChanged();
                    }
                    visionExtension.setDeviceOrientation(orientation);
                }
            }
        });
        // Starts fetching any remotely selected music while a loading dialog is shown.
        downLoadMp3File();

        mCustomModuleManager.pageEnter();

        // Modules are told the page was entered before the initial capture mode is applied.
        modelCompat.doApplyCaptureMode();
    }

    protected void initData() {
        // Returns before touching the clip manager or directories when params are missing.
        if (mTaopaiParams == null) {
            TPLogUtils.d("TP Recorder initData,param null");
            return;
        }
        mClipManager.setMaxClipCount(10);
        mClipManager.addListener(new TPClipManager.Listener() {
            @Override
            public void onClipCreate(TPClipManager clipManager, TPVideoBean clip) {
            }

            @Override
            public void onClipDelete(TPClipManager clipManager, TPVideoBean clip) {
                // A deleted clip sends the new clip count to the modules and marks the model's
                // list as changed.
                updateState("record_state_list_change", mClipManager.getClipCount());
                modelRecorder.setRecordListChange();
            }
        });

        mVideoDir = TPFileUtils.getDefaultFileDir(getActivity());
        // Without a usable output directory the screen cannot store clips, so a toast is shown and
        // the host activity is finished.
        if (!TPFileUtils.isDirExist(mVideoDir)) {
            ToastUtil.toastShow(getActivity(), getResources().getString(R.string.taopai_recorder_create_videodir_fail));
            getActivity().finish();
        }
        TPFileUtils.clearTempFiles(mVideoDir);
        initPissaro();
    }

    /**
     * Derives the photo limit from the photo_max query parameter: 12 gives min(12, 9) = 9, an
     * absent, empty or unparseable value leaves 1, and pose mode forces 1.
     */
    private void initPissaro() {
        Uri uri = getActivity().getIntent().getData();
        int pissaro_photo_max = 1;
        if (uri != null) {
            String photo_max = uri.getQueryParameter("photo_max");
            photo_max = Uri.decode(photo_max);

            if (photo_max != null) {
                try {
                    // An empty value keeps the default of 1; parse failures are swallowed.
                    if (!photo_max.equals("")) {
                        pissaro_photo_max = Integer.parseInt(photo_max);
                    }
                } catch (Throwable e) {
                    e.toString();
                }
            }
        }

        int PICTURE_MAX_CHOOSE_COUNT = Math.min(pissaro_photo_max, 9);
        // 单独拍照需限定数量为1
        if (mTaopaiParams.isPoseActive()) {
            PICTURE_MAX_CHOOSE_COUNT = 1;
        }
        ImageConfig.Config(mTaopaiParams, PICTURE_MAX_CHOOSE_COUNT);
    }

    protected void initView() {
        cameraPreviewView = getView().findViewById(R.id.camera_view);
        // Hidden until onConfigure has set the surface to the preview size.
        cameraPreviewView.setVisibility(View.INVISIBLE);
        SurfaceOutputExtension surfaceOutputExtension = compositor.getExtension(SurfaceOutputExtension.class);
        // The compositor's final output is rendered onto this view's surface.
        surfaceOutputExtension.setSurfaceHolder(cameraPreviewView.getHolder());

        DelegateLayout vSurfaceParent = this.getView().findViewById(R.id.taopai_record_video_mask_view);
        // Inset changes of the content area go both to the viewfinder curtain binding and, as a
        // plugin_bindArea command carrying the view and four insets, to the editor session's
        // plugins.
        bindingCameraArea = new ContentAreaLayoutBinding(vSurfaceParent);

        View viewfinderCurtain = this.getView().findViewById(R.id.viewfinder_curtain);
        ViewfinderBinding bindingViewfinder = new ViewfinderBinding(viewfinderCurtain);

        bindingCameraArea.addOnInsetChangeListener(bindingViewfinder);

        bindingCameraArea.addOnInsetChangeListener(new ContentAreaLayoutBinding.OnInsetChangeListener() {
            @Override
            public void onInsetChange(View v, int left, int top, int right, int bottom) {
                Map<String, Object> postData = new ArrayMap<>();
                postData.put("view", v);
                postData.put("left", left);
                postData.put("top", top);
                postData.put("right", right);
                postData.put("bottom", bottom);
                editorSession.postCommand("plugin_bindArea", postData);
            }
        });

        // The lens facing from the model is applied only when a front camera exists; otherwise the
        // camera keeps its default.
        if (mTPCameraInstance.hasFrontFacingCamera()) {
            mTPCameraInstance.setFacing(modelRecorder.getCameraLensFacing());
        }
    }

    /**
     * 加载远程拉取的音乐
     */
    private void downLoadMp3File() {
        // A null promise means there is no music to fetch; otherwise the dialog is dismissed when
        // the promise finishes, whether with a file or an error.
        Promise<File> downLoadManager = modelRecorder.loadMusic();
        if (downLoadManager != null) {
            showProgress(R.string.taopai_recorder_loading_music);
            downLoadManager.whenDone((file, error) -> dismissProgress());
        }
    }

    public void showProgress() {
        showProgress(R.string.taopai_recorder_loading);
    }

    /**
     * Skips when the host is destroyed or finishing; one LoadingView is created lazily and reused,
     * and its text is only replaced by a non-empty message.
     */
    public void showProgress(@StringRes int messageId) {
        if (getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(getContext());
        }
        mLoadingView.show();
        String message = getString(messageId);
        if (!TextUtils.isEmpty(message)) {
            mLoadingView.updateProgressText(message);
        }
    }

    public void dismissProgress() {
        if (mLoadingView != null) {
            // Any exception from dismissing the dialog is swallowed.
            try {
                mLoadingView.dismiss();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Does nothing until mRatioPadding[1] is non-zero, which happens once the curtain plugin has
     * reported its paddings. Otherwise it chooses gravity and top padding for the content area
     * from screen shape, ratio mode and viewfinder aspect.
     */
    public void onVideoSizeChanged() {
        if (mRatioPadding[1] == 0) {
            return;
        }
        int previewWidth = modelRecorder.getPreviewDisplayWidth();
        int previewHeight = modelRecorder.getPreviewDisplayHeight();
        int viewfinderWidth = modelRecorder.getViewfinderWidth();
        int viewfinderHeight = modelRecorder.getViewfinderHeight();
        int padding = 0;
        if (ScreenUtils.getScreenWidth(getActivity().getApplicationContext()) / ScreenUtils.getScreenHeight(getActivity().getApplicationContext()) == 0.88709676F) {
            switch (modelRecorder.getVideoAspectRatioMode()) {
                case 1:
                case 8:
                    bindingCameraArea.setGravity(Gravity.FILL_VERTICAL);
                    break;
                case 2:
                    if ((float) viewfinderHeight / viewfinderWidth > 1.5f) {
                        bindingCameraArea.setGravity(Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);
                    } else {
                        bindingCameraArea.setGravity(Gravity.CENTER);
                    }
                    padding = mRatioPadding[1];
                    break;
                case 4:
                    if ((float) viewfinderHeight / viewfinderWidth > 1.5f) {
                        bindingCameraArea.setGravity(Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);
                    } else {
                        bindingCameraArea.setGravity(Gravity.CENTER);
                    }
                    padding = mRatioPadding[2];
                    break;
                default:
                    break;
            }
            bindingCameraArea.setContentArea(viewfinderWidth, viewfinderHeight, previewWidth, previewHeight, padding);
        } else if (ScreenUtils.getScreenWidth(getActivity().getApplicationContext()) > ScreenUtils.getScreenHeight(getActivity().getApplicationContext())) {
            bindingCameraArea.setGravity(Gravity.FILL_VERTICAL);
            bindingCameraArea.setContentArea(viewfinderWidth, viewfinderHeight, previewWidth, previewHeight, 0);

        } else {
            // Portrait: padding picked by ratio mode, for example mode 4 uses mRatioPadding[2];
            // other modes get 0.
            switch (modelRecorder.getVideoAspectRatioMode()) {
                case 2:
                    padding = mRatioPadding[1];
                    break;
                case 4:
                    padding = mRatioPadding[2];
                    break;
                case 8:
                    padding = mRatioPadding[0];
                    break;
                default:
                    break;
            }
            bindingCameraArea.setContentArea(viewfinderWidth, viewfinderHeight, previewWidth, previewHeight, padding);
            // A gravity from the curtain plugin wins unless it reports -1.
            if (-1 != curtainPlugin.getCustomGravity()) {
                bindingCameraArea.setGravity(curtainPlugin.getCustomGravity());
            } else {
                // Tall viewfinders fill the area: 1080x1920 gives 1.78 > 1.5 and fills; 1080x1080
                // gives 1.0 and is centered.
                if ((float) viewfinderHeight / viewfinderWidth > 1.5f) {
                    bindingCameraArea.setGravity(Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);
                } else {
                    bindingCameraArea.setGravity(Gravity.CENTER);
                }
            }

        }
    }

    /**
     * In picture mode the result comes back asynchronously through pictureCaptureObserver;
     * otherwise recording is toggled.
     */
    public void toggleRecorder() {
        if (modelRecorder.isPicMode()) {
            mTPCameraInstance.takePicture();
        } else {
            toggleRecord();
        }
    }

    private void toggleRecord() {
        if (!modelRecorder.isRecording()) {
            if (mTPMediaRecorder != null) {
                startRecord();
            }
        } else {
            // Stopping is refused while the current clip is still under the minimum length; 2000
            // ms is shown as 2.0 seconds in the toast.
            if (mClipManager != null && mClipManager.isLastClipMinTime()) {
                float minVideoTime = mClipManager.getMinClipRecordTime() / 1000.0f;
                ToastUtil.toastShow(getContext(), R.string.taopai_recorder_video_time_limit, minVideoTime);
            } else {
                stopRecord();
            }
        }
    }

    /**
     * The model can veto the start in beforeStartRecord. When a duration, jump-time or clip-count
     * limit is already reached, no new clip starts and the completion flow runs instead.
     */
    public void startRecord() {
        if (!modelRecorder.beforeStartRecord()) {
            return;
        }
        if (mTPMediaRecorder == null) {
            Log.e(TAG, "media recorder not initialized");
        }

        SocialRecordTracker.TRACKER.onRecordStart(mTaopaiParams);
        if (mClipManager.isMaxDurationReached() || mClipManager.isReachJumpTime() || mClipManager.isMaxClipNumsReached()) {
            if (mClipManager.isReachJumpTime()) {
                float minVideoTime = mClipManager.getMinClipRecordTime() / 1000.0f;
                ToastUtil.toastShow(getActivity(), R.string.taopai_recorder_video_remain_time_limit, minVideoTime);
            }

            if (mClipManager.isMaxClipNumsReached()) {
                ToastUtil.toastShow(getActivity(), getResources().getString(R.string.taopai_recorder_video_clip_number_limit));
            }

            freedomRecordComplete();
        } else {
            if (!modelRecorder.startRecording()) {
                Log.e(TAG, "failed to start recording");
            } else {
                // Music restarts at the total length of the clips already recorded, so clips of
                // 2000 and 2500 ms resume playback at 4500 ms.
                int duration = mClipManager.getDuration();
                mMusicManager.setInPointMillis(duration);
                mMusicManager.recordStart();
                modelRecorder.setRecordState("record_cap_start");
            }
        }
    }

    /**
     * A no-op unless recording, which lets onPause call it unconditionally.
     */
    public void stopRecord() {
        if (modelRecorder.isRecording()) {
            mIsLastClipMinTime = mClipManager.isLastClipMinTime();
            mClipManager.onRecordPaused();

            // A clip shorter than the minimum is dropped, unless the total maximum duration was
            // reached, in which case it is kept.
            if (mIsLastClipMinTime && !mClipManager.isMaxDurationReached()) {
                deleteLastClip();
            }
            modelRecorder.stopRecording();
            modelRecorder.setRecordState("record_cap_pause");
            //不满足最短时长的 不添加到统计项
            if (!mIsLastClipMinTime || mClipManager.isMaxDurationReached()) {
                SocialRecordTracker.TRACKER.onRecordStop(mClipManager, mTaopaiParams);
            }

            if (mMusicManager != null) {
                mMusicManager.recordStop();
            }
            updateState("record_state_list_change", mClipManager.getClipCount());
            modelRecorder.setRecordListChange();
        }
    }

    /**
     * 进行录制完成操作
     */
    private void freedomRecordComplete() {
        // The progress dialog is shown once; retries through the handler do not show it again.
        showProgress();
        tryFreedomRecordComplete();
    }

    private void tryFreedomRecordComplete() {
        // While the recorder is busy finishing a clip, completion is retried every 200 ms via the
        // handler.
        if (!modelRecorder.isRecorderBusy()) {
            onFreedomRecordComplete();
        } else {
            Message message = new Message();
            message.what = TRYRECORDCOMPLETE;
            handler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * Custom modules may first fill the join task with their own segments. If they add none, the
     * clip manager's clips are checked and the editor is opened without a merge; otherwise the
     * segments are joined into one file first.
     */
    private void onFreedomRecordComplete() {
        // merge
        String fileName = TPFileUtils.getOutputFile(mVideoDir, "temp_merge");
        Project project = session.getProject();
        SequenceBuilder joiner = MediaTasks.newJoinTask(fileName);

        mCustomModuleManager.recordComplete(joiner);

        if (joiner.getSegments().length == 0) {
            // Exits when the clip manager reports no clips or a merge is already flagged, logging
            // a monitor event and hiding the dialog.
            if (mClipManager != null && mClipManager.isEmpty() || mClipManager.getClipList() == null || mClipManager.getClipList().size() == 0 || mMergeVideoing) {
                TPAppMonitorUtil.commitVideoImprotFail("", "4", "recordComplete but video info error");
                dismissProgress();
                return;
            }
            // minDuration is in seconds; with minDuration 3, a total of 2500 ms is below 3000 and
            // only a toast is shown.
            if (mClipManager.getDuration() < mTaopaiParams.minDuration * 1000) {
                ToastUtil.toastShow(getActivity(), R.string.taopai_social_recorder_min_duration, Float.valueOf(mTaopaiParams.minDuration));
                dismissProgress();
                return;
            }
            // Each clip must have a non-empty path and be readable or renamable; the first failure
            // aborts with a toast.
            for (TPVideoBean videoBean : mClipManager.getClipList()) {
                if (verifyVideoFileValid(videoBean.videoFile)) {
                    joiner.append(videoBean.videoFile,videoBean.getDurationMicros());
                } else {
                    TPAppMonitorUtil.commitVideoImprotFail("", "5", "record cliplist has empty file");
                    ToastUtil.toastShow(getActivity(), getResources().getString(R.string.taopai_recorder_videofile_fail));
                    dismissProgress();
                    mMergeVideoing = false;
                    return;
                }
            }
            mMergeVideoing = false;
            dismissProgress();
            openEditActivity();
            return;
        }

        mMergeVideoing = true;
        // The project's video tracks are cleared before the joined segments are added back in
        // order.
        ProjectCompat.clearVideoTrackList(project);
        if (mMergeVideoing) {
            // join
            joiner.toSingle().then(file -> {
                mMergeVideoing = false;
                dismissProgress();
                Map<String, Object> modle = new ArrayMap<>();
                modle.put("path", file);
                modle.put("clip", mClipManager.getCloneClipList());
                updateState("record_state_video_complate", modle);
                if (CIntercepterEngine.instance().checkVideoComplate()) {
                    int index = 0;
                    for (MediaSegment segment : joiner.getSegments()) {
                        // Each segment's length is outPoint minus inPoint, added at indices 0, 1,
                        // 2 and so on in join order.
                        long duraton = segment.outPoint - segment.inPoint;
                        ProjectCompat.addClip(project, index, segment.path, duraton);
                        index++;
                    }
                    onMediaJoinComplete(file);
                }
            }, e -> onMediaJoinError(e));
        }

    }

    private boolean verifyVideoFileValid(String videoFile) {
        // Short-circuits: an empty path fails at once, and renaming is only tried when the file is
        // not readable.
        return !TextUtils.isEmpty(videoFile) && (TPVideoUtil.videoIsReadable(videoFile) || TPVideoUtil.renameVideoFile(mVideoDir, videoFile));
    }

    private void onMediaJoinComplete(String path) {
        openEditActivity();
    }

    private void onMediaJoinError(Throwable e) {
        SocialRecordTracker.TRACKER.onMediaJoinError(e);

        dismissProgress();
        mMergeVideoing = false;
    }

    /**
     * Session data, paster id, speed level and params travel in the bundle. The controller's next
     * step is used unless the config downgrade flag is set or that step fails, in which case the
     * post-recording page URL from the params is opened.
     */
    protected void openEditActivity() {
        Log.e(TAG, "openEditActivity");
        Bundle bundle = new Bundle();
        session.fillSessionData(bundle);
        bundle.putString("PASTER_ID", modelCompat.getPasterId());
        bundle.putInt("SPEED_LEVEL", modelRecorder.getVideoSpeedLevel());
        bundle.putSerializable("taopai_enter_param", mTaopaiParams);
        boolean downgrade = OrangeUtil.getUpdateArchRoundOneDowngrade();
        boolean isSuccess = false;
        if (!downgrade) {
            isSuccess = TPControllerManager.getInstance(getActivity()).next(bundle);
        }
        if (!isSuccess || downgrade) {
            TPControllerManager.getInstance(getActivity()).nextTo(mTaopaiParams.getPostRecordingPageUrl(), bundle);
        }
    }

    private void deleteLastClip() {
        mClipManager.removeLastClip();
    }

    /**
     * Reports the finished recording to tracking before running the same completion flow as a
     * limit hit.
     */
    private void recorderComplete() {
        SocialRecordTracker.recordDone(mTaopaiParams);
        freedomRecordComplete();
    }

    /**
     * Called from onOpen; frames captured by the compositor's bitmap output follow the same
     * cache-and-forward path as still pictures.
     */
    private void initMediaRecorder() {
        BitmapOutputExtension bitmapOutputExtension = compositor.getExtension(BitmapOutputExtension.class);
        bitmapOutputExtension.setCaptureCallback(new BitmapOutputExtension.CaptureCallback() {
            @Override
            public void captured(Bitmap bitmap) {
                cahceBitmapAndGoNext(bitmap);
            }
        });
    }

    /**
     * onImageConfigured stores the latest description, whose orientation the exporter later uses.
     * Captured images take a fast path when no crop, facing value 1 and no effects apply;
     * otherwise they are decoded, exported through the editor session's effects and cropped to the
     * ratio mode.
     */
    private final PictureCaptureObserver pictureCaptureObserver = new PictureCaptureObserver() {
        private ImageDescription activeDesc;

        @Override
        public void onImageConfigured(final ImageDescription desc, Object token) {
            activeDesc = desc;
        }

        @Override
        public void onImageCaptured(TimedImage<?> image, Object token) {
            if (image == null) {
                return;
            }
            final boolean isCropNeeded = isCropNeeded(image);
            if (!isCropNeeded && mTPCameraInstance.getFacing() == 1 && !hasPostProcess()) {
                cacheByteBufferAndGoNext(image);
                return;
            }
            byte[] data = null;
            // A ByteBuffer's whole backing array is used; for an Image, plane 0 is copied out and
            // the image closed so the reader can reuse it.
            if (image.get() instanceof ByteBuffer) {
                ByteBuffer buffer = (ByteBuffer) image.get();
                data = buffer.array();
            }  else if (image.get() instanceof Image){
                Image imageTemp = (Image) image.get();
                ByteBuffer buffer = imageTemp.getPlanes()[0].getBuffer();
                data = new byte[buffer.remaining()];
                buffer.get(data);
                imageTemp.close();
            }

            if (data != null) {
                // Decoding happens on the calling thread, while the exporter is built and started
                // on the UI thread.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data,0, data.length);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int width, height;
                        // Rotated orientations swap the sides: a 4000x3000 bitmap with ROTATE_90
                        // is treated as 3000 wide and 4000 high.
                        if (image.getOrientation() == ExifInterface.ORIENTATION_ROTATE_90 || image.getOrientation() == ExifInterface.ORIENTATION_TRANSPOSE ||
                            image.getOrientation() == ExifInterface.ORIENTATION_ROTATE_270 || image.getOrientation() == ExifInterface.ORIENTATION_TRANSVERSE) {
                            width = bitmap.getHeight();
                            height = bitmap.getWidth();
                        } else {
                            width = bitmap.getWidth();
                            height = bitmap.getHeight();
                        }

                        final ImageDescription desc = activeDesc;
                        // Input and output size are the same, so the exporter applies effects
                        // without rescaling.
                        ImageExporter imageExporter =
                            ExporterFactory.createTakePicExporter(editorSession)
                                .bindOrientatio(desc.orientation)
                                .bindAuthCode(authCode)
                                .bindInputSize(width,height)
                                .bindOutputSize(width,height)
                                .bindBitmap(bitmap)
                                .bindShardMask(-1)
                                .build(bootstrap,session);
                        // Effectively final copies so the nested callback can read the rotated
                        // size.
                        int tempWidth = width;
                        int tempHeight = height;
                        imageExporter.setCallback(new ImageExporter.Callback() {
                            @Override
                            public void call(Bitmap bitmapExporter) {
                                // The decoded source is recycled once the exporter has delivered,
                                // including when it delivers null.
                                if (bitmap != null)
                                    bitmap.recycle();
                                if (bitmapExporter == null) {
                                    imageExporter.release();
                                    return;
                                }
                                // Keeps the top-left region at full width with height set by mode:
                                // 1 keeps full height, 2 makes a square, 4 uses width*9/16 and 8
                                // uses width*4/3. With width 3000 in mode 8, the bottom is 4000,
                                // clamped to 3800 when the exported bitmap is only that tall.
                                if (isCropNeeded) {
                                    Rect r = new Rect();
                                    r.left = 0;
                                    r.top = 0;
                                    r.right = tempWidth;
                                    switch (modelRecorder.getVideoAspectRatioMode()) {
                                        case 1:
                                            r.bottom = tempHeight;
                                            break;
                                        case 2:
                                            r.bottom = tempWidth;
                                            break;
                                        case 4:
                                            r.bottom = (int) (tempWidth * 9 / 16f);
                                            break;
                                        case 8:
                                            r.bottom = (int) (tempWidth * 4 / 3f);
                                            break;
                                        default:
                                            break;
                                    }
                                    int imageHeight = bitmapExporter.getHeight();
                                    r.bottom = r.bottom > imageHeight ? imageHeight : r.bottom;
                                    Bitmap finalrotated = Bitmap.createBitmap(bitmapExporter, 0, 0, r.right, r.bottom, null, false);
                                    if (bitmapExporter != null)
                                        bitmapExporter.recycle();
                                    cahceBitmapAndGoNext(finalrotated);
                                } else {
                                    cahceBitmapAndGoNext(bitmapExporter);
                                }
                                // The exporter is released on every path that received a bitmap,
                                // after the result has been handed on.
                                imageExporter.release();
                            }
                        });
                        imageExporter.start();
                    }
                });
            }
        }
    };

    /**
     * Compares the image's displayed width/height, with sides swapped for rotated orientations, to
     * the ratio of the current mode: 1 is 9/16, 2 is 1, 4 is 16/9, 8 is 3/4, and any other mode
     * leaves 0.
     */
    private boolean isCropNeeded(TimedImage<?> image) {
        int width, height;
        if (image.getOrientation() == ExifInterface.ORIENTATION_ROTATE_90 || image.getOrientation() == ExifInterface.ORIENTATION_TRANSPOSE ||
            image.getOrientation() == ExifInterface.ORIENTATION_ROTATE_270 || image.getOrientation() == ExifInterface.ORIENTATION_TRANSVERSE) {
            width = image.getHeight();
            height = image.getWidth();
        } else {
            width = image.getWidth();
            height = image.getHeight();
        }
        float radio = 0;
        switch (modelRecorder.getVideoAspectRatioMode()) {
            case 1:
                radio = 9 / 16f;
                break;
            case 2:
                radio = 1;
                break;
            case 4:
                radio = 16 / 9f;
                break;
            case 8:
                radio = 3 / 4f;
                break;
            default:
                break;
        }
        return !SizeUtils.isSameRatio(new int[]{width, height}, radio);
    }

    /**
     * 判断当前图片是否需要进一步处理，如：滤镜，美颜，贴纸
     */
    private boolean hasPostProcess() {
        // Only the first entry of each effect list is checked; any one of these makes the result
        // true.
        EffectEditor effectEditor = editorSession.getEffectEditor();
        DecorationEditor decorationEditor = editorSession.getDecorationEditor();
        boolean hasPostProcess = false;

        // A filter counts only when its resource has a directory.
        List<EffectEditor.Effect> filterEffects = effectEditor.getEffects("type_filter");
        if (filterEffects != null && filterEffects.size() > 0) {
            FilterRes1 filterRes1 = (FilterRes1) filterEffects.get(0).data;
            if (filterRes1 != null && filterRes1.dir != null) {
                hasPostProcess = true;
            }
        }

        List<EffectEditor.Effect> beautyEffects = effectEditor.getEffects("type_beauty");
        if (beautyEffects != null && beautyEffects.size() > 0) {
            // 判断美颜写值没有
            BeautyData beautyData = (BeautyData) beautyEffects.get(0).data;
            // Beauty counts only when enabled with at least one of the three values above zero.
            if (beautyData != null && beautyData.isEnabled &&
                (beautyData.skinBeauty > 0 || beautyData.skinType > 0 || beautyData.whitenTeeth > 0)) {
                hasPostProcess = true;
            }
        }

        List<EffectEditor.Effect> shapeEffects = effectEditor.getEffects("type_beautyshape");
        if (shapeEffects != null && shapeEffects.size() > 0) {
            ShapeData shapeData = (ShapeData) shapeEffects.get(0).data;
            if (shapeData != null && shapeData.isEnabled) {
                hasPostProcess = true;
            }
        }

        List<DecorationEditor.Decoration> wartermaskDecorations = decorationEditor.getDecorations("type_watermask");
        if (wartermaskDecorations != null && wartermaskDecorations.size() > 0) {
            // Deep-copies the first watermark's drawing track; a non-null copy counts as a
            // watermark being present.
            DrawingTrack drawingTrack = (DrawingTrack) wartermaskDecorations.get(0).data.cloneNode(true);
            if (drawingTrack != null) {
                hasPostProcess = true;
            }
        }

        return hasPostProcess;
    }

    /**
     * The raw bytes are stored without decoding, then the image's orientation is written as the
     * EXIF orientation tag of the stored file so later readers rotate it correctly.
     */
    private void cacheByteBufferAndGoNext(TimedImage<?> image) {
        ByteBuffer buffer = null;
        if (image.get() instanceof ByteBuffer) {
            buffer = (ByteBuffer) image.get();
        } else if (image.get() instanceof Image){
            Image imageTemp = (Image) image.get();
            buffer = imageTemp.getPlanes()[0].getBuffer();
        }
        // The key is the numeric sum of time in ms and the fragment's hash code, so a time of 1000
        // and a hash of 42 give "1042".
        String key = String.valueOf(System.currentTimeMillis() + hashCode());
        String path = DiskLruCacheHelper.syncStoreByteBuffer(getContext(), buffer, key);
        // The bytes are stored, so a camera image goes back to its reader.
        if (image.get() instanceof Image) {
            ((Image) image.get()).close();
        }
        // EXIF write failures are only logged; the path is forwarded either way.
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(image.getOrientation()));
            exifInterface.saveAttributes();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        goNext(path);
    }

    //缓存利用率，现在简单处理，利用当前时间加 fragment的hashcode作为key
    @SuppressLint("WrongThreadInterprocedural")
    private void cahceBitmapAndGoNext(Bitmap bitmap) {
        // Same key scheme as the byte buffer path; the bitmap is recycled after storing, so
        // callers must not use it afterwards.
        String key = String.valueOf(System.currentTimeMillis() + hashCode());
        String path = DiskLruCacheHelper.syncStoreBitmap(getContext(), bitmap, key);
        if (bitmap != null)
            bitmap.recycle();
        goNext(path);
    }

    /**
     * Sets the cached file as the project's background image and opens the image-edit page with
     * the path, params and session data.
     */
    private void goNext(String path) {
        Project project = session.getProject();
        ProjectCompat.setBackgroundImage(project, path);
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_record_page", true);
        bundle.putString("IMAGE_PATH", path);
        bundle.putSerializable("pissaro_taopai_param", mTaopaiParams);
        session.fillSessionData(bundle);

        String url = "http://h5.m.taobao.com/taopai/imageedit.html";

        // The fitting-room scene swaps in a pose edit page; the next scene check runs last, so its
        // page wins when both flags are set.
        if (mTaopaiParams.isOnionFittingRoomBizScene()) {
            url = "http://h5.m.taobao.com/taopai/pose-photo-edit.html";
        }

        // 钉钉场景自家APK所走的跳转
        if (mTaopaiParams.isDingdingBizScene()) {
            url = "http://h5.m.taobao.com/taopai/ddphoto.html";
        }

        TPControllerManager.getInstance(getActivity()).nextTo(url, bundle);

        // 钉钉场景自家APK过渡动画
        if (mTaopaiParams.isDingdingBizScene()) {
            // The custom transition is applied right after navigation and only for that scene.
            getActivity().overridePendingTransition(R.anim.taopai_in_from_left, R.anim.taopai_out_to_right);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            Log.e(TAG, "onResume");
            // The compositor resumes before the camera starts. Any exception in this block shows
            // the camera-permission toast instead of crashing.
            if (compositor != null) {
                compositor.onResume();
            }
            if (mTPCameraInstance != null) {
                mTPCameraInstance.start();
            }
            modelRecorder.onResume();
            SocialRecordTracker.TRACKER.onActivityResume(getActivity(), mTaopaiParams);
            if (screenOrientationListener != null && screenOrientationListener.canDetectOrientation()) {
                screenOrientationListener.enable();
            }
        } catch (Exception e) {
            ToastUtil.toastShow(getActivity(), R.string.taopai_recorder_camera_permission_deny);
        }

    }

    @Override
    public void onPause() {
        // The orientation listener is disabled first; stopRecord then closes any clip still in
        // progress before the camera, model and compositor are paused.
        if (screenOrientationListener != null) {
            screenOrientationListener.disable();
        }
        super.onPause();
        stopRecord();
        if (mTPCameraInstance != null) {
            mTPCameraInstance.stop();
        }
        modelRecorder.onPause();

        if (compositor != null) {
            compositor.onPause();
        }
        SocialRecordTracker.TRACKER.onActivityPause(getActivity());
    }

    @Override
    public void onDestroy() {
        // Modules, buffer source, editor manager, model, recorder and music are released; each
        // nullable field is checked because init may not have completed.
        if (mCustomModuleManager != null) {
            mCustomModuleManager.destroy();
            mCustomModuleManager = null;
        }
        if (visionExtension != null) {
            visionExtension.close();
            visionExtension = null;
        }
        if (mediaEditorManager != null) {
            mediaEditorManager.destroy();
        }
        if (modelRecorder != null) {
            modelRecorder.onDestroy();
        }
        if (mTPMediaRecorder != null) {
            mTPMediaRecorder.close();
        }
        if (handler != null) {
            // Clears pending completion retries before the handler reference is dropped.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        UIPoster.destory();
        if (mMusicManager != null) {
            mMusicManager.release();
        }

        super.onDestroy();
    }

    /**
     * Audio setup failure is shown to the user and reported to tracking; recording is not stopped
     * here.
     */
    private void onConfigureFailed(AudioCaptureDevice audioCapture, MediaFormat ci, Throwable t) {
        ToastUtil.toastShow(getContext(), R.string.taopai_recorder_audio_fail);
        SocialRecordTracker.TRACKER.onAudioRecordConfigureFailed(ci, t);
    }

    @Override
    public void onOpen(CameraClient camera) {
        // Each camera open re-registers the bitmap capture callback and refreshes flashlight
        // availability before publishing the open state.
        initMediaRecorder();
        modelRecorder.setFlashlightEnable(camera.hasFlashlight());
        modelRecorder.setCameraState("camera_state_open");
    }

    @Override
    public void onPreviewStart(CameraClient camera) {
        modelRecorder.setCameraState("camera_state_previewStart");
        camera.getCaptureParameterSetAdapter().setInteger(0, 95);
    }

    @Override
    public void onStop(CameraClient camera) {
        modelRecorder.setCameraState("camera_state_stop");
    }

    /**
     * The camera's preview size is pushed to the surface, compositor and model before the layout
     * pass, and the preview view only becomes visible once the size is known.
     */
    @Override
    public void onConfigure(CameraClient camera) {
        int width = camera.getPreviewDisplayWidth();
        int height = camera.getPreviewDisplayHeight();

        cameraPreviewView.getHolder().setFixedSize(width, height);
        cameraPreviewView.setVisibility(View.VISIBLE);

        compositor.setVideoFrame(width, height);
        modelRecorder.setInputVideo(width, height);
        onVideoSizeChanged();
        modelRecorder.setCameraState("camera_state_configure");
    }

    /**
     * 更新状态
     */
    @Deprecated
    private void updateState(String property, Object value) {
        //将信息发送至模块化端
        mCustomModuleManager.updateState(property, value);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation change is passed to the camera client, then the layout is recomputed.
        this.setDisplayRotation(getActivity().getWindowManager().getDefaultDisplay().getRotation());
    }

    private void setDisplayRotation(int rotation) {
        mTPCameraInstance.setDisplayRotation(rotation);
        this.onVideoSizeChanged();
    }
    // CameraClient
    @Override
    public void onError(CameraClient camera, int error, @NonNull Exception e) {
        Intent intent = new Intent(BROADCAST_ACTION_OPEN_CAMERA_ERROR);
        String message = e.getMessage();
        intent.putExtra(TYPE_OPEN_CAMERA_ERROR_TYPE, TextUtils.isEmpty(message) ? TYPE_OPEN_CAMERA_ERROR_UNKNOWN : message.contains("permission") ? TYPE_OPEN_CAMERA_ERROR_PERMISSION_DISABLE : TYPE_OPEN_CAMERA_ERROR_UNKNOWN);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void tochangeQna() {

    }

    /**
     * Property id on which onModelPropertyChanged recomputes the layout.
     */
    private static final int ON_MODEL_PROPERTY_VIDEOSIZE_CHANGE = 18;
    private ObservableModel.OnPropertyChangedCallback onModelPropertyChanged = new ObservableModel.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(ObservableModel sender, int propertyId) {
            switch (propertyId) {
                case ON_MODEL_PROPERTY_VIDEOSIZE_CHANGE:
                    onVideoSizeChanged();
                    break;
                default:
                    break;
            }
        }
    };

    // ObjectLocator interface
    @Override
    public <T> T locate(Void context, Class<T> clazz) {
        return RecorderComponent4.class == clazz ? clazz.cast(component)
            : TaopaiParams.class == clazz ? clazz.cast(mTaopaiParams)
            : null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The model re-checks permissions and PermissionUtil handles the request before the camera
        // client is flagged as granted.
        if (modelRecorder != null) {
            modelRecorder.onRequestPermissionsResult(getActivity());
        }
        PermissionUtil.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        if (mTPCameraInstance != null) {
            mTPCameraInstance.setPermissionGranted(true);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the custom modules before the framework's default handling.
        mCustomModuleManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the editor session and recorder model once, right after init has created them.
     */
    public interface IRecordCallBack {
        void sessionInit(MediaEditorSession editorSession, RecorderModel modelRecorder);
    }

    public void setRecordCallBack(IRecordCallBack recordCallBack) {
        this.recordCallBack = recordCallBack;
    }

    /**
     * Handed to the component at build time; every action it receives is ignored.
     */
    public RecordActionCallback recordActionCallback = new RecordActionCallback() {
        @Override
        public void onAction(String action, Object value) {

        }
    };

    /**
     * Gives RecorderModelCompat a way to trigger capture toggling and completion on this fragment.
     */
    private RecorderModelCompat.RecorderModelOperation recorderModelOperation = new RecorderModelCompat.RecorderModelOperation() {
        @Override
        public void ontoggleRecorder() {
            toggleRecorder();
        }

        @Override
        public void onrecorderComplete() {
            recorderComplete();
        }
    };

    /**
     * Created at construction on that thread's looper; it only handles TRYRECORDCOMPLETE and
     * returns false for every message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TRYRECORDCOMPLETE:
                    tryFreedomRecordComplete();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    IObserver mObserver = new IObserver() {
        @Override
        public void onPlayStateChanged(String newState, Object value) {

        }

        @Override
        public void onEditorDataChanged(String type) {

        }

        @Override
        public void onCommandResponse(String command, Object value) {
            // Responses to the plugin_curatain command refresh all three paddings: plugin values
            // 100, 200 and 300 with cutOutHeight 0 give 100, 200 and 300. The model gets the
            // array, and a non-zero index 1 lets onVideoSizeChanged proceed.
            if (command.equals("plugin_curatain")) {
                if (curtainPlugin.getCustomRatio() != null) {
                    mRatioPadding[0] = curtainPlugin.getCustomRatio()[0]+cutOutHeight;
                    mRatioPadding[1] = curtainPlugin.getCustomRatio()[1]+cutOutHeight;
                    mRatioPadding[2] = curtainPlugin.getCustomRatio()[2]+cutOutHeight;
                    modelRecorder.setRatioPadding(mRatioPadding);
                    onVideoSizeChanged();
                }
            }
        }
    };
}
