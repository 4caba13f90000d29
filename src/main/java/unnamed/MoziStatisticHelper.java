package unnamed;

/** Writes the conference client's statistics (each step's time or failure) to the app's log. */
public final class MoziStatisticHelper {
    private MoziStatisticHelper() {
    }

    public static final class ReportListener implements StatisticListener {
        @Override
        public void onReported(StatisticItem item) {
            Logger4.log("mozi_conf", "MoziStatistic", String.valueOf(item));
        }

        @Override
        public void onFailed(StatisticItem item, ErrorInfo failure) {
            Logger4.log("mozi_conf", "MoziStatistic", item + " failed: " + ErrorInfo.describe(failure));
        }
    }
}
