package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** An adapter whose items fall into sections, each shown under a header. */
public interface SectionHeaderAdapter {

    int getSectionCount();

    int getSectionItemCount(int section);

    View getSectionHeaderView(int section, View convertView, ViewGroup parent);
}
