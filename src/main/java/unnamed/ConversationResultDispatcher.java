package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.laiwang.idl.client.BackEnd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The cloud space's helpers: results and failures handed to a callback on the main thread, its
 * texts and error tips, lists written for its logs, the loading indicator of its screens, the
 * request header of an access token, which files the cloud printer takes, opening a downloaded
 * file, and the observers of the space's events.
 */
public final class ConversationResultDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> PRINTABLE = new HashSet<String>(Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "jpg", "jpeg", "png", "bmp"));
    private static final List<AsyncCallback<String>> OBSERVERS = new ArrayList<AsyncCallback<String>>();

    private ConversationResultDispatcher() {
    }

    private static void onMain(Runnable run) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            MAIN.post(run);
        }
    }

    // ---- results and failures, on the main thread ----

    public static <T> void dispatchResult(final T result, final DataCallback<T> callback) {
        if (callback == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    public static <T> void dispatchResult(final T result, final AsyncCallback<T> callback) {
        if (callback == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onDataReceived(result);
            }
        });
    }

    public static <T> void dispatchSuccess(T result, AsyncCallback<T> callback) {
        dispatchResult(result, callback);
    }

    public static void dispatchError(final String code, final String reason, final DataCallback<?> callback) {
        if (callback == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, reason);
            }
        });
    }

    public static void dispatchError(final String code, final String reason, final AsyncCallback<?> callback) {
        if (callback == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onException(code, reason);
            }
        });
    }

    public static void reportError(String code, String reason, AsyncCallback<?> callback) {
        dispatchError(code, reason, callback);
    }

    public static void notifyFailure(String code, String reason, AsyncCallback<?> callback) {
        dispatchError(code, reason, callback);
    }

    /** The callback bound to the activity: each call on the main thread, none once it is gone. */
    public static <T> T wrapCallback(Object callback, Class<?> type, Context context) {
        return CallbackProxyFactory.create(callback, type, context);
    }

    // ---- texts ----

    /** A share link's details, handed on to share: the link with its extraction code, under the file's name. */
    public static void openShareDetail(android.app.Activity activity, String url, String name, long length, String fileType,
                                       String password, long expireTime, String orgName) {
        AccountUtils.open(activity, url, password, name, fileType, null);
    }

    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public static String resolveString(int resId) {
        return getString(resId);
    }

    public static String getErrorTip(int resId) {
        return getString(resId);
    }

    /** The items joined by ", " for a log line; "null" for none. */
    public static String listToString(Collection<?> items) {
        if (items == null) {
            return "null";
        }
        return TextUtils.join(", ", items);
    }

    public static String joinIds(Collection<?> ids) {
        return listToString(ids);
    }

    public static String formatList(Collection<?> items) {
        return listToString(items);
    }

    // ---- loading ----

    private static final Map<Context, Object> LOADING = new WeakHashMap<Context, Object>();

    /**
     * Shows a loading indicator on the screen once the delay has passed, unless
     * {@link #dismissLoading} came first.
     */
    public static void showLoading(final Context context, int delayMillis) {
        if (!(context instanceof Activity) || !AppUtils.isActivityAlive(context)) {
            return;
        }
        final Object token = new Object();
        LOADING.put(context, token);
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LOADING.get(context) == token && AppUtils.isActivityAlive(context)) {
                    ProgressDialog dialog = new ProgressDialog(context);
                    dialog.setCancelable(false);
                    dialog.show();
                    LOADING.put(context, dialog);
                }
            }
        }, Math.max(0, delayMillis));
    }

    public static void dismissLoading(Context context) {
        Object shown = LOADING.remove(context);
        if (shown instanceof ProgressDialog && ((ProgressDialog) shown).isShowing()) {
            ((ProgressDialog) shown).dismiss();
        }
    }

    // ---- files ----

    /** The header that carries an access token on a file request; none without a token. */
    public static HashMap<String, String> buildTokenHeader(String token) {
        HashMap<String, String> headers = new HashMap<String, String>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /** Whether the cloud printer takes files of the extension (documents and images). */
    public static boolean isCloudPrintable(String extension) {
        return extension != null && PRINTABLE.contains(extension.toLowerCase(Locale.ROOT));
    }

    /** Opens the downloaded file in an app that shows its type; tells the user when none does. */
    public static void openLocalFile(Activity activity, String fileName, String localPath) {
        if (activity == null || TextUtils.isEmpty(localPath)) {
            return;
        }
        File file = new File(localPath);
        String name = !TextUtils.isEmpty(fileName) ? fileName : file.getName();
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(name));
        String mime = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT)) : null;
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, StorageUtils.getFileProviderAuthority(activity), file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime != null ? mime : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(name);
        }
    }

    // ---- space admins ----

    /** The server's space service, as the back end answers it. */
    public interface SpaceApi {
        void isSpaceAdmin(String spaceId, AsyncCallback<Boolean> callback);

        void fetchSpaceInfo(String spaceId, boolean fromServer, AsyncCallback<Boolean> callback);
    }

    /** Asks the server about the space (the flag that the caller checks), from the server itself when asked. */
    public static void fetchSpaceInfo(String spaceId, boolean fromServer, AsyncCallback<Boolean> callback) {
        BackEnd.get(SpaceApi.class).fetchSpaceInfo(spaceId, fromServer, callback);
    }

    /** Asks the server whether the signed-in user manages the space. */
    public static void fetchSpaceInfo(Context context, String spaceId, AsyncCallback<Boolean> callback) {
        BackEnd.get(SpaceApi.class).isSpaceAdmin(spaceId, callback);
    }

    /** Asks the server whether the signed-in user manages the space; the answer comes on the main thread. */
    public static void resolveAdmin(Activity activity, String spaceId, final AsyncCallback<Boolean> callback) {
        if (TextUtils.isEmpty(spaceId)) {
            dispatchError("null param", "spaceId is empty", callback);
            return;
        }
        BackEnd.get(SpaceApi.class).isSpaceAdmin(spaceId, new AsyncCallback<Boolean>() {
            @Override
            public void onDataReceived(Boolean admin) {
                dispatchResult(admin != null && admin, callback);
            }

            @Override
            public void onException(String code, String reason) {
                dispatchError(code, reason, callback);
            }

            @Override
            public void onProgress(Boolean data, int progress) {
            }
        });
    }

    public static void openFile(Activity activity, String fileName, String localPath) {
        openLocalFile(activity, fileName, localPath);
    }

    // ---- events ----

    /** Adds an observer of the space's events. */
    public static void observe(AsyncCallback<String> observer) {
        if (observer == null) {
            return;
        }
        synchronized (OBSERVERS) {
            if (!OBSERVERS.contains(observer)) {
                OBSERVERS.add(observer);
            }
        }
    }

    /** Removes an observer of the space's events. */
    public static void unobserve(AsyncCallback<String> observer) {
        synchronized (OBSERVERS) {
            OBSERVERS.remove(observer);
        }
    }

    /** Tells the observers of the space's events (an upload, a deletion) on the main thread. */
    public static void publish(final String event) {
        final List<AsyncCallback<String>> observers;
        synchronized (OBSERVERS) {
            observers = new ArrayList<AsyncCallback<String>>(OBSERVERS);
        }
        for (AsyncCallback<String> observer : observers) {
            dispatchResult(event, observer);
        }
    }

    /** Uploads that could not go ahead: the observers hear "upload_fail:" and each file's path. */
    public static void dispatch(List<? extends com.alibaba.alimei.cspace.model.DentryModel> models) {
        if (models == null) {
            return;
        }
        for (com.alibaba.alimei.cspace.model.DentryModel model : models) {
            if (model != null) {
                publish("upload_fail:" + model.getPath());
            }
        }
    }

    /** The parameters that sign a space request with the user's access token (none without a token). */
    public static HashMap<String, String> buildAuthParams(String accessToken) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(accessToken)) {
            params.put("access_token", accessToken);
        }
        return params;
    }
}
