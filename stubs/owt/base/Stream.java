// Stand-in for the conference SDK's stream source kinds.
package owt.base;

public abstract class Stream {
    public static final class StreamSourceInfo {
        public enum VideoSourceInfo {
            CAMERA("camera"), SCREEN_CAST("screen-cast"), RAW_FILE("raw-file"), ENCODED_FILE("encoded-file"),
            MCU("mcu"), MIXED("mixed");

            public final String type;

            VideoSourceInfo(String type) {
                this.type = type;
            }
        }

        public enum AudioSourceInfo {
            MIC("mic"), SCREEN_CAST("screen-cast"), RAW_FILE("raw-file"), ENCODED_FILE("encoded-file"), MIXED("mixed");

            public final String type;

            AudioSourceInfo(String type) {
                this.type = type;
            }
        }
    }
}
