package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel;

/**
 * The share-link menu's own operations: 1020 copies the link with its extraction code, 1030
 * shares the link's text to another app.
 */
public class SpaceOperationController {

    /** An operation of a space menu that no handler takes. */
    public interface OperationListener {
        void onOperation(Activity activity, int itemId, SpaceMenuParams params);
    }

    public final OperationListener operationListener = new OperationListener() {
        @Override
        public void onOperation(Activity activity, int itemId, SpaceMenuParams params) {
            if (activity == null || params == null || params.shareModel == null) {
                return;
            }
            String text = linkText(params.shareModel);
            if (itemId == 1020) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
                    ActivityUtils2.showToast(R.string.dt_space_link_copy_link_extraction);
                }
            } else if (itemId == 1030) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(Intent.createChooser(intent, getString(R.string.dt_navigation_item_share)));
            }
        }
    };

    /** The link, with its extraction code when it has one. */
    static String linkText(SpaceLinkShareModel link) {
        String url = link.getShareUrl() == null ? "" : link.getShareUrl();
        if (link.getPassword() == null || link.getPassword().length() == 0) {
            return url;
        }
        return url + " " + link.getPassword();
    }

    public static String getString(int resId) {
        return ConversationSpaceIdFetcher.getString(resId);
    }
}
