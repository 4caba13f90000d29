package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Paints a sender's avatar over with a plain tinted drawable. */
public class AvatarReplacement extends Replacement {

    /** The drawable that stands for the sender. */
    public static class AvatarParams {
        public final Drawable drawable;

        public AvatarParams(Drawable drawable) {
            this.drawable = drawable;
        }
    }

    public AvatarReplacement(Rect geometry) {
        super(geometry);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (params instanceof AvatarParams && ((AvatarParams) params).drawable != null) {
            Drawable drawable = ((AvatarParams) params).drawable;
            drawable.setBounds(geometry);
            drawable.draw(canvas);
        }
    }
}
