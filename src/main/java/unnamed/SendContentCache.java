package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a screen is asked to send, kept for the run until the send is picked: texts by key and the
 * conversations the request named.
 */
public final class SendContentCache {
    private static final SendContentCache INSTANCE = new SendContentCache();

    private final Map<String, String> strings = new HashMap<String, String>();
    private final List<Parcelable> conversations = new ArrayList<Parcelable>();

    private SendContentCache() {
    }

    public static SendContentCache getInstance() {
        return INSTANCE;
    }

    public synchronized void putString(String key, String value) {
        strings.put(key, value);
    }

    public synchronized String getString(String key) {
        return strings.get(key);
    }

    public synchronized void putConversationList(List<? extends Parcelable> list) {
        conversations.clear();
        if (list != null) {
            conversations.addAll(list);
        }
    }

    public synchronized List<Parcelable> getConversationList() {
        return new ArrayList<Parcelable>(conversations);
    }
}
