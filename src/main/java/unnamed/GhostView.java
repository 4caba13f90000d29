/*
 * Draws one view in place of another. The ghost is added to a FrameLayout ancestor and paints the
 * ghosted view through that view's own matrix plus a fixed offset, while the ghosted view itself
 * is hidden. The factory creates or reuses the ghost, found through a view tag, and counts
 * references, so the ghost is removed only once removeGhost has matched every addGhost. A pre-draw
 * listener on the ghosted view keeps the matrix current and ends a pending view transition once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.pnf.dex2jar0;

/**
 * 幻影视图
 */
@SuppressLint("ViewConstructor")
@RequiresApi(14)
final class GhostView extends View implements GhostViewApi {
    private final Matrix drawMatrix = new Matrix();
    /**
     * On every pre-draw of the ghosted view's tree, copies its current matrix and redraws the
     * ghost, so animation of the ghosted view shows up here. A pending transition is ended only
     * once, because both fields are then set to null.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public final boolean onPreDraw() {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            GhostView.this.transformMatrix = GhostView.this.ghostedView.getMatrix();
            ViewCompat.postInvalidateOnAnimation(GhostView.this);
            if (!(GhostView.this.ghostParent == null || GhostView.this.replacedView == null)) {
                GhostView.this.ghostParent.endViewTransition(GhostView.this.replacedView);
                ViewCompat.postInvalidateOnAnimation(GhostView.this.ghostParent);
                GhostView.this.ghostParent = null;
                GhostView.this.replacedView = null;
            }
            return true;
        }
    };
    final View ghostedView;
    /**
     * Counts addGhost calls not yet matched by removeGhost; the ghost leaves its parent when this
     * drops to zero or below.
     */
    int refCount;
    ViewGroup ghostParent;
    View replacedView;
    Matrix transformMatrix;
    private int offsetX;
    private int offsetY;

    GhostView(View view) {
        super(view.getContext());
        this.ghostedView = view;
        // Layer type 2 is a hardware layer.
        setLayerType(2, null);
    }

    @Override
    protected final void onAttachedToWindow() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onAttachedToWindow();
        // Tagging the ghosted view lets getGhostView, and through it the factory, find this ghost
        // and reuse it.
        setGhostView(this.ghostedView, this);
        int[] parentLocation = new int[2];
        int[] ghostViewLocation = new int[2];
        getLocationOnScreen(parentLocation);
        this.ghostedView.getLocationOnScreen(ghostViewLocation);
        // The ghosted view's translation is subtracted because getMatrix in onDraw applies it
        // again. For example, a screen x of 120 with a translation of 20 gives 100, and a ghost at
        // x 0 makes offsetX 100.
        ghostViewLocation[0] = (int) (((float) ghostViewLocation[0]) - this.ghostedView.getTranslationX());
        ghostViewLocation[1] = (int) (((float) ghostViewLocation[1]) - this.ghostedView.getTranslationY());
        this.offsetX = ghostViewLocation[0] - parentLocation[0];
        this.offsetY = ghostViewLocation[1] - parentLocation[1];
        this.ghostedView.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        // Visibility 4 is INVISIBLE: the ghosted view keeps its layout space but is no longer
        // drawn itself, so only the ghost paints it.
        this.ghostedView.setVisibility(4);
    }

    @Override
    protected final void onDetachedFromWindow() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // This undoes each step of onAttachedToWindow: the listener is removed, the view is made
        // VISIBLE (0) again, and the tag is cleared so a new ghost can be made.
        this.ghostedView.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        this.ghostedView.setVisibility(0);
        setGhostView(this.ghostedView, null);
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Combines the ghosted view's own transform with the fixed offset, so the ghost paints the
        // view where it appears on screen.
        this.drawMatrix.set(this.transformMatrix);
        this.drawMatrix.postTranslate((float) this.offsetX, (float) this.offsetY);
        canvas.setMatrix(this.drawMatrix);
        this.ghostedView.draw(canvas);
    }

    @Override
    public final void setVisibility(int visibility) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.setVisibility(visibility);
        // The two views are kept opposite: showing the ghost hides the ghosted view, and any other
        // visibility shows it again.
        this.ghostedView.setVisibility(visibility == 0 ? 4 : 0);
    }

    @Override
    public final void setPendingTransition(ViewGroup parent, View view) {
        // Stored until the next pre-draw, where endViewTransition on this parent releases the
        // replaced view.
        this.ghostParent = parent;
        this.replacedView = view;
    }

    /**
     * 在 view 上绑定 ghost view
     */
    private static void setGhostView(@NonNull View view, GhostView ghostView) {
        view.setTag(R.id.ghost_view, ghostView);
    }

    static GhostView getGhostView(@NonNull View view) {
        return (GhostView) view.getTag(R.id.ghost_view);
    }

    static final class GhostViewFactory implements GhostViewApi.Factory {
        @Override
        public final GhostViewApi addGhost(View view, ViewGroup viewGroup, Matrix matrix) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            // An existing ghost for the view is reused and only its count is raised, so several
            // callers share one ghost.
            GhostView ghostView = GhostView.getGhostView(view);
            if (ghostView == null) {
                FrameLayout viewGroupParent = null;
                ViewGroup searchedParent = viewGroup;
                // Walks up from viewGroup, including viewGroup itself, to the nearest FrameLayout,
                // and stops at the first parent that is not a ViewGroup.
                while (viewGroupParent == null) {
                    if (searchedParent instanceof FrameLayout) {
                        viewGroupParent = (FrameLayout) searchedParent;
                        break;
                    }
                    ViewParent searchedParent2 = searchedParent.getParent();
                    if (searchedParent2 instanceof ViewGroup) {
                        searchedParent = (ViewGroup) searchedParent2;
                    } else {
                        break;
                    }
                }
                // With no FrameLayout above, no ghost is made and null is returned without
                // touching the count.
                if (viewGroupParent == null) {
                    return null;
                }
                ghostView = new GhostView(view);
                viewGroupParent.addView(ghostView);
            }
            ghostView.refCount++;
            return ghostView;
        }

        @Override
        public final void removeGhost(View ghostedView) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            GhostView ghostView = GhostView.getGhostView(ghostedView);
            if (ghostView != null) {
                ghostView.refCount--;
                if (ghostView.refCount <= 0) {
                    ViewParent parent = ghostView.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup parent2 = (ViewGroup) parent;
                        // Ending the transition before removal keeps a parent that is still
                        // animating the ghost out from holding on to it.
                        parent2.endViewTransition(ghostView);
                        parent2.removeView(ghostView);
                    }
                }
            }
        }
    }
}
