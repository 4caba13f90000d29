/*
 * Plays a video straight from its URL and offers a long-press menu to save it to the phone or open
 * it in another app. Saving either copies an existing cache file into the gallery or first
 * downloads the file through a DownloadListener, which then calls the static saveVideoToGallery.
 * That method opens the loading dialog and closes it from its own callbacks. Availability needs an
 * activity, play info and a non-empty video URL, and the menu, orientation and play-error paths
 * check it first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.laiwang.protocol.media.MediaId;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar4;

import java.io.File;

public final class LocalVideoHandler extends VideoHandler {

    /**
     * Stores into fields inherited from VideoHandler; neither argument is checked for null, and
     * isAvailable covers that later.
     */
    public LocalVideoHandler(VideoPlayInfo videoPlayInfo, DingtalkBaseActivity activity) {
        videoInfo = videoPlayInfo;
        this.activity = activity;
    }

    @Override
    public final void loadCover(ImageView imageView) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        ImageMagician imageMagician = (ImageMagician)Doraemon.getArtifact("IMAGE");
        // A null play info or an empty picture URL leaves the image view untouched.
        String picUrl = this.videoInfo == null?null:this.videoInfo.getVideoPicUrl();
        if(!TextUtils.isEmpty(picUrl)) {
            imageMagician.setImageDrawable(imageView, picUrl, null, RequestIdGenerator.generate(), RequestIdGenerator.generate());
        }

    }

    @Override
    public final void startPlay() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Shows the loading state and then plays the remote URL directly, with no download;
        // videoInfo must be non-null here.
        this.showLoading();
        this.play(this.videoInfo.getVideoUrl(), null);
    }

    @Override
    public final void showMenu(View view) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Nothing happens without a view, while the handler is unavailable, or when the play info
        // disables the menu.
        if(this.isAvailable() && view != null) {
            if(!this.videoInfo.isDisableMenu()) {
                final DingtalkMenuAdapter menuAdapter = new DingtalkMenuAdapter(view.getContext());
                // The click switch below dispatches on item ids 4 and 5, not on adapter positions.
                menuAdapter.addItem(new DingtalkMenuItem(4, R.string.save_to_phone), false);
                menuAdapter.addItem(new DingtalkMenuItem(5, R.string.dt_open_with_other_app), false);
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.activity);
                builder.setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dex2jar4.b(dex2jar4.a() ? 1 : 0);
                        // Positions outside the adapter are ignored, and the play info is checked
                        // again at click time.
                        if(which >= 0 && which < menuAdapter.getCount()) {
                            if(LocalVideoHandler.this.videoInfo != null) {
                                DingtalkMenuItem menuItem = (DingtalkMenuItem)menuAdapter.getItem(which);
                                switch(menuItem.id) {
                                    case 4:
                                        LocalVideoHandler.this.videoInfo.getVideoUrl();
                                        LocalVideoHandler.this.saveToPhone();
                                        break;
                                    case 5:
                                        // Playback stops before the URL is handed to another app,
                                        // and the choice is counted as a statistics event.
                                        if(LocalVideoHandler.this.callback != null) {
                                            LocalVideoHandler.this.callback.stopPlay();
                                        }

                                        BundleBuilder.openWithOtherApp(LocalVideoHandler.this.activity, LocalVideoHandler.this.videoInfo.getVideoUrl());
                                        CallbackProxyFactory.getStatistics().commitCountEvent("DD", "video_inner_play", "open_other_user", 1.0D);
                                }
                            }

                        }
                    }
                });
                DDAppCompatAlertDialog dialog = builder.show();
                // Touching outside the dialog dismisses it without choosing an item.
                dialog.setCanceledOnTouchOutside(true);
            }
        }
    }

    @Override
    protected final void saveVideo(final DingtalkBaseActivity activity, final String url){
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Only non-empty URLs that start with "http" are handled; a local path or a null activity
        // makes the call do nothing.
        if(activity != null && !TextUtils.isEmpty(url) && url.startsWith("http")) {
            String fileName;
            // With caching on, a cache file that already exists is saved at once; otherwise only
            // its name is reused as the download name.
            if(VideoFeatures.isCacheEnabled()) {
                String cachePath = VideoUtils.getCachePath(url, false);
                File cachedFile = new File(cachePath);
                if(cachedFile.exists()) {
                    saveVideoToGallery(activity, cachePath);
                    return;
                }

                fileName = cachedFile.getName();
            } else {
                // Without caching, the current time in milliseconds becomes the file name.
                fileName = String.valueOf(System.currentTimeMillis());
            }

            AsyncCallback<Boolean> listener = new DownloadListener(this, fileName, activity);
            // The activity's hash code is the first argument of the download request, and the
            // listener saves the result to the gallery when it arrives.
            IMInterface.getInstance().downloadFile(activity.hashCode(), url, fileName, listener);
        }
    }

    /**
     * Package-private so DownloadListener can reuse it; an empty path only shows the no-download
     * toast.
     */
    static void saveVideoToGallery(final Context context, String localPath) {
        if(TextUtils.isEmpty(localPath)) {
            AppUtils.showToast(R.string.dt_save_video_fail_no_download);
        } else {
            AsyncCallback<String> listener = new AsyncCallback() {
                @Override
                public final void onDataReceived(Object data) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    String savedPath = (String)data;
                    // Both callbacks close the loading dialog opened below, but only when the
                    // context is that activity type.
                    if(context instanceof DingtalkBaseActivity) {
                        ((DingtalkBaseActivity)context).dismissLoadingDialog();
                    }

                    // A non-empty saved path counts as success and appears in the toast; an empty
                    // one is reported as a failed save.
                    if(!TextUtils.isEmpty(savedPath)) {
                        AppUtils.showToast(context.getString(R.string.dt_im_video_save_success, savedPath));
                    } else {
                        AppUtils.showToast(R.string.dt_im_video_save_fail);
                    }

                }

                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onException(String errorCode, String errorMsg) {
                    if(context instanceof DingtalkBaseActivity) {
                        ((DingtalkBaseActivity)context).dismissLoadingDialog();
                    }

                    AppUtils.showToast(R.string.dt_im_video_save_fail);
                }
            };
            // For an activity context, the callback is routed through CallbackProxyFactory.wrap
            // with that activity before the save begins.
            if(context instanceof Activity) {
                listener = CallbackProxyFactory.wrap(listener, AsyncCallback.class, (Activity)context);
            }

            // The dialog is shown before saveToGallery is called, so it is already open when
            // either callback closes it.
            if(context instanceof DingtalkBaseActivity) {
                ((DingtalkBaseActivity) context).showLoadingDialog();
            }
            BundleBuilder.saveToGallery(context, localPath, listener);
        }
    }

    @Override
    public final boolean isAvailable() {
        // Unlike NormalVideoHandler, this check does not test whether the activity is destroyed.
        return this.activity != null && this.videoInfo != null && !TextUtils.isEmpty(this.videoInfo.getVideoUrl());
    }

    @Override
    public final VideoPlayInfo getVideoPlayInfo() {
        return this.videoInfo;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void onVideoLongClick(View view) {
        this.showMenu(view);
    }

    @Override
    public final boolean playsDownloadedFile() {
        // startPlay plays the URL itself rather than a downloaded copy.
        return false;
    }

    @Override
    public final boolean isLandscape() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // The result starts as true and comes back unchanged only when the media id has positive
        // width and height with width greater than height. For example, 1280 by 720 is landscape,
        // while 720 by 1280 or a zero size is not.
        boolean landscape = true;
        if(!this.isAvailable()) {
            // An unavailable handler falls back to the base class's answer.
            landscape = super.isLandscape();
        } else if(LinkUrlHelper.isMediaIdUrl(this.videoInfo.getVideoUrl())) {
            // The media id carries the video's width and height
            try {
                String url = this.videoInfo.getVideoUrl();
                // A URL that is itself a media id is parsed directly; otherwise the media id is
                // first extracted from the URL.
                if(MediaIdManager.isMediaIdUri(url)) {
                    MediaId mediaId = MediaIdManager.transferToMediaIdObj(url);
                    if(mediaId.getWidth() > 0 && mediaId.getHeight() > 0 && mediaId.getWidth() > mediaId.getHeight()) {
                        return landscape;
                    }
                } else {
                    String mediaIdText = MediaIdManager.transferToMediaIdFromUrl(url);
                    MediaId mediaIdObj = MediaIdManager.transferToMediaIdObj(mediaIdText);
                    if(mediaIdObj.getWidth() > 0 && mediaIdObj.getHeight() > 0 && mediaIdObj.getWidth() > mediaIdObj.getHeight()) {
                        return landscape;
                    }
                }

                landscape = false;
            } catch (Exception ex) {
                ex.printStackTrace();
                landscape = false;
            }
        } else {
            // URLs without a media id go to the base check, with false as its second argument.
            landscape = this.isLandscapeVideo(this.videoInfo.getVideoUrl(), false);
        }

        return landscape;
    }

    @Override
    public final void onPlayError() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if(this.isAvailable()) {
            // The video is handed to another app only when available, but notifyPlayFailed runs
            // either way.
            BundleBuilder.openWithOtherApp(this.activity, this.videoInfo.getVideoUrl());
        }

        this.notifyPlayFailed();
    }

}
