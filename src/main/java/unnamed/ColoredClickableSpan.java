package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable part of a text, drawn in the given colour without an underline. */
public abstract class ColoredClickableSpan extends ClickableSpan {
    private final int color;

    public ColoredClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
