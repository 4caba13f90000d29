/*
 * Shows one emotion at full size, with a footer that depends on the package id extra. A parseable
 * package id gets a package intro with download controls. Topic (-11) and third-party (-12)
 * emotions, and emotions whose media ids EmotionPackageManager does not already hold, get an add
 * entry with a source line instead. onCreate reads every intent extra and parses the package id,
 * which also sets packageIdValue for later checks; it then fills the footer from the local package
 * cache or from a detail request. onResume sizes the layout and loads the image after a short
 * delay. The options menu forwards, favorites or reports the emotion. Download progress arrives
 * through a proxied StickerPackageManager listener that is registered at most once and removed in
 * onDestroy.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.imtools.EmotionObjectWrapper;
import com.alibaba.android.dingtalkim.imtools.EmotionShowUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionDownloader;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionFileStruct;
import com.alibaba.android.dingtalkim.models.DynamicEmotionObject;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.dingtalkim.models.TopicEmotionObject;
import com.alibaba.android.dingtalkim.models.idl.service.ImgResIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Message;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar1;

import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.ChatLogger;
import unnamed.AsyncCallback;
import unnamed.EmotionForwardHelper;
import unnamed.EmotionForwardHelper$1;
import unnamed.EmotionPackageManager;
import unnamed.EmotionPackageInfo;
import unnamed.EmotionDetailRequester;
import unnamed.EmotionUrlHelper;
import unnamed.ChatFeatureSwitches;
import unnamed.HashUtils;
import unnamed.ImageLoader;
import unnamed.ImgResManager;
import unnamed.ImgResManager$5;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.MessageUtils;
import unnamed.ReportEmotionModel;
import unnamed.RequestParamsBuilder;
import com.alibaba.android.rimet.R;
import unnamed.ServiceLocator;
import unnamed.StickerPackageManager;
import unnamed.AppStringUtils;

/**
 * 表情预览界面
 */
public class EmotionPreviewActivity extends IMBaseActivity {
    /**
     * Height kept free under the image while a package intro is shown. It is computed in the
     * constructor from the application context, because the activity's own base context is not
     * attached yet at that point.
     */
    private final int emotionBottomMargin;

    /** 顶部菜单选项id begin **/
    private final int menuMoreId = 1; // 更多
    /**
     * Each id is final with a constant initializer, which makes it a compile-time constant and
     * lets onOptionsItemSelected use it as a case label.
     */
    private final int menuSendId = 2; // 发送
    private final int menuFavoriteId = 3;
    private final int menuReportId = 4;
    /** 顶部菜单选项id end **/

    /** 视图相关 begin **/
    private RelativeLayout emotionContainer;
    ImageView emotionImage;

    // 表情包介绍
    private RelativeLayout packageIntroContainer;
    private ImageView thumbnailImage;
    private TextView packageTitleView;
    private TextView packageDescView;

    /**
     * Shown for topic and third-party emotions once their details arrive, and for emotions not yet
     * held; hidden again after a successful favorite.
     */
    RelativeLayout topicEmotionContainer; // 添加表情的入口
    private TextView topicAddEmotionView; // 添加至我的表情
    private TextView topicSourceView; // 表情来自于

    private RelativeLayout operationContainer; // 表情包的右侧操作
    private TextView downloadButton;
    private ProgressBar downloadProgress;
    private ImageView downloadDoneIcon;
    /** 视图相关 end **/

    EmotionPackageObject emotionPackage; // 表情包对象
    /**
     * Set when the topic detail request for packageIdValue -11 succeeds; its source fills the
     * footer text.
     */
    TopicEmotionObject topicEmotion; // 话题表情
    /**
     * Set when the dynamic emotion request for packageIdValue -12 succeeds; its source fills the
     * footer text.
     */
    DynamicEmotionObject dynamicEmotion; // 第三方表情
    /**
     * The numeric form of packageId, written as a side effect of isValidPackageId and 0 until a
     * parse succeeds. The download listener compares against it to ignore events for other
     * packages.
     */
    long packageIdValue;

