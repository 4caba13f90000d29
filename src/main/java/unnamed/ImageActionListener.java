/*
 * Handles a choice from an image action dialog for one media URL, the dialog item index selecting
 * the action. Index 0 shares the image through the IM share flow, and 1 uploads it and adds the
 * result to favorites. Indexes 2 and 3 pass the URL to image and space helpers, and any other
 * index does nothing. Each action finishes the activity afterwards; the favorite action does so
 * only from its asynchronous upload callback.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar5;

public final class ImageActionListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String mediaUrl;

    public ImageActionListener(Activity activity, String mediaUrl) {
        this.activity = activity;
        this.mediaUrl = mediaUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        if (which == 0) {
            Activity activity = this.activity;
            String url = mediaUrl;
            // Builds a standard SEND intent with the URL as the stream extra and hands it to the
            // share handler instead of starting it directly.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", Uri.parse(url));
            IMInterface.getInstance().handleShareIntent(activity, IntentUtils.parseIntent(intent), intent.getAction(), intent.getType());
            // Finished unconditionally here, while the other branches first check that the
            // activity is alive.
            activity.finish();
        } else if (which == 1) {
            // The upload is asynchronous: onClick returns at once and every outcome arrives in
            // this callback.
            MediaUploader.getInstance().upload(mediaUrl, new MediaCallback() {
                @Override
                public final void onSuccess(Object result) {
                    dex2jar5.b(dex2jar5.a() ? 1 : 0);
                    UploadResponse rt1 = (UploadResponse) result;
                    if (rt1 != null) {
                        String url = null;
                        try {
                            // The uploaded media id becomes one HTTP URL, used for the normal, big
                            // and original sizes alike.
                            url = MediaIdManager.transferToHttpUrl(rt1.mediaId);
                            PhotoObject po = new PhotoObject();
                            po.url = url;
                            po.bigUrl = url;
                            po.originUrl = url;
                            FavoriteInterface.getInstance().addPhoto(activity, po);
                            // The activity may be gone by the time the upload returns, so it is
                            // finished only if still alive.
                            if (AppUtils.isActivityAlive(activity)) {
                                activity.finish();
                            }
                        } catch (MediaIdEncodingException e) {
                            // If the id cannot become a URL, no photo is added and the user sees
                            // the same failure toast as on the other error paths.
                            Logger4.log("dingtalkbase", null, "photo favorite encode fail");
                            AppUtils.showToast(AppContextHolder.getInstance().getContext().getString(R.string.dt_favorite_fail));
                        }
                    } else {
                        Logger4.log("dingtalkbase", null, "photo favorite upload rt null");
                        AppUtils.showToast(AppContextHolder.getInstance().getContext().getString(R.string.dt_favorite_fail));
                    }
                }

                // Progress is ignored; nothing reflects upload state.
                @Override
                public final void onProgress(long completed, long total, int stage) {

                }

                @Override
                public final void onException(int code, String reason) {
                    dex2jar5.b(dex2jar5.a() ? 1 : 0);
                    Logger4.log("dingtalkbase", null, AppStringUtils.concat("photo favorite fail code:", String.valueOf(code),
                            " reason:", reason, " url:", mediaUrl));
                    AppUtils.showToast(AppContextHolder.getInstance().getContext().getString(R.string.dt_favorite_fail));
                }
            });
        } else if (which == 2) {
            ImageUtils.a(activity, mediaUrl, "image/jpeg");
            // The toast text is formatted with the media URL itself as its argument.
            AppUtils.showToast(AppContextHolder.getInstance().getContext().getString(R.string.dt_picture_be_save_to_path, mediaUrl));

            if (AppUtils.isActivityAlive(activity)) {
                activity.finish();
            }
        } else if (which == 3) {
            SpaceInterface.getInstance().a(activity, 0L, mediaUrl);
            if (AppUtils.isActivityAlive(activity)) {
                activity.finish();
            }
        }
    }
}
