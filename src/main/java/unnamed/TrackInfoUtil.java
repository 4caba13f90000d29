/*
 * Builds TrackInfo records for user actions on chat messages and pushes them through
 * TrackInterface together with the calling Activity. Three entry points cover a click on a
 * message, a tapped picture in a reply, and a jump from a message to a link. Each returns without
 * pushing when tracking is disabled or its inputs are missing. The click path picks bizType, link,
 * icon and title from the content type code, and sends encrypted media and file messages through
 * fillFileTrackInfo, which reads the attached SpaceDo and names its icon via getFileIconResName.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.track.TrackInterface;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

public final class TrackInfoUtil {

    public static void trackMessageClick(Activity activity,Message message){
        if ((message == null) || (message.messageContent() == null)) {
            return;
        }
        if(!TrackInterface.getInterfaceImpl().isFunctionEnable()) { // disable track
            return;
        }
        // Only messages in SENT status that do not have recallStatus 1 are tracked; any other
        // message is logged with its id and both states, then dropped.
        if ((message.status() != Message.MessageStatus.SENT) || (message.recallStatus() == 1)) { // message send fail or already recall
            ChatLogger.log("TrackInfoUtil", new String[]{"message: ", String.valueOf(message.messageId()), ", status: ", String.valueOf(message.status()), ", ", String.valueOf(message.recallStatus())});
            return;
        }
        TrackInfo trackInfo = new TrackInfo();
        // Every pushed click record carries the message id under "mid", and carries the
        // conversation id as bizId when the message has a conversation.
        trackInfo.put("mid", String.valueOf(message.messageId()));
        if (message.conversation() != null) {
            trackInfo.bizId = message.conversation().conversationId();
        }
        // Each case checks the content class before casting. When the type code and the class
        // disagree, nothing more is filled in, but the record is still pushed with just mid and
        // bizId.
        int msgType = message.messageContent().type();
        switch (msgType) {
            case 2:
                ChatLogger.log("TrackInfoUtil", "track info normal picture onclick");
                if (message.messageContent() instanceof MessageContent.ImageContent) {
                    MessageContent.ImageContent imageContent = (MessageContent.ImageContent) message.messageContent();
                    trackInfo.bizType = 31001;
                    // The link is ImageUtils.a applied to the image URL, while the raw URL is
                    // stored as the icon.
                    trackInfo.link = ImageUtils.a(imageContent.url());
                    trackInfo.icon = imageContent.url();
                    ChatLogger.log("TrackInfoUtil", new String[]{"track url:", imageContent.url()});
                    break;
                }
                break;
            case 203:
                ChatLogger.log("TrackInfoUtil", "track info encrypt picture onclick");
                if (message.messageContent() instanceof MessageContent.EncryptImageContent) {
                    // Encrypted media take link, icon and title from the attached file record
                    // instead of the content, and are flagged with is_encrypt set to "true".
                    trackInfo.put("is_encrypt", "true");
                    trackInfo.bizType = 31001;
                    fillFileTrackInfo(trackInfo, message);
                }
                break;
            case 103:
                ChatLogger.log("TrackInfoUtil", "track info normal short video onclick");
                if (message.messageContent() instanceof MessageContent.VideoContent) {
                    MessageContent.VideoContent videoContent = (MessageContent.VideoContent) message.messageContent();
                    // Short videos and common videos (202) share bizType 32002 with their
                    // encrypted forms, while pictures and encrypted pictures use 31001.
                    trackInfo.bizType = 32002;
                    trackInfo.link = videoContent.url();
                    trackInfo.icon = videoContent.picUrl();
                    ChatLogger.log("TrackInfoUtil", new String[]{"track url:", videoContent.url()});
                    break;
                }
                break;
            case 205:
                ChatLogger.log("TrackInfoUtil", "track info encrypt video");
                if (message.messageContent() instanceof MessageContent.EncryptVideoContent) {
                    trackInfo.put("is_encrypt", "true");
                    trackInfo.bizType = 32002;
                    fillFileTrackInfo(trackInfo, message);
                    break;
                }
                break;
            case 202:
                ChatLogger.log("TrackInfoUtil", "track info common video view holder onclick");
                if (message.messageContent() instanceof MessageContent.CommonVideoContent) {
                    MessageContent.CommonVideoContent videoContent = (MessageContent.CommonVideoContent) message.messageContent();
                    trackInfo.bizType = 32002;
                    trackInfo.link = videoContent.url();
                    trackInfo.icon = videoContent.picUrl();
                    ChatLogger.log("TrackInfoUtil", new String[]{"track url:", videoContent.url()});
                    break;
                }
                break;
            case 206:
                ChatLogger.log("TrackInfoUtil", "track info encrypt common video");
                if (message.messageContent() instanceof MessageContent.EncryptCommonVideoContent) {
                    trackInfo.put("is_encrypt", "true");
                    trackInfo.bizType = 32002;
                    fillFileTrackInfo(trackInfo, message);
                    break;
                }
                break;
            case 102:
                if (message.messageContent() instanceof MessageContent.LinkedContent) {
                    MessageContent.LinkedContent linkedContent = (MessageContent.LinkedContent) message.messageContent();
                    // An empty URL, or one that does not start with the fixed doc-page prefix,
                    // gives bizType 33001. Only URLs that start with that prefix get 34001, the
                    // same value that file messages use.
                    if (TextUtils.isEmpty(linkedContent.url()) || !linkedContent.url().startsWith("https://qr.messenger.example/page/doc")) {
                        trackInfo.bizType = 33001;
                    } else {
                        trackInfo.bizType = 34001;
                    }
                    trackInfo.link = linkedContent.url();
                    trackInfo.icon = linkedContent.picUrl();
                    // The text goes into the extra fields, and the title is set on the object that
                    // put returns, in one chained statement.
                    trackInfo.put("content", linkedContent.text()).title = linkedContent.title();
                    ChatLogger.log("TrackInfoUtil", new String[]{"track info, linked path:", trackInfo.link, ", icon:", trackInfo.icon, ", title:", trackInfo.title + "，type:" + trackInfo.bizType});
                    break;
                }
                break;
            case 500:
            case 501:
            case 502:
                ChatLogger.log("TrackInfoUtil", "track info file click.");
                // Types 500 to 502 need no content class check; they go straight to the file
                // record with bizType 34001.
                trackInfo.bizType = 34001;
                fillFileTrackInfo(trackInfo, message);
                break;
            default:
                // Unlisted types are still pushed below, carrying only mid and bizId.
                ChatLogger.log("TrackInfoUtil", new String[]{"track default message type:", String.valueOf(message.messageContent().type())});
                break;
        }
        TrackInterface.getInterfaceImpl().push(activity, trackInfo);
    }

    public static void trackReplyMessage(Activity activity,String pic,Message replyMsg,boolean hasContent){
        if(!TrackInterface.getInterfaceImpl().isFunctionEnable()) { // disable track
            return;
        }
        if ((replyMsg == null) || (replyMsg.messageContent() == null)) {
            return;
        }
        TrackInfo trackInfo = new TrackInfo();
        if (replyMsg.conversation() != null) {
            trackInfo.bizId = replyMsg.conversation().conversationId();
        }
        // Only reply messages are tracked: the picture is recorded as bizType 31001, with pic as
        // both link and icon. Any other message returns without a push.
        if (MessageUtils.isReplyMessage(replyMsg)) { // reply message, track the picture
            trackInfo.bizType = 31001;
            trackInfo.link = pic;
            trackInfo.icon = pic;
            trackInfo.put("mid", String.valueOf(replyMsg.messageId()));
            ChatLogger.log("TrackInfoUtil", new String[]{"track info, reply path:", pic});
            TrackInterface.getInterfaceImpl().push(activity, trackInfo);
        }
    }

    public static void trackMessageJump(Activity activity, String path, String conversationId, long messageId) {// url cid messageId
        if(!TrackInterface.getInterfaceImpl().isFunctionEnable()) { // disable track
            return;
        }

        // An empty path passes this check but skips the parsing below, so it is pushed with
        // bizType 33001 and no title.
        if (path == null || conversationId == null || messageId <= 0 ) {
            return;
        }

        TrackInfo trackInfo = new TrackInfo();
        trackInfo.bizType = 33001;
        trackInfo.bizId = conversationId;
        trackInfo.link = path;
        trackInfo.put("mid",String.valueOf(messageId));
        if(!TextUtils.isEmpty(path)) {
            try {
                Uri uri = Uri.parse(path);
                // Example: a path whose URI path is /action/messagejump, with objectType=0 and
                // name=Plan, is tracked as bizType 34001 titled Plan. Any other objectType, or any
                // other URI path, keeps 33001 and uses the host as the title.
                if("/action/messagejump".equals(uri.getPath())) {
                    String objectType = uri.getQueryParameter("objectType");
                    String title = uri.getQueryParameter("name");
                    // objectType 0 is tracked as a doc link
                    if(TextUtils.equals(objectType, "0")) {
                        trackInfo.bizType = 34001;
                        trackInfo.title = title;
                    } else { // else tracked as an outer link
                        trackInfo.title = uri.getHost();
                    }
                } else {
                    trackInfo.title = uri.getHost();
                }
            }catch (Exception e){
                // A parse failure is only logged; the record is still pushed with the values set
                // before the try.
                ChatLogger.log("TrackInfoUtil", new String[]{"unknown url:", path});
            }
        }

        ChatLogger.log("TrackInfoUtil", new String[]{"track info, reply path:", path});
        TrackInterface.getInterfaceImpl().push(activity, trackInfo);
    }

    /**
     * Fills link, icon, size and title from the message's SpaceDo. When there is none, those
     * fields stay as they were and only the log line runs.
     */
    private static void fillFileTrackInfo(@NonNull TrackInfo info, @NonNull Message message) {
        SpaceDo sd = MessageUtils.getSpaceDo(message);
        if (sd != null) {
            info.link = sd.fileId;
            info.icon = getFileIconResName(sd);
            info.put("size", String.valueOf(sd.fileSize)).title = sd.fileName;
        }
        ChatLogger.log("TrackInfoUtil", new String[]{"track info, path:", info.link, ", icon:", info.icon, ", title:", info.title});
    }

    /**
     * Returns a resource name rather than an id, looked up in the app context's Resources. That is
     * the unknown-file icon when spaceDo is null, the eml icon when privateTag is 1, and otherwise
     * whatever icon id SpaceInterface picks from the file name, file type and type.
     */
    public static String getFileIconResName(SpaceDo spaceDo) {
        int fid = R.drawable.file_unkonwn;

        if (spaceDo == null) {
            return Doraemon.getContext().getResources().getResourceName(fid);
        }

        if (spaceDo.privateTag == 1) {
            fid = R.drawable.file_eml;
        } else {
            fid = SpaceInterface.getInstance().getIconResId(spaceDo.fileName, spaceDo.fileType, spaceDo.type);
        }

        return Doraemon.getContext().getResources().getResourceName(fid);
    }
}
