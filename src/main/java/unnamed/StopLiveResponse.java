package unnamed;

/** The live server's answer to stopping a live: the live's figures. */
public class StopLiveResponse {
    public LiveStatisticsModel statistics;
}
