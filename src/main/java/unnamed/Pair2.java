/*
 * Immutable two-value holder whose equality and hash depend only on the two values, with null
 * handled.
 */
package unnamed;

import com.pnf.dex2jar5;

public final class Pair2<F, S> {

    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * True when both are the same reference, including both null, or when o1 is non-null and
     * equals o2.
     */
    private static boolean equalValues(Object o1, Object o2) {
        return o1 == o2 || o1 != null && o1.equals(o2);
    }

    @Override
    public final boolean equals(Object o) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        if (o instanceof Pair2) {
            Pair2<?, ?> p = (Pair2<?, ?>) o;
            return equalValues(p.first, first) && equalValues(p.second, second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        // XOR is symmetric, so Pair2(a, b) and Pair2(b, a) hash alike, and equal halves give 0:
        // hashes 5 and 3 give 6, while 5 and 5 give 0.
        return (first == null ? 0 : first.hashCode()) ^
                (second == null ? 0 : second.hashCode());
    }

    @Override
    public final String toString() {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        return "Pair{" + first + " " + second + "}";
    }
}
