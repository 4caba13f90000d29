/*
 * Holds the video encoder's on/off switches in one process-wide instance. Callers set the Config
 * fields directly and read them through the matching is...Enabled getters. Every switch starts
 * false.
 */
package unnamed;

/**
 * The video encoder's switches. Each is off until the program turns it on.
 */
public final class TaopaiParams {
    private static final TaopaiParams INSTANCE = new TaopaiParams();

    /**
     * Final, so every caller shares the same Config; its fields are plain, neither volatile nor
     * locked.
     */
    public final Config config = new Config();

    public static TaopaiParams getInstance() {
        return INSTANCE;
    }

    /**
     * Each getter returns its field exactly as it was last assigned.
     */
    public static final class Config {
        public boolean freeEncodeEnabled;
        public boolean hardEncodeEnabled;
        public boolean threadPriorityEnabled;
        public boolean originOutputPathEnabled;
        public boolean scaleAdjustEnabled;
        public boolean originTranscodeEnabled;
        public boolean highQualityEnabled;

        public boolean isFreeEncodeEnabled() {
            return freeEncodeEnabled;
        }

        public boolean isHardEncodeEnabled() {
            return hardEncodeEnabled;
        }

        public boolean isThreadPriorityEnabled() {
            return threadPriorityEnabled;
        }

        public boolean isOriginOutputPathEnabled() {
            return originOutputPathEnabled;
        }

        public boolean isScaleAdjustEnabled() {
            return scaleAdjustEnabled;
        }

        public boolean isOriginTranscodeEnabled() {
            return originTranscodeEnabled;
        }

        public boolean isHighQualityEnabled() {
            return highQualityEnabled;
        }
    }
}
