package unnamed;

import com.alibaba.android.user.contact.org.model.SelectModel;

/** Told when a selected user or department is taken out of the selection. */
public interface SelectListener {
    void onUnselected(SelectModel model);
}
