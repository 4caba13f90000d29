package unnamed;

import android.app.Activity;

import com.alibaba.dingtalk.cspace.functions.editname.SpaceRenameDentryArgs;

/** Renames a file (its extension stays) or a folder of a space. */
public class RenameDentryPresenter extends SpaceEditNamePresenter {
    final SpaceRenameDentryArgs args;

    public RenameDentryPresenter(SpaceEditNameContract.View view, Activity activity, SpaceRenameDentryArgs args) {
        super(view, activity);
        this.args = args;
    }

    boolean isFile() {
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
        String newName = isFile() ? name + "." + args.extension : name;
        ConversationSpaceIdFetcher.getInstance().spaceService.renameDentry(NumberUtils.parseLong(args.spaceId, 0L), args.dentryId,
                newName, new ModifyCoFolderNameCallback(ConversationSpaceIdFetcher.getInstance(), this.<Object>finishing()));
    }
}
