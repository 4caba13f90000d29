package unnamed;

import android.view.View;

/**
 * A sub-department row of an expanded group: the group's first row, a middle one, its last one, or
 * a row on its own; the first and the single row have room above, the last and the single one below.
 */
public class SubDepartmentExpandViewHolder extends SubDepartmentViewHolder {
    public static final int SHAPE_SINGLE = 0;
    public static final int SHAPE_TOP = 1;
    public static final int SHAPE_MIDDLE = 2;
    public static final int SHAPE_BOTTOM = 3;

    private int shape = SHAPE_SINGLE;

    public SubDepartmentExpandViewHolder(View itemView) {
        super(itemView);
    }

    public int getShape() {
        return shape;
    }

    public void showTop() {
        applyShape(SHAPE_TOP, true, false);
    }

    public void showMiddle() {
        applyShape(SHAPE_MIDDLE, false, false);
    }

    public void showBottom() {
        applyShape(SHAPE_BOTTOM, false, true);
    }

    public void showSingle() {
        applyShape(SHAPE_SINGLE, true, true);
    }

    private void applyShape(int shape, boolean roomAbove, boolean roomBelow) {
        this.shape = shape;
        int room = AppUtils.dp2px(itemView.getContext(), 8.0f);
        itemView.setPadding(itemView.getPaddingLeft(), roomAbove ? room : 0, itemView.getPaddingRight(), roomBelow ? room : 0);
    }
}
