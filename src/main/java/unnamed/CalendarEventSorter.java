/*
 * Cleans and orders CalendarEvent collections in place. removeNullEvents strips null entries. The
 * two sort methods hand the list to Collections.sort with one of two comparators: ascending
 * display start time with the subject as tie-break, or longest display duration first with the
 * earlier start as tie-break. Both comparators accept null elements, treating them as time 0 and
 * an empty subject, so calling removeNullEvents first is not required for sorting.
 */
package unnamed;

import com.pnf.dex2jar0;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class CalendarEventSorter {

    public static void removeNullEvents(Collection<CalendarEvent> events) {
        if (events != null && !events.isEmpty()) {
            // Removal goes through the iterator, so the collection can be edited during the walk
            // without a ConcurrentModificationException; a collection that does not support
            // removal throws here.
            Iterator<CalendarEvent> iterator = events.iterator();

            while(iterator.hasNext()) {
                CalendarEvent event = iterator.next();
                if (event == null) {
                    iterator.remove();
                }
            }

        }
    }

    /**
     *  按开始时间从早到晚排，如果时间相同，则按主题排。
     */
    public static void sortByStartTime(List<CalendarEvent> events) {
        if (events != null) {
            // Collections.sort is stable, so events equal under the comparator keep their input
            // order; a null list is ignored.
            Collections.sort(events, startTimeComparator);
        }
    }

    /**
     * 先按时间段长的在前面排，如果时间段相同，则按开始时间早的在前面排。
     */
    public static void sortByDuration(List<CalendarEvent> events) {
        if (events != null) {
            Collections.sort(events, durationComparator);
        }
    }

    private static final Comparator<CalendarEvent> startTimeComparator = new Comparator<CalendarEvent>() {
        @Override
        public int compare(CalendarEvent lhs, CalendarEvent rhs) {
            dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
            long lTime = 0L;
            if (lhs != null) {
                lTime = lhs.getShowStartTimeMillis();
            }

            long rTime = 0L;
            if (rhs != null) {
                rTime = rhs.getShowStartTimeMillis();
            }

            if (rTime > lTime) {
                return -1;
            } else if (rTime < lTime) {
                return 1;
            } else {
                // On equal start times the order falls back to String.compareTo on the subjects,
                // which is case-sensitive and goes by char value; a null event or a null subject
                // compares as "".
                String lSubject = "";
                if (lhs != null && lhs.getSubject() != null) {
                    lSubject = lhs.getSubject();
                }

                String rSubject = "";
                if (rhs != null && rhs.getSubject() != null) {
                    rSubject = rhs.getSubject();
                }

                return lSubject.compareTo(rSubject);
            }
        }
    };
    private static final Comparator<CalendarEvent> durationComparator = new Comparator<CalendarEvent>() {
        @Override
        public int compare(CalendarEvent lhs, CalendarEvent rhs) {
            dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
            long lDur = 0L;
            long rDur = 0L;
            if (lhs == null) {
                lDur = 0L;
            } else {
                // Duration is display end minus display start, and a null event counts as 0, so an
                // event whose end precedes its start gets a negative duration and sorts after null
                // entries.
                lDur = lhs.getShowEndTimeMillis() - lhs.getShowStartTimeMillis();
            }

            if (rhs == null) {
                rDur = 0L;
            } else {
                rDur = rhs.getShowEndTimeMillis() - rhs.getShowStartTimeMillis();
            }

            // The signs are reversed relative to ascending order, so a longer lhs returns -1 and
            // goes first: a 2-hour event comes before a 1-hour one even if the 1-hour one starts
            // earlier.
            if (rDur > lDur) {
                return 1;
            } else if (rDur < lDur) {
                return -1;
            } else {
                long rTime;
                long lTime;
                if (lhs == null) {
                    lTime = 0L;
                } else {
                    lTime = lhs.getShowStartTimeMillis();
                }

                if (rhs == null) {
                    rTime = 0L;
                } else {
                    rTime = rhs.getShowStartTimeMillis();
                }

                // Equal durations fall back to ascending start time; when the starts are equal
                // too, 0 keeps the stable input order.
                if (rTime > lTime) {
                    return -1;
                } else if (rTime < lTime) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    };
}
