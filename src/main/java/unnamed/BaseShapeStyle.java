/*
 * Base for shape styles; the final corner radius is the dp17 dimension, and subclasses supply only
 * the color.
 */
package unnamed;

public abstract class BaseShapeStyle implements ShapeStyle {

    @Override
    public final int getCornerRadius() {
        return ResourceUtils.getDimen(R.dimen.dp17);
    }
}
