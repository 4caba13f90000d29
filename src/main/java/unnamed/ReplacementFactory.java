package unnamed;

import android.graphics.Rect;

/** Makes the replacement of one kind: 2 a plain cover (time, status), 3 an avatar, 4 a nick. */
public final class ReplacementFactory {
    private ReplacementFactory() {
    }

    /** Null for an unknown kind or a region that isn't shown. */
    public static Replacement create(int type, Rect geometry) {
        if (geometry == null || geometry.isEmpty()) {
            return null;
        }
        switch (type) {
            case 2:
                return new Replacement(geometry);
            case 3:
                return new AvatarReplacement(geometry);
            case 4:
                return new NickReplacement(geometry);
            default:
                return null;
        }
    }
}
