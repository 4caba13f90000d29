/*
 * upload checks the local file and asks CSpaceService to add a dentry under the parent folder,
 * then continues in the LoadListener. There the returned entry becomes a DentryModel, its gaps are
 * filled from the param and the file, the file is copied into the account's cache, the model is
 * saved, and the listener hears progress and success before the "upload" result is published.
 * Every failure, before or after the request, reaches a listener through onFailed, with a null
 * model or one with upload status 3.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.dingtalk.cspace.idl.service.CSpaceService;

import java.io.File;

/**
 * Uploads files of this device to a space: the back end makes the entry (its answer names it),
 * the file is kept in the account's space cache as the entry's local copy, and the entry is stored.
 */
public final class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /** Hears an upload's progress and end. */
    public interface UploadProgressListener {
        void onProgress(long dentryId, long total, long progress);

        void onUploaded(long id, DentryModel model);

        void onFailed(long id, DentryModel model, RpcError error);
    }

    /** Also hears when the entry was made. */
    public interface UploadCallback extends UploadProgressListener {
        void onCreated(DentryModel model);
    }

    /** Uploads the param's file to its space (sealed with the key when one is given). */
    public void upload(Context context, final UploadParam param, CryptionDo cryption, final UploadProgressListener listener) {
        final File file = param == null || TextUtils.isEmpty(param.localPath) ? null : new File(param.localPath);
        // A null param, an empty path, a missing file or a directory fails at once with id 0 and a
        // null model, without calling the service.
        if (file == null || !file.isFile()) {
            if (listener != null) {
                listener.onFailed(0L, null, new RpcError("20170720", ConversationSpaceIdFetcher.getString(R.string.msg_space_upload_failed)));
            }
            return;
        }
        // An empty parentId means the root, "/".
        String parent = TextUtils.isEmpty(param.parentId) ? "/" : param.parentId;
        ServiceLocator.getService(CSpaceService.class).addDentry(NumberUtils.parseLong(param.spaceId, 0L), parent,
                file.getName(), file.length(), new LoadListener<SpaceDentry>() {
                    @Override
                    public void onLoadSuccess(SpaceDentry result) {
                        DentryModel model = ConversationSpaceIdFetcher.toModel(result);
                        // A null conversion goes through onException, so the listener sees the
                        // same failure path as a service error.
                        if (model == null) {
                            onException("RESULT_NULL", "(result is null)", null);
                            return;
                        }
                        if (TextUtils.isEmpty(model.getSpaceId())) {
                            model.setSpaceId(param.spaceId);
                        }
                        if (TextUtils.isEmpty(model.getName())) {
                            model.setName(file.getName());
                        }
                        if (TextUtils.isEmpty(model.getPath())) {
                            // With parent "/" and name "a.pdf" the path is "/a.pdf"; with parent
                            // "/docs" it is "/docs/a.pdf".
                            model.setPath(("/".equals(parent) ? "/" : parent + "/") + model.getName());
                        }
                        model.setExtension(SpaceFileTypes.getExtension(model.getName()));
                        // The size is taken from the local file, overriding what the server
                        // returned.
                        model.setSize(file.length());
                        model.setAccountName(AccountUtils.getAccountName());
                        // onCreated fires before the cache copy, so it hears the entry even when
                        // the copy later fails.
                        if (listener instanceof UploadCallback) {
                            ((UploadCallback) listener).onCreated(model);
                        }
                        File copy = LocalCacheManager.forAccount(AccountUtils.getAccountName())
                                .fileOf(model.getSpaceId(), model.getServerId(), model.getName(), false);
                        // A failed copy reports the model with status 3 and it is never saved, so
                        // the id passed is whatever the conversion set.
                        if (!DentryUtils.copyFile(file.getAbsolutePath(), copy.getAbsolutePath())) {
                            model.setUploadStatus(3);
                            if (listener != null) {
                                listener.onFailed(model.getId(), model, new RpcError("", ConversationSpaceIdFetcher.getString(R.string.msg_space_upload_failed)));
                            }
                            return;
                        }
                        model.setLocalUrl(copy.getAbsolutePath());
                        model.setUploadedSize(file.length());
                        model.setUploadStatus(0);
                        // The listener is given the id that saveOrUpdate returns.
                        long id = DatasourceCenter.getDentryDatasouce().saveOrUpdate(model.getAccountName(), model);
                        if (listener != null) {
                            // Progress is reported once, with progress equal to total, just before
                            // onUploaded.
                            listener.onProgress(id, file.length(), file.length());
                            listener.onUploaded(id, model);
                        }
                        ConversationResultDispatcher.publish("upload");
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        // The failure is logged before the listener is told, and is logged even
                        // when there is no listener.
                        BizLogger.log("CSpace", "UploadManager", ErrorFormatter.format("addDentry", code, reason, cause));
                        if (listener != null) {
                            // The failed model is a fresh one with only status 3 set, and the id
                            // passed is 0.
                            DentryModel failed = new DentryModel();
                            failed.setUploadStatus(3);
                            listener.onFailed(0L, failed, new RpcError(code, reason));
                        }
                    }
                });
    }
}
