package unnamed;

/** The settings a live is started with: its conversation, orientation, codec and quality, link-mic and replay choices, the conversations it is shared to. */
public final class LiveConfig {
    public String conversationId;
    public boolean landscape;
    public boolean hwCodeEnabled;
    public boolean enableLinkMic;
    public boolean linkMicAvailable;
    public boolean saveReplay;
    public boolean savePlaybackAvailable;
    public boolean hdBeautyEnabled;
    public int codeLevel;
    public java.util.ArrayList<String> sharedCids;
}
