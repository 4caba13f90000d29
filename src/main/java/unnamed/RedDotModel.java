package unnamed;

/** A badge to show: a number (type 1, with its count) or a dot (type 0), shown or not. */
public final class RedDotModel {
    public int type;
    public int count;
    public boolean show;

    public static RedDotModel ofDot(boolean show) {
        RedDotModel model = new RedDotModel();
        model.type = 0;
        model.show = show;
        return model;
    }
}
