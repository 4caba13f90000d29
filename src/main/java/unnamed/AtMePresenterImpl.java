/*
 * Builds the mentions list in three steps: listConversations, then collect, which queries each
 * conversation's messages in parallel, then finish once every answer is in. finish keeps all
 * mentions newest first in found and puts the first page into the list shared through
 * AtMeMessageManager. loadMore moves further pages from found into that list. destroy stops later
 * callbacks from touching the view. Any failed request makes the whole load fail.
 */
package unnamed;

import android.content.Context;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Finds the messages of the user's conversations that mention the user, newest first, and hands
 * them to the view a page at a time; the first one read already is the history anchor.
 */
public class AtMePresenterImpl implements AtMeContract.AtMePresenter {
    static final int PAGE_SIZE = 20;
    private final AtMeContract.AtMeView view;
    /**
     * Every mention found, newest first; the shared list holds a prefix of it.
     */
    private final List<Message> found = new ArrayList<>();
    private boolean destroyed;

    public AtMePresenterImpl(Context context, AtMeContract.AtMeView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void load() {
        view.showLoading();
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                collect(conversations);
            }

            @Override
            public void onException(String code, String reason) {
                if (!destroyed) {
                    view.hideLoading();
                    view.onLoadError(code, reason);
                }
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, -1);
    }

    void collect(List<Conversation> conversations) {
        final long me = AuthService.getInstance().getOpenId();
        final List<Message> mentions = new ArrayList<>();
        // Starts at one so the count cannot reach zero while requests are still being sent; the
        // call to finish after the loop releases that extra count. With three conversations it
        // rises to 4, and the three answers plus that last call bring it to 0.
        final AtomicInteger pending = new AtomicInteger(1);
        // The code and reason of the first failure; later failures do not overwrite it.
        final String[] error = new String[2];
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                // Conversations without a message service are skipped and never counted.
                if (conversation == null || conversation.messageService() == null) {
                    continue;
                }
                pending.incrementAndGet();
                conversation.messageService().getMessages(new Callback<Message[]>() {
                    @Override
                    public void onSuccess(Message[] messages) {
                        // Guards the shared list in case the callbacks run on several threads.
                        synchronized (mentions) {
                            for (Message message : messages) {
                                // A message counts only if the user's open id is among its
                                // mentioned ids.
                                if (message.atOpenIds() != null && message.atOpenIds().containsKey(me)) {
                                    mentions.add(message);
                                }
                            }
                        }
                        finish(pending, mentions, error);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        synchronized (error) {
                            if (error[0] == null) {
                                error[0] = code;
                                error[1] = reason;
                            }
                        }
                        finish(pending, mentions, error);
                    }

                    @Override
                    public void onProgress(Message[] data, int progress) {
                    }
                }, 0L, 0, false);
            }
        }
        finish(pending, mentions, error);
    }

    private void finish(AtomicInteger pending, List<Message> mentions, String[] error) {
        // Only the last of the counted calls goes on past this point.
        if (pending.decrementAndGet() != 0) {
            return;
        }
        if (error[0] != null) {
            if (!destroyed) {
                view.hideLoading();
                view.onLoadError(error[0], error[1]);
            }
            return;
        }
        Collections.sort(mentions, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                // Arguments are swapped, so larger createdAt values come first, giving newest
                // first.
                return Long.compare(b.createdAt(), a.createdAt());
            }
        });
        if (destroyed) {
            return;
        }
        found.clear();
        found.addAll(mentions);
        List<Message> shown = getMessages();
        shown.clear();
        // The shared list gets at most PAGE_SIZE items: with 45 found, 20 are shown, and more
        // pages remain.
        shown.addAll(found.subList(0, Math.min(PAGE_SIZE, found.size())));
        long anchor = 0L;
        // The anchor is the newest mention already read; it stays 0 when none is read.
        for (Message message : found) {
            if (message.isRead()) {
                anchor = message.messageId();
                break;
            }
        }
        AtMeUnreadManager.getInstance().setPageVisible(true);
        MessageCenter.get(UnreadCountEvent.class).clearUnread(103L);
        view.hideLoading();
        view.setHasMore(found.size() > shown.size());
        view.showHistory(anchor);
    }

    @Override
    public void loadMore() {
        List<Message> shown = getMessages();
        // Also true when nothing was found: with 0 shown and 0 found, there is no more to load.
        if (destroyed || shown.size() >= found.size()) {
            view.setHasMore(false);
            return;
        }
        // Copies the next slice. With 45 found it copies items 20 to 40, then 40 to 45, after
        // which hasMore is false.
        List<Message> page = new ArrayList<>(found.subList(shown.size(), Math.min(shown.size() + PAGE_SIZE, found.size())));
        shown.addAll(page);
        view.setHasMore(shown.size() < found.size());
        view.appendMessages(page);
    }

    @Override
    public List<Message> getMessages() {
        return AtMeMessageManager.getInstance().getMessages();
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
