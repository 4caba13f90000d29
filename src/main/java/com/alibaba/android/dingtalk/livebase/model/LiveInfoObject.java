package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;

/** One live or its replay record, as the live server describes it. */
public class LiveInfoObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cid;
    public String liveUuid;
    public long anchorId;
    public String anchorNickname;
    public String nick;
    public String title;
    public String coverUrl;
    public String largeCoverUrl;
    public String coverBlurUrl;
    public String playUrl;
    public String token;
    public String inputStreamUrl;
    public long datetime;
    /** In milliseconds. */
    public long duration;
    /** 0 while not started. */
    public int status;
    /** 1 for a landscape stream. */
    public int isLandscape;
    public long recordSize;
    public int codeLevel;
    public List<String> shareToCids;
    public List<String> stoppedShareToCids;
    public boolean hasWatched;
    public boolean enableLinkMic;
    /** 1 for a link (co-hosted) live. */
    public int liveType;
    public boolean isLiveAbord;
    /** 1 when the replay is public (its landing url can be shared), 0 otherwise. */
    public int publicType;
    public String publicLandingUrl;
    public String conversationName;
    public long pv;
    public int praiseCount;
    public int unifyLiveType;
    public long orgId;
    public String orgName;
    public List<String> liveUrlList;
    public boolean isSuperShare;
    public boolean isShareLive;
    public int downloadType;
    public int viewerShareType;

    public boolean isLandscape() {
        return isLandscape == 1;
    }

    public boolean isRecordPublic() {
        return publicType == 1;
    }
}
