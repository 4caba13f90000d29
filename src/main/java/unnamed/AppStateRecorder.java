/*
 * Keeps a bounded, time-ordered list of text states for one key and answers which state held just
 * before a given moment. addState appends a section stamped with the current device time, skipping
 * repeats and collapsing states that lasted under a second. stateAt scans backward from the newest
 * section. Both methods lock the instance.
 */
package unnamed;

import android.text.TextUtils;

import com.pnf.dex2jar6;

import java.util.LinkedList;

public final class AppStateRecorder {
    private LinkedList<AppStateRecorder.Section> sections = new LinkedList();

    public AppStateRecorder() {
    }

    public final void addState(String state) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        synchronized (this) {
            // Capped at 2000 sections. Once the cap is reached, further changes are ignored, so
            // stateAt keeps returning the last kept state for later times.
            if (sections.size() >= 2000L) {
                return;
            }
            Section last = sections.isEmpty() ? null : sections.getLast();
            if (last != null) {
                // A repeat of the latest state is dropped, so the section keeps its first time
                // stamp.
                if (TextUtils.equals(last.state, state)) {
                    return;
                }
                // A state that lasted less than a second is replaced by the new one
                long now = DeviceUtils.getCurrentTime();
                if (now - last.time < 1000L) {
                    // Example: "true" at t, then "false" at t+400 ms removes the "true" section.
                    // If the section before it was already "false", nothing is added and that
                    // older section keeps its time.
                    sections.remove(last);
                    Section previous = sections.isEmpty() ? null : sections.getLast();
                    if (previous != null && TextUtils.equals(previous.state, state)) {
                        return;
                    }
                }
            }
            Section section = new Section();
            section.time = DeviceUtils.getCurrentTime();
            section.state = state;
            sections.add(section);
        }
    }

    public final synchronized String stateAt(long time) {
        // The first section strictly older than time wins. Example: with "a" at 100 and "b" at
        // 200, stateAt(200) gives "a", stateAt(201) gives "b" and stateAt(100) gives null.
        for (int i = sections.size() - 1; i >= 0; i--) {
            Section section = sections.get(i);
            if (section != null && section.time < time) {
                return section.state;
            }
        }
        return null;
    }

    static final class Section {
        long time;
        String state;

        Section() {
        }
    }
}
