package unnamed;

import android.text.method.LinkMovementMethod;

/** The movement method of chat bubbles: links in the text open on a tap. One instance serves all. */
public final class ChatLinkMovementMethod extends LinkMovementMethod {
    private static ChatLinkMovementMethod instance;

    public static ChatLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new ChatLinkMovementMethod();
        }
        return instance;
    }
}
