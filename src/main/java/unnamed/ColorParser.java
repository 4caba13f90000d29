/*
 * Normalises a color string for Color.parseColor: a leading "#" is kept, a "0x" or "0X" prefix
 * becomes "#", and anything else gets "#" prepended, so "0xFF0000" and "FF0000" both become
 * "#FF0000".
 */
package unnamed;

import android.graphics.Color;

public final class ColorParser {
    public static int parseColor(String colorStr) {
        String destColorStr;
        if(colorStr.startsWith("#")) {
            destColorStr = colorStr;
        } else {
            byte startIndex = 0;
            if(!colorStr.startsWith("0x") && !colorStr.startsWith("0X")) {
                startIndex = 0;
            } else {
                startIndex = 2;
            }

            destColorStr = AppStringUtils.concat(new String[]{"#", colorStr.substring(startIndex)});
        }

        return Color.parseColor(destColorStr);
    }
}
