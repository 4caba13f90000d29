package unnamed;

/** One chat context of a conversation as the back end answers it: its version, how long it may be cached, and its entrance tip. */
public class ChatContextModel {
    public Long version;
    public Long cacheExpiredMillis;
    public ChatEntranceTipModel entranceTip;
}
