/*
 * Adapts a Runnable to ActionCallback, so that each onAction call simply runs it, and keeps the
 * associated CirclePostViewHolder reference.
 */
package unnamed;

public final class CircleRunnableCallback implements ActionCallback {
    final CirclePostViewHolder holder;
    final Runnable runnable;

    public CircleRunnableCallback(CirclePostViewHolder holder, Runnable runnable) {
        this.holder = holder;
        this.runnable = runnable;
    }

    @Override
    public final void onAction() {
        runnable.run();
    }
}
