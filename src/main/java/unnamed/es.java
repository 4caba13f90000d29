package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/** Resource helpers: c reads a colour resource in the context's theme. */
public final class es {
    private es() {
    }

    public static int c(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
