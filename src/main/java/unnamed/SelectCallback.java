package unnamed;

import com.alibaba.android.user.contact.org.model.SelectModel;

/**
 * Told by a contact list when a row is selected or deselected (returning false refuses it) and
 * when the choice is confirmed.
 */
public interface SelectCallback {
    boolean onSelected(SelectModel item);

    boolean onDeselected(SelectModel item);

    void onConfirm(SelectModel item);
}
