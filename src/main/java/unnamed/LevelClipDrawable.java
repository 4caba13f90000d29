/*
 * Draws a wrapped drawable laid out over the whole stored bounds, but clipped to a horizontal band
 * whose top moves down with the level (0 to 10000). While the level is at most 7000 the band is
 * 30% of the height tall; above that it runs to the bottom. For example, with a height of 1000,
 * level 5000 shows rows 500 to 800 and level 8000 shows rows 800 to 1000.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pnf.dex2jar8;

public final class LevelClipDrawable extends Drawable {
    private Rect clipBounds;
    private Drawable wrappedDrawable;

    public LevelClipDrawable(@Nullable Drawable drawable) {
        this.wrappedDrawable = drawable;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setBounds(int left, int top, int right, int bottom) {
        // The bounds are kept only in clipBounds, which draw reads; nothing is stored in the base
        // Drawable.
        this.clipBounds = new Rect(left, top, right, bottom);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setBounds(@NonNull Rect bounds) {
        // Keeps the caller's Rect itself, so later changes to that Rect move the clip.
        this.clipBounds = bounds;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(@NonNull Canvas canvas) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (this.wrappedDrawable != null && this.clipBounds != null) {
            int height = this.clipBounds.bottom - this.clipBounds.top;
            // Integer arithmetic: top = bounds.top + level * height / 10000.
            int top = ((getLevel() * height) / 10000) + this.clipBounds.top;
            int bottom = this.clipBounds.bottom;
            if (getLevel() <= 7000) {
                bottom = top + ((height * 3) / 10);
            }
            // The save and restore pair confines the clip to this draw call.
            canvas.save();
            this.wrappedDrawable.setBounds(this.clipBounds.left, this.clipBounds.top, this.clipBounds.right, this.clipBounds.bottom);
            canvas.clipRect(this.clipBounds.left, top, this.clipBounds.right, bottom);
            this.wrappedDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return 0;
    }
}
