/*
 * Contract for supplying icon, text, padding, margin and spacing sizes from a Context.
 */
package unnamed;

import android.content.Context;

/**
 * docsign theme 解析器
 */
public interface ThemeResolver {
    int getIconSize(Context context);
    int getTextSize(Context context);
    int getPaddingSize(Context context);
    int getMarginSize(Context context);
    int getSpacingSize(Context context);
}
