/*
 * Carries one live's data as plain public fields with no logic of their own; every field is a
 * reference type, so any may be null, and unboxing a null one, as in int s = status, throws
 * NullPointerException.
 */
package unnamed;

import java.util.List;

/** A live as the live server sends it: its ids, texts and urls, and its figures and flags as boxed numbers. */
public class LiveInfoModel {
    public Long anchorId;
    public String liveUuid;
    public String title;
    public String coverUrl;
    public String playUrl;
    public String token;
    public Long datetime;
    public Long duration;
    public String inputStreamUrl;
    public Integer status;
    public Integer isLandscape;
    public Long recordSize;
    public Integer codeLevel;
    /**
     * Conversation ids as strings; this list and the one below may each be null as well as empty.
     */
    public List<String> shareToCids;
    public List<String> stoppedShareToCids;
    public String cid;
    public Boolean hasWatched;
    public Boolean enableLinkMic;
    public Integer liveType;
    public Boolean isLiveAbord;
    public Integer publicType;
    public String publicLandingUrl;
    public String conversationName;
    public Long pv;
    public Integer praiseCount;
    public String largeCoverUrl;
    public String anchorNickname;
    public String coverBlurUrl;
    public Integer unifyLiveType;
    public Long orgId;
    public String orgName;
    /**
     * Check this list for null before reading its items, since an empty list and no list are both
     * possible.
     */
    public List<String> liveUrlList;
    public Boolean isSuperShare;
    public Boolean isShareLive;
    public Integer downloadType;
    public Integer viewerShareType;
}
