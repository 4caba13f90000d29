/*
 * Holds the statistics monitors for conference calls as a lazily created singleton. Incoming calls
 * get a MonitorRegistry keyed by conference id with four steps. Outgoing calls share one
 * FlowMonitor with two steps. Both write to the unify statistics object taken from the
 * "STATISTICS" artifact.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;

public final class TeleMoziStatistics {

    private TeleMoziStatistics() {
        FullFlowUnifyStatistics statistics = (FullFlowUnifyStatistics) ((Statistics) Doraemon.getArtifact("STATISTICS")).getUnifyStatistics(1);
        // monitor incoming flow
        incoming = new MonitorRegistry(statistics, "tele_mozi_incoming", "1.0");
        // The arrays are shared by reference, so each incoming monitor walks "1" to "4".
        incoming.steps = IncomingSteps.steps;
        // monitor outgoing flow
        calling = new FlowMonitor(statistics, "tele_mozi_calling", "1.0");
        calling.steps = CallingSteps.steps;
    }

    /**
     * steps of incoming
     */
    public static final class IncomingSteps {
        public static final String[] steps = new String[] {
                "1",
                "2",
                "3",
                "4"
        };
    }

    /**
     * steps of calling
     */
    public static final class CallingSteps {
        public static final String[] steps = new String[]{
                "1", // create conference
                "2" // join conference
        };
    }

    public MonitorRegistry incoming;
    /**
     * One instance is shared by all outgoing calls; each start replaces its model, dropping any
     * uncommitted flow.
     */
    public FlowMonitor calling;

    public static final class InstanceHolder {
        /**
         * Built the first time getInstance runs; JVM class initialization makes that creation
         * happen once, even across threads.
         */
        private static final TeleMoziStatistics INSTANCE = new TeleMoziStatistics();

        private InstanceHolder() {}

        public static TeleMoziStatistics getInstance() { return InstanceHolder.INSTANCE; }
    }

}
