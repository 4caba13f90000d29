/*
 * Plays a video from a local copy. startPlay uses a cached entry or an existing file named by the
 * MD5 of the URL, and otherwise downloads into that file before playing it. The downloadFile and
 * downloaded fields link startPlay, its download callback and release, which cancels the download
 * for the URL and deletes a file that never completed. After release, or once the activity is
 * destroyed, isAvailable returns false and the long-press menu no longer appears. The menu offers
 * only opening the video in another app.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.tools.DingtalkMenuAdapter;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.video.handler.VideoPlayInfo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.pnf.dex2jar4;

import java.io.File;
import java.util.Map;

public final class NormalVideoHandler extends VideoHandlerBase {
    private final VideoPlayInfo videoInfo;
    final String videoUrl;
    /**
     * Set just before a download starts, so release knows which file to delete.
     */
    File downloadFile;
    /**
     * Becomes true only after a successful download whose file exists, which keeps release from
     * deleting a finished file.
     */
    boolean downloaded;
    final DingtalkBaseActivity activity;
    /**
     * Set by release and never cleared, so the handler stays unavailable afterwards.
     */
    private boolean released;

    NormalVideoHandler(@NonNull VideoPlayInfo info, @NonNull DingtalkBaseActivity activity) {
        this.videoInfo = info;
        this.activity = activity;
        // The URL is read once here, and downloading, cancelling and the menu all use this copy.
        this.videoUrl = info.getVideoUrl();
    }

    @Override
    public final void onVideoLongClick(View view) {
        this.showMenu(view);
    }

    @Override
    public final void loadCover(ImageView imageView) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        ImageMagician imageMagician = (ImageMagician)Doraemon.getArtifact("IMAGE");
        // The picture URL is resolved together with its auth URL, and auth headers carrying a
        // request id go with the image request.
        String picUrl = AuthUrlResolver.resolve(this.videoInfo.getVideoPicUrl(), this.videoInfo.getVideoPicAuthUrl(), null);
        Map<String, String> headers = AuthHeaderBuilder.build(this.videoInfo.getAuthType(), this.videoInfo.getAuthEntity(), this.videoInfo.getAuthCode(), null);
        RequestIdGenerator.attachTo(headers);
        imageMagician.setImageDrawable(imageView, picUrl, null, headers, RequestIdGenerator.generate());
    }

    @Override
    public final boolean isAvailable() {
        return this.activity != null && !this.activity.isDestroyed() && !this.released;
    }

    @Override
    public final VideoPlayInfo getVideoPlayInfo() {
        return this.videoInfo;
    }

    @Override
    public final void release() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        this.released = true;
        // The download task is cancelled by the same URL that started it.
        FileCacheManager.getInstance().cancelTask(this.videoUrl);
        // A file whose download never finished is removed
        if(!this.downloaded && this.downloadFile != null) {
            // A failed delete is only logged, and release still completes.
            boolean deleted = this.downloadFile.delete();
            if(!deleted) {
                Logger4.log("IM", "NormalVideoHandler", TextConcat.concat(new String[]{"delete file error: ", this.downloadFile.getAbsolutePath()}));
            }
        }

    }

    @Override
    public final boolean playsDownloadedFile() {
        // Reports playback from a local copy, the opposite of LocalVideoHandler.
        return true;
    }

    @Override
    public final void showMenu(View view) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // No menu appears without a view, once the handler is unavailable, or when the play info
        // disables it.
        if(this.isAvailable() && view != null) {
            if(!this.videoInfo.isDisableMenu()) {
                final DingtalkMenuAdapter menuAdapter = new DingtalkMenuAdapter(view.getContext());
                menuAdapter.addItem(new DingtalkMenuItem(5, R.string.dt_open_with_other_app), false);
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.activity);
                builder.setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dex2jar4.b(dex2jar4.a() ? 1 : 0);
                        if(which >= 0 && which < menuAdapter.getCount()) {
                            DingtalkMenuItem menuItem = (DingtalkMenuItem)menuAdapter.getItem(which);
                            switch(menuItem.id) {
                                // Id 5 stops playback, opens the URL in another app and counts the
                                // choice, then falls through to default, which only returns.
                                case 5:
                                    if(NormalVideoHandler.this.callback != null) {
                                        NormalVideoHandler.this.callback.stopPlay();
                                    }

                                    BundleBuilder.openWithOtherApp(NormalVideoHandler.this.activity, NormalVideoHandler.this.videoUrl);
                                    CallbackProxyFactory.getStatistics().commitCountEvent("DD", "video_inner_play", "open_other_user", 1.0D);
                                default:
                                    return;
                            }
                        }
                    }
                });
                DDAppCompatAlertDialog dialog = builder.show();
                // Touching outside the dialog dismisses it.
                dialog.setCanceledOnTouchOutside(true);
            }
        }
    }

    @Override
    public final void startPlay() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        String url = this.videoUrl;
        // An empty URL fails at once, without touching the cache or the network.
        if(TextUtils.isEmpty(url)) {
            this.notifyPlayFailed();
        } else {
            VideoCacheHelper.getInstance();
            // Lookup order is the cache helper first, then an MD5-named file in the "video" cache
            // directory, then a download to that same file.
            if(VideoCacheHelper.isCached(this.videoUrl)) {
                this.play(this.videoUrl, null);
            } else {
                String fileName = Md5Utils.md5(url);
                File cachedFile = new File(StringChecks.getCacheDir("video").getPath(), fileName);
                if(cachedFile.exists()) {
                    this.play(cachedFile.getAbsolutePath(), null);
                } else {
                    this.showLoading();
                    // Assigned before the request so release can remove a partial file even if no
                    // callback arrives.
                    this.downloadFile = new File(StringChecks.getCacheDir("video").getPath(), fileName);
                    // The callback is built through CallbackProxyFactory with the activity, and
                    // the request passes 0 as its first argument.
                    IMInterface.getInstance().downloadFile(0, url, fileName, CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
                        @Override
                        public final void onDataReceived(Object data) {
                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                            Boolean success = (Boolean)data;
                            // Success needs a true result and an existing file; a null or false
                            // result, or a missing file, reports play failure.
                            if(success != null && success.booleanValue() && NormalVideoHandler.this.downloadFile.exists()) {
                                NormalVideoHandler.this.downloaded = true;
                                NormalVideoHandler.this.play(NormalVideoHandler.this.downloadFile.getAbsolutePath(), null);
                            } else {
                                NormalVideoHandler.this.notifyPlayFailed();
                            }

                        }

                        @Override
                        public final void onException(String code, String message) {
                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                            // Errors are logged and shown as a toast, then passed to
                            // onDownloadFailed.
                            Logger4.log("IM", "NormalVideoHandler", TextConcat.concat(new String[]{"download video error: ", code, message}));
                            AppUtils.showErrorToast(code, message);
                            NormalVideoHandler.this.onDownloadFailed(code, message);
                        }

                        @Override
                        public final void onProgress(Object data, int progress) {
                        }
                    }, AsyncCallback.class, this.activity));
                }
            }

        }
    }
}
