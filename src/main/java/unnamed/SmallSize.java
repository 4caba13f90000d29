/*
 * Size spec with the dp22 dimension as width and dp14 as height.
 */
package unnamed;

public final class SmallSize implements SizeSpec {

    @Override
    public final int getWidth() {
        return ResourceUtils.getDimen(R.dimen.dp22);
    }

    @Override
    public final int getHeight() {
        return ResourceUtils.getDimen(R.dimen.dp14);
    }

}
