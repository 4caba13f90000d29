/*
 * Menu action that opens a file's local copy: encrypted files use their encrypted local URL,
 * others use the plain one. Mail files go to the mail module's downloadFile, and videos go to the
 * video player with params.extra. Everything else goes to a generic open.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.OpenVideoParams;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;

/**
 * open file for view
 */
public final class SpaceMenuOpenFileHandler extends SpaceMenuHandler {

    @Override
    public final void execute(Context context, SpaceMenuParams params, Object buttonOrOflineFileModel) {
        if (!checkPrecondition(context, params, true)) {
            return;
        }

        // The extension decides the route. Mail is tested before video, so an extension matching
        // both goes to mail.
        final DentryModel dentryModel = params.dentryModel;
        if (dentryModel != null) {
            String filePath;
            if (dentryModel.isCrypt()) {
                filePath = dentryModel.getCryptLocalUrl();
            } else {
                filePath = dentryModel.getLocalUrl();
            }
            if (FileTypeUtils.isEmailFile(dentryModel.getExtension())) {
                MailInterface.getInstance().downloadFile(context, filePath, null);
            } else if (FileTypeUtils.isVideoFile(dentryModel.getExtension())) {
                OpenVideoParams videoParams = new OpenVideoParams(filePath, dentryModel.getName(),
                        params.extra);
                // The video and generic paths cast the context to Activity; the mail path does
                // not.
                IMInterface.getInstance().openVideo((Activity) context, videoParams);
            } else { // other file types
                ConversationResultDispatcher.openFile((Activity) context, dentryModel.getName(), filePath);
            }
        }
    }
}
