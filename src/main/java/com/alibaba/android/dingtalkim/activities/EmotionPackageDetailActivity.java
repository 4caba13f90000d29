/*
 * Shows the detail screen for one sticker package and lets the user download it, cancel the
 * download or share it. The package id comes from a serialized package object in the intent, then
 * from intent extras, and last from a "pkgId" query parameter on the intent's data URI. Local data
 * fills the screen first; a server request then fills in the full detail and triggers a re-render.
 * Download state comes from the shared StickerPackageManager: listener callbacks, filtered by
 * package id, post messages to a Handler that updates the button, progress bar and cancel icon.
 * The nested delegate takes an Intent carrying a package id string and a conversation, and opens
 * that chat with the id in a bundle.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionDownloader;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.dingtalkim.views.ExpandableGridView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.Logger;
import com.alibaba.android.rimet.R;
import unnamed.EmotionGridAdapter;
import unnamed.ForwardShareHelper;
import unnamed.StickerPackageManager;
import unnamed.EmotionPackageInfo;
import unnamed.EmotionItem;
import unnamed.EmotionDetailRequester;
import unnamed.ImageLoader;
import unnamed.ImageBizInfo;
import unnamed.RequestParamsBuilder;

/** 表情包详情界面。 */
public class EmotionPackageDetailActivity extends IMBaseActivity implements View.OnClickListener {

    /* nested class */
    public static class UseEmotionPackageDelegate implements ActivityLogicInjecter {

        /**
         * The delegate holds no resources, so there is nothing to release here.
         */
        @Override
        public void onDestroy() {
        }

        /**
         * Each guard returns quietly, so a bad host or bad params make the call do nothing rather
         * than throw.
         */
        @Override
        public void doLogic(Activity host, Object[] params) {
            //first of all check the host
            if (host == null || !AppUtils.isActivityAlive(host)) {
                return;
            }
            //only DingtalkBaseActivity hosts are supported
            if (!(host instanceof DingtalkBaseActivity)) {
                return;
            }

            //pre-condition check
            if (params == null || params.length == 0 || !(params[0] instanceof Intent)) {
                return;
            }

            //perform business logic operation
            Intent intent = (Intent) params[0];
            try {
                // The id arrives as a string extra. A missing or non-numeric value makes parseLong
                // throw, and the catch below swallows it. A missing extras bundle fails the same
                // way.
                long packageId = Long.parseLong(intent.getStringExtra("intent_key_emotion_package_id"));
                Conversation conversation = (Conversation) intent.getExtras().getSerializable("conversation");

                // Without a conversation the parsed id is dropped and no navigation happens.
                if (conversation != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("intent_key_use_emotion_package_id", packageId);
                    IMInterface.getInstance().navigateToChat(host, conversation.conversationId(), bundle, true);
                }
            } catch (Exception exp) {
            }
        }
    }

    /* constant value */
    private static final int

            MSG_DOWNLOAD_COMPLETE = 102,    //下载成功
            MSG_DOWNLOAD_REFRESH = 104,    //表情包数据
            MSG_DOWNLOAD_START = 101,    //下载中
            MSG_DOWNLOAD_ERROR = 103,    //下载出错
            MSG_DOWNLOAD_STOP = 105;    //下载取消


    /* view instance */
    private ImageView packageImage, gifImage, cancelImage;
    private TextView nameText, priceText, shortDescText, downloadText, copyrightText, declareText;
    private ProgressBar downloadProgress;
    private ExpandableGridView emotionGrid;
    private ScrollView scrollView;
    private RimetListEmptyView emptyView;

    /* variable */
    long packageId;
    /**
     * Starts as the intent's name. It is overwritten from packageObject and then from
     * packageDetail on each refresh, and the last value becomes the title.
     */
    private String packageName;
    /**
     * Server detail. It stays null until onDataReceived sets it, so every reader must handle null.
     */
    EmotionPackageInfo packageDetail;
    /**
     * Comes from the intent or is built from packageDetail in refreshPackageViews. Once set, it is
     * never cleared.
     */
    private EmotionPackageObject packageObject;
    /**
     * progress is written by listener callbacks and read later by the handler, which clamps it.
     * packageState is set only in refreshPackageViews and is read by onCreateOptionsMenu.
     */
    private int progress, packageState;
    /**
     * Set true only by MSG_DOWNLOAD_COMPLETE. It decides whether tapping tv_download navigates or
     * starts a download.
     */
    private boolean downloaded;
    /**
     * Set once the server reply arrives, even if the reply is null. Until then the share menu item
     * is not added.
     */
    boolean detailLoaded = false;

