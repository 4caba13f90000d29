// Stand-in for the IM SDK's MessageService: reads the in-memory messages, forwards them and tells the message listeners.
package com.alibaba.wukong.im;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageService {
    private final List<MessageListener> mListeners;
    private final ConversationImpl mConversation;

    public MessageService() {
        this(new CopyOnWriteArrayList<MessageListener>(), null);
    }

    private MessageService(List<MessageListener> listeners, ConversationImpl conversation) {
        mListeners = listeners;
        mConversation = conversation;
    }

    /** The service bound to one conversation (for getMessages). */
    public MessageService of(ConversationImpl conversation) {
        return new MessageService(mListeners, conversation);
    }

    public void addMessageListener(MessageListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        mListeners.remove(listener);
    }

    public void notifyAdded(List<Message> messages) {
        notifyAdded(messages, MessageListener.DataType.NORMAL);
    }

    public void notifyAdded(final List<Message> messages, final MessageListener.DataType type) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (MessageListener l : mListeners) {
                    l.onAdded(messages, type);
                }
            }
        });
    }

    public void notifyRemoved(final List<Message> messages) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (MessageListener l : mListeners) {
                    l.onRemoved(messages);
                }
            }
        });
    }

    public void notifyChanged(final List<Message> messages) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (MessageListener l : mListeners) {
                    l.onChanged(messages);
                }
            }
        });
    }

    /** Listeners hear of changes on the main thread (they update views): at once there, else posted to it. */
    static void onMainThread(Runnable notify) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }

    /**
     * A page of the bound conversation's messages, oldest first: the count messages before the
     * message with id cursor (after it when forward); from the latest when cursor is 0 or less.
     */
    public void getMessages(Callback<Message[]> callback, long cursor, int count, boolean forward) {
        if (callback == null) {
            return;
        }
        if (mConversation == null) {
            callback.onException("INVALID", "no conversation");
            return;
        }
        List<MessageImpl> all = mConversation.messages();
        int at = all.size();
        if (cursor > 0) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).messageId() == cursor) {
                    at = forward ? i + 1 : i;
                }
            }
        } else if (forward) {
            at = 0;
        }
        int n = count > 0 ? count : all.size();
        int from = forward ? at : Math.max(0, at - n);
        int to = forward ? Math.min(all.size(), at + n) : at;
        callback.onSuccess(all.subList(from, to).toArray(new Message[0]));
    }

    /** The messages of the ids in the conversation that are kept here. */
    public List<Message> getLocalMessages(String cid, List<Long> messageIds) {
        List<Message> list = new ArrayList<>();
        ConversationImpl c = IMEngine.getIMService(ConversationService.class).find(cid);
        if (c == null || messageIds == null) {
            return list;
        }
        for (MessageImpl m : c.messages()) {
            if (messageIds.contains(m.messageId())) {
                list.add(m);
            }
        }
        return list;
    }

    /** Sends a copy of the message into the conversation cid. */
    public void forwardWithTransform(MessageImpl message, String cid, Callback<Message> callback) {
        if (message == null) {
            if (callback != null) {
                callback.onException("INVALID_PARAM", "no message");
            }
            return;
        }
        copyOf(message).sendTo(IMEngine.getIMService(ConversationService.class).find(cid), callback);
    }

    /** Sends a copy of each message into the conversation cid; the callback gets the sent copies. */
    public void forwardWithTransformBatch(List<Message> messages, final String cid, final Callback<List<Message>> callback) {
        final List<Message> sent = new ArrayList<>();
        final String[] error = new String[2];
        ConversationImpl target = IMEngine.getIMService(ConversationService.class).find(cid);
        if (messages != null) {
            for (Message m : messages) {
                copyOf(m).sendTo(target, new Callback<Message>() {
                    @Override
                    public void onSuccess(Message result) {
                        sent.add(result);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        error[0] = code;
                        error[1] = reason;
                    }

                    @Override
                    public void onProgress(Message data, int progress) {
                    }
                });
            }
        }
        if (callback == null) {
            return;
        }
        if (error[0] != null) {
            callback.onException(error[0], error[1]);
        } else {
            callback.onSuccess(sent);
        }
    }

    private static MessageImpl copyOf(Message message) {
        MessageImpl copy = new MessageImpl(message.messageContent());
        copy.mExtension.putAll(message.extension());
        return copy;
    }
}
