/*
 * Gives two orders for lists of ObjectDing: one defers wholly to the dings' own compareTo, the
 * other sorts by deadline and falls back to that same compareTo when deadlines tie, so the two
 * agree on dings with equal deadlines.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.Comparator;

/** The orders of ding lists. */
public final class DingSortHelper {

    /** Newest first (the dings' own order). */
    public static final Comparator<ObjectDing> DEFAULT_COMPARATOR = new Comparator<ObjectDing>() {
        @Override
        public int compare(ObjectDing a, ObjectDing b) {
            return a.compareTo(b);
        }
    };

    private static final Comparator<ObjectDing> BY_DEADLINE = new Comparator<ObjectDing>() {
        @Override
        public int compare(ObjectDing a, ObjectDing b) {
            // The deadlines are compared rather than subtracted, since a long difference cast to
            // int could flip its sign.
            if (a.deadline != b.deadline) {
                return a.deadline < b.deadline ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private DingSortHelper() {
    }

    /** The earliest deadline first. */
    public static Comparator<ObjectDing> comparator() {
        return BY_DEADLINE;
    }
}
