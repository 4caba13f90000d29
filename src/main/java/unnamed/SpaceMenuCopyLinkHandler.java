/*
 * Menu action that copies a share link to the clipboard as one line: the URL, two spaces, the
 * localised extraction-code label, a colon and the password. It then shows a success message.
 */
package unnamed;

import android.content.Context;

public final class SpaceMenuCopyLinkHandler extends SpaceMenuHandler {

    @Override
    protected final void execute(Context context, SpaceMenuParams params, Object anchor) {
        if (params == null || params.shareModel == null) {
            return;
        }

        // Example: URL u and password p become "u  <label>: p".
        CallbackProxyFactory.getTracker().ctrlClicked("cspace_share_copy_click");
        // copy link
        String copyText = AppStringUtils.concat(params.shareModel.getShareUrl(),
            "  ", AppContextHolder.getInstance().getContext()
                .getString(R.string.dt_space_link_extraction_code),
            ": ", params.shareModel.getPassword());
        String message = AppContextHolder.getInstance().getContext().getString(R.string.dt_space_copy_text_success_message);
        ClipboardUtil.copyText(context, copyText, message);
    }
}
