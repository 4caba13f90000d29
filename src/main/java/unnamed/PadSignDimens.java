/*
 * Pad implementation of ThemeResolver: each getter converts one pad dimension resource to pixels
 * with getDimensionPixelSize, scaled for the current display.
 */
package unnamed;

import android.content.Context;

public final class PadSignDimens implements ThemeResolver{
    @Override
    public final int getIconSize(Context context) {
        // Reads the pad action-view height resource.
        return context.getResources().getDimensionPixelSize(R.dimen.sign_action_view_height_pad);
    }

    @Override
    public final int getTextSize(Context context) {
        // Reads the pad horizontal margin resource.
        return context.getResources().getDimensionPixelSize(R.dimen.sign_action_hor_margin_pad);
    }

    @Override
    public final int getPaddingSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.sign_action_ver_margin_pad);
    }

    @Override
    public final int getMarginSize(Context context) {
        // Reads the pad icon-size resource.
        return context.getResources().getDimensionPixelSize(R.dimen.sign_action_icon_size_pad);
    }

    @Override
    public final int getSpacingSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.ui_common_medium_button_text_size);
    }
}
