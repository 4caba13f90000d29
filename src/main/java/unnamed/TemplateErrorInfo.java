package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The errors one template render collected, for the engine's business (service id). */
public final class TemplateErrorInfo {
    public final String serviceId;
    public final List<ErrorEntry> errorList = new ArrayList<ErrorEntry>();

    public TemplateErrorInfo(String serviceId) {
        this.serviceId = serviceId;
    }

    /** One error: where it happened (feature and stage), its code and why. */
    public static final class ErrorEntry {
        public final String featureType;
        public final String stage;
        public final int code;
        public String reason;

        public ErrorEntry(String featureType, String stage, int code) {
            this(featureType, stage, code, null);
        }

        public ErrorEntry(String featureType, String stage, int code, String reason) {
            this.featureType = featureType;
            this.stage = stage;
            this.code = code;
            this.reason = reason;
        }

        @Override
        public String toString() {
            return featureType + "/" + stage + " " + code + (reason != null ? ": " + reason : "");
        }
    }
}
