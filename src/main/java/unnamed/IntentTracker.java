package unnamed;

import android.content.Intent;
import android.os.Bundle;

/** Notes in the log which intent opened a screen: its target, action and the keys of its extras. */
public final class IntentTracker {
    private IntentTracker() {
    }

    public static void track(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        Logger4.log("im", "IntentTracker", AppStringUtils.concat(String.valueOf(intent.getComponent()), " action=",
                String.valueOf(intent.getAction()), " extras=", extras == null ? "[]" : extras.keySet().toString()));
    }
}
