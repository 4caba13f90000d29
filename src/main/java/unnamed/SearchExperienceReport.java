package unnamed;

/**
 * One search's experience report: its scene, page, uuid and first keyword, from its start until it is ended;
 * ending it tells the listener (event END), with the time the search took in {@link #duration}.
 */
public final class SearchExperienceReport {
    public static final int EVENT_END = 1;

    public final int scene;
    public final String page;
    public final String uuid;
    public final String originKeyword;
    public final SearchConfig config;
    public final long startTime = System.currentTimeMillis();
    public long duration = -1;
    public ExperienceEventListener experienceEventListener;

    public SearchExperienceReport(int scene, String page, String uuid, String originKeyword, SearchConfig config) {
        this.scene = scene;
        this.page = page;
        this.uuid = uuid;
        this.originKeyword = originKeyword;
        this.config = config;
    }

    public void end() {
        duration = System.currentTimeMillis() - startTime;
        if (experienceEventListener != null) {
            experienceEventListener.onExperienceEvent(this, EVENT_END);
        }
    }

    public interface ExperienceEventListener {
        void onExperienceEvent(SearchExperienceReport report, int event);
    }
}
