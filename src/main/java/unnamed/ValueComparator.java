/*
 * Comparator ranking arbitrary objects by a score the provider computes.
 */
package unnamed;

import java.util.Comparator;

/** @noinspection unchecked*/
public final class ValueComparator implements Comparator {
    final ScoreProvider extractor;

    public ValueComparator(ScoreProvider ex) {
        extractor = ex;
    }

    // 按分值从高到低排序
    @Override
    public final int compare(Object first, Object second) {
        // A first score of 3 and a second score of 7 give 4, which places first after second.
        return extractor.score(second) - extractor.score(first);
    }
}
