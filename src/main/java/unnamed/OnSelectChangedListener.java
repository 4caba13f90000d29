package unnamed;

import com.alibaba.android.user.contact.org.model.SelectModel;

/**
 * Told by a choose control when an item is selected or unselected; returning false refuses it.
 */
public interface OnSelectChangedListener {
    boolean onItemSelected(SelectModel selectModel);

    boolean onItemUnselected(SelectModel selectModel);

    void onSelectConfirmed(SelectModel selectModel);
}
