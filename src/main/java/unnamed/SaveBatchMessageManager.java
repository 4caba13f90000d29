/*
 * Gathers GeneralFileModel entries for the pictures among chat messages into a list the caller
 * supplies, in two passes. One pass covers pictures that are already space files, and the other
 * covers plain picture messages with a download address. The collectors only append and never
 * clear, so running both on one list gathers both kinds. finish then reports the end to the
 * callback once, with null data.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.model.DingtalkMessage;
import com.alibaba.dingtalk.cspace.model.GeneralFileModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.List;

/** Saves the pictures of several chat messages to a space at once. */
public final class SaveBatchMessageManager {
    public final Context context;
    public final Conversation conversation;
    public final AsyncCallback callback;
    /**
     * Set by the first finish call and never reset, so one manager reports the end at most once.
     */
    private boolean finished;

    public SaveBatchMessageManager(Context context, Conversation conversation, AsyncCallback callback) {
        this.context = context;
        this.conversation = conversation;
        this.callback = callback;
    }

    /** Pictures that are already space files: their space and file ids. */
    public void collectSpaceImages(List<Message> messages, List<GeneralFileModel> files) {
        // A null message fails the instanceof check and is skipped.
        for (Message message : messages) {
            if (message instanceof DingtalkMessage && ((DingtalkMessage) message).mThirdPartyDo instanceof SpaceDo) {
                SpaceDo spaceDo = (SpaceDo) ((DingtalkMessage) message).mThirdPartyDo;
                // A picture missing either its space id or its file id cannot be named as a space
                // file, so it adds no entry.
                if (TextUtils.isEmpty(spaceDo.spaceId) || TextUtils.isEmpty(spaceDo.fileId)) {
                    continue;
                }
                GeneralFileModel file = new GeneralFileModel();
                file.name = spaceDo.fileName;
                file.extension = spaceDo.fileType;
                file.spaceId = spaceDo.spaceId;
                file.fileId = spaceDo.fileId;
                file.messageId = message.messageId();
                files.add(file);
            }
        }
    }

    /** Plain picture messages: their address and a name made from their size. */
    public void collectOtherImages(List<Message> messages, List<GeneralFileModel> files) {
        for (Message message : messages) {
            // Null messages and messages without content give null here and drop out at the type
            // check below.
            MessageContent content = message == null ? null : message.messageContent();
            if (!(content instanceof MessageContent.ImageContent)) {
                continue;
            }
            MessageContent.ImageContent image = (MessageContent.ImageContent) content;
            // Pictures without a usable address are skipped, because the saved entry refers to the
            // picture only by this url.
            String url = ImageLoader.getImageUrl(message);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            GeneralFileModel file = new GeneralFileModel();
            file.url = url;
            file.extension = SaveMessageManager.getImageExtension(image);
            // Without a filename, type 2 gives the "IMG_" prefix: a 640 by 480 jpg becomes
            // "IMG_yyyyMMdd_HHmmss_640x480.jpg", with the current time filled in. A zero width or
            // height leaves the size part out.
            file.name = !TextUtils.isEmpty(image.filename()) ? image.filename()
                    : SaveMessageManager.buildFileName(2, null, file.extension, image.getWidth(), image.getHeight(), 0L);
            file.messageId = message.messageId();
            files.add(file);
        }
    }

    /** Ends the batch; the callback hears the end once. */
    public void finish() {
        // Later calls do nothing, even if the callback was null the first time.
        if (!finished) {
            finished = true;
            if (callback != null) {
                // The callback gets null data, since the batch has no single result to hand back.
                callback.onDataReceived(null);
            }
        }
    }
}
