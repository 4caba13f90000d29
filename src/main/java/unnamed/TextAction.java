package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The laid-out state of one text sticker: its lines (segment, path and text, index-aligned), text
 * size, rotation and center. TextSticker fills it; the edit and select listeners receive it.
 */
public class TextAction {
    /** Each line's segment, as left/top = start point and right/bottom = end point. */
    public final List<RectF> lines = new ArrayList<RectF>();
    public final List<Path> linePaths = new ArrayList<Path>();
    public final List<String> lineTexts = new ArrayList<String>();
    public float textSize;
    public float rotation;
    public float centerX;
    public float centerY;

    public void addLine(float startX, float startY, float endX, float endY) {
        lines.add(new RectF(startX, startY, endX, endY));
    }
}
