package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A sequence of values to map and join in one expression: {@code from(list).map(f).join(joiner)}. */
public final class FluentSequence<T> {
    private final List<T> items;

    private FluentSequence(List<T> items) {
        this.items = items;
    }

    /** The values of the iterable, in its order; none for null. */
    public static <T> FluentSequence<T> from(Iterable<? extends T> values) {
        List<T> items = new ArrayList<>();
        if (values != null) {
            for (T value : values) {
                items.add(value);
            }
        }
        return new FluentSequence<>(items);
    }

    /** Each value mapped by the function. */
    @SuppressWarnings("unchecked")
    public <R> FluentSequence<R> map(Mapper function) {
        List<R> mapped = new ArrayList<>();
        for (T item : items) {
            mapped.add((R) function.apply(item));
        }
        return new FluentSequence<>(mapped);
    }

    /** The values' texts joined by the joiner. */
    public String join(TextJoiner joiner) {
        return joiner.join(items);
    }
}
