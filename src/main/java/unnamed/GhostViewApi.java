package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

/** A ghost: a stand-in drawing of a view during a transition, made and removed by its Factory. */
interface GhostViewApi {
    void setVisibility(int visibility);

    void setPendingTransition(ViewGroup parent, View view);

    interface Factory {
        GhostViewApi addGhost(View view, ViewGroup viewGroup, Matrix matrix);

        void removeGhost(View ghostedView);
    }
}
