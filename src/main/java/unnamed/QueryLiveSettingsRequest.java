package unnamed;

import java.util.List;

/** Shares a live to other conversations (targets): the live's conversation and uuid. */
public class QueryLiveSettingsRequest {
    public String cid;
    public String liveUuid;
    public List<ShareTarget> targets;
}
