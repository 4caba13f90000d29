package unnamed;

/**
 * What the app hands the template engine at its start: the image adapter its image widgets create their views
 * with and load pictures through (the app's own, {@link ImageLoaderImpl}).
 */
public final class EngineBootstrap {
    private static volatile AppImageAdapter imageAdapter;

    private EngineBootstrap() {
    }

    public static AppImageAdapter getRuntimeContext() {
        if (imageAdapter == null) {
            synchronized (EngineBootstrap.class) {
                if (imageAdapter == null) {
                    imageAdapter = new ImageLoaderImpl();
                }
            }
        }
        return imageAdapter;
    }
}
