package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.dingtalk.share.share.ShareManager;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;

/**
 * One place in the share sheet: its title and icon, the listener told of its use, and the ways
 * to hand content on: as the text of a link, or as a picture, to another app on the device.
 */
public abstract class BaseShareUnitImpl extends BaseShareUnit {
    protected final Context context;
    protected String title;
    protected int iconResId;
    protected ShareCallback listener;
    /** The unit shares a picture (a screenshot), not a link. */
    public boolean isImageShare;

    protected BaseShareUnitImpl(Context context, String title, ShareCallback listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public final void share(ShareInfo info) {
        if (info == null || context == null) {
            failed(info, "nothing to share");
            return;
        }
        if (listener != null) {
            listener.onShare(info);
        }
        doShare(info);
    }

    /** Hands the content on. */
    protected abstract void doShare(ShareInfo info);

    protected void failed(ShareInfo info, String reason) {
        if (listener != null) {
            listener.onShareFailed(info, reason);
        }
    }

    /** The text of a link share: title, text and address, one a line. */
    protected static String textOf(ShareInfo info) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{info.getTitle(), info.getContent(), info.getLinkUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    /** The picture of an image share, saved to the device's pictures; null for other shares. */
    protected Uri savePicture(ShareInfo info) {
        if (!(info instanceof ShareManager.ShareImageInfo) || !((ShareManager.ShareImageInfo) info).hasImage()) {
            return null;
        }
        byte[] data = ((ShareManager.ShareImageInfo) info).getImageData();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, info.getTitle(), info.getContent());
        return url == null ? null : Uri.parse(url);
    }

    protected boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends the content to the app with this package (any app when null); false when none takes it. */
    protected boolean sendTo(String packageName, ShareInfo info) {
        if (packageName != null && !isInstalled(packageName)) {
            AppUtils.showToast(R.string.share_not_support);
            failed(info, packageName + " is not installed");
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri picture = savePicture(info);
        if (picture != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, picture);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, info.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, textOf(info));
        }
        if (packageName != null) {
            intent.setPackage(packageName);
        } else {
            intent = Intent.createChooser(intent, title);
        }
        return start(intent, info);
    }

    protected boolean start(Intent intent, ShareInfo info) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(R.string.share_no_apps);
            failed(info, e.getMessage());
            return false;
        }
    }
}
