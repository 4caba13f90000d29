package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Makes the view of one day of a calendar week (reusing the given view when there is one). */
public interface CalendarDayViewAdapter {

    /**
     * @param convertView the day's previous view, or null
     * @param parent the week view
     * @param month the month shown (zero-based)
     * @param index the day's position in the week
     * @param day the day
     * @param selected the selected day
     * @param forceRefresh whether the view is redrawn even when its day is unchanged
     */
    View getDayView(View convertView, ViewGroup parent, int month, int index, CalendarBean day, CalendarBean selected, boolean forceRefresh);
}
