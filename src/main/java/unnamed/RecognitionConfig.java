/*
 * Holds three public, mutable flags for face, live and smile recognition and prints them in
 * toString; Presets builds fixed combinations.
 */
package unnamed;

public final class RecognitionConfig {


    public boolean openRecognizeFace;

    public boolean openRecognizeLive;

    public boolean openSmile;

    @Override
    public final String toString() {

        return "RecognitionConfig{openRecognizeFace=" + this.openRecognizeFace + ", openRecognizeLive=" + this.openRecognizeLive + ", openSmile=" + this.openSmile + '}';
    }

    public RecognitionConfig(boolean openRecognizeFace, boolean openRecognizeLive, boolean openSmile) {
        this.openRecognizeFace = openRecognizeFace;
        this.openRecognizeLive = openRecognizeLive;
        this.openSmile = openSmile;
    }


    /**
     * Each preset returns a new object, so changing one config's fields does not affect later
     * ones: all three on, live only, or all but smile.
     */
    public static final class Presets {
        public static RecognitionConfig createAll() {
            return new RecognitionConfig(true, true, true);
        }

        public static RecognitionConfig createLiveOnly() {
            return new RecognitionConfig(false, true, false);
        }

        public static RecognitionConfig createNoSmile() {
            return new RecognitionConfig(true, true, false);
        }
    }
}
