package unnamed;

import com.alibaba.android.rimet.R;

/** The icon-font glyph of each digit of a score (0: not a digit). */
public final class ScoreIconUtils {
    private static final int[] DIGITS = {
            R.string.icon_num_zero, R.string.icon_num_one, R.string.icon_num_two, R.string.icon_num_three,
            R.string.icon_num_four, R.string.icon_num_five, R.string.icon_num_six, R.string.icon_num_seven,
            R.string.icon_num_eight, R.string.icon_num_nine
    };

    private ScoreIconUtils() {
    }

    public static int getDigitIcon(char digit) {
        return digit >= '0' && digit <= '9' ? DIGITS[digit - '0'] : 0;
    }
}
