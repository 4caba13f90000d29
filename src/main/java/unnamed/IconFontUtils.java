package unnamed;

import com.alibaba.android.rimet.R;

/** Maps a code digit to the string of its glyph in the icon font. */
public final class IconFontUtils {

    private static final int[] DIGITS = {R.string.icon_num_zero, R.string.icon_num_one, R.string.icon_num_two,
            R.string.icon_num_three, R.string.icon_num_four, R.string.icon_num_five, R.string.icon_num_six,
            R.string.icon_num_seven, R.string.icon_num_eight, R.string.icon_num_nine};

    private IconFontUtils() {
    }

    /** The string resource of the digit's glyph, or 0 for anything that is not a digit. */
    public static int toIconFont(char c) {
        return c >= '0' && c <= '9' ? DIGITS[c - '0'] : 0;
    }
}
