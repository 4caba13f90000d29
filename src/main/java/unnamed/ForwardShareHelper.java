package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/** Shares a sticker package into a conversation through the forward page. */
public final class ForwardShareHelper {
    private static final ForwardShareHelper INSTANCE = new ForwardShareHelper();

    private ForwardShareHelper() {
    }

    public static ForwardShareHelper getInstance() {
        return INSTANCE;
    }

    /** The forward page's extras for one package: its id and its description as the text shared. */
    public static final class ShareTarget implements IntentRewriter {
        final ForwardShareHelper helper;
        final String packageId;
        final String description;

        public ShareTarget(ForwardShareHelper helper, String packageId, String description) {
            this.helper = helper;
            this.packageId = packageId;
            this.description = description;
        }

        @Override
        public Intent onIntentRewrite(Intent intent) {
            intent.putExtra("intent_key_emotion_package_id", packageId);
            intent.putExtra(Intent.EXTRA_TEXT, description);
            return intent;
        }
    }
}
