/*
 * Holds voice-call statistics monitors as a lazily created singleton, built the same way as the
 * conference one. Incoming flows are tracked per id through a MonitorRegistry with four steps.
 * Outgoing flows share one FlowMonitor with three steps. Both write to the unify statistics object
 * from the "STATISTICS" artifact.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;

public final class TeleVoipStatistics {

    private TeleVoipStatistics() {
        FullFlowUnifyStatistics statistics = (FullFlowUnifyStatistics) ((Statistics) Doraemon.getArtifact("STATISTICS")).getUnifyStatistics(1);
        // monitor incoming flow
        incoming = new MonitorRegistry(statistics, "tele_voip_incoming", "1.0");
        incoming.steps = IncomingSteps.steps;
        // monitor outgoing flow
        calling = new FlowMonitor(statistics, "tele_voip_calling", "1.0");
        // The calling flow walks "1", "2" and "3" in that order as finishStep advances.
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
                "1",
                "2",
                "3"
        };
    }

    public MonitorRegistry incoming;
    public FlowMonitor calling;

    public static final class InstanceHolder {
        /**
         * Created on the first getInstance call; class initialization guarantees one instance.
         */
        private static final TeleVoipStatistics INSTANCE = new TeleVoipStatistics();

        private InstanceHolder() {}

        public static TeleVoipStatistics getInstance() { return InstanceHolder.INSTANCE; }
    }

}
