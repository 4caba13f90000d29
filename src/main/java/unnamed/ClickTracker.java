package unnamed;

import android.view.View;

import java.util.Map;

/** Reports the user's clicks (and shown elements) of a screen to the app's statistics. */
public final class ClickTracker {
    private ClickTracker() {
    }

    public static void track(String control) {
        CallbackProxyFactory.getStatistics().ctrlClicked(control);
    }

    public static void track(String control, Map<String, String> properties) {
        CallbackProxyFactory.getStatistics().ctrlClicked(control, properties);
    }

    public static void trackClick(String control) {
        track(control);
    }

    /** A click on a view, named by its resource id (the class name for a view without one). */
    public static void track(View view) {
        if (view == null) {
            return;
        }
        String name;
        try {
            name = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        } catch (android.content.res.Resources.NotFoundException e) {
            name = String.valueOf(view.getId());
        }
        track(name);
    }

    /** A click of the page, with its position in the page (spm) and properties. */
    public static void track(String page, String spm, String control, Map<String, String> properties) {
        CallbackProxyFactory.getStatistics().record("click", page, spm, control, properties);
    }
}
