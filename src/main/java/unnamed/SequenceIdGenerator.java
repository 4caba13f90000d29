package unnamed;

import com.pnf.dex2jar3;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequenceIdGenerator {

    private static SequenceIdGenerator instance;

    private AtomicInteger counter = new AtomicInteger();

    private SequenceIdGenerator() {

    }

    public synchronized static SequenceIdGenerator getInstance() {
        if (null == instance) {
            instance = new SequenceIdGenerator();
        }
        return instance;
    }

    /**
     * generate new id
     *
     * @return the encoded id
     */
    public final String nextId() {
        dex2jar3.mark(dex2jar3.isActive() ? 1 : 0);
        synchronized (this) {
            return IdEncoder.encode(generateRawId());
        }
    }

    /**
     * generate raw long id: the counter fills the high digits, the current time the low ones
     *
     * @return raw long id
     */
    private long generateRawId() {
        dex2jar3.mark(dex2jar3.isActive() ? 1 : 0);
        synchronized (this) {
            // Wrapping at 10000 keeps the prefix within 1..10000. For example, counter 3 at time
            // 1000 gives 30000000001000.
            counter.compareAndSet(10000, 0);
            // The time stays in the low 13 digits only while it is below 10^13 milliseconds.
            return counter.incrementAndGet() * 10000000000000L + System.currentTimeMillis();
        }
    }
}
