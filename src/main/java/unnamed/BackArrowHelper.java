/*
 * Puts a white back-arrow icon-font drawable on the given ImageView, doing nothing when the
 * activity is not alive or the view is null.
 */
package unnamed;

import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

public final class BackArrowHelper {

    public static void setBackArrowIcon(DingtalkBaseActivity activity, ImageView backView) {
        if (AppUtils.isActivityAlive(activity) && backView != null) {
            String iconString = activity.getString(R.string.icon_backarrow);
            int color = activity.getResources().getColor(R.color.pure_white);
            IconFontDrawable icon = new IconFontDrawable(iconString, color);
            // Width and height both come from the same dp24 dimension, so the drawable is square.
            int size = ResourceUtils.getDimenPx(R.dimen.dp24);
            icon.intrinsicWidth = size;
            size = ResourceUtils.getDimenPx(R.dimen.dp24);
            icon.intrinsicHeight = size;
            backView.setImageDrawable(icon);
        }
    }
}
