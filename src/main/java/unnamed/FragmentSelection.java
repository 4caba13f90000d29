package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.ArrayList;
import java.util.List;

/** The entries picked in a space list, in the order they were picked. */
public final class FragmentSelection {

    public final List<DentryModel> selected = new ArrayList<DentryModel>();

    public int size() {
        return selected.size();
    }
}
