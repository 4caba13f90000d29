package unnamed;

import android.app.Activity;

/**
 * The share-link menu's operations that no handler of the factory takes (delete, copy and share
 * all have handlers): none so far.
 */
public class SpaceOperationController {

    /** An operation of a space menu that no handler takes. */
    public interface OperationListener {
        void onOperation(Activity activity, int itemId, SpaceMenuParams params);
    }

    public final OperationListener operationListener = new OperationListener() {
        @Override
        public void onOperation(Activity activity, int itemId, SpaceMenuParams params) {
        }
    };

    public static String getString(int resId) {
        return ConversationSpaceIdFetcher.getString(resId);
    }
}
