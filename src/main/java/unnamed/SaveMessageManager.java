package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Saves a chat message's file (a picture, video or file) to the user's or the organisation's space. */
public final class SaveMessageManager {
    public final Context context;
    public final Message message;
    public final Conversation conversation;
    public final AsyncCallback callback;
    public MessageContent content;
    public long orgId;
    public boolean isOrgConversation;
    public int contentType;
    public String source = "chat";

    public SaveMessageManager(Context context, Message message, Conversation conversation, AsyncCallback callback) {
        this.context = context;
        this.message = message;
        this.conversation = conversation;
        this.callback = callback;
    }

    /**
     * The name a saved file gets: its own with its extension, or for a picture or video without
     * one, the time and the pixel size ("IMG_yyyyMMdd_HHmmss_WxH.ext").
     */
    public static String buildFileName(int type, String name, String extension, int width, int height, long size) {
        String ext = TextUtils.isEmpty(extension) ? "" : extension;
        if (!TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(ext) || name.toLowerCase(Locale.US).endsWith("." + ext.toLowerCase(Locale.US))) {
                return name;
            }
            return name + "." + ext;
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String prefix = type == 2 || type == 251 ? "IMG_" : "VID_";
        String dims = width > 0 && height > 0 ? "_" + width + "x" + height : "";
        return prefix + time + dims + (TextUtils.isEmpty(ext) ? "" : "." + ext);
    }

    /** A picture's extension: gif for animated ones (picture type 2), else jpg. */
    public static String getImageExtension(MessageContent.ImageContent content) {
        return content != null && content.picType() == 2 ? "gif" : "jpg";
    }
}