    /* handler/listener instance */

    Handler handler = new Handler() {
        @Override
        public final void handleMessage(android.os.Message message) {
            super.handleMessage(message);
            // Messages can still be queued after the activity is destroyed, and touching its views
            // then is skipped.
            if (!isDestroyed()) {
                Context context = EmotionPackageDetailActivity.this;
                switch (message.what) {
                    // Installed: show the button with the "use now" label and hide the progress
                    // bar and cancel icon.
                    case MSG_DOWNLOAD_COMPLETE:
                        downloaded = true;
                        downloadText.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.GONE);
                        cancelImage.setVisibility(View.GONE);
                        downloadText.setText(getString(R.string.dt_emotion_immediate_use));
                        break;

                    // The same message serves both download start and progress updates. The value
                    // shown is whatever progress holds when the message is handled, so several
                    // quick updates show only the latest.
                    case MSG_DOWNLOAD_START:
                        downloadProgress.setVisibility(View.VISIBLE);
                        cancelImage.setVisibility(View.VISIBLE);
                        downloadText.setVisibility(View.GONE);

                        // Clamps to 0..100. For example, 130 becomes 100 and -5 becomes 0.
                        progress = Math.max(0, progress);
                        progress = Math.min(100, progress);
                        downloadProgress.setProgress(progress);
                        break;

                    case MSG_DOWNLOAD_ERROR:
                        downloadText.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.GONE);
                        cancelImage.setVisibility(View.GONE);
                        // obj is the error string passed in by the listener's onError.
                        AppUtils.showToast((String) message.obj);
                        break;
                    case MSG_DOWNLOAD_REFRESH:
                        // A null reply leaves the screen as it was.
                        if (packageDetail != null) {
                            String url = packageDetail.imageUrl;
                            // The banner is loaded at the full screen width, with disk and memory
                            // caching turned off, so it is fetched fresh each time.
                            int imageWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

                            ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                            ImageLoader.ImageLoadOptions options = new ImageLoader.ImageLoadOptions();
                            options.diskCache = false;
                            options.memoryCache = false;
                            options.width = imageWidth;
                            RequestParamsBuilder.applyBizInfo(options, ImageBizInfo.create("CUSTOM_EMOTION", null, null, null));

                            ImageLoader.loadImage(EmotionPackageDetailActivity.this, packageImage, url, url, imageMagician, null, options);

                            //加载表情包详情界面
                            refreshPackageViews();

                        }
                        break;
                    // Cancelled: restore the plain download label. MSG_DOWNLOAD_ERROR, by
                    // contrast, leaves the label text unchanged.
                    case MSG_DOWNLOAD_STOP:
                        downloadText.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.GONE);
                        cancelImage.setVisibility(View.GONE);
                        downloadText.setText(getString(R.string.dt_emotion_download));
                        break;
                }
            }
        }
    };

    /**
     * The manager reports events for every package. Each callback compares ids and ignores events
     * for other packages.
     */
    StickerPackageManager.StickerPackageListener downloadListener = new StickerPackageManager.StickerPackageListener() {
        @Override
        public final void onDownloadStarted(long packageId) {
            // Reset to 0 so a restarted download does not show a stale percentage.
            if (packageId == EmotionPackageDetailActivity.this.packageId) {
                progress = 0;
                handler.sendEmptyMessage(MSG_DOWNLOAD_START);
            }
        }

        @Override
        public final void onProgress(long packageId, int percent) {
            if (packageId == EmotionPackageDetailActivity.this.packageId) {
                progress = percent;
                handler.sendEmptyMessage(MSG_DOWNLOAD_START);
            }
        }

        // Pausing posts nothing, so the UI keeps its last progress state.
        @Override
        public final void onPaused(long packageId) {
        }

        // Triggers the handler's installed state, which sets downloaded so the next button tap
        // navigates instead of downloading.
        @Override
        public final void onInstalled(long packageId) {
            if (packageId == EmotionPackageDetailActivity.this.packageId) {
                handler.sendEmptyMessage(MSG_DOWNLOAD_COMPLETE);
            }
        }

        // The error text travels in message.obj so the handler can show it as a toast.
        @Override
        public final void onError(long packageId, String error) {
            if (packageId == EmotionPackageDetailActivity.this.packageId) {
                Message message = handler.obtainMessage();
                message.what = MSG_DOWNLOAD_ERROR;
                message.obj = error;
                handler.sendMessage(message);
            }
        }

        // onCancelled is also triggered by this screen's own cancel button through
        // notifyCancelled.
        @Override
        public final void onCancelled(long packageId) {
            if (packageId == EmotionPackageDetailActivity.this.packageId) {
                handler.sendEmptyMessage(MSG_DOWNLOAD_STOP);
            }
        }

        @Override
        public final void onReset() {
            //No need to implement
        }
    };

    /* life cycle */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotion_detail_activity);

        //process the input parameters
        if (getIntent() != null) {
            // A serialized package object takes precedence over the separate id and name extras.
            packageObject = (EmotionPackageObject) getIntent().getSerializableExtra("intent_Key_emotion_package_data");
            if (packageObject != null) {
                packageId = packageObject.packageId;
                packageName = packageObject.name;
            } else {
                // 0 is the default, so an id of 0 means no id was given.
                packageId = getIntent().getLongExtra("intent_key_emotion_package_id", 0L);
                packageName = getIntent().getStringExtra("intent_key_emotion_package_name");
            }

            // Falls back to the URI. For example, a query of pkgId=42 gives packageId 42.
            if (packageId == 0) {
                try {
                    Uri pkgUri = getIntent().getData();
                    if (pkgUri != null) {
                        String paramId_str = pkgUri.getQueryParameter("pkgId");
                        // A missing or non-numeric pkgId throws. The error is rethrown only in
                        // debug mode; otherwise packageId stays 0 and the check below closes the
                        // screen.
                        packageId = Long.parseLong(paramId_str);
                    }
                } catch (Throwable t) {
                    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                        throw t;
                    }
                }
            }
        }

        //check the package id
        if (packageId == 0L) {
            // Returns before any view is bound or any listener is added, because every later step
            // needs a valid id.
            finish();
            return;
        }

        //init all the views
        packageImage = (ImageView) findViewById(R.id.img_emotion_package_src);
        nameText = (TextView) findViewById(R.id.tv_emotion_package_name);
        priceText = (TextView) findViewById(R.id.tv_package_price);
        shortDescText = (TextView) findViewById(R.id.tv_package_short_desc);
        downloadText = (TextView) findViewById(R.id.tv_download);
        downloadProgress = ((ProgressBar) findViewById(R.id.pb_download_emotion));
        downloadText.setOnClickListener(this);
        copyrightText = (TextView) findViewById(R.id.tv_copyright);
        declareText = (TextView) findViewById(R.id.tv_declare);
        emotionGrid = (ExpandableGridView) findViewById(R.id.gv_emotion);
        gifImage = ((ImageView) findViewById(R.id.img_gif));
        cancelImage = (ImageView) findViewById(R.id.img_cancel);
        cancelImage.setOnClickListener(this);
        declareText.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        emptyView = (RimetListEmptyView) findViewById(R.id.rt_list_empty);
        emptyView.setOnClickListener(this);
        emptyView.setEmptyImageResource(R.drawable.img_emotion_empty_retry);
        emptyView.setEmptyTextContent(R.string.dt_emotion_detail_empty);
        emptyView.setEmptyDescription(R.string.dt_emotion_detail_empty_desc);

        // Sizes the banner to 2:1. For example, a screen width of 1080 gives a height of 540. A
        // non-positive width leaves the layout's own size.
        int imageWidth = AppUtils.getScreenWidth(EmotionPackageDetailActivity.this);
        if (imageWidth > 0) {
            int height = imageWidth / 2;
            android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, height);
            packageImage.setLayoutParams(layoutParams);
        }

        //sets the UI views
        refreshPackageViews();
        StickerPackageManager packageManager = StickerPackageManager.getInstance();
        if (packageObject != null) {
            //save the package object if necessary
            packageManager.savePackage(packageObject);
        }
        // The listener is added before the status is read, so events after this point reach the
        // screen.
        packageManager.addListener(downloadListener);
        // Shows a download already in progress or already installed.
        updateDownloadStatus(); //init the download status

        //load the detail data from the server
        loadPackageDetail();
    }

    /* refresh the package detail view */
    private void refreshPackageViews() {
        // With neither source there is nothing to show yet, for example when the screen opens with
        // only an id before the server replies.
        if (packageDetail == null && packageObject == null) {
            return;
        }

        // The first time detail arrives without a local object, an object is built from the detail
        // and saved in the manager.
        if (packageObject == null) {
            packageObject = new EmotionPackageObject(packageDetail);
            //save the package object if necessary
            StickerPackageManager packageManager = StickerPackageManager.getInstance();
            packageManager.savePackage(packageObject);
        }
        // Object values are applied first, then detail values override them when detail is
        // present.
        packageName = packageObject.name;
        packageState = packageObject.state;

        if (packageObject != null) {
            shortDescText.setText(packageObject.shortDesc);
        }

        if (packageDetail != null) {
            packageName = packageDetail.name;
            packageState = packageDetail.state;

            shortDescText.setText(packageDetail.shortDesc);

            //set the copyright information
            if (TextUtils.isEmpty(packageDetail.copyright)) {
                copyrightText.setVisibility(View.GONE);
            } else {
                copyrightText.setVisibility(View.VISIBLE);
                copyrightText.setText(getString(R.string.dt_im_emotion_copyright, packageDetail.copyright));
            }

            //set the declare info
            if (TextUtils.isEmpty(packageDetail.declare)) {
                declareText.setVisibility(View.GONE);
            } else {
                declareText.setText(packageDetail.declare);
                declareText.setVisibility(View.VISIBLE);
            }

            //set the gridview data
            if (packageDetail.emotionItems != null && packageDetail.emotionItems.size() > 0) {
                emotionGrid.setExpanded(true);
                emotionGrid.setFocusable(false);
                // Only the first item's type is checked, and gifImage is never hidden again once
                // shown.
                if (packageDetail.emotionItems.get(0).type == 2) {
                    gifImage.setVisibility(View.VISIBLE);
                }

                EmotionGridAdapter emotionGridAdapter = new EmotionGridAdapter(this, packageDetail.emotionItems);
                emotionGrid.setAdapter(emotionGridAdapter);
            }
        }

        mActionBar.setTitle(packageName);

        nameText.setText(packageName);

        // An offline package gets a disabled button with the "already offline" label, and its
        // download status is not looked up.
        if (packageState == EmotionPackageObject.EMOTION_OFFLINE_STATUS.OFFLINE.getValue()) {
            downloadText.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
            cancelImage.setVisibility(View.GONE);
            downloadText.setEnabled(false);
            downloadText.setText(getString(R.string.dt_im_emotion_already_off_loading));
            downloadText.setBackgroundResource(R.drawable.im_btn_next_disable);
        } else {
            downloadText.setBackgroundResource(R.drawable.blue_btn);
            downloadText.setEnabled(true);
            updateDownloadStatus();
        }
        // Rebuilds the options menu so the share item follows the new packageState and
        // detailLoaded values.
        supportInvalidateOptionsMenu();
    }


    /**
     * Maps the manager's downloader state for this id to the same handler messages the listener
     * posts.
     */
    private void updateDownloadStatus() {
        StickerPackageManager packgeMgr = StickerPackageManager.getInstance();
        EmotionDownloader.DownloadInfo downloadInfo = packgeMgr.getDownloaderData(packageId);
        // Init and Downloading both show the progress UI. Init starts it at 0.
        if (downloadInfo.status == EmotionDownloader.DownloadStatus.Init) {
            progress = 0;
            handler.sendEmptyMessage(MSG_DOWNLOAD_START);
        } else if (downloadInfo.status == EmotionDownloader.DownloadStatus.Downloading) {
            progress = downloadInfo.progress;
            handler.sendEmptyMessage(MSG_DOWNLOAD_START);
        } else if (downloadInfo.status == EmotionDownloader.DownloadStatus.Installed) {
            handler.sendEmptyMessage(MSG_DOWNLOAD_COMPLETE);
        } else {
            // Any other status only resets the label and leaves visibility unchanged.
            downloadText.setText(getString(R.string.dt_emotion_download));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item id 1 must match the check in onOptionsItemSelected.
        final int MENU_SHARE = 1;

        // The share item is added only for an online package whose detail has loaded.
        if (packageState == EmotionPackageObject.EMOTION_OFFLINE_STATUS.ONLINE.getValue()) {
            if (detailLoaded) {
                MenuItem menuItem = menu.add(0, MENU_SHARE, 0, null);
                menuItem.setTitle(getString(R.string.dt_im_emotion_package_share));
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == 1) {
            ForwardShareHelper forwardShareHelper = ForwardShareHelper.getInstance();

            // The local string hides the long field of the same name. The id is shared as its
            // decimal string.
            String packageId = String.valueOf(EmotionPackageDetailActivity.this.packageId);
            // Without detail, the share target gets an empty description.
            String packageDesc = packageDetail == null ? "" : packageDetail.shortDesc;

            ForwardShareHelper.ShareTarget target
                    = new ForwardShareHelper.ShareTarget(forwardShareHelper, packageId, packageDesc);

            ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                    .from(this).to("https://qr.dingtalk.com/im/forward.html", target);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops callbacks to this destroyed screen. The handler's
        // isDestroyed check covers messages that were already queued.
        super.onDestroy();
        //remove the listener
        StickerPackageManager.getInstance().removeListener(downloadListener);
    }

    /* interface implement(s) */

    //Click Event in the view
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rt_list_empty) {
            //retrying must also work before any package data has been loaded
            loadPackageDetail();
            return;
        }

        // The download, cancel and declare actions all need package data, so they are ignored
        // until some exists.
        if (packageDetail == null && packageObject == null) {
            return;
        }

        if (view.getId() == R.id.tv_download) {
            // When installed, the tap navigates instead of downloading. The id goes in as a string
            // extra under the same key the nested delegate parses.
            if (downloaded) {
                final String packageId = String.valueOf(EmotionPackageDetailActivity.this.packageId);
                ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                        .from(this).to("https://qr.dingtalk.com/im/forward.html", new Navigator.IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("intent_key_emotion_package_id", packageId);
                        return intent;
                    }
                });
            } else {

                // Starting only requests the download. Progress and completion come back through
                // downloadListener.
                StickerPackageManager.getInstance().startDownload(packageId);
            }
        } else if (view.getId() == R.id.img_cancel) {
            StickerPackageManager packageManager = StickerPackageManager.getInstance();
            // Cancelling works directly on the manager: it clears downloadActive, drops this
            // package's downloader from the list, and cancels its task if one is running.
            long packageId = this.packageId;
            Logger.log("im", "traceEmotion", "stop download,pid" + packageId);
            EmotionDownloader downloader = packageManager.getDownloader(StickerPackageManager.toDownloadKey(packageId));

            packageManager.downloadActive = false;

            if (downloader != null) {
                packageManager.downloaders.remove(downloader);
                if (downloader.task != null) {
                    downloader.task.cancel();
                }
            }

            // Notifies listeners, including this screen's own, whose onCancelled posts
            // MSG_DOWNLOAD_STOP to reset the button.
            packageManager.notifyCancelled(packageId);
        } else if (view.getId() == R.id.tv_declare) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://tms.app.example/markets/emotioncopyright?showmenu=false");
            MainModuleInterface.getInstance().openWebPage(this, bundle);
        }
    }

    /* inner method(s) */

    /*
    * 从网络加载表情包详情
    */
    private void loadPackageDetail() {
        // With no network, the scroll content is swapped for the empty view, whose click handler
        // retries this method.
        if (!AppUtils.isNetworkAvailable(this)) {
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            AppUtils.showToast(getString(R.string.network_error));
            return;
        } else {
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // The callback is wrapped by CallbackProxyFactory, with this activity passed in alongside
        // it.
        AsyncCallback callback = CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                EmotionPackageDetailActivity.this.packageDetail = (EmotionPackageInfo) data;

                if (packageDetail != null) {
                    // The manager's locally stored detail list replaces the server's items when it
                    // is non-empty, and null entries are skipped.
                    List<EmotionDetailObject> emotionItems = StickerPackageManager.getInstance().getDetailList(packageId);
                    if (emotionItems != null && !emotionItems.isEmpty()) {
                        packageDetail.emotionItems = new ArrayList<EmotionItem>();
                        for (int i = 0; i < emotionItems.size(); i++) {
                            EmotionDetailObject item = emotionItems.get(i);
                            if (item != null) {
                                packageDetail.emotionItems.add(new EmotionItem(item));
                            }
                        }
                    }
                }

                // Set even when the reply is null. The refresh message then finds no detail and
                // changes nothing.
                detailLoaded = true;
                handler.sendEmptyMessage(MSG_DOWNLOAD_REFRESH);
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String errorCode, String reason) {
                // The empty view replaces the content only when there is no local object to fall
                // back on.
                if (packageObject == null) {
                    scrollView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // An "err_parameter" failure shows no error message. Any other error code is
                // shown.
                if (!"err_parameter".equals(errorCode)) {
                    AppUtils.showError(errorCode, reason);
                    return;
                }
            }
        }, AsyncCallback.class, this);

        // The reply arrives later through the callback above, which posts MSG_DOWNLOAD_REFRESH to
        // re-render the screen.
        EmotionDetailRequester.getInstance().requestDetail(packageId, callback);
    }
}
