package unnamed;

import java.util.Map;

/** Reads the summary of a custom message element from its extension ("summary"). Never null. */
public final class CustomContentParser {
    private CustomContentParser() {
    }

    public static CustomContentSummary parse(Map<String, String> extension) {
        CustomContentSummary summary = new CustomContentSummary();
        summary.summary = extension == null ? null : extension.get("summary");
        return summary;
    }
}
