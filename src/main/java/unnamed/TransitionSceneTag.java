/*
 * Gets the scene stored in a view's transition_current_scene tag, or null if unset.
 */
package unnamed;

import android.view.View;

public final class TransitionSceneTag {
    static TransitionSceneTag fromView(View view) {
        return (TransitionSceneTag) view.getTag(R.id.transition_current_scene);
    }
}
