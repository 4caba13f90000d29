package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;

import java.util.List;

/** Small rules of the label pages. */
public final class LabelHelper {
    private LabelHelper() {
    }

    /** The cache key of an organisation's label groups. */
    public static String getCacheKey(long orgId) {
        return "label_groups_" + orgId;
    }

    /** A round dot of the group's colour. */
    public static Drawable createColorDrawable(int color) {
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(color);
        dot.setIntrinsicWidth(24);
        dot.setIntrinsicHeight(24);
        return dot;
    }

    /** Whether label is among the chosen ones: the same name in the same group. */
    public static boolean isLabelChosen(List<LabelObject> chosen, LabelObject label) {
        if (chosen == null || label == null) {
            return false;
        }
        for (LabelObject item : chosen) {
            if (item != null && TextUtils.equals(item.name, label.name)
                    && String.valueOf(item.labelGroupId).equals(String.valueOf(label.labelGroupId))) {
                return true;
            }
        }
        return false;
    }
}
