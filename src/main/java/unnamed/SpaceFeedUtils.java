package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;

/**
 * Which of the recent files the file-status page shows (its feed filter, kept in the preferences):
 * 0 all, 1 documents, 2 pictures; and the setting that changes it.
 */
public final class SpaceFeedUtils {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_DOCUMENTS = 1;
    public static final int FILTER_PICTURES = 2;
    static final String KEY_FILTER = "space_feed_filter";

    private SpaceFeedUtils() {
    }

    public static int getFeedFilter() {
        return PreferenceStore.getInt(KEY_FILTER, FILTER_ALL);
    }

    /** Whether a file of that name passes the filter. */
    public static boolean accepts(int filter, String fileName) {
        String extension = SpaceFileTypes.getExtension(fileName);
        if (filter == FILTER_DOCUMENTS) {
            return SpaceFileTypes.isDocumentType(extension);
        }
        if (filter == FILTER_PICTURES) {
            return SpaceFileTypes.isImageType(extension);
        }
        return true;
    }

    /** Asks which files to show; a new choice is kept and the page is built again with it. */
    public static void openFeedSetting(final Activity activity) {
        if (!AppUtils.isActivityValid(activity)) {
            return;
        }
        CharSequence[] choices = {
                activity.getString(R.string.dt_space_file_feed_all),
                activity.getString(R.string.dt_space_file_feed_documents),
                activity.getString(R.string.dt_space_file_feed_pictures)};
        new DDAlertDialog.Builder(activity)
                .setTitle(R.string.dt_space_file_feed_setting)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which != getFeedFilter()) {
                            PreferenceStore.putInt(KEY_FILTER, which);
                            activity.recreate();
                        }
                    }
                })
                .show();
    }
}
