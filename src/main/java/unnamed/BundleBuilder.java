package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.widgets.WaterDrawable;

/** Helpers of the video screens. */
public final class BundleBuilder {
    private BundleBuilder() {
    }

    /**
     * Lays the watermark (the user's and the org's name, tiled) over the activity's content, once:
     * the view that is already there is kept. Returns the watermark view.
     */
    public static ImageView addWaterMark(Activity activity, ImageView view, long orgId) {
        if (activity == null || view != null) {
            return view;
        }
        WaterDrawable drawable = new WaterDrawable(activity);
        drawable.enabled = true;
        drawable.userName = UserAccountManager.getInstance().getUserName();
        drawable.setOrgName(UserAccountManager.getInstance().getOrgName(orgId));
        drawable.textColor = activity.getResources().getColor(com.alibaba.android.rimet.R.color.color_water_font_white);
        ImageView mark = new ImageView(activity);
        mark.setImageDrawable(drawable);
        mark.setScaleType(ImageView.ScaleType.FIT_XY);
        activity.addContentView(mark, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mark;
    }
}
