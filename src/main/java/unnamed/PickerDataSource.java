package unnamed;

import java.util.List;

/** The items of each column (component) of a picker, and the index selected in each. */
public interface PickerDataSource {

    List<String> getItems(int component);

    int getSelectedIndex(int component);
}
