/*
 * Holds shortcut data in public fields. The nested Builder creates an instance through the
 * package-private byte constructor, which delegates to the private one. It sets only the context
 * and id, leaving icon, intents and title null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public final class ShortcutInfoBuilder {
    public Context context;
    public ShortcutIcon icon;
    public String shortcutId;
    public Intent[] intents;
    public CharSequence title;

    private ShortcutInfoBuilder() {
    }

    ShortcutInfoBuilder(byte b) {
        this();
    }

    public static final class Builder {
        public final ShortcutInfoBuilder info;

        public Builder(@NonNull Context context, @NonNull String shortcutId) {
            info = new ShortcutInfoBuilder((byte) 0);
            this.info.context = context;
            this.info.shortcutId = shortcutId;
        }
    }
}
