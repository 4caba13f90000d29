/*
 * Decides whether a file entry can be previewed locally, and opens entries in the photo browser
 * with read-only, watermark and admin flags. canPreviewLocally runs a chain of checks in order:
 * config switch, device type, supported extension, earlier failure, storage permission, local
 * copy, size and network. It logs the reason when it stops. launch takes the flags from the given
 * bundle when the bundle carries them; otherwise it loads the entry's space from the server and
 * uses its settings. On a null bundle or a failed load it falls back to read-only with watermark
 * and no admin, and openPreview builds the browser bundle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.cspace.model.CsDentry;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.norvavio.external.wpsreader.sdk.Assembly;

import java.util.ArrayList;
import java.util.HashMap;

public final class PreviewLauncher {
    private static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Returns false unless a branch sets canPreview. Once the earlier checks pass, a local copy is
     * enough on its own. Otherwise the file must be non-empty and not read-only, and a realm user
     * also needs download permission.
     */
    public static boolean canPreviewLocally(Context context, DentryModel dentryModel, boolean isReadOnly) {
        boolean canPreview = false;
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        if (mainModule == null || !mainModule.getBooleanConfig("cspace", "local_preview_enable", false)) {
            CSpaceLogger.logInfo("[local preview]switch off", new Object[0]);
        } else if (WifiUtils.isPad(context)) {
            CSpaceLogger.logInfo("[local preview]is pad", new Object[0]);
        } else if (dentryModel == null) {
            CSpaceLogger.logInfo("[local preview]dentryModel is null", new Object[0]);
        } else {
            // The extension is given a leading dot, so "pdf" becomes ".pdf", which is the form
            // passed to each support check.
            String wpsExtension = DDStringBuilderProxy.getDDStringBuilder().append(".").append(dentryModel.getExtension()).toString();
            if (!(Assembly.Writer.isSupport(wpsExtension) || Assembly.Excel.isSupport(wpsExtension) || Assembly.PDF.isSupport(wpsExtension) || Assembly.PPT.isSupport(wpsExtension))) {
                CSpaceLogger.logInfo("[local preview]file type not support: %s", dentryModel.getExtension());
            } else if (PreviewFailureRecorder.hasFailed(dentryModel)) {
                CSpaceLogger.logInfo("[local preview]has failed", new Object[0]);
            } else if (!PermissionUtils.checkPermissions(context, STORAGE_PERMISSIONS)) {
                CSpaceLogger.logInfo("[local preview]no external storage permission", new Object[0]);
            } else {
                // Encrypted entries are checked against their own local path.
                String localUrl = dentryModel.isCrypt() ? dentryModel.getCryptLocalUrl() : dentryModel.getLocalUrl();
                if (FileHelper.isLocalFileExist(localUrl)) {
                    canPreview = true;
                } else if (dentryModel.getSize() > 0) {
                    if (isReadOnly) {
                        CSpaceLogger.logInfo("[local preview]readonly file", new Object[0]);
                    } else {
                        boolean isRealmUser = ContactInterface.getInstance().isRealmUser();
                        boolean canDownloadFile = RealmConfigHolder.getInstance().canDownloadFile();
                        if (!isRealmUser || canDownloadFile) {
                            // Encrypted entries skip the size limits entirely.
                            if (!dentryModel.isCrypt()) {
                                CSpaceLogger.logInfo("spaceId=%s, dentryId=%s, size=%d, extension=%s, isWifi: %b", dentryModel.getSpaceId(), dentryModel.getServerId(), Long.valueOf(dentryModel.getSize()), dentryModel.getExtension(), Boolean.valueOf(AppUtils.isWifiConnected(AppContextHolder.getInstance().getContext())));
                                if (AppUtils.isWifiConnected(AppContextHolder.getInstance().getContext())) {
                                    // The limit depends on the network: below 6164480 on Wi-Fi,
                                    // below 2465792 otherwise. A size of 3000000 passes on Wi-Fi
                                    // but not otherwise.
                                    if (dentryModel.getSize() < 6164480) {
                                        canPreview = true;
                                    }
                                } else if (dentryModel.getSize() < 2465792) {
                                    canPreview = true;
                                }
                            } else {
                                canPreview = true;
                            }
                        } else {
                            CSpaceLogger.logInfo("[local preview]isRealmUser=%b,canDownload=%b", Boolean.valueOf(isRealmUser), Boolean.valueOf(canDownloadFile));
                        }
                    }
                }
            }
        }
        return canPreview;
    }

    /**
     * Does nothing for a null entry. Image entries, found by extension or by content type "image",
     * get a PhotoObject and have their type set to "file" before conversion. Other entries pass an
     * array whose one element is null.
     */
    public static void openPreview(Activity activity, DentryModel dentryModel, boolean isReadOnly, boolean showWatermark, boolean isSpaceAdmin, String statisticSrc) {
        if (dentryModel != null) {
            PhotoObject photoObject = null;
            if (dentryModel != null && (DentryTypeUtils.isImageExtension(dentryModel.getExtension()) || TextUtils.equals(dentryModel.getContentType(), "image"))) {
                photoObject = PreviewObjectFactory.createPhotoObject(dentryModel, statisticSrc);
                photoObject.extension = new HashMap<>();
                photoObject.extension.put("favorite_enter_hide", "true");
                photoObject.extension.put("space_transfer_src", statisticSrc);
            }
            if (photoObject != null) {
                dentryModel.setType("file");
            }
            // The browser gets a one-item list built from this entry, with the list button hidden.
            ArrayList<SpaceDo> spaceDos = new ArrayList<>(1);
            SpaceDo spaceDo = SpaceDentryConverter.toSpaceDo(dentryModel);
            spaceDos.add(spaceDo);
            Bundle bundle = new Bundle();
            bundle.putBoolean("hide_list_button", true);
            bundle.putParcelableArrayList("dentry_list", spaceDos);
            bundle.putBoolean("is_space_admin", isSpaceAdmin);
            // The read-only, save and watermark flags are added only when FeatureSwitch is on, and
            // is_disable_save also needs API 19 or higher.
            if (FeatureSwitch.isEnabled()) {
                if (Build.VERSION.SDK_INT >= 19) {
                    bundle.putBoolean("is_disable_save", isReadOnly);
                }
                bundle.putBoolean("all_enters_hide", isReadOnly);
                bundle.putBoolean("show_water_mark", showWatermark);
            }
            PhotoObject[] photoObjects = {photoObject};
            MainModuleInterface.getInstance().showPhotoBrowser(activity, bundle, true, true, photoObjects);
        }
    }

    /**
     * A null bundle opens read-only with watermark, no admin and an empty statistic source.
     */
    public static void launch(final Activity activity, final DentryModel dentryModel, Bundle bundle) {
        if (bundle == null) {
            openPreview(activity, dentryModel, true, true, false, "");
            return;
        }
        final String statisticSrc = bundle.getString("space_transfer_src");
        // Any of these keys means the caller has already chosen the flags. Read-only comes from
        // the safe preview type or doc_readonly "1", and watermark from space_preview_watermark
        // true or watermark "1". A bundle with only space_preview_type "safe" opens read-only,
        // with no watermark and no admin.
        if (bundle.containsKey("doc_readonly") || bundle.containsKey("watermark") || bundle.containsKey("is_space_admin") || TextUtils.equals(bundle.getString("space_preview_type"), "safe")) {
            openPreview(activity, dentryModel, TextUtils.equals(bundle.getString("space_preview_type", "normal"), "safe") || TextUtils.equals(bundle.getString("doc_readonly"), "1"), bundle.getBoolean("space_preview_watermark", false) || TextUtils.equals(bundle.getString("watermark"), "1"), bundle.getBoolean("is_space_admin", false), statisticSrc);
            return;
        }
        // Otherwise the entry is fetched without cache, together with its space, admin, read-only
        // and watermark data.
        DentryLoader.Builder builder = new DentryLoader.Builder();
        builder.spaceId = dentryModel.getSpaceId();
        DentryLoader.Builder request = builder.serverId(dentryModel.getServerId());
        request.needSpace = true;
        request.needAdmin = true;
        request.needReadOnly = true;
        request.needWatermark = true;
        request.useCache = false;
        AsyncCallback<CsDentry> callback = new AsyncCallback() {

            @Override
            public final void onDataReceived(Object data) {
                CsDentry csDentry = (CsDentry) data;
                // A missing entry or space goes to onException, which opens read-only with
                // watermark and no admin.
                if (csDentry == null || csDentry.getSpace() == null) {
                    onException("null result", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_result_tip));
                    return;
                }
                PreviewLauncher.openPreview(activity, dentryModel, csDentry.getSpace().isReadOnlyEnabled(), csDentry.getSpace().isWaterMarkEnabled(), csDentry.isAdmin(), statisticSrc);
            }

            @Override
            public final void onException(String errorCode, String errorMsg) {
                PreviewLauncher.openPreview(activity, dentryModel, true, true, false, statisticSrc);
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }
        };
        // When there is an activity, the callback is wrapped by CallbackProxyFactory together with
        // that activity; without one, the plain callback is used.
        if (activity != null) {
            callback = CallbackProxyFactory.wrap(callback, AsyncCallback.class, activity);
        }
        DentryLoader.load(request, callback);
    }
}
