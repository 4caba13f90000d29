/*
 * Drives the shared edit-name screen for renaming a space entry; for a file, the user edits only
 * the base name and the extension is added back before the request. After the space service
 * confirms, the stored entry is rewritten under its new path before the finishing callback runs. A
 * failure goes straight to that callback, and the store is left alone.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.db.datasource.IDentryDatasource;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.functions.editname.SpaceRenameDentryArgs;

/** Renames a file (its extension stays) or a folder of a space. */
public class RenameDentryPresenter extends SpaceEditNamePresenter {
    final SpaceRenameDentryArgs args;

    public RenameDentryPresenter(SpaceEditNameContract.View view, Activity activity, SpaceRenameDentryArgs args) {
        super(view, activity);
        this.args = args;
    }

    boolean isFile() {
        // An entry counts as a file only when its type isn't "folder" and it has a non-empty
        // extension; otherwise the whole name is edited.
        return !"folder".equals(args.type) && args.extension != null && !args.extension.isEmpty();
    }

    @Override
    public void start() {
        view.setTitle2(activity.getString(R.string.dt_cspace_rename));
        view.setName(isFile() ? SpaceFileTypes.stripExtension(args.name, args.extension) : args.name);
        view.setConfirmLabel(activity.getString(R.string.sure));
    }

    @Override
    void carryOut(String name) {
        // Editing "report" for a pdf sends "report.pdf".
        String newName = isFile() ? name + "." + args.extension : name;
        final String renamed = newName;
        final AsyncCallback<Object> done = this.<Object>finishing();
        ConversationSpaceIdFetcher.getInstance().spaceService.renameDentry(NumberUtils.parseLong(args.spaceId, 0L), args.dentryId,
                newName, new ModifyCoFolderNameCallback(ConversationSpaceIdFetcher.getInstance(), new AsyncCallback<Object>() {
                    @Override
                    public void onDataReceived(Object data) {
                        // The store is updated first, so the stored entry already has the new name
                        // when the finishing callback runs.
                        keepRename(renamed);
                        done.onDataReceived(data);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        done.onException(code, reason);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                }));
    }

    /** The stored entry takes the new name and path; a folder's entries move under the new path. */
    void keepRename(String newName) {
        IDentryDatasource store = DatasourceCenter.getDentryDatasouce();
        String account = AccountUtils.getAccountName();
        DentryModel model = args.path == null ? null : store.getDentryModel(account, args.spaceId, args.path);
        if (model == null) {
            return;
        }
        // The parent path is joined directly to the name, so it must end in the separator: parent
        // "/a/" and name "b.pdf" give "/a/b.pdf".
        String newPath = model.getParentPath() + newName;
        if ("folder".equals(model.getType())) {
            // The folder's stored children move to the new path while the old folder entry still
            // exists, before it is deleted.
            store.loopUpdateSubFolder(args.path, newPath, account, args.spaceId);
        }
        store.deleteByPath(account, args.spaceId, args.path, true);
        model.setName(newName);
        model.setPath(newPath);
        store.saveOrUpdate(account, model);
    }
}
