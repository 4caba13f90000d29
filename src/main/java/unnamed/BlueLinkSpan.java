/*
 * Clickable text span that paints link text in a fixed colour parsed from a hex string, with no
 * underline; its onClick does nothing.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 蓝色链接
 *
 */

public class BlueLinkSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#3296FA"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