    /** 传进来的参数 begin **/
    private String packageId; // 表情包id
    private long emotionId;
    int emotionType;
    private String mediaId; // 表情对应的mediaid
    String emotionUrl;
    private String authMediaId;
    String authCode;
    private String authEntity; // 授权信息
    private long topicId; // 表情来自于哪个topic
    String thirdPartyEmotionId; // 第三方表情的id
    private String prUuid;
    private int prType;
    private String prUrl;
    String conversationId; // 表情所在的会话id
    /**
     * The report menu item does anything only when this is positive and emotionUrl and
     * conversationId are both non-empty.
     */
    long messageId; // 表情所在的消息id
    private String packageName; // 表情包名
    private int thirdPartyWidth; // 第三方表情宽
    private int thirdPartyHeight; // 第三方表情高
    /** 传进来的参数 end **/

    /** 下载相关 begin **/
    // 需要注册和反注册
    private StickerPackageManager.StickerPackageListener downloadListener;
    /** 下载相关 end **/

    public EmotionPreviewActivity() {
        // 表情包介绍区域的高度
        emotionBottomMargin = AppUtils.dp2px(AppContextHolder.getInstance().getContext(), 68.0F);
    }

    /**
     * Order matters here. Extras are read before isValidPackageId parses packageId. The package
     * branch runs before the -11/-12 branches, so their callbacks can re-show
     * topicEmotionContainer after showEmotionPackage(null) has hidden it for those ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotion_preview);
        mActionBar.setTitle(R.string.dt_im_emotion_activity_title_preview);

        // 传进来的参数在这初始化
        packageId = getIntent().getStringExtra("intent_key_emotion_package_id");
        // A missing numeric extra reads as 0 and a missing string as null; a null packageId makes
        // Long.parseLong throw, so it counts as no package.
        emotionId = getIntent().getLongExtra("intent_key_emotion_id", 0);
        emotionType = getIntent().getIntExtra("intent_key_emotion_type", 0);
        mediaId = getIntent().getStringExtra("intent_key_emotion_media_id");
        emotionUrl = getIntent().getStringExtra("intent_key_emotion_url");
        authMediaId = getIntent().getStringExtra("intent_key_emotion_auth_media_id");
        authCode = getIntent().getStringExtra("intent_key_emotion_auth_code");
        authEntity = getIntent().getStringExtra("intent_key_emotion_auth_entity");
        topicId = getIntent().getLongExtra("intent_key_emotion_topic_id", 0);
        thirdPartyEmotionId = getIntent().getStringExtra("3rd_emotion_id");
        thirdPartyWidth = getIntent().getIntExtra("3rd_emotion_width", 0);
        thirdPartyHeight = getIntent().getIntExtra("3rd_emotion_height", 0);
        packageName = getIntent().getStringExtra("p_name");
        prUuid = getIntent().getStringExtra("pr_uuid");
        prType = getIntent().getIntExtra("pr_type", 0);
        prUrl = getIntent().getStringExtra("pr_url");
        conversationId = getIntent().getStringExtra("conversation_id");
        messageId = getIntent().getLongExtra("message_id", 0);

        // 视图初始化
        emotionContainer = (RelativeLayout)findViewById(R.id.emotion_container);
        emotionImage = (ImageView)findViewById(R.id.iv_emotion);

        packageIntroContainer = (RelativeLayout)findViewById(R.id.container_emotion_package_intro);
        thumbnailImage = (ImageView)findViewById(R.id.iv_emotion_thumbnail);
        packageTitleView = (TextView)findViewById(R.id.tv_emotion_package_title);
        packageDescView = (TextView)findViewById(R.id.tv_emotion_package_desc);

        // 话题下来的表情
        topicEmotionContainer = (RelativeLayout)findViewById(R.id.container_topic_emotion_intro);
        topicAddEmotionView = (TextView)findViewById(R.id.tv_topic_add_emotion);
        topicSourceView = (TextView)findViewById(R.id.tv_topic_source);

        operationContainer = (RelativeLayout)findViewById(R.id.rl_right_operation);
        downloadButton = (TextView)findViewById(R.id.tv_download_emotion);
        downloadProgress = (ProgressBar)findViewById(R.id.pb_download_progress);
        downloadDoneIcon = (ImageView)findViewById(R.id.iv_download_done);

        // 表情包id有效时展示表情包介绍
        if (isValidPackageId()) {
            // The local cache is tried first; a network detail request goes out only on a miss.
            EmotionPackageObject object = StickerPackageManager.getInstance().getPackage(packageIdValue);
            if (object != null) {
                showEmotionPackage(object);

                // 根据下载状态刷新
                updatePackageState(object);
            } else {
                AsyncCallback callback = CallbackProxyFactory.getFactory().newCallback(new AsyncCallback() {
                    @Override
                    public void onDataReceived(Object o) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        EmotionPackageInfo packageInfoModel = (EmotionPackageInfo) o;
                        // 如果activity已经不在栈内或者已经销毁了，就不要刷新UI了
                        if (AppUtils.isActivityAlive(EmotionPreviewActivity.this)
                                && packageInfoModel != null) {

                            // A freshly fetched package is only wrapped for display here; it is
                            // saved to StickerPackageManager only when the download button is
                            // pressed.
                            final EmotionPackageObject emotionPackageObject = new EmotionPackageObject(packageInfoModel);

                            showEmotionPackage(emotionPackageObject);
                            updatePackageState(emotionPackageObject);
                        }
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        // On failure the intro and the download controls are both cleared. For an
                        // ordinary numeric id whose media is not yet held, this shows the add
                        // entry with the default source instead.
                        showEmotionPackage(null);
                        updatePackageState(null);
                    }
                }, AsyncCallback.class, EmotionPreviewActivity.this);
                EmotionDetailRequester.getInstance().requestDetail(packageIdValue, callback);
            }
        } else {
            // 显示一些空的状态
            showEmotionPackage(null);
        }

        // 话题表情在这里做入口
        if (packageIdValue == -11) {
            // For -11, isValidPackageId returned false, so showEmotionPackage(null) has already
            // hidden the footer; a successful detail response shows it again with the topic's
            // source.
            ImgResManager imgResManager = ImgResManager.getInstance();
            AsyncCallback topicCallback = CallbackProxyFactory.wrap(new AsyncCallback() {
                @Override
                public void onDataReceived(Object o) {
                    TopicEmotionObject object = (TopicEmotionObject) o;
                    topicEmotion = object;
                    if (topicEmotion != null) {
                        topicEmotionContainer.setVisibility(View.VISIBLE);
                        updateTopicSource(topicEmotion.source);
                    }
                }

                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    Logger.log("im", null,
                            AppStringUtils.concat("[EmotionPreviewActivity] getTopicEmotionDetail error,code:",
                            code, ",reason:", reason));
                }
            }, AsyncCallback.class, this);
            // ImgResManager$5 passes the service response on to topicCallback; a failure is only
            // logged, and the add entry stays hidden.
            ServiceLocator.getService(ImgResIService.class).getTopicEmotionDetail(topicId, emotionId,
                    new ImgResManager$5(imgResManager, topicCallback));
        } else if (packageIdValue == -12) {
            // Without a third-party id nothing is requested, and the footer stays hidden.
            if (!TextUtils.isEmpty(thirdPartyEmotionId)) {
                ImgResManager.getInstance().getDynamicEmotion(thirdPartyEmotionId, CallbackProxyFactory.wrap(new AsyncCallback() {

                    @Override
                    public void onProgress(Object data, int progress) {

                    }

                    @Override
                    public void onException(String code, String reason) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        Logger.log("im", null,
                                AppStringUtils.concat("[EmotionPreviewActivity] getDynamicEmotionMediaId: ", thirdPartyEmotionId,
                                " error,code:", code, ",reason:", reason));
                    }

                    @Override
                    public void onDataReceived(Object o) {
                        DynamicEmotionObject emotionObj = (DynamicEmotionObject) o;
                        dynamicEmotion = emotionObj;
                        if (dynamicEmotion != null) {
                            topicEmotionContainer.setVisibility(View.VISIBLE);
                            updateTopicSource(dynamicEmotion.source);
                        }
                    }
                }, AsyncCallback.class, this));
            }
        }

        packageIntroContainer.setOnClickListener(new EmotionPreviewActivity$5(this));

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (!AppUtils.isNetworkAvailable(view.getContext())) {
                    AppUtils.showToastText(view.getContext().getString(R.string.network_error));
                } else { // 只要是可以下载就开始下载
                    // emotionPackage is null when no intro was shown, so the click does nothing
                    // then. Otherwise the package is saved before its download is started by id,
                    // and progress comes back through downloadListener.
                    if (emotionPackage != null) {
                        StickerPackageManager.getInstance().savePackage(emotionPackage);
                        StickerPackageManager.getInstance().startDownload(emotionPackage.packageId);
                    }
                }
            }
        });

        topicAddEmotionView.setOnClickListener(new EmotionPreviewActivity$7(this));
    }

    /**
     * Runs on every resume, so the margin and the image load are applied again each time the
     * activity comes to the front.
     */
    @Override
    protected void onResume() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onResume();

