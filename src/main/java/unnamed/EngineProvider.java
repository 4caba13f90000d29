/*
 * Keeps one static FaceEngine, creating a DefaultFaceEngine the first time getEngine finds none
 * set.
 */
package unnamed;

public final class EngineProvider {
    public static String vendor = "ali";
    public static FaceEngine engine = null;

    public static FaceEngine getEngine() {
        if (engine == null) {
            engine = new DefaultFaceEngine();
        }
        return engine;
    }
}
