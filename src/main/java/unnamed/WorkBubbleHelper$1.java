package unnamed;

/** The tip was tapped: it is not shown again. */
public final class WorkBubbleHelper$1 implements ToolTipBuilder.Listener {
    final WorkBubbleHelper helper;

    public WorkBubbleHelper$1(WorkBubbleHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onTriggered() {
        PreferenceStore.putBoolean(this.helper.context, "pref_work_bubble_shown", true);
        this.helper.tooltip = null;
    }
}
