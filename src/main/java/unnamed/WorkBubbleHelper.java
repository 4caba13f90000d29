package unnamed;

import android.app.Activity;

/** The tip bubble on the home header's action button (a new work feature); shown once. */
public final class WorkBubbleHelper {
    public final Activity context;
    public ToolTipBuilder tooltip;
    public ToolTipBuilder bubble;

    public WorkBubbleHelper(Activity context) {
        this.context = context;
    }
}
