/*
 * Null-tolerant helpers for the space screens: a missing activity counts as finished or destroyed,
 * calls on null views, menu items or fragments do nothing, and a video row's thumbnail goes
 * through the caller's image loader.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.dingtalk.cspace.model.SpaceAlbumModel;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.Map;

/** Helpers of the space screens: activity state checks, view visibility, menu items and fragments. */
public final class SpaceUiUtils {

    private SpaceUiUtils() {
    }

    /**
     * A null activity counts as finishing, so callers can bail out with this one check.
     */
    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /**
     * Another name for isFinishing, with the same result.
     */
    public static boolean isActivityFinished(Activity activity) {
        return isFinishing(activity);
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    /**
     * isFinishing handles null first, so isDestroyed is only called on a non-null activity;
     * swapping the two checks would throw on null.
     */
    public static boolean isInvalid(Activity activity) {
        return isFinishing(activity) || activity.isDestroyed();
    }

    /**
     * Another name for isInvalid.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return isInvalid(activity);
    }

    /**
     * Shows a video's cover picture, scaled to the album size, in a list row; the video icon stands in until it
     * loads. The headers go with a remote request.
     */
    public static void loadVideoThumbnail(android.content.Context context, ImageView view, Map<String, String> headers,
                                          ViewGroup parent, String url, SpaceAlbumModel.AlbumSize size, ImageMagician magician) {
        if (view == null || magician == null) {
            return;
        }
        // With no album size the original url is used as is; with a size of 200 pixels, a 200 by
        // 200 thumbnail url is requested.
        String scaled = size == null ? url : ImageThumbnailUrlBuilder.getInstance().buildThumbnailUrl(url, size.pixels, size.pixels);
        // The list view is passed only when the parent is an AbsListView, and null otherwise.
        magician.setImageDrawable(view, scaled, parent instanceof AbsListView ? (AbsListView) parent : null,
                com.alibaba.android.rimet.R.drawable.file_video, false, false, null, headers);
    }

    public static void setVisibility(View view, int visibility) {
        // The call is skipped when the view already has that visibility.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setMenuItemEnabled(MenuItem item, boolean enabled) {
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        if (manager != null && fragment != null) {
            // commitAllowingStateLoss lets the add go through after the activity saved its state,
            // but the fragment can then be lost if that state is restored.
            manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
        }
    }
}
