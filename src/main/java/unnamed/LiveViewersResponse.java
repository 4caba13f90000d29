package unnamed;

import java.util.List;

/** A page of a live's viewers in the live server's answer; isEnd is 1 on the last page. */
public class LiveViewersResponse {
    public List<LiveViewerResponse> liveViewers;
    public Integer isEnd;
}
