/*
 * Paint style adding font size, non-null text alignment and text content.
 */
package unnamed;

import android.graphics.Paint;
import android.support.annotation.NonNull;

public interface TextPaintStyle extends PaintStyle {
    float getFontSize();
    @NonNull
    Paint.Align getTextAlign();
    String getTextContent();
}
