package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A region of a chat row's picture (nick, avatar, time or status) that a screenshot paints over: first with the
 * chat's background colour, then with what its kind draws from its params.
 */
public class Replacement {
    public final Rect geometry;
    protected Object params;
    protected int backgroundColor;

    public Replacement(Rect geometry) {
        this.geometry = geometry;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /** Covers the region, then draws the replacement into it. */
    public void draw(Canvas canvas) {
        if (geometry == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        canvas.drawRect(geometry, paint);
        drawContent(canvas);
    }

    protected void drawContent(Canvas canvas) {
    }
}
