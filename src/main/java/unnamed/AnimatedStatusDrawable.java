package unnamed;

import android.content.res.Resources;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/** The animated "living" status icon: a GIF resource played in a loop; release frees its frames. */
public class AnimatedStatusDrawable extends GifDrawable {
    public AnimatedStatusDrawable(Resources resources, int resId) throws IOException {
        super(resources, resId);
    }

    public void release() {
        recycle();
    }
}
