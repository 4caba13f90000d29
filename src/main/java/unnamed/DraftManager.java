package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.rimet.LauncherApplication;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Unsent drafts, kept in the app's shared preferences ("drafts"): the chat input of each
 * conversation (its text also handed to the conversation, whose list row shows it), and the
 * numbered draft slots of the ding composer.
 */
public final class DraftManager {
    private static final String PREFS = "drafts";
    private static final DraftManager INSTANCE = new DraftManager();
    private static final Gson GSON = new Gson();

    private DraftManager() {
    }

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return LauncherApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(Conversation conversation) {
        return "conversation_" + conversation.conversationId();
    }

    public static void saveDraft(Conversation conversation, DraftModel draft) {
        if (conversation == null || draft == null) {
            return;
        }
        prefs().edit().putString(key(conversation), draft.getClass().getName() + "\n" + GSON.toJson(draft)).apply();
        if (conversation instanceof ConversationImpl) {
            ((ConversationImpl) conversation).updateDraftMessage(draft.getText());
        }
    }

    public static void clearDraft(Conversation conversation) {
        if (conversation != null) {
            prefs().edit().remove(key(conversation)).apply();
            if (conversation instanceof ConversationImpl) {
                ((ConversationImpl) conversation).updateDraftMessage(null);
            }
        }
    }

    /** The conversation's saved draft, of the kind it was saved as; null when there is none. */
    public static DraftModel loadDraft(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        String saved = prefs().getString(key(conversation), null);
        int cut = saved == null ? -1 : saved.indexOf('\n');
        if (cut < 0) {
            return null;
        }
        try {
            Class<?> type = Class.forName(saved.substring(0, cut));
            if (!DraftModel.class.isAssignableFrom(type)) {
                return null;
            }
            return (DraftModel) GSON.fromJson(saved.substring(cut + 1), type);
        } catch (ClassNotFoundException | JsonParseException e) {
            return null;
        }
    }

    /** Whether the slot holds a draft, told to the callback. */
    public void load(int slot, QueryCallback callback) {
        callback.onResult(prefs().contains("slot_" + slot));
    }

    /** Keeps the text in the slot (the ding composer's unsent ding). */
    public void save(int slot, String text) {
        prefs().edit().putString("slot_" + slot, text).apply();
    }

    /** The slot's text; null when it holds none. */
    public String read(int slot) {
        return prefs().getString("slot_" + slot, null);
    }

    public void discard(int slot) {
        prefs().edit().remove("slot_" + slot).apply();
    }

    /** Hands the answer of a slot query to the caller's callback. */
    public static final class QueryCallback {
        final DraftManager manager;
        final AsyncCallback<Boolean> callback;

        public QueryCallback(DraftManager manager, AsyncCallback<Boolean> callback) {
            this.manager = manager;
            this.callback = callback;
        }

        void onResult(boolean exists) {
            if (callback != null) {
                callback.onDataReceived(exists);
            }
        }
    }

    /** Writes the chat drafts; the drafts themselves are written at once, so it holds nothing. */
    public static final class Committer {
        private static final Committer INSTANCE = new Committer();

        private Committer() {
        }

        public static Committer getInstance() {
            return INSTANCE;
        }
    }
}