        RelativeLayout.LayoutParams relativeParams =
                (RelativeLayout.LayoutParams)emotionContainer.getLayoutParams();

        // A valid package id reserves the 68dp intro height below the image; otherwise the image
        // container gets the full height.
        if (isValidPackageId()) {
            // 留出表情包介绍的高度
            relativeParams.bottomMargin = emotionBottomMargin;
        } else {
            relativeParams.bottomMargin = 0;
        }

        emotionContainer.setLayoutParams(relativeParams);

        // 延迟加载表情
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // The load runs 100 ms later on the main handler, by which time the activity may
                // have finished; the liveness check skips the load in that case.
                if (AppUtils.isActivityAlive(EmotionPreviewActivity.this)) {
                    EmotionPreviewActivity activity = EmotionPreviewActivity.this;
                    ImageView view = emotionImage;
                    int type = emotionType;
                    String url = emotionUrl;
                    String code = authCode;
                    ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                    // Nothing loads when the IMAGE artifact is missing or emotionUrl is null or
                    // empty.
                    if (imageMagician != null && url != null && !TextUtils.isEmpty(url)) {
                        // The defaults are a static image with no rounding and no fade; only the
                        // GIF case below changes the format and animation.
                        ImageLoader.Options options = new ImageLoader.Options();
                        options.loadType = 1;
                        options.animated = false;
                        options.imageFormat = 0;
                        options.roundCorner = false;
                        options.fadeIn = false;
                        // GIF表情按动图加载
                        if (type == EmotionFileStruct.EmotionType.GIF.getValue()
                                && EmotionUrlHelper.getUrlType(url) == 2) {
                            // Only a GIF emotionType whose URL EmotionUrlHelper reports as type 2
                            // switches to format 2 with animation. A GIF type with any other URL
                            // type keeps the static defaults.
                            options.imageFormat = 2;
                            options.animated = true;
                        }
                        // authCode is attached to the load options through a CUSTOM_EMOTION
                        // request parameter set.
                        MessageUtils.applyAuth(options, RequestParamsBuilder.build("CUSTOM_EMOTION", null, code, null));
                        ImageLoader.loadImage(activity, view, "", url, imageMagician, null, options);
                    }
                }
            }
        }, 100);
    }

    /**
     * Rebuilt whenever the menu is invalidated, as favoriteEmotion does after a successful save,
     * so the favorite item reflects the current EmotionPackageManager state.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        SubMenu more = menu.addSubMenu(Menu.NONE, menuMoreId, Menu.NONE, R.string.more);
        more.add(Menu.NONE, menuSendId, Menu.NONE,
                R.string.dt_im_emotion_send_to_friend);

        // 已收藏的表情不显示收藏选项
        if (!EmotionPackageManager.getInstance().hasMediaId(mediaId)
                && !EmotionPackageManager.getInstance().hasAuthMediaId(authMediaId)) {
            // Order values 1 and 2 keep favorite ahead of report inside the submenu; send uses the
            // default order and comes first.
            more.add(Menu.NONE, menuFavoriteId, 1,
                    R.string.dt_im_emotion_favorite);
        }

        // The report item exists only while this feature switch is on.
        if (ChatFeatureSwitches.isEmotionReportEnabled()) {
            more.add(Menu.NONE, menuReportId, 2, R.string.report_title);
        }

        // Only the More submenu sits in the action bar; send, favorite and report are items inside
        // it.
        more.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        switch (item.getItemId()) {
            case menuSendId:
                // 发送到好友
                forwardEmotion();
                break;
            case menuFavoriteId:
                // 收藏表情，收藏后这个表情就是我的表情了
                favoriteEmotion();
                break;
            case menuReportId:
                // A report needs the image URL, which the md5 fallback hashes from cache, plus the
                // conversation and a positive message id. Any gap is logged, and the item does
                // nothing more.
                if (TextUtils.isEmpty(emotionUrl) || TextUtils.isEmpty(conversationId) || messageId <= 0) {
                    ChatLogger.log("EmotionPreviewActivity", new String[] {"reportEmotion() param error, url:",
                            emotionUrl, ", cid:", conversationId, ", mid:", String.valueOf(messageId)});
                    break;
                }

                // The report continues on a new thread in EmotionPreviewActivity$2, whose inner
                // callback EmotionPreviewActivity$2$1 builds and sends the model.
                AppUtils.newThread("EmotionPreviewActivity").start(new EmotionPreviewActivity$2(this));
                break;
        }

        // Every item, whether handled here or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    // 刷新话题来源
    private void updateTopicSource(String topicSour) {
        // An empty or null source shows the default source text; otherwise the source is formatted
        // into the tips string.
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (TextUtils.isEmpty(topicSour)) {
            topicSourceView.setText(R.string.dt_emotion_source_default);
        } else {
            topicSourceView.setText(getString(R.string.dt_topic_emotion_source_tips, topicSour));
        }
    }

    // 刷新表情包的下载
    private void updatePackageState(EmotionPackageObject emotionPackageObject) {
        // Only a package whose state equals ONLINE gets download controls; a null package or any
        // other state hides the operation area through updateDownloadState(null).
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (emotionPackageObject != null &&
                emotionPackageObject.state == EmotionPackageObject.EMOTION_OFFLINE_STATUS.ONLINE.getValue()) {
            EmotionDownloader.DownloadInfo downloader =
                    StickerPackageManager.getInstance().getDownloaderData(emotionPackageObject.packageId);
            updateDownloadState(downloader);

            // The null check stops repeated calls from registering a second listener; onDestroy
            // removes the one that was registered.
            if (downloadListener == null) {
                // 监听需要经过callback代理
                downloadListener = new StickerPackageManager.StickerPackageListener() {
                    @Override
                    public void onDownloadStarted(long packageId) {
                        // Events for other packages are ignored. Each handled event re-reads the
                        // current DownloadInfo rather than using the event's own values, so the
                        // six events share one refresh path.
                        if (packageIdValue == packageId) {
                            EmotionDownloader.DownloadInfo downloader =
                                    StickerPackageManager.getInstance().getDownloaderData(packageId);
                            updateDownloadState(downloader);
                        }
                    }

                    @Override
                    public void onDownloadProgress(long packageId, int progress) {
                        if (packageIdValue == packageId) {
                            EmotionDownloader.DownloadInfo downloader =
                                    StickerPackageManager.getInstance().getDownloaderData(packageId);
                            updateDownloadState(downloader);
                        }
                    }

                    @Override
                    public void onDownloadSuccess(long packageId) {
                        if (packageIdValue == packageId) {
                            EmotionDownloader.DownloadInfo downloader =
                                    StickerPackageManager.getInstance().getDownloaderData(packageId);
                            updateDownloadState(downloader);
                        }
                    }

                    @Override
                    public void onDownloadCancel(long packageId) {
                        if (packageIdValue == packageId) {
                            EmotionDownloader.DownloadInfo downloader =
                                    StickerPackageManager.getInstance().getDownloaderData(packageId);
                            updateDownloadState(downloader);
                        }
                    }

                    @Override
                    public void onDownloadFailed(long packageId, String error) {
                        if (packageIdValue == packageId) {
                            EmotionDownloader.DownloadInfo downloader =
                                    StickerPackageManager.getInstance().getDownloaderData(packageId);
                            updateDownloadState(downloader);
                        }
                    }

                    @Override
                    public void onPackageDelete(long packageId) {
                        if (packageIdValue == packageId) {
                            EmotionDownloader.DownloadInfo downloader =
                                    StickerPackageManager.getInstance().getDownloaderData(packageId);
                            updateDownloadState(downloader);
                        }
                    }

                    @Override
                    public void onPackageListChanged() {
                    }
                };

                // The proxy replaces the raw listener, so the same proxied object is added here
                // and later removed in onDestroy.
                downloadListener = CallbackProxyFactory.wrap(downloadListener,
                        StickerPackageManager.StickerPackageListener.class, this);
                StickerPackageManager.getInstance().addListener(downloadListener);
            }
        } else {
            updateDownloadState((EmotionDownloader.DownloadInfo)null);
        }
    }

    // 显示表情包介绍
    final void showEmotionPackage(EmotionPackageObject object) {
        // Also stores the package in emotionPackage, which the download button reads; null means
        // no intro and possibly the add entry.
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        emotionPackage = object;
        if (emotionPackage != null) { // 表情包存在，展示表情包介绍
            packageIntroContainer.setVisibility(View.VISIBLE);

            topicEmotionContainer.setVisibility(View.GONE);

            // 表情包基本信息显示
            packageTitleView.setText(emotionPackage.name);
            packageDescView.setText(emotionPackage.shortDesc);

            // Setting the placeholder first means the thumbnail has an image before, or without, a
            // successful icon load.
            thumbnailImage.setImageResource(R.drawable.emotion_placeholder);
            EmotionShowUtils.loadIcon(null, emotionPackage.icon, thumbnailImage);
        } else {
            packageIntroContainer.setVisibility(View.GONE);
            // 话题表情、第三方表情或已收藏的表情不显示添加入口
            if (packageIdValue == -11 || packageIdValue == -12 ||
                    EmotionPackageManager.getInstance().hasMediaId(mediaId) ||
                    EmotionPackageManager.getInstance().hasAuthMediaId(authMediaId)) {
                // For -11 and -12, the detail callbacks in onCreate may show this again with the
                // real source.
                topicEmotionContainer.setVisibility(View.GONE);
            } else {
                topicEmotionContainer.setVisibility(View.VISIBLE);
                // 默认来源
                updateTopicSource("");
            }
        }
    }

    // 刷新下载进度显示
    private void updateDownloadState(EmotionDownloader.DownloadInfo downloader) {
        // Maps a DownloadInfo to one of three views: the add button, a progress bar, or the done
        // icon. A null info, a null status or an unlisted status hides the whole operation area.
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (downloader == null || downloader.status == null) {
            operationContainer.setVisibility(View.GONE);
        } else {
            EmotionDownloader.DownloadStatus downloadStatus = downloader.status;
            operationContainer.setVisibility(View.VISIBLE);
            if (downloadStatus == EmotionDownloader.DownloadStatus.Uninstall
                    || downloadStatus == EmotionDownloader.DownloadStatus.Cancel
                    || downloadStatus == EmotionDownloader.DownloadStatus.Error) {
                // 表情包还没有下载，显示“+”
                downloadButton.setVisibility(View.VISIBLE);

                downloadProgress.setVisibility(View.GONE);
                downloadDoneIcon.setVisibility(View.GONE);
            } else if (downloadStatus == EmotionDownloader.DownloadStatus.Downloading
                    || downloadStatus == EmotionDownloader.DownloadStatus.Init
                    || downloadStatus == EmotionDownloader.DownloadStatus.Installing) {
                // 正在下载或初始化或安装，显示进度条
                downloadButton.setVisibility(View.GONE);

                // Progress is read from the info only while Downloading; Init shows 0 and
                // Installing shows a full bar.
                int progress = 0;
                if (downloadStatus == EmotionDownloader.DownloadStatus.Downloading) {
                    progress = downloader.progress;
                } else if (downloadStatus == EmotionDownloader.DownloadStatus.Init) {
                    progress = 0;
                } else if (downloadStatus == EmotionDownloader.DownloadStatus.Installing) {
                    progress = 100;
                }

                // Clamped to the bar's 0 to 100 range; for example, a reported 130 shows as 100
                // and -5 shows as 0.
                if (progress >= 100) {
                    progress = 100;
                } else if (progress < 0) {
                    progress = 0;
                }

                downloadProgress.setVisibility(View.VISIBLE);
                downloadProgress.setMax(100);
                downloadProgress.setProgress(progress);

                downloadDoneIcon.setVisibility(View.GONE);
            } else if (downloadStatus == EmotionDownloader.DownloadStatus.Installed
                    || downloadStatus == EmotionDownloader.DownloadStatus.Incomplete) {
                // 表情包已下载，显示完成图标
                downloadButton.setVisibility(View.GONE);

                // Incomplete is shown the same as Installed, with only the done icon.
                downloadProgress.setVisibility(View.GONE);
                downloadDoneIcon.setVisibility(View.VISIBLE);
            } else {
                // 其他状态隐藏右侧操作
                operationContainer.setVisibility(View.GONE);
            }
        }
    }

    // 包id是否有效
    private boolean isValidPackageId() {
        // Parses packageId on every call and stores it in packageIdValue before any check, so -11
        // and -12 still set packageIdValue even though they return false. A null or non-numeric id
        // throws, returns false and leaves packageIdValue unchanged.
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        try {
            packageIdValue = Long.parseLong(packageId);
            // Only 1, -11, -12 and -10 are rejected. Any other number counts as a
            // package id and starts a package lookup.
            if (packageIdValue != 1 && packageIdValue != -11 && packageIdValue != -12 && packageIdValue != -10) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * 转发表情
     */
    void forwardEmotion() {
        // Fills one EmotionObjectWrapper through the builder's setters, plus direct writes for the
        // topic id, third-party id, URL and size. builder.wrapper is then handed to the forward
        // page.
        EmotionObjectWrapper.Builder builder = new EmotionObjectWrapper.Builder();

        EmotionObjectWrapper.Builder idBuilder = builder.setPackageId(packageId).setEmotionId(emotionId)
                .setEmotionType(emotionType).setMediaId(mediaId).setAuthMediaId(authMediaId);
        idBuilder.wrapper.topicId = topicId;
        idBuilder.wrapper.thirdPartyEmotionId = thirdPartyEmotionId;
        EmotionObjectWrapper.Builder nameBuilder = idBuilder.setPackageName(packageName);
        nameBuilder.wrapper.thirdPartyEmotionUrl = emotionUrl;
        nameBuilder.wrapper.thirdPartyWidth = thirdPartyWidth;
        nameBuilder.wrapper.thirdPartyHeight = thirdPartyHeight;
        nameBuilder.setPrUuid(prUuid).setPrType(prType).setPrUrl(prUrl);
        EmotionForwardHelper forwardHelper = EmotionForwardHelper.getInstance();
        EmotionObjectWrapper w = builder.wrapper;
        // The forward page receives the wrapper through EmotionForwardHelper$1.
        if (this != null && w != null) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this)
                    .to("https://qr.app.example/im/forward.html", new EmotionForwardHelper$1(forwardHelper, w));
        }
    }

    /**
     * 表情收藏
     */
    final void favoriteEmotion() {
        // Logs a click statistic with the emotion, package, topic and third-party ids, then saves
        // the emotion by media id, auth media id and auth entity. The loading dialog opened here
        // is dismissed in both callbacks.
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String id = String.valueOf(emotionId);
        String pkId = packageId;
        String tId = String.valueOf(topicId);
        String thirdEmotionId = thirdPartyEmotionId;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("emotion_id", id);
        params.put("p_id", pkId);
        params.put("topic_id", tId);
        // This value is null when the third-party extra was absent; HashMap accepts the null.
        params.put("dynamic_emotion_id", thirdEmotionId);
        CallbackProxyFactory.getStatistics().ctrlClicked("dt_im_gif_favorite_emotion", params);

        showLoadingDialog();
        EmotionPackageManager.getInstance().addEmotion(mediaId, authMediaId, authEntity,
                CallbackProxyFactory.getFactory().newCallback(new AsyncCallback() {
                    @Override
                    public void onDataReceived(Object data) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        dismissLoadingDialog();
                        AppUtils.showToast(R.string.dt_im_emotion_favorite_success);
                        // Invalidating the menu makes onCreateOptionsMenu run again and recheck
                        // whether the favorite item should appear.
                        supportInvalidateOptionsMenu();

                        // 收藏后，不能再收藏，把这里藏了
                        topicEmotionContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        dismissLoadingDialog();

                        // One server code gets the limit-exceeded toast; every other failure goes
                        // to the generic error display.
                        if (TextUtils.equals(code, "060002")) {
                            AppUtils.showToast(R.string.dt_emotion_add_fail_exceedlimiterror);
                        } else {
                            AppUtils.showError(code, reason);
                        }
                    }
                }, AsyncCallback.class, EmotionPreviewActivity.this));
    }

    @Override
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onDestroy();
        // Unregisters the proxied listener, if updatePackageState created one, so
        // StickerPackageManager stops calling into this finished activity.
        if (downloadListener != null) {
            StickerPackageManager.getInstance().removeListener(downloadListener);
            downloadListener = null;
        }
    }

    /**
     * Builds the report payload for messageId. The md5 comes from the message when it yields one;
     * otherwise it is the MD5 digest of the image cache entry for emotionUrl, converted to an HTTP
     * URL. Marked WorkerThread because that fallback reads and hashes image bytes. Any exception
     * in the fallback, such as a missing IMAGE artifact, is logged and leaves md5 unassigned, and
     * the callers then skip the report when it is empty.
     */
    @WorkerThread
    ReportEmotionModel buildReportModel(@Nullable Message message) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String md5 = MessageUtils.getEmotionMd5(message);

        ReportEmotionModel model = new ReportEmotionModel();
        model.messageId = messageId;
        if (TextUtils.isEmpty(md5)) {
            try {
                ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                String url = MediaIdManager.transferToHttpUrl(emotionUrl);

                model.md5 = HashUtils.digest(imageMagician.getImageCache(url), "MD5");
                ChatLogger.log("EmotionPreviewActivity", new String[] {"reportEmotion(), mid: ",
                        String.valueOf(model.messageId), "url: ", url, ", md5: ", model.md5});
            } catch (Exception e) {
                ChatLogger.log("EmotionPreviewActivity", new String[] {"reportEmotion() error, ", e.getMessage()});
            }
        } else {
            model.md5 = md5;
            ChatLogger.log("EmotionPreviewActivity", new String[] {"reportEmotion(), mid: ",
                    String.valueOf(model.messageId), ", md5: ", model.md5});
        }

        return model;
    }
}
