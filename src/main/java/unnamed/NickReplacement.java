package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Paints a sender's nick over with a bar of the nick's colour. */
public class NickReplacement extends Replacement {

    /** The nick's text size and colour, as the chat shows it. */
    public static class NickParams extends AvatarParams.NickParams {
        public NickParams(float textSize, int textColor) {
            super(textSize, textColor);
        }
    }

    public NickReplacement(Rect geometry) {
        super(geometry);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (params instanceof AvatarParams.NickParams) {
            AvatarParams.NickParams nick = (AvatarParams.NickParams) params;
            Paint paint = new Paint();
            paint.setColor(nick.textColor);
            float top = geometry.centerY() - nick.textSize / 2f;
            canvas.drawRect(geometry.left, top, geometry.right, top + nick.textSize, paint);
        }
    }
}
