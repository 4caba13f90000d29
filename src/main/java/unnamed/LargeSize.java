/*
 * Size spec with the dp16 dimension as width and dp10 as height, in pixels.
 */
package unnamed;

public final class LargeSize implements SizeSpec {

    @Override
    public final int getWidth() {
        return ResourceUtils.getDimen(R.dimen.dp16);
    }

    @Override
    public final int getHeight() {
        return ResourceUtils.getDimen(R.dimen.dp10);
    }

}
