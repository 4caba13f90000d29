/*
 * Phone implementation of ThemeResolver, resolving phone dimension resources to pixels with
 * getDimensionPixelSize.
 */
package unnamed;

import android.content.Context;

public final class PhoneSignDimens implements ThemeResolver{

    @Override
    public final int getIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.sign_action_view_height);
    }

    @Override
    public final int getTextSize(Context context) {
        // getTextSize and getPaddingSize read the same horizontal margin resource, so they always
        // return equal values.
        return context.getResources().getDimensionPixelSize(R.dimen.sign_action_hor_margin_phone);
    }

    @Override
    public final int getPaddingSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.sign_action_hor_margin_phone);
    }

    @Override
    public final int getMarginSize(Context context) {
        // Reads the phone icon-size resource.
        return context.getResources().getDimensionPixelSize(R.dimen.sign_action_icon_size_phone);
    }

    @Override
    public final int getSpacingSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.ui_common_small_button_text_size);
    }

}
