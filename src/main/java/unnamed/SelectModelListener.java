package unnamed;

import com.alibaba.android.user.contact.org.model.SelectModel;

/**
 * The screen that a chooser list asks whether an item is chosen or may be chosen, and tells of a
 * choice. A screen that only shows a list hears a tapped item as selected.
 */
public interface SelectModelListener {
    default boolean isSelected(SelectModel model) {
        return false;
    }

    default boolean isDisabled(SelectModel model) {
        return false;
    }

    default void onSelected(SelectModel model) {
        onModelSelected(model);
    }

    default void onModelClicked(SelectModel model) {
    }

    default boolean onModelSelected(SelectModel model) {
        return false;
    }

    default boolean onModelUnselected(SelectModel model) {
        return false;
    }
}
