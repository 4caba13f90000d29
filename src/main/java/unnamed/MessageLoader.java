/*
 * An anchored load makes two chained calls to the conversation's message service. The page before
 * the anchor comes first, and inside its success callback the page after it is requested, so the
 * list is built only when both have arrived. The anchor is not fetched; the caller's object is
 * placed between the two pages. The listener then hears success, the anchor's index and finish, in
 * that order. A failure in either call reports onLoadFailed and skips the rest.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads a conversation's messages into the chat's list around one message: the page before it,
 * the message, and the page after it, then tells where the message stands.
 */
public class MessageLoader {
    public static final int MODE_ANCHOR = 1;
    public static final int PAGE_SIZE = 20;

    /** What a load goes through; mode is MODE_ANCHOR, data the anchor message or the list. */
    public interface LoadListener {
        void onLoadStarted(int mode, Object data);

        void onLoadSuccess(int mode, Object data);

        void onAnchorLocated(int mode, int index, Object data);

        void onLoadFinished(int mode, Object data, boolean hasMore);

        void onLoadFailed(int mode, String code, String reason, Object data);

        void onLoadCancelled(int mode, Object data);
    }

    /** Where the loaded messages go. */
    public interface Target {
        void setMessages(List<Message> messages);
    }

    private final Conversation conversation;
    private final Target target;

    public MessageLoader(Conversation conversation, Target target) {
        this.conversation = conversation;
        this.target = target;
    }

    /** The message that stands offset messages from the latest (offset 1 is the latest), null when there are fewer. */
    public void getOffsetMessage(final int offset, final Callback<Message> callback) {
        conversation.messageService().getMessages(new PageCallback(callback) {
            @Override
            public void onSuccess(Message[] page) {
                // Asks for offset messages from id 0L. If 2 come back for offset 3, then 2 < 3 and
                // the result is null; if 3 come back, page[0] is passed on. Errors reach the
                // caller through PageCallback.
                callback.onSuccess(page.length < offset ? null : page[0]);
            }
        }, 0L, offset, false);
    }

    /** Loads the pages around the message into the list. */
    public void loadToMessage(final Message anchor, final LoadListener listener, boolean scroll, String reason) {
        // The reason string, not the anchor, is passed as the data of onLoadStarted.
        listener.onLoadStarted(MODE_ANCHOR, reason);
        conversation.messageService().getMessages(new Callback<Message[]>() {
            @Override
            public void onSuccess(Message[] beforePage) {
                final List<Message> list = new ArrayList<>(Arrays.asList(beforePage));
                // hasMore is judged from the before page alone. A full page of PAGE_SIZE (20)
                // means more may lie beyond it; 19 or fewer means nothing more.
                final boolean hasMore = beforePage.length >= PAGE_SIZE;
                conversation.messageService().getMessages(new Callback<Message[]>() {
                    @Override
                    public void onSuccess(Message[] afterPage) {
                        // The index is read before the anchor is added, so it equals the size of
                        // the before page: after 20 earlier messages the anchor sits at index 20.
                        int index = list.size();
                        list.add(anchor);
                        list.addAll(Arrays.asList(afterPage));
                        // The target gets the list before any listener call, so listeners run with
                        // the list already in place.
                        target.setMessages(list);
                        listener.onLoadSuccess(MODE_ANCHOR, list);
                        listener.onAnchorLocated(MODE_ANCHOR, index, anchor);
                        listener.onLoadFinished(MODE_ANCHOR, list, hasMore);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // If this second call fails, the before page already fetched is dropped
                        // and nothing reaches the target.
                        listener.onLoadFailed(MODE_ANCHOR, code, reason, anchor);
                    }

                    @Override
                    public void onProgress(Message[] data, int progress) {
                    }
                }, anchor.messageId(), PAGE_SIZE, true);
            }

            @Override
            public void onException(String code, String reason) {
                listener.onLoadFailed(MODE_ANCHOR, code, reason, anchor);
            }

            @Override
            public void onProgress(Message[] data, int progress) {
            }
        }, anchor.messageId(), PAGE_SIZE, false);
    }

    /**
     * Adapts a page callback to a single-message caller: errors are forwarded, progress is
     * ignored, and each subclass supplies onSuccess.
     */
    private abstract static class PageCallback implements Callback<Message[]> {
        private final Callback<Message> callback;

        PageCallback(Callback<Message> callback) {
            this.callback = callback;
        }

        @Override
        public void onException(String code, String reason) {
            callback.onException(code, reason);
        }

        @Override
        public void onProgress(Message[] data, int progress) {
        }
    }
}
