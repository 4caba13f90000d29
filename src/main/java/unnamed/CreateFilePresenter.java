/*
 * Sets up the name screen for a new file and, once a name is confirmed, asks the space service to
 * create it from a template in the target folder.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.dingtalk.cspace.functions.editname.SpaceCreateFileArgs;

/** Names a new file of a template kind and makes it in the given folder of the space. */
public class CreateFilePresenter extends SpaceEditNamePresenter {
    /**
     * The space, folder and template that the new file is made from.
     */
    final SpaceCreateFileArgs args;

    public CreateFilePresenter(SpaceEditNameContract.View view, Activity activity, SpaceCreateFileArgs args) {
        super(view, activity);
        this.args = args;
    }

    @Override
    public void start() {
        view.setTitle2(activity.getString(R.string.dt_cspace_new_file));
        view.setHint(activity.getString(R.string.dt_cspace_new_file));
        view.setConfirmLabel(activity.getString(R.string.sure));
    }

    @Override
    void carryOut(String name) {
        // A present template type becomes the extension, so name "plan" with type "docx" gives
        // "plan.docx"; a null or empty type keeps the name as typed.
        String fileName = args.templateType == null || args.templateType.isEmpty() ? name : name + "." + args.templateType;
        ConversationSpaceIdFetcher.getInstance().spaceService.createDentryByTemplate(NumberUtils.parseLong(args.spaceId, 0L),
                args.folderId, fileName, args.templateType, args.templateId,
                new CreateDentryByTemplateCallback(ConversationSpaceIdFetcher.getInstance(), args.spaceId, this.<Object>finishing(),
                        args.folderId, fileName, args.templateType, args.templateId));
    }
}
