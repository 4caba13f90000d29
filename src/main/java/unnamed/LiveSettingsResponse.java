package unnamed;

import java.util.List;

/** The answer to sharing a live: the conversations it now shows in. */
public class LiveSettingsResponse {
    public List<String> successCids;
}
