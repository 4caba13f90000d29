package unnamed;

/** Sizes of pictures as the app asks for them. */
public final class ImageSizeConfig {
    private ImageSizeConfig() {
    }

    /** The box (in pixels) that a thumbnail is fitted into. */
    public static final class Dest {
        public final int width;
        public final int height;

        public Dest(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
