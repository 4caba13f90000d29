package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.wukong.im.Message;

import java.util.Map;

/** The content of the response panel: the message answered, and how the typed answer is sent. */
public class CustomReplyContentView extends FrameLayout {
    /** Sends an answer; false keeps the panel open (nothing was sent). */
    public interface SendHandler {
        boolean send(Context context, MessageSender sender, String text, Map<Long, String> atUids, Map<String, String> extension);
    }

    public Message message;
    public SendHandler sendHandler;

    public CustomReplyContentView(Context context) {
        super(context);
    }
}
