/*
 * Every typed getter goes through getExtra, which goes through extras. A RuntimeException thrown
 * while reading is logged as a warning and turned into null. Each getter then checks the value's
 * runtime class and returns it only on a match, otherwise null or the caller's default. Many
 * methods are plain aliases of another under a second name. List reads accept any List value.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an intent's extras safely: a missing intent, a missing key, a value of another type or an
 * extra that fails to unparcel gives the default instead of an exception.
 */
public final class IntentUtils {
    private static final String TAG = "IntentUtils";

    private IntentUtils() {
    }

    private static Bundle extras(Intent intent) {
        if (intent == null) {
            return null;
        }
        // Only RuntimeException is caught; an Error still propagates to the caller.
        try {
            return intent.getExtras();
        } catch (RuntimeException e) {
            // a foreign or damaged parcel
            Log.w(TAG, "bad extras", e);
            return null;
        }
    }

    public static Bundle parseIntent(Intent intent) {
        return extras(intent);
    }

    public static Object getExtra(Intent intent, String key) {
        Bundle b = extras(intent);
        if (b == null) {
            return null;
        }
        // Bundle unparcels its values lazily, so an entry can fail here even after getExtras
        // succeeded.
        try {
            return b.get(key);
        } catch (RuntimeException e) {
            // a foreign or damaged parcel
            Log.w(TAG, "bad extra " + key, e);
            return null;
        }
    }

    public static Object getObject(Intent intent, String key) {
        return getExtra(intent, key);
    }

    public static String getStringExtra(Intent intent, String key) {
        Object v = getExtra(intent, key);
        return v instanceof String ? (String) v : null;
    }

    public static String getString(Intent intent, String key) {
        return getStringExtra(intent, key);
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean def) {
        Object v = getExtra(intent, key);
        // The match is exact: an extra put as the string "true" yields def, not true.
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public static boolean getBoolean(Intent intent, String key, boolean def) {
        return getBooleanExtra(intent, key, def);
    }

    public static int getIntExtra(Intent intent, String key, int def) {
        Object v = getExtra(intent, key);
        // Only an Integer counts: a Long, a Short or the string "5" all give def.
        return v instanceof Integer ? (Integer) v : def;
    }

    public static int getInt(Intent intent, String key, int def) {
        return getIntExtra(intent, key, def);
    }

    public static long getLongExtra(Intent intent, String key, long def) {
        Object v = getExtra(intent, key);
        // Likewise only a Long counts: a value put with putExtra(key, 5) is an Integer and gives
        // def.
        return v instanceof Long ? (Long) v : def;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getSerializableExtra(Intent intent, String key) {
        Object v = getExtra(intent, key);
        // The cast to T is unchecked, so a Serializable of another class is returned and fails
        // with ClassCastException only where the caller assigns it.
        return v instanceof Serializable ? (T) v : null;
    }

    public static <T> T getSerializable(Intent intent, String key) {
        return getSerializableExtra(intent, key);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getParcelableExtra(Intent intent, String key) {
        Object v = getExtra(intent, key);
        return v instanceof Parcelable ? (T) v : null;
    }

    /** A list extra, put either as a serializable list or as a parcelable array list. */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getListExtra(Intent intent, String key) {
        Object v = getExtra(intent, key);
        // An ArrayList is returned as the same object, not a copy; any other List is copied into a
        // new ArrayList.
        if (v instanceof ArrayList) {
            return (ArrayList<T>) v;
        }
        if (v instanceof List) {
            return new ArrayList<T>((List<T>) v);
        }
        return null;
    }

    /**
     * This and the two parcelable-named methods below all read through getListExtra, so none
     * checks the element type or whether the elements are Parcelable.
     */
    public static <T> ArrayList<T> getArrayListExtra(Intent intent, String key) {
        return getListExtra(intent, key);
    }

    public static <T> ArrayList<T> getParcelableArrayListExtra(Intent intent, String key) {
        return getListExtra(intent, key);
    }

    public static <T> ArrayList<T> getParcelableListExtra(Intent intent, String key) {
        return getListExtra(intent, key);
    }
}
