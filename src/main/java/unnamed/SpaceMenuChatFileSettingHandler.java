/*
 * Menu action that records a click and then opens the chat-file setting screen for the file's
 * space. It skips the screen when the chat-file feature is enabled and the current user is a
 * member of that space.
 */
package unnamed;

import android.content.Context;

/**
 * more menu
 * chat file setting
 */
public final class SpaceMenuChatFileSettingHandler extends SpaceMenuHandler {

    @Override
    protected final void execute(Context context, SpaceMenuParams params, Object anchor) {
        if (!checkPrecondition(context, params, true)) {
            return;
        }

        // A missing chatFile ends here, before the click is tracked.
        if (params.chatFile == null) {
            return;
        }

        CallbackProxyFactory.getTracker().ctrlClicked("space_orgfile_chatfile_setting_click");
        if (FeatureConfig.isChatFileEnabled()) {
            if (AccountUtils.isSpaceMember(context, params.dentryModel.getSpaceId())) {
                return;
            }
        }
        // A space id that does not parse as a long is passed on as 0.
        AccountUtils.openChatFileSetting(context, params.chatFile, params.orgId,
            NumberUtils.parseLongOrDefault(params.dentryModel.getSpaceId(), 0));
    }

}
