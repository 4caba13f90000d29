package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Handles the account events pushed to a signed-in device, in the order they come; keeps the handled ones. */
public final class PushEventProcessor {
    private static final PushEventProcessor INSTANCE = new PushEventProcessor();
    private final List<PushEvent> processed = new ArrayList<>();

    private PushEventProcessor() {
    }

    public static PushEventProcessor getInstance() {
        return INSTANCE;
    }

    public synchronized void process(PushEvent event) {
        if (event == null) {
            return;
        }
        processed.add(event);
        ContactLogger.logInfo("PushEventProcessor", "push event %s", event.type);
    }

    public synchronized List<PushEvent> getProcessed() {
        return new ArrayList<>(processed);
    }
}
