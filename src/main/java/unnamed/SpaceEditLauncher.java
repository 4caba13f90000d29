/*
 * Opens a cloud-space file for editing, either in the online editor or through an editor app on
 * the device. The first launch checks its arguments and works out the extension, using the given
 * one or else the one in the file name. Files that are not encrypted and have an online-editable
 * extension go to AccountUtils.open. All other files are passed as a LocalEditParam to the second
 * launch, which reuses an existing local copy or downloads one. startEditor then sends an
 * ACTION_EDIT intent. Every failure goes through fail, which reports it either to the listener or
 * on screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.io.File;

/** Opens space files for editing: online documents in the online editor, others with an editor app of this device. */
public final class SpaceEditLauncher {
    public static final EditSupportModel onlineEdit = new EditSupportModel(1, true);
    public static final EditSupportModel localEdit = new EditSupportModel(2, true);
    public static final EditSupportModel unsupported = new EditSupportModel(0, false);

    /**
     * The single instance is created eagerly, and the private constructor keeps it the only one.
     */
    private static final SpaceEditLauncher INSTANCE = new SpaceEditLauncher();

    private SpaceEditLauncher() {
    }

    public static SpaceEditLauncher getInstance() {
        return INSTANCE;
    }

    /** Opens the file online when it can be edited there, else downloads it and hands it to an editor app. */
    public void launch(Activity activity, EditArgs args, long reserved, final AsyncCallback<Void> listener) {
        // Any of these four missing ends the call here with the invalid-parameter message, before
        // anything is opened or downloaded.
        if (activity == null || args == null || TextUtils.isEmpty(args.spaceId) || TextUtils.isEmpty(args.fileId)) {
            fail(listener, "20170720", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_param_tip));
            return;
        }
        // An explicit extension wins. Otherwise it comes from the name, so "Plan.DOCX" gives
        // "DOCX", which isOnlineEditable still matches because it lowercases.
        String extension = TextUtils.isEmpty(args.extension) ? SpaceFileTypes.getExtension(args.fileName) : args.extension;
        // An encrypted file never goes online, even with a fitting extension: crypt true with
        // "xlsx" takes the local path.
        if (!args.crypt && SpaceFileTypes.isOnlineEditable(extension)) {
            // The editable flag is the inverse of readOnly.
            AccountUtils.open(activity, args.spaceId, args.fileId, args.fileName, extension, !args.readOnly, false, null);
            // Success is reported as soon as the online editor is asked to open, not when editing
            // ends.
            if (listener != null) {
                listener.onDataReceived(null);
            }
            return;
        }
        // Only the ids and the name are carried over. localPath stays unset, so the second launch
        // always downloads on this path.
        LocalEditParam param = new LocalEditParam();
        param.spaceId = args.spaceId;
        param.fileId = args.fileId;
        param.fileName = args.fileName;
        launch(activity, param, listener);
    }

    /** Downloads the file (unless it is here already) and starts an editor app with it. */
    public void launch(final Activity activity, final LocalEditParam param, final AsyncCallback<Void> listener) {
        if (activity == null || param == null) {
            fail(listener, "20170720", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_param_tip));
            return;
        }
        // A local copy is reused only when the path names an existing regular file. An empty path,
        // a directory or a deleted file falls through to the download.
        if (!TextUtils.isEmpty(param.localPath) && new File(param.localPath).isFile()) {
            startEditor(activity, param.localPath, listener);
            return;
        }
        SpaceDo spaceDo = new SpaceDo();
        spaceDo.spaceId = param.spaceId;
        spaceDo.fileId = param.fileId;
        spaceDo.fileName = param.fileName;
        DownloadParam download = new DownloadParam();
        download.spaceDo = spaceDo;
        DownloadManager.getInstance().download(download, null, new DownloadCallback() {
            @Override
            public void onSuccess(String localPath) {
                // The downloaded path is written back into the caller's param, so launching again
                // with the same param skips the download.
                param.localPath = localPath;
                startEditor(activity, localPath, listener);
            }

            @Override
            public void onError(String code, String reason) {
                fail(listener, code, reason);
            }
        });
    }

    static void startEditor(Activity activity, String path, AsyncCallback<Void> listener) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(SpaceFileTypes.getExtension(path));
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(Uri.fromFile(new File(path)), mime == null ? "*/*" : mime);
        // The read and write grants let the receiving editor open the file and save it back.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // startActivity throws a RuntimeException (ActivityNotFoundException) when no installed
        // app handles ACTION_EDIT for this type. That case is reported as NO_EDITOR.
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            fail(listener, "NO_EDITOR", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_fail_tip));
            return;
        }
        if (listener != null) {
            listener.onDataReceived(null);
        }
    }

    /**
     * Each failure surfaces exactly once: to the listener when there is one, otherwise as an error
     * shown directly.
     */
    static void fail(AsyncCallback<Void> listener, String code, String reason) {
        if (listener != null) {
            listener.onException(code, reason);
        } else {
            AppUtils.showError(code, reason);
        }
    }

    /** Goes back to the chat the document was shared in. */
    public static void openConversationFile(Activity activity, String conversationId, String spaceId, String fileId, String fileName) {
        AppUtils.openConversation(activity, conversationId);
    }
}
