package unnamed;

import com.alibaba.android.user.contact.org.model.SelectModel;

/** The screen that a chooser list asks whether an item is chosen or may be chosen, and tells of a choice. */
public interface SelectModelListener {
    boolean isSelected(SelectModel model);

    boolean isDisabled(SelectModel model);

    void onSelected(SelectModel model);
}
